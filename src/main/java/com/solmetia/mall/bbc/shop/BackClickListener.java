/*
 * Click handler for the category screen's back button that asks the navigator to go back on the
 * fragment's hosting activity, cast to MainActivity.
 */
package com.solmetia.mall.bbc.shop;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class BackClickListener implements View.OnClickListener {
	private ShopCategoryFragment fragment;
	
	BackClickListener(ShopCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		FragmentNavigator.back((MainActivity) this.fragment.getActivity());
	}

}
