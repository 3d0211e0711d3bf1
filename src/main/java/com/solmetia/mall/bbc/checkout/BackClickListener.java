/*
 * Click handler for the checkout screen's back control: it passes the owning fragment's activity,
 * cast to MainActivity, to FragmentNavigator.back. A host activity of another type throws
 * ClassCastException.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class BackClickListener implements View.OnClickListener {

    private CreateOrderFragment checkoutFragment;
    BackClickListener(CreateOrderFragment checkoutFragment)
    {
        this.checkoutFragment = checkoutFragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentNavigator.back((MainActivity)checkoutFragment.getActivity());
    }
}
