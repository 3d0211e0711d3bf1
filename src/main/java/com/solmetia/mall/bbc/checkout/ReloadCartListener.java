package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.solmetia.mall.bbc.utils.AppConfig;

/**
 * Reload button on the overlay title bar. It refreshes only when sessionId is present.
 */
final class ReloadCartListener implements View.OnClickListener {
	private CartFragment cartFragment;

	ReloadCartListener(CartFragment cartfragment) {
		cartFragment = cartfragment;
	}

	public final void onClick(View view) {
		if (AppConfig.sessionId != null) {
			cartFragment.refreshCart();
		}
	}
}
