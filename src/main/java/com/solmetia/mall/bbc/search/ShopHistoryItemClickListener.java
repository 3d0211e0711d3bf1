/*
 * Opens a shop search for a tapped entry in the shop history list, giving its name as the search
 * key to a new SearchListFragment added through FragmentNavigator.
 */
package com.solmetia.mall.bbc.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.BrowseHistory;

final class ShopHistoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ShopHistoryItemClickListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        SearchListFragment listFragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("viewflag", SearchTypeKeys.searchShopsType);
        // The position is taken as an index into shopHistory, the list backing the shop adapter,
        // so both must keep the same order.
        bundle.putString("searchkey", ((BrowseHistory)fragment.shopHistory.get(position)).gethistory_name());
        listFragment.setArguments(bundle);
        FragmentNavigator.add((MainActivity)fragment.getActivity(), listFragment);
    }

    private SearchFragment fragment;
}
