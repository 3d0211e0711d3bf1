/*
 * Sends the user to the home screen from the order fragment's host activity when the view is
 * tapped.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class HomeClickListener implements View.OnClickListener {
	HomeClickListener(UserOrderFragment fragment){
		this.fragment=fragment;
	}
	private UserOrderFragment fragment;

	
	@Override
	public void onClick(View v) {
		// The host must be a MainActivity, or the cast throws.
		MainActivity act=(MainActivity) fragment.getActivity();
		FragmentNavigator.gohome(act);
	}
	
}
