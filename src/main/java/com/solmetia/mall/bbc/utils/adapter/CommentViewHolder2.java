package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Field holder for one review row. The adapter argument is not used.
 */
public final class CommentViewHolder2 {
	public TextView authorView;
	public TextView commentView;
	public TextView timeView;
	public ImageView[] starViews;

	public CommentViewHolder2(CommentAdapter2 adapter) {
	}
}
