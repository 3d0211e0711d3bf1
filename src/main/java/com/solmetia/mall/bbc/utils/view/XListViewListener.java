/*
 * Callbacks for pull-to-refresh and load-more, each told which page to load.
 */
package com.solmetia.mall.bbc.utils.view;

/**
 * 下拉刷新和加载更多的回调接口，page为XListView.page
 */
public interface XListViewListener {
	void onRefresh(int page);

	void onLoadMore(int page);
}
