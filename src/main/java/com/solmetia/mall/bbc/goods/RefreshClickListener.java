/*
 * Retry action for either goods screen: exactly one of the two fields is set by the constructor
 * used, and a click reloads that fragment's data.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
    private GoodsDetailFragment detailFragment;
    private GoodsDescriptionFragment fragment;

    RefreshClickListener(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    RefreshClickListener(GoodsDescriptionFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v)
    {
        if (fragment != null) {
            // Reloads whichever tab is selected; ignored while a request is pending.
            fragment.loadData();
            return;
        }
        // Detail-screen path: the progress bar is shown before the request, and the response
        // handler hides it again on failure.
        detailFragment.progressBar.setVisibility(View.VISIBLE);
        detailFragment.loadGoodsDetail();
    }
}
