/*
 * Holds the views of one favourited-store row, filled in ShopListAdapter.getView; the constructor
 * ignores its adapter argument.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

// 店铺信息View视图;存储每个店铺信息的所有控件
public final class ShopViewHolder {
	public ImageView topDivider, logo, bottomDivider;
	public TextView name,shopName,favCount;
	public ImageButton deleteButton;

	public ShopViewHolder(ShopListAdapter adapter) {
	}
}
