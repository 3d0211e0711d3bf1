/*
 * Opens a goods search for a tapped entry in the goods history list, passing the entry's name as
 * the search key to a new SearchListFragment added through FragmentNavigator.
 */
package com.solmetia.mall.bbc.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.BrowseHistory;

final class GoodsHistoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    GoodsHistoryItemClickListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        SearchListFragment listFragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("viewflag", SearchTypeKeys.searchGoodsType);
        // The position indexes SearchFragment's goodsHistory, the list the goods adapter shows, so
        // the two must stay in the same order.
        bundle.putString("searchkey", ((BrowseHistory)fragment.goodsHistory.get(position)).gethistory_name());
        listFragment.setArguments(bundle);
        FragmentNavigator.add((MainActivity)fragment.getActivity(), listFragment);
    }

    private SearchFragment fragment;
}
