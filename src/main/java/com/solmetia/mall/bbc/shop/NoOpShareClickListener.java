/*
 * Click listener for the shop description screen whose onClick is empty, so a view it is attached
 * to ignores taps.
 */
package com.solmetia.mall.bbc.shop;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Does nothing on click. The fragment argument is neither kept nor used.
 */
final class NoOpShareClickListener implements OnClickListener {

	public NoOpShareClickListener(ShopDescriptionFragment shopInfoFragment) {
		super();
	}

	@Override
	public void onClick(View v) {

	}

}
