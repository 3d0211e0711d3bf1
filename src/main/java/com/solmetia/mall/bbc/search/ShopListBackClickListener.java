/*
 * Back-button listener: on click it casts the SearchListFragment's activity to MainActivity for
 * FragmentNavigator.back, so the host must be a MainActivity.
 */
package com.solmetia.mall.bbc.search;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class ShopListBackClickListener implements View.OnClickListener {
	
	private SearchListFragment fragment;
	
	ShopListBackClickListener(SearchListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentNavigator.back((MainActivity)(fragment.getActivity()));
	}

}
