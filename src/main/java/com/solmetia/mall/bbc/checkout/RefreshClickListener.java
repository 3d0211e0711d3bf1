/*
 * Reloads checkout data on click, through parseFastbuyInfo for a fastbuy order and through
 * loadCheckout otherwise.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    private CreateOrderFragment checkoutFragment;
    RefreshClickListener(CreateOrderFragment checkoutFragment)
    {
        this.checkoutFragment = checkoutFragment;
    }
    @Override
    public final void onClick(View view) {
        // A visible progress bar marks a request in flight, so clicks are ignored until it is
        // hidden again, as the reply handlers' onFinish does.
        if(checkoutFragment.progressBar.getVisibility() != View.VISIBLE)
        {
            checkoutFragment.progressBar.setVisibility(View.VISIBLE);
            if(checkoutFragment.orderType.equals("fastbuy")) {
                checkoutFragment.parseFastbuyInfo();
            }
            else {
                checkoutFragment.loadCheckout();
            }
        }
    }
}
