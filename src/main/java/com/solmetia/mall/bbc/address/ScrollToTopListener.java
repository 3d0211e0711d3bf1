package com.solmetia.mall.bbc.address;

import android.view.View;
import android.view.View.OnClickListener;

import com.jingchen.pulltorefresh.pullableview.PullableScrollView;

final class ScrollToTopListener implements OnClickListener {
	private HomeFragment fragment;
	
	ScrollToTopListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// scroll the contents back to the top
		PullableScrollView target = HomeFragment.scrollTarget(fragment);
		// HomeFragment.scrollTarget always returns null, so the click never scrolls, and this
		// check prevents a crash.
		if (target != null) {
			target.scrollTo(0, 0);
		}
	}

}
