/*
 * Opens the goods description page from the detail page. It passes goodsid, commentsCount as count
 * and ParamKeys.specKey as type. A new fragment is pushed on each tap, and the host must be
 * MainActivity for the cast.
 */
package com.solmetia.mall.bbc.goods;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.ParamKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class IntroTabListener implements View.OnClickListener
{
    private GoodsDetailFragment detailFragment;

    IntroTabListener(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v)
    {
        Bundle extParams = new Bundle();
        extParams.putString("goodsid", detailFragment.goodsId);
        extParams.putString("type", ParamKeys.specKey);
        extParams.putInt("count",detailFragment.commentsCount);
        GoodsDescriptionFragment descriptionFragment = new GoodsDescriptionFragment();
        descriptionFragment.setArguments(extParams);
        FragmentNavigator.add((MainActivity)detailFragment.getActivity(), descriptionFragment);
    }
}
