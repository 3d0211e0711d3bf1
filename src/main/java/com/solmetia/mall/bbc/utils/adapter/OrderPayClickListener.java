/*
 * A click broadcasts a "detailpay" intent that carries the adapter's order id as order_id, sent
 * through the activity hosting the adapter's fragment.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.content.Intent;
import android.view.View;

final class OrderPayClickListener implements View.OnClickListener {
	
	private OrderAdapter owner;
	
	OrderPayClickListener(OrderAdapter adapter) {
		this.owner = adapter;
	}

	public final void onClick(View view)
	{
		final Intent intent = new Intent();
		intent.setAction("detailpay");
		intent.putExtra("order_id", owner.order.getOrder_id());
		owner.fragment.getActivity().sendBroadcast(intent);
	}
}
