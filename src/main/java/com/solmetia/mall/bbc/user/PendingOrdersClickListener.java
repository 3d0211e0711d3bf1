/*
 * Opens UserOrderFragment filtered by OrderStatusKeys.shippedStatus from UserFragment's
 * pendingOrdersButton. Like the other order listeners, it builds a new fragment per tap, passes
 * the status under "actflag" and pushes it through FragmentNavigator onto the host MainActivity.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.OrderStatusKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class PendingOrdersClickListener implements View.OnClickListener {
    private UserFragment userFragment;

    PendingOrdersClickListener(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public final void onClick(View v) {
        Bundle arguments = new Bundle();
        arguments.putString("actflag", OrderStatusKeys.shippedStatus);
        UserOrderFragment orderFragment = new UserOrderFragment();
        orderFragment.setArguments(arguments);
        FragmentNavigator.add((MainActivity) this.userFragment.getActivity(), orderFragment);
    }
}
