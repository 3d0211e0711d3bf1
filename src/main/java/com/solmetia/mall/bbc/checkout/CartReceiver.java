/*
 * Handles the three actions the cart fragment subscribes to. The refresh action reloads the cart.
 * "eidtgoodscart" records the chosen store and entry indexes, fills the quantity field with that
 * entry's quantity and toggles the soft keyboard. "delgoodscart" only records the indexes. Index
 * pairs are first checked against the fragment's current shops list, so a broadcast that no longer
 * matches the list is ignored.
 */
package com.solmetia.mall.bbc.checkout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.StoreGoodsGroup;

import java.util.List;

final class CartReceiver extends BroadcastReceiver {
	private CartFragment cartFragment;

	CartReceiver(CartFragment cartfragment) {
		super();
		cartFragment = cartfragment;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(AppConfig.cartRefreshAction))
			cartFragment.refreshCart();
		if (action.equals("eidtgoodscart")) {
			Bundle bundle = intent.getExtras();
			// getInt returns 0 for a missing key, so extras without indexes select the first entry
			// of the first store whenever that entry exists.
			if (bundle == null)
				return;
			int shop = bundle.getInt("shopindex");
			int goods = bundle.getInt("goodsindex");
			if (!isValidIndex(shop, goods))
				return;
			cartFragment.shopIndex = shop;
			cartFragment.goodsIndex = goods;
			String quantity = ((CartItem) ((StoreGoodsGroup) cartFragment.shops.get(cartFragment.shopIndex)).getGoodslist()
					.get(cartFragment.goodsIndex)).getQuantity();
			cartFragment.quantityEdit.setText(quantity);
			cartFragment.quantityEdit.setFocusable(true);
			cartFragment.quantityEdit.requestFocus();
			((InputMethodManager) cartFragment.quantityEdit.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (action.equals("delgoodscart")) {
			Bundle bundle = intent.getExtras();
			if (bundle == null)
				return;
			int shop = bundle.getInt("shopindex");
			int goods = bundle.getInt("goodsindex");
			if (!isValidIndex(shop, goods))
				return;
			cartFragment.shopIndex = shop;
			cartFragment.goodsIndex = goods;
			return;
		}
	}

	private boolean isValidIndex(int shop, int goods) {
		// Returns false before the first showCart, while shops is still null; for example, with
		// two stores, shop index 2 is rejected.
		if (cartFragment.shops == null || shop < 0 || shop >= cartFragment.shops.size())
			return false;
		List goodsList = ((StoreGoodsGroup) cartFragment.shops.get(shop)).getGoodslist();
		return goodsList != null && goods >= 0 && goods < goodsList.size();
	}
}
