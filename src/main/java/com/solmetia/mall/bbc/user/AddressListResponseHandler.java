/*
 * Parses the address-list HTTP response into ShipAddress objects and hands them to
 * AddressListFragment's handler as message 1. On an HTTP failure, a false "success" flag or
 * malformed JSON, it instead stops the list's refresh and load-more indicators and hides the
 * loading bar itself. Apart from those views and the handler message, it only reads the fragment's
 * page.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solmetia.mall.bbc.config.AddressKeys;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.ShipAddress;

final class AddressListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	private AddressListFragment addressFragment;

	AddressListResponseHandler(AddressListFragment addressListFragment) {
		addressFragment = addressListFragment;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		System.out.println(error);
		addressFragment.loadingBar.setVisibility(View.INVISIBLE);
		addressFragment.listView.stopRefresh();
		addressFragment.listView.stopLoadMore();
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onProgress(int bytesWritten, int totalSize) {
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		System.out.println(new String(responseBody));
		try {
			JSONObject jsonObject = new JSONObject(new String(responseBody));
			if (jsonObject.getBoolean("success")) {
				List addressList = new ArrayList();
				// A null "result" gives an empty list, which is still posted as message 1. The
				// server's "msg" is shown only on page 1, so an empty later page makes no toast.
				if (!jsonObject.isNull("result")) {
					JSONArray result = jsonObject.getJSONArray("result");
					// Every element must carry all seven AddressKeys fields. A missing one makes
					// getString throw, which drops the whole list and skips the handler message.
					for (int i = 0; i < result.length(); ++i) {
						JSONObject object2;
						object2 = result.getJSONObject(i);
						ShipAddress shipAddress = new ShipAddress();
						shipAddress.setAddr_id(AppUtils
								.isNull2String(object2
										.getString(AddressKeys.addrIdKey)));
						shipAddress.setRegion_id(AppUtils
								.isNull2String(object2
										.getString(AddressKeys.regionIdKey)));
						shipAddress.setShip_addr(AppUtils
								.isNull2String(object2
										.getString(AddressKeys.addrKey)));
						shipAddress.setShip_mobile(AppUtils
								.isNull2String(object2
										.getString(AddressKeys.mobileKey)));
						shipAddress.setShip_name(AppUtils
								.isNull2String(object2
										.getString(AddressKeys.nameKey)));
						shipAddress.setShip_zip(AppUtils
								.isNull2String(object2
										.getString(AddressKeys.zipKey)));
						shipAddress.setIsdef(AppUtils
								.isNull2String(object2
										.getString(AddressKeys.defAddrKey)));
						addressList.add(shipAddress);

					}
				} else if (addressFragment.page == 1) {
					String string = jsonObject.getString("msg");
					FragmentNavigator.showmsg(addressFragment.getActivity(),
							string);
				}
				// Unlike the other branches, this path does not stop the list or hide loadingBar
				// here; it only posts the list. For example, three parsed addresses arrive as
				// message.obj with what = 1.
				Message message = new Message();
				message.what = 1;
				message.obj = addressList;
				addressFragment.handler.sendMessage(message);

			} else {
				String string = jsonObject.getString("msg");
				FragmentNavigator.showmsg(addressFragment.getActivity(), string);
				addressFragment.listView.stopRefresh();
				addressFragment.listView.stopLoadMore();
				addressFragment.loadingBar.setVisibility(View.INVISIBLE);

			}
		} catch (JSONException e) {
			// Malformed JSON gets the same view cleanup as a failed request, so the indicators do
			// not stay on.
			e.printStackTrace();
			addressFragment.listView.stopRefresh();
			addressFragment.listView.stopLoadMore();
			addressFragment.loadingBar.setVisibility(View.INVISIBLE);
		}

	}
}
