/*
 * Applies a parsed result page, posted by ListResponseHandler, to the SearchListFragment's lists
 * on the handler's thread: what 1 carries goods and what 2 carries stores. Each case replaces or
 * appends to its list, refreshes the adapter, advances the page counter and ends the loading
 * state.
 */
package com.solmetia.mall.bbc.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class ListMessageHandler extends Handler{

	private SearchListFragment fragment;

	ListMessageHandler(SearchListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 将商品放入容器
			List goods = (List) msg.obj;
			// Page 1 means a fresh query, so old items are dropped before the new ones are
			// appended.
			if (fragment.goods.size() > 0 && fragment.goodsPage == 1)
				fragment.goods.clear();
			fragment.goods.addAll(goods);

			fragment.goodsAdapter.setGoodsList(fragment.goods);
			fragment.goodsAdapter.notifyDataSetChanged();

			// Only a full page advances the counter: with pageSize 10, 10 items move page 1 to 2,
			// while 6 leave it at 1.
			if (goods.size() >= fragment.pageSize)
				fragment.goodsPage++;

			fragment.progressBar.setVisibility(View.INVISIBLE);
			fragment.finishLoading();
			break;
		case 2:
			// 将店铺放入容器
			List shops = (List) msg.obj;
			if (fragment.stores.size() > 0 && fragment.storePage == 1)
				fragment.stores.clear();
			fragment.stores.addAll(shops);

			fragment.storeAdapter.setShopList(fragment.stores);
			fragment.storeAdapter.notifyDataSetChanged();

			if (shops.size() >= fragment.pageSize)
				fragment.storePage++;

			fragment.progressBar.setVisibility(View.INVISIBLE);
			fragment.finishLoading();
			break;
		default:
			break;
		}
	}

}
