/*
 * Back button of FavoriteFragment: it pops the current page through FragmentNavigator.back, which
 * needs the fragment to be hosted by a MainActivity.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class ListBackClickListener implements View.OnClickListener {
	private FavoriteFragment listFragment;

	ListBackClickListener(FavoriteFragment fragment) {
		listFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentNavigator.back((MainActivity) listFragment.getActivity());
	}

}
