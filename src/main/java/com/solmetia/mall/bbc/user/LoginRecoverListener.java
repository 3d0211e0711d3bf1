/*
 * Opens identity verification for password recovery. It puts actflag "recover" into the arguments
 * of a new VerifyIdentityFragment and adds that fragment over the login screen through
 * FragmentNavigator.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class LoginRecoverListener implements View.OnClickListener {
    private LoginFragment fragment;

    LoginRecoverListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putString("actflag", "recover");
        VerifyIdentityFragment verifyIdentityFragment = new VerifyIdentityFragment();
        verifyIdentityFragment.setArguments(b);
        FragmentNavigator.add((MainActivity) fragment.getActivity(), verifyIdentityFragment);

    }
}
