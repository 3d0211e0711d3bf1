/*
 * Applies a page of hotline numbers delivered as message what 1: on page 1 it replaces the list,
 * otherwise it appends, then ends both load-more and refresh animations and stamps the refresh
 * time.
 */
package com.solmetia.mall.bbc.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;
import java.util.List;

final class ServiceHandler extends Handler {
	private CustomerServiceFragment fragment;
	
	ServiceHandler(CustomerServiceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: //SUCCESS
			List phones = (List)message.obj;
			if((fragment.phones.size() > 0) && (fragment.pageNo == 1)){
				fragment.phones.clear(); //如果是加载的第一页数据，先清除全部记录，然后再添加
			}
			fragment.phones.addAll(phones);

			fragment.adapter.notifyDataSetChanged(); //满一页才让上滑
			// A full page, e.g. 10 of 10, enables load-more and moves page 1 to 2; 4 of 10
			// disables it.
			if (phones.size() >= fragment.pageSize) {
				fragment.listView.setPullLoadEnable(true);
				fragment.pageNo = fragment.pageNo + 1;
			} else {
				fragment.listView.setPullLoadEnable(false);
			}

			// Hiding the bar clears the guard checked by onLoadMore and onRefresh.
			fragment.progressBar.setVisibility(View.INVISIBLE);
			fragment.listView.stopLoadMore();
			fragment.listView.stopRefresh();
			fragment.listView.setRefreshTime(new Date().toLocaleString());
			break;
		}
	}
}
