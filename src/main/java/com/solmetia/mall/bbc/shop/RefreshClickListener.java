/*
 * Reloads the store by calling the fragment's loadStoreDetail on each click, whatever view was
 * tapped.
 */
package com.solmetia.mall.bbc.shop;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	private ShopDetailFragment fragment;

	RefreshClickListener(ShopDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.loadStoreDetail();
	}
}
