/*
 * Refresh tap on the order page. Unless a load is already showing, it starts a fresh load of the
 * first page.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

final class OrderRefreshClickListener implements View.OnClickListener {
	
	OrderRefreshClickListener(UserOrderFragment fragment){
		this.fragment=fragment;
	}
	
	private UserOrderFragment fragment;
	@Override
	public void onClick(View v) {
		// 如果显示"加载中"则需要屏蔽重复动作
		if (fragment.loadingBar.getVisibility() != View.VISIBLE) {
			fragment.loadingBar.setVisibility(View.VISIBLE);
			// Paging stays off until the first page arrives and the handler decides whether more
			// pages exist.
			fragment.listView.setPullLoadEnable(false);
			// A currentPage of 1 lets OrderPageResponseHandler show the empty view when the first
			// page comes back with nothing.
			fragment.currentPage=1;
			fragment.loadOrders();
		}
	}
	
}
