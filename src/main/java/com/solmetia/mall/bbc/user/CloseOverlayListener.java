/*
 * Hides the order detail bottom bar with INVISIBLE, so it keeps its layout space.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

final class CloseOverlayListener implements View.OnClickListener{
	private UserOrderDetailFragment fragment;
	CloseOverlayListener(UserOrderDetailFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.bottomBar.setVisibility(View.INVISIBLE);
	}
}
