/*
 * Starts checkout from the cart. Each tap builds a new CreateOrderFragment, so repeated taps push
 * separate copies. The cart itself is not handed over: ordertype is the only argument passed.
 */
package com.solmetia.mall.bbc.checkout;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * Pushes CreateOrderFragment with "ordertype" set to "shopping".
 */
final class CheckoutClickListener implements View.OnClickListener {
	private CartFragment cartFragment;

	CheckoutClickListener(CartFragment cartfragment) {
		cartFragment = cartfragment;
	}

	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("ordertype", "shopping");
		CreateOrderFragment orderfragment = new CreateOrderFragment();
		orderfragment.setArguments(bundle);
		// The cast requires the host activity to be MainActivity.
		FragmentNavigator.add((MainActivity) cartFragment.getActivity(),
				orderfragment);
	}
}
