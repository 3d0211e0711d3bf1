/*
 * Pops the current screen through FragmentNavigator.back on every click; the host activity must be
 * a MainActivity for the cast to succeed.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class BackClickListener implements View.OnClickListener
{
    private GoodsDetailFragment detailFragment;

    BackClickListener(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v)
    {
        FragmentNavigator.back((MainActivity) detailFragment.getActivity());
    }
}
