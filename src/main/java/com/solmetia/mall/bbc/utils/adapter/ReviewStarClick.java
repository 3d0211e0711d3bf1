/*
 * Handles a star tap: splits the "position:star" tag, lets getItemViewType set typeIndex, stores
 * the star index plus one (third star gives 3) and redraws the list.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.View;

import com.solmetia.mall.bbc.utils.model.GoodsType;

final class ReviewStarClick implements View.OnClickListener{
	
	private ReviewAdapter adapter;
	
	ReviewStarClick(ReviewAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		
		String[] split = view.getTag().toString().split(":");
		
		int cardLine = Integer.parseInt(split[0]);
		int pointLevel = Integer.parseInt(split[1]);

		adapter.getItemViewType(cardLine);
		
		((GoodsType) adapter.goodsInfo.getTypelist().get(adapter.typeIndex)).setStarnums(pointLevel + 1);
		adapter.notifyDataSetChanged();
	}
}
