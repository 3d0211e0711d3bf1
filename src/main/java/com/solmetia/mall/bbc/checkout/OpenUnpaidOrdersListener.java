/*
 * Takes the user from the order page to their unpaid orders. couponLayout is set to GONE before
 * the push, so the panel is closed on this page when the new fragment covers it. A new
 * UserOrderFragment is built on each tap, and the only argument it gets is the status key.
 */
package com.solmetia.mall.bbc.checkout;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.OrderStatusKeys;
import com.solmetia.mall.bbc.user.UserOrderFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * Hides the coupon panel, then pushes UserOrderFragment with OrderStatusKeys.nopayedStatus passed
 * as "actflag".
 */
final class OpenUnpaidOrdersListener implements View.OnClickListener {
    private CreateOrderFragment fragment;

    OpenUnpaidOrdersListener(CreateOrderFragment createorderfragment )
    {
    	fragment = createorderfragment;
    }

    public void onClick(View view){
		fragment.couponLayout.setVisibility(View.GONE);
		Bundle args = new Bundle();
		// nopayedStatus comes from OrderStatusKeys and is passed under the key actflag.
		args.putString("actflag", OrderStatusKeys.nopayedStatus);
		UserOrderFragment orderfragment = new UserOrderFragment();
		orderfragment.setArguments(args);
		// The cast requires the host activity to be MainActivity.
		FragmentNavigator.add((MainActivity)fragment.getActivity(), orderfragment);
	}
}
