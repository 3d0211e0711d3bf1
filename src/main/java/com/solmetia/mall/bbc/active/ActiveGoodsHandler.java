/*
 * Merges a page of goods, delivered as message 1, into the fragment's list. Page 1 replaces
 * existing rows. A page of at least pageSize items enables load-more and advances page; a shorter
 * one disables it. It then hides the progress bar, which re-enables pulls, and ends the list
 * animations.
 */
package com.solmetia.mall.bbc.active;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Date;
import java.util.List;

final class ActiveGoodsHandler extends Handler {
	private ActiveGoodsFragment fragment;

	ActiveGoodsHandler(ActiveGoodsFragment fragment) {
		this.fragment = fragment;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List newList = (List) msg.obj;
			if (fragment.goodsList.size() > 0 && fragment.page == 1) {
				fragment.goodsList.clear();
			}

			fragment.goodsList.addAll(newList);
			fragment.adapter.notifyDataSetChanged();
			// a full page means more items may follow
			if (newList.size() >= fragment.pageSize) {
				fragment.listView.setPullLoadEnable(true);
				fragment.page++;
			} else {
				fragment.listView.setPullLoadEnable(false);
			}
			fragment.progressBar.setVisibility(View.INVISIBLE);

			fragment.listView.stopLoadMore();
			fragment.listView.stopRefresh();
			fragment.listView.setRefreshTime(new Date().toLocaleString());
			break;
		}
	}
}
