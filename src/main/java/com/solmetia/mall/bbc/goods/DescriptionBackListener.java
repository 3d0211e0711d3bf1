/*
 * Gives the description page its own back control. A tap calls FragmentNavigator.back for the host
 * activity, and the fragment is kept only to reach that activity.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;
import android.view.View.OnClickListener;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class DescriptionBackListener implements OnClickListener {
    private GoodsDescriptionFragment fragment;
    DescriptionBackListener(GoodsDescriptionFragment f){
        fragment = f;
    }
    @Override
    public final void onClick(View v) {
        // The host activity must be MainActivity, or the cast fails.
        FragmentNavigator.back((MainActivity) fragment.getActivity());
    }
}
