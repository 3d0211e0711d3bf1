/*
 * Title bar back button of the notice list. It pops back through FragmentNavigator, which needs a
 * MainActivity host or the cast throws ClassCastException.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class NoticeListBackListener implements View.OnClickListener {
	private NoticeListFragment fragment;
	
	NoticeListBackListener(NoticeListFragment fragmentIn){
		this.fragment = fragmentIn;
	}
	
	@Override
	public final void onClick(View v) {
		FragmentNavigator.back((MainActivity)fragment.getActivity());
	}
}
