/*
 * Back-button handler for the change-password screen. It pops that screen through
 * FragmentNavigator using the hosting MainActivity and changes no other state.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class ModifyPasswordBackListener implements View.OnClickListener {
    private ModifyPasswordFragment fragment;

    ModifyPasswordBackListener(ModifyPasswordFragment modifyPasswordFragment) {

        fragment = modifyPasswordFragment;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.back((MainActivity) fragment.getActivity());
    }
}
