/*
 * Starts the store-info load for the goods page only once goodsJson is set. Taps made before the
 * detail has loaded do nothing.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;

final class ContactSellerListener implements View.OnClickListener
{
    private GoodsDetailFragment detailFragment;

    ContactSellerListener(GoodsDetailFragment detailFragment)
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
