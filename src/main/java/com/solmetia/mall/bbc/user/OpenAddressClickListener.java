/*
 * Settings row handler that opens a new AddressListFragment through FragmentNavigator. The host
 * must be a MainActivity or the cast throws.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class OpenAddressClickListener implements View.OnClickListener {
	private SettingsFragment f;
	OpenAddressClickListener(SettingsFragment fragment) {
		this.f = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		AddressListFragment newFragment = new AddressListFragment();
		FragmentNavigator.add((MainActivity)f.getActivity(), newFragment);
	}

}
