/*
 * Switches the search screen to goods: the type label takes the goods tab text, which other
 * listeners compare against, the type popup closes and the goods history list is shown.
 */
package com.solmetia.mall.bbc.search;

import android.util.Log;
import android.view.View;

final class GoodsTabClickListener
    implements android.view.View.OnClickListener
{

    GoodsTabClickListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        Log.v("Tag", "tv_goods.click");
        fragment.typeLabel.setText(fragment.goodsTypeTab.getText());
        fragment.typePopup.setVisibility(View.GONE);
        fragment.goodsHistoryList.setVisibility(View.VISIBLE);
        fragment.shopHistoryList.setVisibility(View.INVISIBLE);
        fragment.goodsHistoryAdapter.notifyDataSetChanged();
        // The clear button shows only when there is goods history to clear.
        if(fragment.goodsHistory.size() == 0)
            fragment.clearButton.setVisibility(View.INVISIBLE);
        else
            fragment.clearButton.setVisibility(View.VISIBLE);
    }

    private SearchFragment fragment;
}
