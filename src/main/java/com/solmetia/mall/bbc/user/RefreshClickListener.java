/*
 * Refresh button of FavoriteFragment: the progress bar is shown before reloadData is called, which
 * marks the load as busy for the check below.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener{
	private FavoriteFragment listFragment;
	RefreshClickListener(FavoriteFragment fragment){
		listFragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if (listFragment.progressBar.getVisibility() != View.VISIBLE) {// 如果正在读取数据，不再次读取
			listFragment.progressBar.setVisibility(View.VISIBLE);
			listFragment.reloadData();
		}
	}

}
