/*
 * Routes clicks by view id, so one instance can serve both the left area and the right text.
 */
package com.solmetia.mall.bbc.utils.view;

import android.view.View;

import com.solmetia.mall.bbc.R;

/**
 * The left area and the right text of an XTitleBar go to its XTitleBarListener.
 */
final class TitleBarClickListener implements View.OnClickListener {
	private XTitleBar titleBar;

	TitleBarClickListener(XTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void onClick(View v) {
		// With no listener set, every click is ignored.
		if (titleBar.titleBarListener == null)
			return;
		switch (v.getId()) {
		case R.id.xtitle_leftlayout:
			titleBar.titleBarListener.xLeftClick();
			break;
		case R.id.xtitle_rightText:
			titleBar.titleBarListener.xRightClick();
			break;
		// Clicks from any other view id do nothing.
		default:
			break;
		}
	}
}
