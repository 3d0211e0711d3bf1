/*
 * Click handler that hides the cart fragment's bottom layout by making it INVISIBLE, so the layout
 * still takes up its space, instead of GONE.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener
{
    private CartFragment cartFragment;

    HideViewClickListener(CartFragment cartFragment)
    {
        this.cartFragment = cartFragment;
    }

    @Override
    public final void onClick(View view) {
        cartFragment.bottomLayout.setVisibility(View.INVISIBLE);
    }
}
