/*
 * Raises the quantity field by one, starting at 1 when it is empty; for example, 4 becomes 5. It
 * then moves the cursor to the end of the new text. Non-numeric text throws NumberFormatException.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

final class QuantityIncrementListener implements View.OnClickListener
{
    private CartFragment cartFragment;
    QuantityIncrementListener(CartFragment cartFragment)
    {
        this.cartFragment = cartFragment;
    }

    @Override
    public final void onClick(View view) {
        int quantity = 1;
        if(cartFragment.quantityEdit.getText().toString().length() > 0) {
            quantity = Integer.valueOf(cartFragment.quantityEdit.getText().toString()) + 1;
        }
        cartFragment.quantityEdit.setText(String.valueOf(quantity));
        cartFragment.quantityEdit.setSelection(cartFragment.quantityEdit.getText().length());
    }
}
