/*
 * Handles activity-level key and touch events for the order-creation fragment. The back key first
 * closes the shipping or store picker panel if either is showing, and that press is consumed. A
 * touch outside every memo field hides the soft keyboard; with an empty memoFields list the loop
 * never runs and the keyboard is left alone. Both methods read the fragment's package-visible
 * views directly, so those views must exist before events arrive.
 */
package com.solmetia.mall.bbc.checkout;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solmetia.mall.bbc.ActivityEventListener;

final class BackKeyTouchHandler implements ActivityEventListener {

    private CreateOrderFragment checkoutFragment;

    BackKeyTouchHandler(CreateOrderFragment checkoutFragment)
    {
        this.checkoutFragment = checkoutFragment;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the initial press counts; auto-repeat events, with a repeat count above 0, fall
        // through and return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0))
        {
            if(checkoutFragment.shippingLayout.isShown() || checkoutFragment.storeLayout.isShown())
            {
                // Both panels are hidden together even if only one was visible, so the next back
                // press, with nothing shown, returns false.
                checkoutFragment.shippingLayout.setVisibility(View.GONE);
                checkoutFragment.storeLayout.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        // hide the soft keyboard when the touch falls outside an edit field
        for(int i = 0; i < checkoutFragment.memoFields.size(); ++i)
        {
            // Example: a field at screen position (100, 200) sized 300 by 80 contains a touch at
            // (150, 230) but not one at (100, 230), because the edge itself is excluded.
            int location[] = new int[2];
            checkoutFragment.memoFields.get(i).getLocationOnScreen(location);
            // Bounds are exclusive. The loop stops at the first field the touch falls in, which
            // leaves the keyboard open; it hides the keyboard only once the last field is missed too.
            if( event.getX() > location[0] && event.getX() < (location[0] + checkoutFragment.memoFields.get(i).getWidth()) &&
                    event.getY() > location[1] && event.getY() < (location[1] + checkoutFragment.memoFields.get(i).getHeight()))
            {
                break;
            }
            else if(i == checkoutFragment.memoFields.size() - 1) {
                InputMethodManager imm = (InputMethodManager) checkoutFragment.memoFields.get(i).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(checkoutFragment.memoFields.get(i).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
