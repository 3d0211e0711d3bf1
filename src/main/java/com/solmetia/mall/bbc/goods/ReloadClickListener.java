package com.solmetia.mall.bbc.goods;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener
{
    private GoodsDetailFragment detailFragment;

    ReloadClickListener(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v)
    {
        if (detailFragment.goodsJson != null)
        {
            GoodsDetailFragment.loadStoreInfo(detailFragment);
        }
    }
}
