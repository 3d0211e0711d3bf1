/*
 * Tap handler that passes a status filter to a new order list and pushes it onto the host
 * MainActivity through FragmentNavigator, building one new fragment per tap.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.OrderStatusKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * Opens UserOrderFragment filtered by OrderStatusKeys.nopayedStatus. UserFragment attaches it to
 * nopayOrdersButton.
 */
final class NopayOrdersClickListener implements View.OnClickListener {
    private UserFragment userFragment;

    NopayOrdersClickListener(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public final void onClick(View v) {
        Bundle arguments = new Bundle();
        // AllOrdersClickListener and PendingOrdersClickListener use the same key and differ only
        // in the value they put there.
        arguments.putString("actflag", OrderStatusKeys.nopayedStatus);
        UserOrderFragment orderFragment = new UserOrderFragment();
        orderFragment.setArguments(arguments);
        FragmentNavigator.add((MainActivity) this.userFragment.getActivity(), orderFragment);
    }
}
