/*
 * Starts an in-store goods search from the shop detail screen. It hides the keyboard, rejects
 * blank input with a toast, and otherwise opens ShopGoodsListFragment with viewflag, store_id,
 * store_name and searchkey arguments. That fragment reads those keys and, for the store-search
 * flag, queries the shop goods search endpoint with the key.
 */
package com.solmetia.mall.bbc.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class SearchClickListener implements View.OnClickListener {

	private ShopDetailFragment fragment;
	
	SearchClickListener(ShopDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// Trimming makes input of only spaces count as empty.
		String searchkey = fragment.searchEdit.getText().toString().trim();
		if (searchkey.equals("")) {
			Toast.makeText(fragment.getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
		} else {
			Bundle bundle = new Bundle();
			// These bundle keys must match the ones ShopGoodsListFragment reads in onCreateView.
			bundle.putString("viewflag", SearchTypeKeys.storeSearchType);
			bundle.putString("store_id", fragment.storeId);// 店铺id
			bundle.putString("store_name", fragment.storeTitle);// 店铺名称
			bundle.putString("searchkey", searchkey);
			ShopGoodsListFragment shopGoodsListFragment = new ShopGoodsListFragment();
			shopGoodsListFragment.setArguments(bundle);
			FragmentNavigator.add((MainActivity) fragment.getActivity(), shopGoodsListFragment);
		}
	}

}
