/*
 * Dismisses the cart's quantity editor: it makes editLayout INVISIBLE and toggles the soft
 * keyboard through the quantity field's InputMethodManager. Because toggleSoftInput flips the
 * keyboard's state rather than only hiding it, the call expects the keyboard to be open when this
 * runs.
 */
package com.solmetia.mall.bbc.checkout;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardToggleClickListener implements View.OnClickListener
{
    private CartFragment cartFragment;
    KeyboardToggleClickListener(CartFragment cartFragment)
    {
        this.cartFragment = cartFragment;
    }

    @Override
    public final void onClick(View view) {
        cartFragment.editLayout.setVisibility(View.INVISIBLE);
        InputMethodManager im = (InputMethodManager) cartFragment.quantityEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
