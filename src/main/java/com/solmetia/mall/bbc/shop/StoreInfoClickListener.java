package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class StoreInfoClickListener implements View.OnClickListener {

    private ShopDetailFragment fragment;

    StoreInfoClickListener(ShopDetailFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View view) {
        // Builds the same arguments as StoreViewClickListener, so both views open the same
        // store-search goods list. storeTitle is empty if the last response had no store_name.
        Bundle localBundle = new Bundle();
        localBundle.putString("viewflag", SearchTypeKeys.storeSearchType);
        localBundle.putString("store_id", fragment.storeId);
        localBundle.putString("store_name", fragment.storeTitle);
        ShopGoodsListFragment fragment1 = new ShopGoodsListFragment();
        fragment1.setArguments(localBundle);
        FragmentNavigator.add((MainActivity) fragment.getActivity(), fragment1);
    }
}
