/*
 * Opens a GoodsDetailFragment for a tapped goods icon of the store page. It passes the view's tag
 * as goods_id and adds the fragment through FragmentNavigator.
 */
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

    /**
     * Only owner.fragment is used, to find the host activity when a click arrives.
     */
    private GoodsListCallback owner;

    StoreGoodsClickListener(GoodsListCallback callback) {
        owner = callback;
    }

    @Override
    public final void onClick(View view) {
        // The tag is the goods_id set by GoodsListCallback. A view without a tag throws
        // NullPointerException here.
        String goodsId = view.getTag().toString();

        Bundle args = new Bundle();
        // Because of toString(), any tag type works, and the bundle always carries a String.
        args.putString("goods_id", goodsId);
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(args);
        FragmentNavigator.add((MainActivity) owner.fragment.getActivity(), fragment);
    }
}
