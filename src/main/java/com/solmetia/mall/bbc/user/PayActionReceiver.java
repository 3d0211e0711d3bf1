/*
 * Receiver registered by UserOrderFragment for "pay", "receive" and "payrefresh": it sets the
 * selected index from the "index" extra and starts payment or receipt, or reloads from page 1.
 * While the loading bar is visible a request is in flight, and the broadcast is dropped.
 */
package com.solmetia.mall.bbc.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class PayActionReceiver extends BroadcastReceiver {
	private UserOrderFragment fragment;

	PayActionReceiver(UserOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (this.fragment.loadingBar.getVisibility() != View.VISIBLE) {
			this.fragment.loadingBar.setVisibility(View.VISIBLE);
			if (action.equals("pay")) {
				Bundle extras = intent.getExtras();
				// Bundle.getInt gives 0 when "index" is absent, which selects the first order.
				this.fragment.selectedIndex = extras.getInt("index");
				this.fragment.payOrder();
			} else if (action.equals("receive")) {
				Bundle extras = intent.getExtras();
				this.fragment.selectedIndex = extras.getInt("index");
				this.fragment.receiveOrder();
			} else if (action.equals("payrefresh")) {
				this.fragment.listView.setPullLoadEnable(false);
				this.fragment.currentPage = 1;
				fragment.loadOrders();
			}
		}
	}
}
