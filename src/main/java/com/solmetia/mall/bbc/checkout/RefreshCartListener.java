/*
 * Click handler for the cart title bar's middle button, which reloads the cart through
 * CartFragment.refreshCart.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.solmetia.mall.bbc.utils.AppConfig;

/**
 * Refreshes the cart only when sessionId is present.
 */
final class RefreshCartListener implements View.OnClickListener {
	private CartFragment cartFragment;
	RefreshCartListener(CartFragment cartfragment) {
		cartFragment = cartfragment;
	}

	public final void onClick(View view) {
		if (AppConfig.sessionId != null)
			cartFragment.refreshCart();
	}
}
