package com.solmetia.mall.bbc.user;

import android.view.View;

final class RefreshClickListener3 implements View.OnClickListener{
	private SettingsFragment f;
	RefreshClickListener3(SettingsFragment fragment) {
		this.f = fragment;
	}
	@Override
	public final void onClick(View v) {
		SettingsFragment.logout(f);
	}
}
