/*
 * Returns from the search screen when its back button is clicked, by asking FragmentNavigator to
 * go back on the host MainActivity.
 */
package com.solmetia.mall.bbc.search;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class BackClickListener
    implements android.view.View.OnClickListener
{

    BackClickListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        FragmentNavigator.back((MainActivity)fragment.getActivity());
    }

    private SearchFragment fragment;
}
