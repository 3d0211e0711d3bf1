/*
 * Click listener that takes a SearchListFragment, keeps nothing and does nothing.
 */
package com.solmetia.mall.bbc.search;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

	EmptyClickListener(SearchListFragment fragment)
	{
		
	}

	@Override
	public void onClick(View v) {
	}

}
