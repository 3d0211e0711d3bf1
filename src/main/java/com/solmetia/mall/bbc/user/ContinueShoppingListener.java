/*
 * Continue-shopping button of the user choose page. Each tap adds a new HomeFragment from the
 * address package through FragmentNavigator.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * Opens the address HomeFragment above the current screen. The host activity must be a
 * MainActivity, or the cast fails.
 */
final class ContinueShoppingListener implements View.OnClickListener {
	private UserChoosePageFragment fragment;
	
    ContinueShoppingListener(UserChoosePageFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public final void onClick(View view) {
        // Written with its full package name, since this class imports no HomeFragment.
        com.solmetia.mall.bbc.address.HomeFragment homeFragment = new com.solmetia.mall.bbc.address.HomeFragment();
        FragmentNavigator.add((MainActivity)fragment.getActivity(), homeFragment);
    }
}
