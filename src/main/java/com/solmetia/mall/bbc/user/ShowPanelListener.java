/*
 * Shows the order detail content layout again on click.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

final class ShowPanelListener implements View.OnClickListener{
	private UserOrderDetailFragment fragment;
	ShowPanelListener(UserOrderDetailFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.contentLayout.setVisibility(View.VISIBLE);
	}
}
