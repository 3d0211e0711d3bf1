/*
 * Click listener for the back button on the activity goods screen; on click it asks
 * FragmentNavigator to step back within the hosting MainActivity.
 */
package com.solmetia.mall.bbc.active;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class ActiveGoodsBackListener implements View.OnClickListener {

	private ActiveGoodsFragment fragment;

	ActiveGoodsBackListener(ActiveGoodsFragment activeGoodsfragment) {
		this.fragment = activeGoodsfragment;
	}

	@Override
	public void onClick(View v) {
		// The cast requires the fragment to be attached to a MainActivity.
		FragmentNavigator.back((MainActivity) fragment.getActivity());

	}

}
