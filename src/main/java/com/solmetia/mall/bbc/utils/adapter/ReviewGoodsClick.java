/*
 * Handles a click on a goods image in the review list: the tag position lets getItemViewType set
 * goodsIndex, and that CartItem's id opens the goods detail page.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;

final class ReviewGoodsClick implements View.OnClickListener {
	
	private ReviewAdapter adapter;
	
	ReviewGoodsClick(ReviewAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		int cardLine = Integer.parseInt(view.getTag().toString());
		adapter.getItemViewType(cardLine);	

 	    CartItem goods = (CartItem) adapter.goodsInfo.getGoodslist().get(adapter.goodsIndex);	    	    

 	    Bundle data = new Bundle();
		// Only goods_id is passed; no object_type is put in the arguments.
		data.putString("goods_id", goods.getId());
		
		GoodsDetailFragment fragment = new GoodsDetailFragment();
		fragment.setArguments(data);
		FragmentNavigator.add((MainActivity) adapter.fragment.getActivity(), fragment);
	}
}
