/*
 * Handles taps on a cart item's delete control: the owning CartAdapter turns the view's tag into
 * shop and goods indexes, which are broadcast under the action "delgoodscart" before the adapter's
 * bottom layout is shown.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class DeleteGoodsCartListener implements
		android.view.View.OnClickListener {
	private CartAdapter owner;

	DeleteGoodsCartListener(CartAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		// A missing tag throws a NullPointerException and a non-numeric tag a
		// NumberFormatException.
		owner.resolvePosition(Integer.parseInt(v.getTag().toString()));
		bundle.putInt("shopindex", owner.shopIndex);
		bundle.putInt("goodsindex", owner.goodsIndex);
		Intent intent = new Intent();
		intent.setAction("delgoodscart");
		intent.putExtras(bundle);
		owner.fragment.getActivity().sendBroadcast(intent);
		owner.bottomLayout.setVisibility(View.VISIBLE);
	}
}
