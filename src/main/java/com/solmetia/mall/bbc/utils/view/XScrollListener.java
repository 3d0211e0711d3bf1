/*
 * Adds one callback to the platform's list scroll callbacks, receiving the view that moved.
 */
package com.solmetia.mall.bbc.utils.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动监听器，头尾布局回弹或拉伸时额外收到onXScrolling
 */
public interface XScrollListener extends AbsListView.OnScrollListener {
	void onXScrolling(View view);
}
