/*
 * Goes back to the previous screen when the title bar's back button is tapped, through
 * FragmentNavigator.back on the host MainActivity.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class TitleBackListener implements View.OnClickListener { 
	private GoodsBuyFragment fragment;

	TitleBackListener(GoodsBuyFragment f) {
		fragment = f;
	}

	@Override
	public final void onClick(View view) {
		// The cast requires the fragment to be hosted by MainActivity.
		FragmentNavigator.back((MainActivity) fragment.getActivity());
	}
}
