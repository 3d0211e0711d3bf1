/*
 * Handles a tap on a goods image in the checkout list by finding the tapped cart item and pushing
 * a goods detail screen for it. The view's tag carries the row position, and getItemViewType on
 * the shared adapter turns it into shop, slip and goods indexes held on the adapter. This listener
 * then reads those index fields to walk orderInfo's shop list, slip list and goods list. The
 * detail screen gets the item's id and object type as its goods_id and object_type arguments.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.CheckoutOrder;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

/**
 * Opens goods details for the goods-row image in CheckoutAdapter.
 */
final class CheckoutGoodsClickListener implements OnClickListener {
	/**
	 * Shared with the adapter, whose index fields change on every getItemViewType call, so they
	 * are only valid right after the call in onClick.
	 */
	private CheckoutAdapter adapter;

	CheckoutGoodsClickListener(CheckoutAdapter a) {
		adapter = a;
	}

	@Override
	public void onClick(View v) {
		// Fills the adapter's shop, slip and goods indexes, which the next statement reads.
		adapter.getItemViewType(Integer.parseInt(v.getTag().toString()));
		// Walks three levels: the shop at shopIndex, the slip at slipIndex in that shop, and the
		// goods at goodsIndex in that slip; an index out of range throws
		// IndexOutOfBoundsException.
		CartItem cartItem = (CartItem) ((CheckoutOrder) ((StoreInfo) adapter.orderInfo
				.getShoplist().get(adapter.shopIndex)).getSliplist()
				.get(adapter.slipIndex)).getGoodslist().get(adapter.goodsIndex);
		String iType = cartItem.getiType();
		// iType and object_type must not be null. Product items open details unless they are
		// packages; every other item type always opens details.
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
				// The fragment's activity must be a MainActivity, or this cast throws
				// ClassCastException.
				FragmentNavigator.add(
						(MainActivity) adapter.fragment.getActivity(),
						newFragment);
			}
		} else {
			// Same two arguments as the product branch, with no package check.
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
