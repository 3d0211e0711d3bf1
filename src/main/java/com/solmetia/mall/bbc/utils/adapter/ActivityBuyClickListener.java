/*
 * Click handler for the buy button of a groupbuy row. It reads the list index from the button's
 * tag, looks the item up in the owning adapter's goodsList, and pushes a goods detail fragment
 * onto the host activity through FragmentNavigator.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;

final class ActivityBuyClickListener implements View.OnClickListener {
	
	private ActiveGoodsAdapter owner;
	
	ActivityBuyClickListener(ActiveGoodsAdapter adapter) {
		this.owner = adapter;
	}

	/**
	 * Opens goods detail for the CartItem at the tagged row, with its id as "goods_id" and acttype
	 * as "object_type".
	 */
	public final void onClick(View view)
	{
		// A non-numeric tag throws NumberFormatException; an out-of-range position throws on get.
		final int position = Integer.parseInt(view.getTag().toString());

		final CartItem cartItem = (CartItem) owner.goodsList.get(position);
		final Bundle bundle = new Bundle();
		bundle.putString("goods_id", cartItem.getId());
		bundle.putString("object_type", cartItem.getActtype());
		GoodsDetailFragment fragment = new GoodsDetailFragment();
		fragment.setArguments(bundle);
		// The cast requires the host activity to be a MainActivity; if the fragment is detached,
		// getActivity gives null.
		FragmentNavigator.add((MainActivity) owner.fragment.getActivity(), fragment);
	}
}
