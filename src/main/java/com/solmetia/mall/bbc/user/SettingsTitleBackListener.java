/*
 * Goes back through FragmentNavigator when the settings title bar's left button is tapped, casting
 * the fragment's host activity to MainActivity.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class SettingsTitleBackListener implements View.OnClickListener {
	private SettingsFragment settingsFragment;

	SettingsTitleBackListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		FragmentNavigator.back((MainActivity) settingsFragment.getActivity());
	}
}
