/*
 * Opens a GoodsDetailFragment for a tapped related-goods icon. It passes the goods id that
 * RelatedGoodsCallback stored in the view's tag as the "goods_id" argument.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class RelatedGoodsClickListener implements View.OnClickListener {

    private RelatedGoodsCallback owner;

    RelatedGoodsClickListener(RelatedGoodsCallback callback) {
        owner = callback;
    }

    @Override
    public final void onClick(View view) {
        // RelatedGoodsCallback sets the tag to the goods_id string, so toString returns it
        // unchanged.
        String goodsId = view.getTag().toString();

        Bundle args = new Bundle();
        args.putString("goods_id", goodsId);
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(args);
        FragmentNavigator.add((MainActivity) owner.fragment.getActivity(), fragment);
    }
}
