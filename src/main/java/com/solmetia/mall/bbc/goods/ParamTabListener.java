/*
 * Opens GoodsDescriptionFragment for the current goods with type "param", passing the goods id and
 * commentsCount just as CommentTabListener does.
 */
package com.solmetia.mall.bbc.goods;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.ParamKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class ParamTabListener implements View.OnClickListener
{
    private GoodsDetailFragment detailFragment;

    ParamTabListener(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v)
    {
        Bundle extParams = new Bundle();
        extParams.putString("goodsid", detailFragment.goodsId);
        extParams.putString("type", ParamKeys.paramKey);
        // The comment count is sent for this view too, under the same "count" key.
        extParams.putInt("count", detailFragment.commentsCount);
        GoodsDescriptionFragment descriptionFragment = new GoodsDescriptionFragment();
        descriptionFragment.setArguments(extParams);
        FragmentNavigator.add((MainActivity) detailFragment.getActivity(), descriptionFragment);
    }
}
