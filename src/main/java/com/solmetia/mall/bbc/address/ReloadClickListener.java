/*
 * Forwards every click to the fragment's loadData, whichever view was clicked and whether or not a
 * load is already running.
 */
package com.solmetia.mall.bbc.address;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Set as the click listener of the btn_reLoad button in HomeFragment.onCreateView: it loads the home list again.
 */
final class ReloadClickListener implements OnClickListener {

	private HomeFragment fragment;

	ReloadClickListener(HomeFragment homeFragment) {
		this.fragment = homeFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.loadData();
	}

}
