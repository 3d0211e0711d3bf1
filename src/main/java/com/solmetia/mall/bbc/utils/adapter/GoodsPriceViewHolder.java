/*
 * Holds one goods row's widgets: two dividers, the picture, the name, two prices and a buy count.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;
import android.widget.TextView;

// 浏览历史商品View视图;存储每个商品信息的所有控件
public final class GoodsPriceViewHolder {
	public ImageView topDivider, bottomDivider, logo;
	/**
	 * All fields stay null until the adapter fills them.
	 */
	public TextView name, realPrice, price, buyCount;

	/**
	 * Keeps no adapter reference; GoodsPriceAdapter.getView fills the fields.
	 */
	public GoodsPriceViewHolder(GoodsPriceAdapter adapter) {
	}
}
