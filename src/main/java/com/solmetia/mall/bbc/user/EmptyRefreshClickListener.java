/*
 * Retry action of the order list's empty view. When a session exists and the empty-view loading
 * bar is not showing, it shows that bar and calls loadOrders on the fragment.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.utils.AppConfig;

final class EmptyRefreshClickListener implements View.OnClickListener {
	EmptyRefreshClickListener(UserOrderFragment fragment){
		this.fragment=fragment;
	}
	private UserOrderFragment fragment;

	@Override
	public void onClick(View v) {
		// Loads only when the session value sent with requests is set.
		if (AppConfig.sessionId != null) {

			// The empty-view loading bar doubles as a guard against repeated taps. currentPage is
			// not reset here.
			if (fragment.emptyLoadingBar.getVisibility() != View.VISIBLE) {
				fragment.emptyLoadingBar.setVisibility(View.VISIBLE);
				fragment.loadOrders();
			}

		}
	}

}
