/*
 * Groups one review row's widgets so that GoodsCommentAdapter.getView can fill them.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Field holder for one review row. The adapter argument is not used.
 */
public final class GoodsCommentViewHolder {
	public TextView authorView;
	public TextView commentView;
	public TextView timeView;
	/**
	 * Five stars, index 0 first; getView creates the array.
	 */
	public ImageView[] starViews;

	public GoodsCommentViewHolder(GoodsCommentAdapter adapter) {
	}
}
