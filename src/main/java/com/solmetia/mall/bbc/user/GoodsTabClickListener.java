/*
 * Switches the history screen from the store tab to the goods tab. It restyles both tab buttons,
 * resets paging, installs a fresh empty goods list and adapter, records the new tab in listType
 * and starts loading goods history.
 */
package com.solmetia.mall.bbc.user;

import android.content.res.Resources;
import android.view.View;

import java.util.ArrayList;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.TypeKeys;
import com.solmetia.mall.bbc.utils.adapter.GoodsPriceAdapter;
import com.solmetia.mall.bbc.utils.model.CartItem;

final class GoodsTabClickListener implements View.OnClickListener{
	private UserHistoryFragment fragment;
	GoodsTabClickListener(UserHistoryFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		// Does nothing when the goods tab is already active or a load is running; the progress
		// bar's visibility serves as the busy flag.
		if(fragment.listType.equals(TypeKeys.goodsKey)==false&&fragment.progressBar.getVisibility()!=View.VISIBLE){
			fragment.progressBar.setVisibility(View.VISIBLE);
			
			Resources resources=fragment.getResources();
			
			fragment.goodsTabButton.setSelected(true);
			fragment.goodsTabButton.setBackgroundDrawable(resources.getDrawable(R.drawable.user_store_list_tab_left_on));
			fragment.goodsTabButton.setTextColor(resources.getColor(R.color.wm_black));
			
			fragment.storeTabButton.setSelected(false);
			fragment.storeTabButton.setBackgroundDrawable(resources.getDrawable(R.drawable.user_store_list_tab_right_off));
			fragment.storeTabButton.setTextColor(resources.getColor(R.color.wm_black_1));
			
			// Paging restarts at page 1, and pull-to-load-more is turned off for the fresh list.
			fragment.pageNumber=1;
			fragment.goodsList=new ArrayList<CartItem>();
			fragment.listView.setPullLoadEnable(false);
			fragment.goodsAdapter=new GoodsPriceAdapter(fragment, fragment.goodsList, fragment.imageLoader, fragment.displayOptions);
			fragment.listView.setAdapter(fragment.goodsAdapter);
			
			// Set before loading, so listeners that branch on listType, such as ItemClickListener,
			// index goodsList.
			fragment.listType=TypeKeys.goodsKey;
			fragment.loadGoodsHistory();
		}
	}
}
