/*
 * Opens a ShopDescriptionFragment for the current store, passing the fragment's storeId as
 * "store_id" and adding it through FragmentNavigator on the hosting MainActivity.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class StoreHomeClickListener implements View.OnClickListener {

	private ShopDetailFragment fragment;

	StoreHomeClickListener(ShopDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		// storeId is read at click time, so the fragment's newest value is the one passed on.
		bundle.putString("store_id", fragment.storeId);
		ShopDescriptionFragment descriptionFragment = new ShopDescriptionFragment();
		descriptionFragment.setArguments(bundle);
		FragmentNavigator.add((MainActivity) fragment.getActivity(), descriptionFragment);
	}
}
