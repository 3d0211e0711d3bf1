/*
 * Lists shipping addresses as rows and switches which address is the default. getView fills a row
 * from the ShipAddress at each position and tags both buttons with that position.
 * toggleDefaultAddress posts the session id and addr_id to the set-default or cancel-default
 * endpoint, and AddressRequestHandler receives the reply. The handler and message fields are
 * shared with AddressHandler, which refreshes the fragment or shows message.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.user.AddressListFragment;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.model.ShipAddress;

import java.util.ArrayList;

public final class AddressAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements are cast to ShipAddress in getView; its size is the row count.
	 */
	ArrayList addresses;
	AddressListFragment fragment;
	String message;
	Handler handler;
	
	public AddressAdapter(AddressListFragment adpFrag, ArrayList arrayList) {

		// The no-argument Handler binds to the Looper of the thread running this constructor.
		handler = new AddressHandler(this);
		fragment = adpFrag;
		addresses = arrayList;
		
	}

	// Posts the set-default ("0") or cancel-default ("1") request for the given address
	static void toggleDefaultAddress(AddressAdapter adapter, String addrId, String isdef) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		params.put("addr_id", addrId);
		String url = "";
		// "0" picks the set-default endpoint and "1" the cancel-default one, matching the button
		// labels getView shows for those isdef values.
		if (isdef.equals("0")) {
			url = ApiConfig.getRequestURL(ApiConfig.memberAddressSetDefaultMethod);
		} else if (isdef.equals("1")) {
			url = ApiConfig.getRequestURL(ApiConfig.memberAddressCancelDefaultMethod);
		}
		client.post(url, params, new AddressRequestHandler(adapter));
	}

	public int getCount() {
		return addresses.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row and holder are built on each call rather than reusing convertView.
		convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.address_list_item, null);
		final AddressViewHolder holder = new AddressViewHolder(this);

		holder.topDivider = (ImageView)convertView.findViewById(R.id.ivDivider1);
		holder.bottomDivider = (ImageView)convertView.findViewById(R.id.ivDivider10);
		holder.addressText = (TextView)convertView.findViewById(R.id.name);
		holder.nameText = (TextView)convertView.findViewById(R.id.Phone);
		holder.mobileText = (TextView)convertView.findViewById(R.id.text_info);
		holder.defaultButton = (Button)convertView.findViewById(R.id.edit_button);
		holder.editButton = (Button)convertView.findViewById(R.id.default_button);

		holder.editButton.setOnClickListener(new AddressEditListener(this));
		holder.defaultButton.setOnClickListener(new AddressDefaultListener(this));

		// Each button's tag holds the row position, so a click can be tied back to its address.
		holder.editButton.setTag(position);
		holder.defaultButton.setTag(position);

		final String shipAddr = ((ShipAddress) addresses.get(position)).getShip_addr();
		final String isdef = ((ShipAddress) addresses.get(position)).getIsdef();
		// For an isdef other than "0" or "1", the button keeps the text and background from its
		// layout.
		if(isdef.equals("0")){
			holder.defaultButton.setBackgroundResource(R.drawable.seller_add);
			holder.defaultButton.setText("设为默认");
		}else if(isdef.equals("1")){
			holder.defaultButton.setText("取消默认");
			holder.defaultButton.setBackgroundResource(R.drawable.btn);
		}
		
		holder.nameText.setText(((ShipAddress) addresses.get(position)).getShip_name());
		String mobile = ((ShipAddress) addresses.get(position)).getShip_mobile();
		holder.mobileText.setText(mobile);
		holder.addressText.setText(shipAddr);
		// Only the first row keeps its top divider, and every row but the last gets the divider
		// image below it. With three rows, rows 0 and 1 get the bottom image and rows 1 and 2 lose
		// the top divider.
		if(position != 0)
			holder.topDivider.setVisibility(View.GONE);
		if(position != addresses.size() - 1)
			holder.bottomDivider.setImageResource(R.drawable.divider);

		return convertView;
	}
}
