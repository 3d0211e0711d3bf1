package com.solmetia.mall.bbc.goods;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
    private GoodsDetailFragment detailFragment;

    RefreshClickListener(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v)
    {
        detailFragment.progressBar.setVisibility(View.VISIBLE);
        detailFragment.loadGoodsDetail();
    }
}
