/*
 * Back-button listener for the order detail screen: it passes the host activity, cast to
 * MainActivity, to FragmentNavigator.back.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class DetailBackButtonListener implements View.OnClickListener {

	private UserOrderDetailFragment fragment;

	DetailBackButtonListener(UserOrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		FragmentNavigator.back((MainActivity) this.fragment.getActivity());
	}
}
