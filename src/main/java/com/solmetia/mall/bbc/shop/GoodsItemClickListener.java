/*
 * Opens the goods detail screen for a tapped row, passing the goods id and activity type taken
 * from the fragment's goodsList.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;

final class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	private ShopGoodsListFragment fragment;
	
	GoodsItemClickListener(ShopGoodsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is one ahead of the goodsList index; tapping position 3 reads
		// goodsList index 2.
		int viewPosition = position - 1;
		// An out-of-range index, such as -1 from a tap at position 0, throws here and is only
		// logged, so nothing opens.
		try {
			parent.getItemAtPosition(viewPosition);
			Bundle args = new Bundle();
			args.putString("goods_id", ((CartItem) this.fragment.goodsList.get(viewPosition)).getId());
			args.putString("object_type", ((CartItem) this.fragment.goodsList.get(viewPosition)).getActtype());
			GoodsDetailFragment goodsDetail = new GoodsDetailFragment();
			goodsDetail.setArguments(args);
			FragmentNavigator.add((MainActivity) this.fragment.getActivity(), goodsDetail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
