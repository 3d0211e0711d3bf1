/*
 * Back button of the identity check page. It cancels the fragment's countdown timer before popping
 * back, so its ticks stop once the page is left.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class VerifyBackClickListener implements View.OnClickListener {
	private VerifyIdentityFragment f;
	VerifyBackClickListener(VerifyIdentityFragment fragment) {
		this.f = fragment;
	}
	@Override
	public final void onClick(View v) {
		f.countDownTimer.cancel();
		FragmentNavigator.back((MainActivity)f.getActivity());
	}
}
