/*
 * Container for one category row's views. The constructor ignores its adapter argument, so every
 * field stays null until assigned.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CategoryViewHolder {
	
	RelativeLayout rootLayout;
	RelativeLayout levelLayout;
	ImageView topDivider;
	ImageView bottomDivider;
	ImageView imageView;
	TextView titleText;
	TextView subtitleText;
	TextView levelText;
	ImageView expandArrow;
	
	CategoryViewHolder(MallCategoryAdapter adapter){
		
	}
}
