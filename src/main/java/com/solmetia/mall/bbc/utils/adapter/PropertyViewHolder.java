/*
 * Holds the name and value text views of one property row.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.TextView;

public final class PropertyViewHolder {
	public TextView nameView;
	public TextView valueView;

	public PropertyViewHolder(PropertyAdapter adapter) {
	}
}
