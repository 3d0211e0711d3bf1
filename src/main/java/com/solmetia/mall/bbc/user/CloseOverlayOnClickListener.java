/*
 * Hides the order detail bottom bar on click; INVISIBLE keeps the space it occupies in the layout.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

final class CloseOverlayOnClickListener implements View.OnClickListener{
	private UserOrderDetailFragment fragment;
	CloseOverlayOnClickListener(UserOrderDetailFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.bottomBar.setVisibility(View.INVISIBLE);
	}
}
