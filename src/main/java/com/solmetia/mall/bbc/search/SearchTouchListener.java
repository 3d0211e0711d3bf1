/*
 * Handles touches forwarded by MainActivity for the search screen: a touch outside the type popup
 * closes the popup, and a touch outside the search field hides the soft keyboard. The result and
 * key callbacks do nothing, and onKeyDown returns false.
 */
package com.solmetia.mall.bbc.search;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solmetia.mall.bbc.ActivityEventListener;

final class SearchTouchListener
    implements ActivityEventListener
{

    SearchTouchListener(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }

    public final void onTouchEvent(MotionEvent event)
    {
        Log.v("Tag", "Activity.touch");
        // Hide the type popup when the touch lands outside it
        int[] popupLocation = new int[2];
        fragment.typePopup.getLocationOnScreen(popupLocation);
        // The bounds test uses strict comparisons, so a touch exactly on an edge counts as
        // outside; e.g. a popup at x 100 with width 200 counts as inside only for 100 < x < 300.
        if((!(event.getX() > popupLocation[0]) || !(event.getX() < popupLocation[0] + fragment.typePopup.getWidth()) || !(event.getY() > popupLocation[1])
                || !(event.getY() < popupLocation[1] + fragment.typePopup.getHeight())) && fragment.typePopup.getVisibility() == View.VISIBLE)
            fragment.typePopup.setVisibility(View.GONE);
        // Hide the soft keyboard when the touch lands outside the search input
        int[] inputLocation = new int[2];
        fragment.searchInput.getLocationOnScreen(inputLocation);
        // The same test on the search field; the keyboard is hidden on any outside touch, without
        // checking whether it is open.
        if(!(event.getX() > inputLocation[0]) || !(event.getX() < inputLocation[0] + fragment.searchInput.getWidth()) || !(event.getY() > inputLocation[1])
                || !(event.getY() < inputLocation[1] + fragment.searchInput.getHeight()))
        {
            ((InputMethodManager)fragment.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(fragment.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private SearchFragment fragment;
}
