/*
 * Back button listener for the shop detail screen. Each tap calls FragmentNavigator.back with the
 * host activity.
 */
package com.solmetia.mall.bbc.shop;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class ShopDetailBackClickListener implements View.OnClickListener {

	/**
	 * Only its activity is read, at click time.
	 */
	private ShopDetailFragment fragment;

	ShopDetailBackClickListener(ShopDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// The host activity must be a MainActivity, or the cast throws.
		FragmentNavigator.back((MainActivity) fragment.getActivity());
	}
}
