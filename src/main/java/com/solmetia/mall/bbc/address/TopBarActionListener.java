package com.solmetia.mall.bbc.address;

import android.content.Intent;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.search.SearchFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.view.TopBarClickListener;
import com.zxing.android.CaptureActivity;

/**
 * Handles the home top bar: the left button opens the ZXing CaptureActivity for a result, and the
 * right button pushes a new SearchFragment.
 */
final class TopBarActionListener implements TopBarClickListener {
	private HomeFragment fragment;
	
	TopBarActionListener(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onLeftClick() {
		Intent intent = new Intent(this.fragment.getActivity(),
				CaptureActivity.class);
		// Starting from the fragment routes the result to HomeFragment.onActivityResult, where
		// result code 2 opens goods detail.
		this.fragment.startActivityForResult(intent, 0);
	}

	@Override
	public final void onRightClick() {
		SearchFragment searchFragment = new SearchFragment();
		// The cast requires the hosting activity to be MainActivity.
		FragmentNavigator.add((MainActivity) this.fragment.getActivity(),
				searchFragment);
	}
}
