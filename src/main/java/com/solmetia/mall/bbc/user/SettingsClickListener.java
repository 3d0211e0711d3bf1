/*
 * Title-bar middle button of the user page: each tap pushes a new SettingsFragment through
 * FragmentNavigator onto the hosting MainActivity.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class SettingsClickListener implements View.OnClickListener {
    private UserFragment userFragment;

    SettingsClickListener(UserFragment userFragment) {
        this.userFragment = userFragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentNavigator.add((MainActivity) this.userFragment.getActivity(), new SettingsFragment());
    }
}
