/*
 * Navigates back through FragmentNavigator on the hosting MainActivity when the title bar's left
 * button is tapped, the same action as the layout's back button.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class RegisterTitleBackListener implements View.OnClickListener {
	private RegisterFragment registerFragment;

	RegisterTitleBackListener(RegisterFragment registerFragment) {
		this.registerFragment = registerFragment;
	}

	@Override
	public final void onClick(View view) {
		FragmentNavigator.back((MainActivity) registerFragment.getActivity());
	}
}
