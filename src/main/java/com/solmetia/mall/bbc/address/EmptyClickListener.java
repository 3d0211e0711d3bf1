package com.solmetia.mall.bbc.address;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Set as the click listener of the btn_reLoad button in HomeFragment.onCreateView.
 */
final class EmptyClickListener implements OnClickListener {

	EmptyClickListener(HomeFragment homeFragment) {}

	@Override
	public final void onClick(View v) {
	}

}
