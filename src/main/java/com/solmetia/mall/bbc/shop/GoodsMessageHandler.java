/*
 * Merges a goods page (what 1) into ShopGoodsListFragment's list on the handler's thread,
 * refreshes the adapter, sets paging and ends the load-more state.
 */
package com.solmetia.mall.bbc.shop;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class GoodsMessageHandler extends Handler {

	private ShopGoodsListFragment fragment;

	GoodsMessageHandler(ShopGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 将商品放入容器
			List goods = (List) msg.obj;
			if (fragment.goodsList.size() > 0 && fragment.pageIndex == 1)
				fragment.goodsList.clear();
			fragment.goodsList.addAll(goods);
			fragment.goodsAdapter
					.notifyDataSetChanged();
			// With pageLimit 10, 10 items enable pull-to-load and move pageIndex from 1 to 2; 4
			// items disable it, marking the last page.
			if (goods.size() >= fragment.pageLimit) {
				fragment.listView.setPullLoadEnable(true);
				fragment.pageIndex++;
			} else {
				fragment.listView.setPullLoadEnable(false);
			}
			fragment.progressBar.setVisibility(View.INVISIBLE);
			fragment.listView.stopLoadMore();
			break;
		default:
			break;
		}
	}

}
