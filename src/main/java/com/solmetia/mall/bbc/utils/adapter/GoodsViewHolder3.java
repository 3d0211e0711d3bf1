package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain field holder. The constructor ignores its adapter argument.
 */
public final class GoodsViewHolder3 {
	
	   public ImageView image;
	    public TextView nameText;
	    public TextView priceText;
	    public TextView realPriceText;
	    public ImageView cornerIcon;
	    public ImageView statusIcon;

	    public GoodsViewHolder3(ShopCardAdapter adapter) {
	    }

}
