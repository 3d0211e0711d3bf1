/*
 * Handles the back-to-top button by selecting position 0 of the home list. The call is skipped
 * until onCreateView has assigned the list view.
 */
package com.solmetia.mall.bbc.address;

import android.view.View;
import android.view.View.OnClickListener;

final class ScrollToTopListener implements OnClickListener {
	private HomeFragment fragment;
	
	ScrollToTopListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// scroll the contents back to the top
		if (fragment.listView != null) {
			fragment.listView.setSelection(0);
		}
	}

}
