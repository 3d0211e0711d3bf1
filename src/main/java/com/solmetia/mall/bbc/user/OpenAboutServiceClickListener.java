/*
 * Settings row handler that opens AboutServiceFragment. The only argument it passes is type, set
 * to LicenseKeys.descriptionKey.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.LicenseKeys;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class OpenAboutServiceClickListener implements View.OnClickListener {
	private SettingsFragment f;
	OpenAboutServiceClickListener(SettingsFragment fragment) {
		this.f = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		Bundle arg = new Bundle();
		// A fresh Bundle is built for each tap, so each opened fragment gets its own arguments.
		arg.putString("type", LicenseKeys.descriptionKey);
		AboutServiceFragment aboutWebView = new AboutServiceFragment();
		aboutWebView.setArguments(arg);
		FragmentNavigator.add((MainActivity)f.getActivity(), aboutWebView);
	}

}
