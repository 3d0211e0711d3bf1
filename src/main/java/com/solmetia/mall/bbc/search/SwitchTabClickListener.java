/*
 * On click, calls FragmentNavigator.to with 1 on the host MainActivity, taking the activity from
 * the given SearchListFragment.
 */
package com.solmetia.mall.bbc.search;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class SwitchTabClickListener
    implements android.view.View.OnClickListener
{

    SwitchTabClickListener(SearchListFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        FragmentNavigator.to((MainActivity)fragment.getActivity(), 1);
    }

    private SearchListFragment fragment;
}
