/*
 * Routes taps on a TopView's left and right images to the listener held by that TopView. The
 * listener is read at click time, so one set after this object was built still gets the taps.
 */
package com.solmetia.mall.bbc.utils.view;

import android.view.View;

import com.solmetia.mall.bbc.R;

/**
 * The left and right images of a TopView go to its TopBarClickListener.
 */
final class TopViewClickListener implements View.OnClickListener {
	private TopView topView;

	TopViewClickListener(TopView topView) {
		this.topView = topView;
	}

	@Override
	public final void onClick(View v) {
		// With no listener set the tap does nothing, and views with any other id are ignored the
		// same way.
		if (topView.topViewListener == null)
			return;
		switch (v.getId()) {
		case R.id.topViewLeft:
			topView.topViewListener.onLeftClick();
			break;
		case R.id.topViewRight:
			topView.topViewListener.onRightClick();
			break;
		default:
			break;
		}
	}
}
