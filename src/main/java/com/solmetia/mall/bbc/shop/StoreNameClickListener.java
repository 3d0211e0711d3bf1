package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class StoreNameClickListener implements View.OnClickListener {

	private ShopDetailFragment fragment;

	StoreNameClickListener(ShopDetailFragment fragment1) {
		fragment = fragment1;
	}

	@Override
	public final void onClick(View view) {
		Bundle localBundle = new Bundle();
		// storeTitle is whatever the last store-info response set, or empty when that response had
		// no store_name.
		localBundle.putString("store_id", fragment.storeId);
		localBundle.putString("store_name", fragment.storeTitle);
		ShopCategoryFragment fragment1 = new ShopCategoryFragment();
		fragment1.setArguments(localBundle);
		FragmentNavigator.add((MainActivity) fragment.getActivity(), fragment1);
	}
}
