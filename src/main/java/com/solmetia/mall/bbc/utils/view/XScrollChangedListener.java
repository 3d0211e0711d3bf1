/*
 * Callback receiving a list's new and old horizontal and vertical scroll offsets.
 */
package com.solmetia.mall.bbc.utils.view;

/**
 * 列表X轴Y轴滚动的回调接口
 */
public interface XScrollChangedListener {
	void onScrollChanged(XListView view, int l, int t, int oldl, int oldt);
}
