package com.solmetia.mall.bbc.address;

import com.jingchen.pulltorefresh.pullableview.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.g;

final class HomeRefreshListener implements g {
	private HomeFragment fragment;
	
	HomeRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Pulling up does nothing. Only a pull-down refresh reloads the list.
	 */
	@Override
	public final void onLoadMore(PullToRefreshLayout view) {
	}

	@Override
	public final void onRefresh(PullToRefreshLayout view) {
		this.fragment.loadData();
	}

}
