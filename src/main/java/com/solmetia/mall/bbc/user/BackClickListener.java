/*
 * Returns to the previous screen when the history screen's back button is tapped.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class BackClickListener implements View.OnClickListener{
	private UserHistoryFragment fragment;
	BackClickListener(UserHistoryFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		// The host activity must be MainActivity, or the cast throws.
		MainActivity main=(MainActivity) fragment.getActivity();
		FragmentNavigator.back(main);
	}
}
