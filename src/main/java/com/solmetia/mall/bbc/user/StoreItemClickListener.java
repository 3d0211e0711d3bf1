/*
 * Opens ShopDetailFragment for a store row tapped in FavoriteFragment's store list, passing only
 * the store's id. As with goods rows, the tap position runs one ahead of storeItems, so position 2
 * maps to index 1. A tap at position 0 fails the lookup, and the catch prints the exception and
 * ignores it.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.shop.ShopDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class StoreItemClickListener implements AdapterView.OnItemClickListener{
	private FavoriteFragment listFragment;
	StoreItemClickListener(FavoriteFragment fragment){
		listFragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int location = position - 1;
		try {
			parent.getItemAtPosition(location);
			Bundle arguments = new Bundle();
			arguments.putString("store_id", listFragment.storeItems.get(location).getStore_id());
			ShopDetailFragment shopDetail = new ShopDetailFragment();
			shopDetail.setArguments(arguments);
			FragmentNavigator.add((MainActivity) listFragment.getActivity(), shopDetail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
