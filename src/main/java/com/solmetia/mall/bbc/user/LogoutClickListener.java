/*
 * Button handler that passes each tap to the static SettingsFragment.logout, along with the
 * fragment it was built with.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener{
	private SettingsFragment f;
	LogoutClickListener(SettingsFragment fragment) {
		this.f = fragment;
	}
	@Override
	public final void onClick(View v) {
		SettingsFragment.logout(f);
	}
}
