/*
 * Row listener for the user page's address entry: each tap pushes a new AddressListFragment, with
 * no arguments, onto the MainActivity that hosts UserFragment.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class AddressClickListener implements View.OnClickListener {
    private UserFragment userFragment;

    AddressClickListener(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentNavigator.add((MainActivity) this.userFragment.getActivity(), new AddressListFragment());
    }
}
