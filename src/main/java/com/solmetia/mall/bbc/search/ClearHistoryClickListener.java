/*
 * Clears the stored search history of whichever type the search screen currently shows, both in
 * the database and in the on-screen list, then hides the clear button.
 */
package com.solmetia.mall.bbc.search;

import android.util.Log;
import android.view.View;

import com.solmetia.mall.bbc.config.BooleanFlags;
import com.solmetia.mall.bbc.utils.database.DatabaseHelper;

final class ClearHistoryClickListener
    implements android.view.View.OnClickListener
{

    ClearHistoryClickListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        Log.v("Tag", "clear");
        DatabaseHelper databasehelper = new DatabaseHelper(fragment.getActivity());
        // The type label text is compared with each tab's text to tell which kind is active; goods
        // history is stored under the true flag.
        if(fragment.typeLabel.getText().equals(fragment.goodsTypeTab.getText()))
        {
            databasehelper.deleteSearchHistory(BooleanFlags.trueFlag);
            fragment.goodsHistory.clear();
            fragment.goodsHistoryAdapter.notifyDataSetChanged();
        }
        if(fragment.typeLabel.getText().equals(fragment.shopTypeTab.getText()))
        {
            databasehelper.deleteSearchHistory(BooleanFlags.falseFlag);
            fragment.shopHistory.clear();
            fragment.shopHistoryAdapter.notifyDataSetChanged();
        }
        // The button is hidden even when neither tab text matched.
        fragment.clearButton.setVisibility(View.INVISIBLE);
    }

    private SearchFragment fragment;
}
