/*
 * Switches the history screen from the goods tab to the store tab. It restyles both tab buttons,
 * resets paging, installs a fresh empty store list and ShopCardAdapter, records the new tab in
 * listType and starts loading store history.
 */
package com.solmetia.mall.bbc.user;

import android.content.res.Resources;
import android.view.View;

import java.util.ArrayList;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.TypeKeys;
import com.solmetia.mall.bbc.utils.adapter.ShopCardAdapter;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

final class StoreTabClickListener implements View.OnClickListener{
	private UserHistoryFragment fragment;
	StoreTabClickListener(UserHistoryFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		// Does nothing when the store tab is already active or a load is running; the progress
		// bar's visibility serves as the busy flag.
		if(fragment.listType.equals(TypeKeys.shopKey)==false&&fragment.progressBar.getVisibility()!=View.VISIBLE){
			fragment.progressBar.setVisibility(View.VISIBLE);
			
			Resources resources=fragment.getResources();
			
			fragment.storeTabButton.setSelected(true);
			fragment.storeTabButton.setBackgroundDrawable(resources.getDrawable(R.drawable.user_store_list_tab_right_on));
			fragment.storeTabButton.setTextColor(resources.getColor(R.color.wm_black));
			
			fragment.goodsTabButton.setSelected(false);
			fragment.goodsTabButton.setBackgroundDrawable(resources.getDrawable(R.drawable.user_store_list_tab_left_off));
			fragment.goodsTabButton.setTextColor(resources.getColor(R.color.wm_black_1));
			
			// Paging restarts at page 1, and pull-to-load-more is turned off for the fresh list.
			fragment.pageNumber=1;
			fragment.listView.setPullLoadEnable(false);
			fragment.storeList=new ArrayList<StoreInfo>();
			fragment.storeAdapter=new ShopCardAdapter(fragment, fragment.storeList, fragment.imageLoader, fragment.displayOptions);
			fragment.listView.setAdapter(fragment.storeAdapter);
			
			// Set before loading, so listeners that branch on listType, such as ItemClickListener,
			// index storeList.
			fragment.listType=TypeKeys.shopKey;
			fragment.loadStoreHistory();
		}
	}
	
}
