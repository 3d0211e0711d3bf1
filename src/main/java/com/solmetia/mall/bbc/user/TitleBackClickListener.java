package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class TitleBackClickListener implements View.OnClickListener {
	TitleBackClickListener(UserOrderFragment userOrderFragment){
		this.fragment=userOrderFragment;
	}
private UserOrderFragment fragment;
	@Override
	public void onClick(View v) {
		// The host activity must be a MainActivity, or the cast throws; this repeats
		// OrderBackClickListener.
		MainActivity act=(MainActivity) fragment.getActivity();
		FragmentNavigator.back(act);
	}


}
