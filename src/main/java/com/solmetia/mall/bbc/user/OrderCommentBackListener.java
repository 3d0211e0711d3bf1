/*
 * Click listener for the order-comment title's back button: it casts the fragment's hosting
 * activity to MainActivity and hands it to FragmentNavigator.back.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class OrderCommentBackListener implements View.OnClickListener {
	private UserOrderCommentFragment fragment;
	
	OrderCommentBackListener(UserOrderCommentFragment fragmentIn){
		this.fragment = fragmentIn;
	}
	
	@Override
	public final void onClick(View v) {
		FragmentNavigator.back((MainActivity) fragment.getActivity());
	}
}
