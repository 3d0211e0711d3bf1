/*
 * Title refresh button: unless a load is in flight, it shows progress, disables load-more and
 * reloads from page 1 so CouponHandler replaces the list.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

final class CouponRefreshListener implements View.OnClickListener {
	private CouponFragment fragment;
	
	CouponRefreshListener(CouponFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		if (fragment.progressBar.getVisibility() != View.VISIBLE) {
			fragment.progressBar.setVisibility(View.VISIBLE);
			fragment.listView.setPullLoadEnable(false);
			fragment.pageNo = 1;
			fragment.loadCoupons();
		}

	}
}
