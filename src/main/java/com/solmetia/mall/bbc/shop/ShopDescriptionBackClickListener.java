/*
 * Back button listener for the shop description screen. Each tap goes back through
 * FragmentNavigator using the fragment's activity.
 */
package com.solmetia.mall.bbc.shop;

import android.view.View;
import android.view.View.OnClickListener;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * Navigates back through FragmentNavigator. The host activity must be MainActivity, or the cast
 * throws.
 */
final class ShopDescriptionBackClickListener implements OnClickListener {

	private ShopDescriptionFragment fragment;

	public ShopDescriptionBackClickListener(ShopDescriptionFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// getActivity() is read at click time and returns null if the fragment is no longer
		// attached.
		FragmentNavigator.back((MainActivity) fragment.getActivity());
	}
}
