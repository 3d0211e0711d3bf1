/*
 * Opens a ShopGoodsListFragment scoped to the current store, with "viewflag" set to
 * SearchTypeKeys.storeSearchType plus the fragment's store id and title. It builds the same
 * arguments as StoreViewClickListener.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class StoreInfoClickListener implements View.OnClickListener {

    private ShopDetailFragment fragment;

    StoreInfoClickListener(ShopDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("viewflag", SearchTypeKeys.storeSearchType);
        bundle.putString("store_id", fragment.storeId);
        // storeTitle is the name StoreInfoCallback last set, or "" when the response had no
        // store_name.
        bundle.putString("store_name", fragment.storeTitle);
        ShopGoodsListFragment goodsList = new ShopGoodsListFragment();
        goodsList.setArguments(bundle);
        FragmentNavigator.add((MainActivity) fragment.getActivity(), goodsList);
    }
}
