/*
 * Returns false for every key, so each key goes on to its usual handling.
 */
package com.solmetia.mall.bbc.search;

import android.view.KeyEvent;
import android.view.View;

final class NoopKeyListener implements View.OnKeyListener
{
    NoopKeyListener(SearchListFragment fragment)
    {
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        return false;
    }
}
