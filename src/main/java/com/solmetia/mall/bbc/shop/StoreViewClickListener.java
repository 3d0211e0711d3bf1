package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class StoreViewClickListener implements View.OnClickListener {

	private ShopDetailFragment fragment;

	StoreViewClickListener(ShopDetailFragment fragment1) {
		fragment = fragment1;
	}

	@Override
	public final void onClick(View view) {
		// Opens the shop's goods list in store-search mode. storeId and storeTitle are read at
		// click time, so they reflect the latest store-info response.
		Bundle localBundle = new Bundle();
		localBundle.putString("viewflag", SearchTypeKeys.storeSearchType);
		localBundle.putString("store_id", fragment.storeId);
		localBundle.putString("store_name", fragment.storeTitle);
		ShopGoodsListFragment fragment1 = new ShopGoodsListFragment();
		fragment1.setArguments(localBundle);
		FragmentNavigator.add((MainActivity) fragment.getActivity(), fragment1);
	}
}
