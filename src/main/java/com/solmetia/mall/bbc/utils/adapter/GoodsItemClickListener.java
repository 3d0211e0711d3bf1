/*
 * Opens goods details when a cart row is tapped. The row position comes from the view's tag, and
 * after resolvePosition runs on the adapter, its shopIndex and goodsIndex pick the CartItem out of
 * the shops list. That item's id and object type become the arguments of a new
 * GoodsDetailFragment, which is added to the host MainActivity.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.StoreGoodsGroup;

/**
 * Opens goods details for a goods row of CartAdapter.
 */
final class GoodsItemClickListener implements OnClickListener {
	private CartAdapter adapter;

	GoodsItemClickListener(CartAdapter a) {
		adapter = a;
	}

	@Override
	public void onClick(View v) {
		int position = Integer.parseInt(v.getTag().toString());
		// The flat row position goes in, and the shop and goods indices read on the next line are
		// taken from the adapter after this call.
		adapter.resolvePosition(position);
		CartItem cartItem = (CartItem) ((StoreGoodsGroup) adapter.shops
				.get(adapter.shopIndex)).getGoodslist().get(adapter.goodsIndex);
		String iType = cartItem.getiType();
		// An item of type "product" opens details unless its object type is "package"; any other
		// item type opens details without that check.
		if (iType.equals("product")) {
			String goods_id = cartItem.getId();
			String object_type = cartItem.getObject_type();
			// 套餐不打开商品详情
			if (!object_type.equals("package")) {
				Bundle args = new Bundle();
				args.putString("goods_id", goods_id);
				args.putString("object_type", object_type);
				GoodsDetailFragment newFragment = new GoodsDetailFragment();
				newFragment.setArguments(args);
				FragmentNavigator.add(
						(MainActivity) adapter.fragment.getActivity(),
						newFragment);
			}
		} else {
			String goods_id = cartItem.getId();
			String object_type = cartItem.getObject_type();
			Bundle args = new Bundle();
			args.putString("goods_id", goods_id);
			args.putString("object_type", object_type);
			GoodsDetailFragment newFragment = new GoodsDetailFragment();
			newFragment.setArguments(args);
			FragmentNavigator.add(
					(MainActivity) adapter.fragment.getActivity(), newFragment);
		}
	}
}
