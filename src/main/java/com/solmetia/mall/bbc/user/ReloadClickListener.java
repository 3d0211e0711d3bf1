/*
 * Reloads the active history tab from page 1 after disabling pull-to-load-more; a visible progress
 * bar serves as a busy flag, so taps during a load are ignored.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.config.TypeKeys;

final class ReloadClickListener implements View.OnClickListener{
	private UserHistoryFragment fragment;
	ReloadClickListener(UserHistoryFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		if(fragment.progressBar.getVisibility()!=View.VISIBLE){
			fragment.progressBar.setVisibility(View.VISIBLE);
			fragment.pageNumber=1;
			fragment.listView.setPullLoadEnable(false);
			
			if(fragment.listType.equals(TypeKeys.goodsKey)){
				fragment.loadGoodsHistory();
			}else if(fragment.listType.equals(TypeKeys.shopKey)){
				fragment.loadStoreHistory();
			}
		}
	}
}
