package com.solmetia.mall.bbc.checkout;

import com.solmetia.mall.bbc.utils.AppConfig;

/**
 * Holds the cart page so it can be reloaded later from a Runnable.
 */
final class PageReloadTask implements Runnable {
	private CartFragment page;
	
	PageReloadTask(CartFragment fragment) {
		page = fragment;
	}
	
	@Override
	public final void run() {
		// Reloads the cart only after AppConfig.sessionId has been set.
		if (AppConfig.sessionId != null) {
			page.refreshCart();
		}
	}
}
