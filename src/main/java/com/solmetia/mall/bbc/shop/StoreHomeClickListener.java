package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class StoreHomeClickListener implements View.OnClickListener {

	private ShopDetailFragment fragment;

	StoreHomeClickListener(ShopDetailFragment fragment1) {
		fragment = fragment1;
	}

	@Override
	public final void onClick(View view) {
		Bundle localBundle = new Bundle();
		// Only the store id is passed. Unlike the goods-list and category screens, this one gets
		// no store name.
		localBundle.putString("store_id", fragment.storeId);
		ShopDescriptionFragment fragment1 = new ShopDescriptionFragment();
		fragment1.setArguments(localBundle);
		FragmentNavigator.add((MainActivity) fragment.getActivity(), fragment1);
	}
}
