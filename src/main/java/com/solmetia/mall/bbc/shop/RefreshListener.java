/*
 * Reloads the first goods page with the current order, ignoring taps while the progress bar shows
 * a request in progress and disabling pull-to-load before it asks.
 */
package com.solmetia.mall.bbc.shop;

import android.view.View;

final class RefreshListener implements View.OnClickListener {
	private ShopGoodsListFragment fragment;
	
	RefreshListener(ShopGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if ((fragment.progressBar.getVisibility() != View.VISIBLE)) {
			fragment.progressBar.setVisibility(View.VISIBLE);
			fragment.pageIndex = 1;
			fragment.listView.setPullLoadEnable(false);
			fragment.requestGoods(1, fragment.orderBy);
		}
	}

}
