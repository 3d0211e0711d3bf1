/*
 * Starts identity verification for account security: each click builds a new
 * VerifyIdentityFragment with a fresh argument bundle and adds it through FragmentNavigator.
 */
package com.solmetia.mall.bbc.user;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

//打开账户安全界面
final class OpenSecurityClickListener implements View.OnClickListener {
	private SettingsFragment f;
	OpenSecurityClickListener(SettingsFragment fragment) {
		this.f = fragment;
	}
	@Override
	public final void onClick(View v) {
		Bundle arg = new Bundle();
		// VerifyIdentityFragment reads this flag in onCreateView; "security" selects its title and
		// the change-password step after the code is verified.
		arg.putString("actflag", "security");
		VerifyIdentityFragment newFragment = new VerifyIdentityFragment();
		newFragment.setArguments(arg);
		FragmentNavigator.add((MainActivity) f.getActivity(), newFragment);
	}

}
