/*
 * Logs each click on the type popup and does nothing else; its fragment argument is not kept.
 */
package com.solmetia.mall.bbc.search;

import android.util.Log;
import android.view.View;

final class TypePulldownClickListener
    implements android.view.View.OnClickListener
{

    TypePulldownClickListener(SearchFragment fragment)
    {
    }

    public final void onClick(View view)
    {
        Log.v("Tag", "rl_type_pulldown.click");
    }
}
