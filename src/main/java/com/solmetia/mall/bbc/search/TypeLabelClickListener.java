/*
 * Opens the type popup when the type label is tapped; a tab click or a touch outside the popup
 * closes it again.
 */
package com.solmetia.mall.bbc.search;

import android.util.Log;
import android.view.View;

final class TypeLabelClickListener
    implements android.view.View.OnClickListener
{

    TypeLabelClickListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View view)
    {
        Log.v("Tag", "tv_type.click");
        fragment.typePopup.setVisibility(View.VISIBLE);
    }

    private SearchFragment fragment;
}
