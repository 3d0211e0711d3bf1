/*
 * Runs a search when Enter is pressed down in the search field, following the same steps as
 * EditorActionListener: hide the keyboard, record the trimmed keyword in the history of the active
 * type, reload that type's list from the database, and open a SearchListFragment with the keyword
 * and type. The active type comes from matching SearchFragment's type label text with its goods or
 * shop tab text. An empty keyword gets a message instead.
 */
package com.solmetia.mall.bbc.search;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.BooleanFlags;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.utils.DateUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.database.DatabaseHelper;
import com.solmetia.mall.bbc.utils.model.BrowseHistory;

final class SearchKeyListener
    implements android.view.View.OnKeyListener
{

    SearchKeyListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Only the down event of Enter is handled, so one press searches once rather than on both down
     * and up; true is then returned so the key is consumed.
     */
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        boolean handled = false;
        // Enter key pressed down
        if(i == KeyEvent.KEYCODE_ENTER && keyevent.getAction() == KeyEvent.ACTION_DOWN)
        {
            ((InputMethodManager)fragment.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            DatabaseHelper databasehelper = new DatabaseHelper(fragment.getActivity());
            // Trimming turns input like "  " into "", which is treated as no keyword.
            String keyword = fragment.searchInput.getText().toString().trim();
            if(!keyword.equals(""))
            {
                SearchListFragment searchlistfragment = new SearchListFragment();
                Bundle bundle = new Bundle();
                String currentDateTime = DateUtils.getCurrentDateTime();
                if(fragment.typeLabel.getText().equals(fragment.goodsTypeTab.getText()))
                {
                    // A keyword already stored for this kind only gets its last time updated;
                    // otherwise a new row starts with count 1, so history holds one row per
                    // keyword and kind.
                    if(databasehelper.hasSearchHistory(keyword, BooleanFlags.trueFlag))
                    {
                        databasehelper.updateSearchHistory(currentDateTime, keyword, BooleanFlags.trueFlag);
                    }
                    else
                    {
                        BrowseHistory browsehistory = new BrowseHistory();
                        browsehistory.sethistory_name(keyword);
                        browsehistory.setcount(1);
                        browsehistory.setlast_time(currentDateTime);
                        browsehistory.setkind(BooleanFlags.trueFlag);
                        databasehelper.insertSearchHistory(browsehistory);
                    }
                    // Clearing and refilling the same list object keeps goodsHistoryAdapter
                    // pointing at it; the new search is included because it was written first.
                    fragment.goodsHistory.clear();
                    Cursor cursor = databasehelper.getSearchHistoryData(BooleanFlags.trueFlag);
                    cursor.moveToFirst();
                    for(int j = 0; j < cursor.getCount(); j++)
                    {
                        BrowseHistory browsehistory = new BrowseHistory();
                        // Column 1 holds the name written through sethistory_name.
                        browsehistory.sethistory_name(cursor.getString(1));
                        fragment.goodsHistory.add(browsehistory);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    // After the search the goods list is shown and the clear button made visible,
                    // since the list now has an entry to clear.
                    fragment.goodsHistoryList.setVisibility(View.VISIBLE);
                    fragment.shopHistoryList.setVisibility(View.INVISIBLE);
                    fragment.goodsHistoryAdapter.notifyDataSetChanged();
                    fragment.clearButton.setVisibility(View.VISIBLE);
                    bundle.putString("viewflag", SearchTypeKeys.searchGoodsType);
                    // The search key sent on is the field text before trimming.
                    bundle.putString("searchkey", fragment.searchInput.getText().toString());
                }
                else if(fragment.typeLabel.getText().equals(fragment.shopTypeTab.getText()))
                {
                    // The shop branch mirrors goods with the false flag, shopHistory and the shop
                    // list.
                    if(databasehelper.hasSearchHistory(keyword, BooleanFlags.falseFlag))
                    {
                        databasehelper.updateSearchHistory(currentDateTime, keyword, BooleanFlags.falseFlag);
                    }
                    else
                    {
                        BrowseHistory browsehistory = new BrowseHistory();
                        browsehistory.sethistory_name(keyword);
                        browsehistory.setcount(1);
                        browsehistory.setlast_time(currentDateTime);
                        browsehistory.setkind(BooleanFlags.falseFlag);
                        databasehelper.insertSearchHistory(browsehistory);
                    }
                    fragment.shopHistory.clear();
                    Cursor cursor = databasehelper.getSearchHistoryData(BooleanFlags.falseFlag);
                    cursor.moveToFirst();
                    for(int j = 0; j < cursor.getCount(); j++)
                    {
                        BrowseHistory browsehistory = new BrowseHistory();
                        browsehistory.sethistory_name(cursor.getString(1));
                        fragment.shopHistory.add(browsehistory);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    fragment.goodsHistoryList.setVisibility(View.INVISIBLE);
                    fragment.shopHistoryList.setVisibility(View.VISIBLE);
                    fragment.shopHistoryAdapter.notifyDataSetChanged();
                    fragment.clearButton.setVisibility(View.VISIBLE);
                    bundle.putString("viewflag", SearchTypeKeys.searchShopsType);
                    bundle.putString("searchkey", fragment.searchInput.getText().toString());
                }
                // When the label matches neither tab, no history is written and the list fragment
                // opens with an empty bundle.
                searchlistfragment.setArguments(bundle);
                FragmentNavigator.add((MainActivity)fragment.getActivity(), searchlistfragment);
            }
            else
            {
                // Nothing is stored or opened for an empty keyword; a fixed message is shown.
                FragmentNavigator.showmsg(fragment.getActivity(),
                        "\u8bf7\u8f93\u5165\u641c\u7d22\u5173\u952e\u5b57");
            }
            handled = true;
        }
        return handled;
    }

    private SearchFragment fragment;
}
