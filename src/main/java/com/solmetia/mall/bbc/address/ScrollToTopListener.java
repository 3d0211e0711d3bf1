package com.solmetia.mall.bbc.address;

import android.view.View;
import android.view.View.OnClickListener;

import com.jingchen.pulltorefresh.pullableview.PullableListView;

final class ScrollToTopListener implements OnClickListener {
	private HomeFragment fragment;
	
	ScrollToTopListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// scroll the contents back to the top
		PullableListView target = HomeFragment.scrollTarget(fragment);
		if (target != null) {
			target.setSelection(0);
		}
	}

}
