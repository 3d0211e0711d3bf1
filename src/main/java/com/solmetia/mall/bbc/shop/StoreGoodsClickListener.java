package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * Opens goods detail for a tapped point icon.
 */
final class StoreGoodsClickListener implements View.OnClickListener {

    private GoodsListCallback owner;

    StoreGoodsClickListener(GoodsListCallback goodsListCallback2) {
        owner = goodsListCallback2;
    }

    @Override
    public final void onClick(View view) {
        // The tag is the goods_id set by GoodsListCallback. A view without a tag throws
        // NullPointerException here.
        String goodsId = view.getTag().toString();

        Bundle localBundle = new Bundle();
        localBundle.putString("goods_id", goodsId);
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(localBundle);
        FragmentNavigator.add((MainActivity) owner.fragment.getActivity(), fragment);
    }
}
