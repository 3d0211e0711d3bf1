/*
 * Passes each tap on the right text to the title's listener, together with the view and its
 * getRightId value.
 */
package com.solmetia.mall.bbc.utils.view;

import android.view.View;

/**
 * The right text of a FloorTitleView goes to its FloorTitleRightClickListener, when one is set.
 */
final class RightTextClickListener implements View.OnClickListener {
	/**
	 * The title view whose listener and id are read at each tap, not captured when the listener is
	 * built.
	 */
	private FloorTitleView floorTitleView;

	RightTextClickListener(FloorTitleView floorTitleView) {
		this.floorTitleView = floorTitleView;
	}

	@Override
	public final void onClick(View v) {
		if (floorTitleView.rightClickListener != null) {
			floorTitleView.rightClickListener.onRightClick(floorTitleView, floorTitleView.getRightId());
		}
	}
}
