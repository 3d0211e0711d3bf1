/*
 * Title-bar back listener for ShopGoodsListFragment: casts its activity to MainActivity for
 * FragmentNavigator.back, so the fragment must be hosted by a MainActivity.
 */
package com.solmetia.mall.bbc.shop;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class ShopGoodsBackClickListener implements View.OnClickListener {

	private ShopGoodsListFragment fragment;
	
	ShopGoodsBackClickListener(ShopGoodsListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentNavigator.back((MainActivity)(fragment.getActivity()));
	}

}
