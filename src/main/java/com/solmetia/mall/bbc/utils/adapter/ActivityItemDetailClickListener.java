/*
 * Follows the same path as ActivityItemClickListener. A click reads the row index from the view
 * tag and builds a Bundle with the CartItem's goods_id and object_type. It then adds a
 * GoodsDetailFragment to the MainActivity hosting the adapter's fragment.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;

final class ActivityItemDetailClickListener implements View.OnClickListener {
	
	private ActiveGoodsAdapter owner;
	
	ActivityItemDetailClickListener(ActiveGoodsAdapter adapter) {
		this.owner = adapter;
	}

	public final void onClick(View view)
	{
		// The tag must be an integer in its string form, within goodsList's bounds.
		final int position = Integer.parseInt(view.getTag().toString());

		final CartItem cartItem = (CartItem) owner.goodsList.get(position);
		final Bundle bundle = new Bundle();
		bundle.putString("goods_id", cartItem.getId());
		bundle.putString("object_type", cartItem.getActtype());
		GoodsDetailFragment fragment = new GoodsDetailFragment();
		fragment.setArguments(bundle);
		// If any other activity hosts the fragment, this throws ClassCastException.
		FragmentNavigator.add((MainActivity) owner.fragment.getActivity(), fragment);
	}
}
