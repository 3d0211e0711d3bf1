/*
 * Back-button handler for the login screen: it resets AppConfig.versionName to "main", then pops
 * the current screen through FragmentNavigator using the hosting MainActivity.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class LoginBackListener implements View.OnClickListener {
    private LoginFragment fragment;

    LoginBackListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        AppConfig.versionName = "main";
        FragmentNavigator.back((MainActivity) fragment.getActivity());

    }
}
