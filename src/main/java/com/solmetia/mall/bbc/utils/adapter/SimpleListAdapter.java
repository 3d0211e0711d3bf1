/*
 * Feeds a single-select list from the given items. Type 1 rows show a ShopInfo name with a
 * selected or normal mark, and every other type shows a StoreInfo store name. Each row is inflated
 * from single_select_item and filled from the item at that position.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.model.ShopInfo;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

import java.util.ArrayList;

public final class SimpleListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList items;
	private int type;

	public SimpleListAdapter(android.support.v4.app.Fragment fragment,
			ArrayList items, int type) {
		this.items = items;
		inflater = LayoutInflater.from(fragment.getActivity());
		this.type = type;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the element, so callers wanting the model must index the list
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.single_select_item, null);
		TextView itemName = (TextView) view.findViewById(R.id.goods_item_name);
		ImageView checkImg = (ImageView)view.findViewById(R.id.select_img);
		if(type==1){
			ShopInfo item=(ShopInfo)items.get(position);
			itemName.setText(item.getDt_name());
			// Only the string "1" counts as selected; null or any other value shows the normal
			// mark.
			if("1".equals(item.getIsselect())){
				checkImg.setImageResource(R.drawable.select_focus);
			}else{
				checkImg.setImageResource(R.drawable.select_normal);
			}
		}else{
			// For these rows the check image keeps whatever the layout sets.
			itemName.setText(((StoreInfo) items.get(position)).getStore_name());
		}
		return view;
	}
}
