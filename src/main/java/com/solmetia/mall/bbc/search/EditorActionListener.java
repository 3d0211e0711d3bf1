/*
 * Runs a search when the keyboard's search action fires on the search field. It hides the
 * keyboard, records the trimmed keyword in the stored history of the active type, reloads that
 * type's history list from the database, and opens a SearchListFragment with the keyword and type
 * as arguments. The active type comes from matching SearchFragment's type label text against its
 * goods and shop tab texts. An empty keyword shows a message instead. SearchKeyListener repeats
 * these steps for the Enter key.
 */
package com.solmetia.mall.bbc.search;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.BooleanFlags;
import com.solmetia.mall.bbc.config.SearchTypeKeys;
import com.solmetia.mall.bbc.utils.DateUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.database.DatabaseHelper;
import com.solmetia.mall.bbc.utils.model.BrowseHistory;

final class EditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{

    EditorActionListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Returns true whenever the action id matched and an activity is attached, so the action
     * counts as consumed; otherwise false.
     */
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean handled = false;
        // Search action or custom action id from the keyboard
        if((i == EditorInfo.IME_ACTION_SEARCH || i == 255) && fragment.getActivity() != null)
        {
            ((InputMethodManager)fragment.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            DatabaseHelper databasehelper = new DatabaseHelper(fragment.getActivity());
            // Trimming makes input of only spaces count as empty, e.g. "  " becomes "" and falls
            // to the message branch.
            String keyword = fragment.searchInput.getText().toString().trim();
            if(!keyword.equals(""))
            {
                SearchListFragment searchlistfragment = new SearchListFragment();
                Bundle bundle = new Bundle();
                String currentDateTime = DateUtils.getCurrentDateTime();
                if(fragment.typeLabel.getText().equals(fragment.goodsTypeTab.getText()))
                {
                    // An existing entry for the same keyword and kind only gets its time
                    // refreshed, so repeating a search adds no duplicate row; a new keyword starts
                    // with a count of 1.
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
                    // The list is cleared and rebuilt from the database rather than patched, so
                    // its order matches what getSearchHistoryData returns, including the entry
                    // just written.
                    fragment.goodsHistory.clear();
                    Cursor cursor = databasehelper.getSearchHistoryData(BooleanFlags.trueFlag);
                    cursor.moveToFirst();
                    for(int j = 0; j < cursor.getCount(); j++)
                    {
                        BrowseHistory browsehistory = new BrowseHistory();
                        // Column 1 of each row holds the name; only the name is copied into the
                        // list items.
                        browsehistory.sethistory_name(cursor.getString(1));
                        fragment.goodsHistory.add(browsehistory);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    // After a search the goods list is the visible one and the clear button shows,
                    // since the history now has at least one entry.
                    fragment.goodsHistoryList.setVisibility(View.VISIBLE);
                    fragment.shopHistoryList.setVisibility(View.INVISIBLE);
                    fragment.goodsHistoryAdapter.notifyDataSetChanged();
                    fragment.clearButton.setVisibility(View.VISIBLE);
                    bundle.putString("viewflag", SearchTypeKeys.searchGoodsType);
                    // The bundle carries the untrimmed field text, unlike the keyword stored in
                    // history.
                    bundle.putString("searchkey", fragment.searchInput.getText().toString());
                }
                else if(fragment.typeLabel.getText().equals(fragment.shopTypeTab.getText()))
                {
                    // Shop searches follow the same steps with the false flag and the shop list.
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
                // If the label matched neither tab, no history is written and the list fragment
                // still opens with an empty bundle.
                searchlistfragment.setArguments(bundle);
                FragmentNavigator.add((MainActivity)fragment.getActivity(), searchlistfragment);
            }
            else
            {
                // The message is a fixed string; nothing is stored and nothing is opened.
                FragmentNavigator.showmsg(fragment.getActivity(),
                        "\u8bf7\u8f93\u5165\u641c\u7d22\u5173\u952e\u5b57");
            }
            handled = true;
        }
        return handled;
    }

    private SearchFragment fragment;
}
