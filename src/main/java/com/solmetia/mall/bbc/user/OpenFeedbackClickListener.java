/*
 * When clicked, creates a new FeedbackFragment and opens it with FragmentNavigator.add; the cast
 * requires the settings fragment to be hosted by MainActivity.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class OpenFeedbackClickListener implements View.OnClickListener {
	private SettingsFragment f;
	OpenFeedbackClickListener(SettingsFragment fragment) {
		this.f = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		FeedbackFragment newFragment = new FeedbackFragment();
		FragmentNavigator.add((MainActivity)f.getActivity(), newFragment);
	}

}
