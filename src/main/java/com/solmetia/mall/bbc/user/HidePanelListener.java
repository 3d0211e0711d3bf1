/*
 * Hides the order detail content layout with INVISIBLE, so it keeps its layout space.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

final class HidePanelListener implements View.OnClickListener{
	private UserOrderDetailFragment fragment;
	HidePanelListener(UserOrderDetailFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.contentLayout.setVisibility(View.INVISIBLE);
	}
}
