/*
 * Settings row handler that opens a new CustomerServiceFragment through FragmentNavigator. The
 * host must be a MainActivity or the cast throws.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class OpenHotlineClickListener implements View.OnClickListener {
	private SettingsFragment f;
	OpenHotlineClickListener(SettingsFragment fragment) {
		this.f = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		CustomerServiceFragment newFragment = new CustomerServiceFragment();
		FragmentNavigator.add((MainActivity)f.getActivity(), newFragment);
	}

}
