/*
 * Runs on the fragment's handler thread as the last step of a notice load. It merges the parsed
 * page into items, decides whether more pages exist and ends the loading state.
 */
package com.solmetia.mall.bbc.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class NoticeListHandler extends Handler {
	private NoticeListFragment fragment;
	
	NoticeListHandler(NoticeListFragment fragmentIn){
		this.fragment = fragmentIn;
	}
	
	@Override
	public final void handleMessage(Message msg){
		switch(msg.what){
			case 1 :
				
				List notices = (List)msg.obj;
				// Page 1 means a first load or a refresh, so existing rows are cleared before the
				// new ones are added.
				if (fragment.items.size() > 0 && fragment.page == 1) {
					fragment.items.clear();
				}
				fragment.items.addAll(notices);
				fragment.adapter.notifyDataSetChanged();
				// A short page, such as 7 notices with pageSize 10, ends paging. A full page of 10
				// moves page to the next number and keeps pull-up loading on.
				if(notices.size() < fragment.pageSize){
					fragment.listView.setPullLoadEnable(false);
				}
				else{
					fragment.listView.setPullLoadEnable(true);
					fragment.page = fragment.page + 1;
				}  

				fragment.stopLoading(); 
				fragment.loadingBar.setVisibility(View.INVISIBLE); 
				break;
		}
	}
}
