/*
 * Merges one page of results into FavoriteFragment's goods list or store list, chosen by the
 * message's what code. It then refreshes that list's adapter, updates paging, hides the progress
 * bar and calls updateListState. Codes other than 1 and 2 are ignored.
 */
package com.solmetia.mall.bbc.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

import java.util.List;

final class ListRefreshHandler extends Handler {
	private FavoriteFragment listFragment;

	ListRefreshHandler(FavoriteFragment favoriteFragment) {
		listFragment = favoriteFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// 1 为货品列表数据，2 为店铺列表数据
		switch (msg.what) {
		case 1:
			List<CartItem> cartItems = (List<CartItem>) msg.obj;
			// Page 1 means a reload, so old rows are dropped before the new ones are added; later
			// pages are appended.
			if (listFragment.goodsItems.size() > 0 && listFragment.goodsPage == 1) {
				listFragment.goodsItems.clear();
			}
			listFragment.goodsItems.addAll(cartItems);
			listFragment.goodsAdapter.notifyDataSetChanged();
			// A full page means more may follow. With pageSize 10, ten rows enable pull-to-load
			// and move goodsPage to 2, while four rows disable it and leave the page number
			// unchanged.
			if (cartItems.size() >= listFragment.pageSize) {
				listFragment.goodsList.setPullLoadEnable(true);
				listFragment.goodsPage++;
			} else {
				listFragment.goodsList.setPullLoadEnable(false);
			}
			listFragment.updateListState();
			listFragment.progressBar.setVisibility(View.INVISIBLE);
			break;
		case 2:
			List<StoreInfo> storeItems = (List<StoreInfo>) msg.obj;
			if (listFragment.storeItems.size() > 0 && listFragment.storePage == 1) {
				listFragment.storeItems.clear();
			}
			listFragment.storeItems.addAll(storeItems);
			listFragment.storeAdapter.notifyDataSetChanged();
			if (storeItems.size() >= listFragment.pageSize) {
				listFragment.storeList.setPullLoadEnable(true);
				listFragment.storePage++;
			} else {
				listFragment.storeList.setPullLoadEnable(false);
			}
			listFragment.progressBar.setVisibility(View.INVISIBLE);
			listFragment.updateListState();
			break;
		}
	}

}
