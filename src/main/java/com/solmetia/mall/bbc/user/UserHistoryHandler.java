/*
 * Applies a loaded history page to UserHistoryFragment on message 1, treating msg.obj as the list
 * of entries for the active tab and then releasing the fragment's loading state.
 */
package com.solmetia.mall.bbc.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solmetia.mall.bbc.config.TypeKeys;

import java.util.Date;
import java.util.List;

final class UserHistoryHandler extends Handler {
	private UserHistoryFragment fragment;
	
	UserHistoryHandler(UserHistoryFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg){
		switch(msg.what){
			case 1 :
				if(fragment.listType.equals(TypeKeys.goodsKey)){
					List list = (List)msg.obj;
					// Page 1 replaces the list and later pages append; for example, a refresh
					// after three pages clears 30 entries before adding the new ten.
					if (fragment.goodsList.size() > 0 && fragment.pageNumber == 1) {
						fragment.goodsList.clear();
					}
					fragment.goodsList.addAll(list);
					fragment.goodsAdapter.notifyDataSetChanged();
					
					// With pageSize 10, a reply of 10 turns load-more on and moves pageNumber from
					// 1 to 2; a reply of 7 turns it off and leaves pageNumber alone, which ends
					// paging.
					if(list.size() >= fragment.pageSize){
						fragment.listView.setPullLoadEnable(true);	
						fragment.pageNumber++;
					}
					else{
						fragment.listView.setPullLoadEnable(false);
					}
				}
				else if(fragment.listType.equals(TypeKeys.shopKey)){
					List list = (List)msg.obj;
					if (fragment.storeList.size() > 0 && fragment.pageNumber == 1) {
						fragment.storeList.clear();
					}
					fragment.storeList.addAll(list);
					fragment.storeAdapter.notifyDataSetChanged();
					
					if(list.size() >= fragment.pageSize){
						fragment.listView.setPullLoadEnable(true);	
						fragment.pageNumber++;
					}
					else{
						fragment.listView.setPullLoadEnable(false);
					}
				}				

				fragment.listView.stopLoadMore();
				fragment.listView.stopRefresh();
				fragment.listView.setRefreshTime(new Date().toLocaleString());
				// Hiding the bar releases the in-flight guard in onRefresh and onLoadMore.
				fragment.progressBar.setVisibility(View.INVISIBLE);
				break;
		}
	}
}
