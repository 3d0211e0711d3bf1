/*
 * Builds a new UserOrderFragment on each tap, hands it its filter through the arguments bundle,
 * and pushes it with FragmentNavigator onto the MainActivity that hosts UserFragment.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * Opens UserOrderFragment with an empty "actflag" instead of a status key. UserFragment attaches
 * it to allOrdersButton.
 */
final class AllOrdersClickListener implements View.OnClickListener {
    private UserFragment userFragment;

    AllOrdersClickListener(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public final void onClick(View v) {
        Bundle arguments = new Bundle();
        // This is the same "actflag" key that the nopay and pending listeners fill with status
        // constants, but here the value is blank.
        arguments.putString("actflag", "");
        UserOrderFragment orderFragment = new UserOrderFragment();
        orderFragment.setArguments(arguments);
        FragmentNavigator.add((MainActivity) this.userFragment.getActivity(), orderFragment);
    }
}
