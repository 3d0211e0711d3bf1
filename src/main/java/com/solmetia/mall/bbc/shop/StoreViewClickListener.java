/*
 * Opens a ShopGoodsListFragment for the current store, with "viewflag" set to
 * SearchTypeKeys.storeSearchType plus the store id and title. This matches what
 * StoreInfoClickListener builds.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class StoreViewClickListener implements View.OnClickListener {

	private ShopDetailFragment fragment;

	StoreViewClickListener(ShopDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("viewflag", SearchTypeKeys.storeSearchType);
		// Both values are read from the fragment at click time, so they follow the latest
		// store-info response.
		bundle.putString("store_id", fragment.storeId);
		bundle.putString("store_name", fragment.storeTitle);
		ShopGoodsListFragment goodsList = new ShopGoodsListFragment();
		goodsList.setArguments(bundle);
		FragmentNavigator.add((MainActivity) fragment.getActivity(), goodsList);
	}
}
