/*
 * A click sends a "detailwaitdelivery" broadcast through the adapter fragment's activity. Unlike
 * the pay and receive listeners, it attaches no order id.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.content.Intent;
import android.view.View;

final class OrderWaitDeliveryClickListener implements View.OnClickListener {
	
	private OrderAdapter owner;
	
	OrderWaitDeliveryClickListener(OrderAdapter adapter) {
		this.owner = adapter;
	}

	public final void onClick(View view)
	{
		final Intent intent = new Intent();
		intent.setAction("detailwaitdelivery");
		owner.fragment.getActivity().sendBroadcast(intent);
	}
}
