/*
 * Maps the pull-down gesture to HomeFragment.loadData. Load-more does nothing, so the list is only
 * ever replaced by a full reload.
 */
package com.solmetia.mall.bbc.address;

import com.jingchen.pulltorefresh.pullableview.PullToRefreshLayout;

final class HomeRefreshListener implements PullToRefreshLayout.OnRefreshListener {
	private HomeFragment fragment;
	
	HomeRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadMore(PullToRefreshLayout view) {
	}

	@Override
	public final void onRefresh(PullToRefreshLayout view) {
		this.fragment.loadData();
	}

}
