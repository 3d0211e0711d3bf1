/*
 * Rebuilds the category list from scratch: it clears all rows first, so the "所有商品" row that
 * loadCategories(-1) adds again is not duplicated.
 */
package com.solmetia.mall.bbc.shop;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	private ShopCategoryFragment fragment;
	
	RetryClickListener(ShopCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.progressBar.setVisibility(View.VISIBLE);
		this.fragment.categories.clear();
		this.fragment.loadCategories(-1);
	}

}
