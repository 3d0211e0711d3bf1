/*
 * Runs after XListView's first layout pass, when headerContentLayout has a real height, and reads
 * that height only once.
 */
package com.solmetia.mall.bbc.utils.view;

import android.view.ViewTreeObserver;

/**
 * Takes the height of the header content as the pull distance that starts a refresh, once the
 * header has been laid out, then stops listening.
 */
final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private XListView listView;

	HeaderLayoutListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onGlobalLayout() {
		listView.refreshHeight = listView.headerContentLayout.getHeight();
		// Removing itself here keeps later layouts from resetting refreshHeight.
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
