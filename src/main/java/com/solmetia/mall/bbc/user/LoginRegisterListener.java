/*
 * Opens registration from the login screen by adding a new RegisterFragment on top of it through
 * FragmentNavigator and the hosting MainActivity.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class LoginRegisterListener implements View.OnClickListener {
    private LoginFragment fragment;

    LoginRegisterListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        RegisterFragment registerFragment = new RegisterFragment();
        FragmentNavigator.add((MainActivity) fragment.getActivity(), registerFragment);
    }
}
