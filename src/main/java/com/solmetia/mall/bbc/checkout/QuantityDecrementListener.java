/*
 * Lowers the quantity field by one but never below 1. Empty text counts as 0, so empty text and a
 * current value of 1 both show the message and leave the field unchanged. For example, 5 becomes
 * 4.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class QuantityDecrementListener implements View.OnClickListener
{
    private CartFragment cartFragment;

    QuantityDecrementListener(CartFragment cartFragment)
    {
        this.cartFragment = cartFragment;
    }

    @Override
    public final void onClick(View view) {
        int quantity = 0;
        if(cartFragment.quantityEdit.getText().toString().trim().length() > 0) {
            quantity = Integer.valueOf(cartFragment.quantityEdit.getText().toString()) - 1;
        }
        if(quantity > 0)
        {
            cartFragment.quantityEdit.setText(String.valueOf(quantity));
        }
        else
        {
            FragmentNavigator.showmsg(cartFragment.getActivity(), "数量不能小于0");
        }
    }
}
