/*
 * Click handler for the overlay's cart_go_shopping button; it calls FragmentNavigator.to with
 * index 1 on the MainActivity hosting the cart fragment.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class GoToTabListener implements View.OnClickListener {
	private CartFragment cartFragment;
	GoToTabListener(CartFragment cartfragment) {
		cartFragment = cartfragment;
	}

	public final void onClick(View view) {
		FragmentNavigator.to((MainActivity) cartFragment.getActivity(), 1);
	}
}
