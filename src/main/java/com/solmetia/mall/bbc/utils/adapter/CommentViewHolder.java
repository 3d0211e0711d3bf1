/*
 * Holds the image and text views of one comment row; the constructor ignores its adapter argument.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CommentViewHolder {
	public ImageView topDivider;
    public ImageView icon;
    public TextView titleText;
    public TextView contentText;
    public TextView timeText;

    public CommentViewHolder(CommentAdapter adapter) {
    }
    
}
