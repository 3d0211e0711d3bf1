package com.solmetia.mall.bbc.goods;

import android.view.View;
import android.view.View.OnClickListener;

final class RefreshClickListener implements OnClickListener {
    private GoodsDescriptionFragment fragment;
    RefreshClickListener(GoodsDescriptionFragment f) {
        fragment = f;
    }
    @Override
    public final void onClick(View v) {
        // Reloads whichever tab is selected; ignored while a request is pending.
        fragment.loadData();
    }
}
