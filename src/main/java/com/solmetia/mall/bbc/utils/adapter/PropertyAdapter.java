/*
 * Shows a list of name and value pairs, one row per element of the given list. Each row is built
 * from the product property item layout, with the pair's name and value written into its two text
 * views.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.model.NameValuePair;

import java.util.ArrayList;

public final class PropertyAdapter extends BaseAdapter {
	/**
	 * Elements must be NameValuePair instances; any other type fails with a ClassCastException in
	 * getView.
	 */
	private ArrayList items;
	private android.support.v4.app.Fragment fragment;

	public PropertyAdapter(android.support.v4.app.Fragment fragment, ArrayList items){
		this.fragment = fragment;
		this.items = items;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the index rather than the pair.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The fragment must be attached to an activity when rows are drawn, since its activity
		// supplies the inflater; a fresh row is inflated on every call.
		View view = LayoutInflater.from(fragment.getActivity()).inflate(
				R.layout.activity_product_property_item, null);
		PropertyViewHolder holder = new PropertyViewHolder(this);
		holder.nameView = (TextView) view.findViewById(R.id.property_name);
		holder.valueView = (TextView) view.findViewById(R.id.property_value);

		holder.nameView.setText(((NameValuePair) items.get(position)).getName()
				);
		holder.valueView.setText(((NameValuePair) items.get(position)).getValue());
		return view;
	}
}
