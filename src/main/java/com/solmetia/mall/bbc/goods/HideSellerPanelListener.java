/*
 * Hides the seller contact bar with INVISIBLE, which, unlike GONE, keeps the bar's layout space.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;

final class HideSellerPanelListener implements View.OnClickListener
{
    private GoodsDetailFragment detailFragment;

    HideSellerPanelListener(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v)
    {
        detailFragment.bottomBar.setVisibility(View.INVISIBLE);
    }
}
