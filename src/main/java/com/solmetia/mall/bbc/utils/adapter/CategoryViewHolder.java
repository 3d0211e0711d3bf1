package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one category row; the constructor stores nothing.
 */
final class CategoryViewHolder {
	
	RelativeLayout rootLayout;
	RelativeLayout levelLayout;
	ImageView expandIcon;
	ImageView arrowIcon;
	ImageView imageView;
	TextView titleText;
	TextView subtitleText;
	TextView levelText;
	ImageView stateIcon;
	
	CategoryViewHolder(CategoryAdapter2 adapter){
		
	}
}
