/*
 * Groups the widgets of one shop row: two dividers, the logo, the name, the goods count and the
 * favourite count.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain field holder. The constructor ignores its adapter argument.
 */
public final class ShopCardViewHolder {
	
	   /**
	    * All fields stay null until the row-building code assigns them.
	    */
	   public ImageView topDivider;
	    public TextView nameText;
	    public TextView goodsCountText;
	    public TextView favCountText;
	    public ImageView logo;
	    public ImageView bottomDivider;

	    public ShopCardViewHolder(ShopCardAdapter adapter) {
	    }

}
