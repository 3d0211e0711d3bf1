/*
 * Switches the search screen to shops: the type label takes the shop tab text, which the other
 * listeners match against, the popup closes and the shop history list is shown.
 */
package com.solmetia.mall.bbc.search;

import android.util.Log;
import android.view.View;

final class ShopTabClickListener
    implements android.view.View.OnClickListener
{

    ShopTabClickListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        Log.v("Tag", "tv_shop.click");
        fragment.typeLabel.setText(fragment.shopTypeTab.getText());
        fragment.typePopup.setVisibility(View.GONE);
        fragment.goodsHistoryList.setVisibility(View.INVISIBLE);
        fragment.shopHistoryList.setVisibility(View.VISIBLE);
        fragment.shopHistoryAdapter.notifyDataSetChanged();
        // The clear button shows only if there is shop history.
        if(fragment.shopHistory.size() == 0)
            fragment.clearButton.setVisibility(View.INVISIBLE);
        else
            fragment.clearButton.setVisibility(View.VISIBLE);
    }

    private SearchFragment fragment;
}
