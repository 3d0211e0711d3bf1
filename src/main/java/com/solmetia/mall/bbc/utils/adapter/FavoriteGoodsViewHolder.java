/*
 * Holds the widgets of one favourite-goods row, so getView can fill them after looking each one up
 * once in the newly inflated row.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

// 商品信息View视图;存储每个商品信息的所有控件
public final class FavoriteGoodsViewHolder {
	/**
	 * All fields stay null until getView assigns them.
	 */
	public ImageView topDivider, logo, bottomDivider;
	public TextView name,price,favCount;
	public ImageButton deleteButton;

	/**
	 * Keeps no adapter reference; FavoriteGoodsAdapter.getView fills the fields.
	 */
	public FavoriteGoodsViewHolder(FavoriteGoodsAdapter adapter) {
	}
}
