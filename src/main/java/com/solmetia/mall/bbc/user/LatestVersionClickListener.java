/*
 * When clicked, only shows a fixed message that the current version is the latest; no version
 * check or network request is made.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.utils.FragmentNavigator;

//提示当前已是最新版本
final class LatestVersionClickListener implements View.OnClickListener{
	private SettingsFragment f;
	LatestVersionClickListener(SettingsFragment fragment) {
		this.f = fragment;
	}
	@Override
	public final void onClick(View v) {
		FragmentNavigator.showmsg(f.getActivity(), "当前已是最新版本");
	}
}
