/*
 * Opens a ShopCategoryFragment for the current store, passing the fragment's storeId and
 * storeTitle as "store_id" and "store_name" through FragmentNavigator.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class StoreNameClickListener implements View.OnClickListener {

	private ShopDetailFragment fragment;

	StoreNameClickListener(ShopDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("store_id", fragment.storeId);
		// The title comes from StoreInfoCallback, so it reflects the most recently loaded store
		// info.
		bundle.putString("store_name", fragment.storeTitle);
		ShopCategoryFragment categoryFragment = new ShopCategoryFragment();
		categoryFragment.setArguments(bundle);
		FragmentNavigator.add((MainActivity) fragment.getActivity(), categoryFragment);
	}
}
