/*
 * Handles the coupon page's title back button by passing the fragment's host activity, cast to
 * MainActivity, to FragmentNavigator.back.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class CouponBackListener implements View.OnClickListener {
	private CouponFragment fragment;
	
	CouponBackListener(CouponFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		FragmentNavigator.back((MainActivity)fragment.getActivity());
	}
}
