/*
 * Handles taps on an order row's header and detail buttons by opening either the order detail
 * screen or the order comment screen. It reads the row position from the tapped view's tag and
 * lets OrderListAdapter.getItemViewType map it to an order. It then reads that order from the
 * adapter's package-visible fields.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.OrderStatusKeys;
import com.solmetia.mall.bbc.user.UserOrderCommentFragment;
import com.solmetia.mall.bbc.user.UserOrderDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.OrderInfo;

final class OrderDetailClickListener implements
		android.view.View.OnClickListener {
	private OrderListAdapter adapter;

	OrderDetailClickListener(OrderListAdapter orderListAdapter) {
		adapter = orderListAdapter;
	}

	public void onClick(View v) {
		// Recomputing the row type refreshes orderIndex, so it must come before any read of it.
		int loc = Integer.parseInt(v.getTag().toString());
		adapter.getItemViewType(loc);

		// Orders waiting for a comment or a follow-up comment go to UserOrderCommentFragment,
		// which also gets store_id; every other status opens UserOrderDetailFragment with only
		// order_id and order_status.
		if (!((OrderInfo) adapter.orders.get(adapter.orderIndex)).getOrder_status().equals(OrderStatusKeys.commentStatus)
		        && !((OrderInfo) adapter.orders.get(adapter.orderIndex)).getOrder_status().equals(OrderStatusKeys.additionStatus) ) {

			Bundle args = new Bundle();

			args.putString("order_id", ((OrderInfo) adapter.orders.get(adapter.orderIndex)).getOrder_id());
			args.putString("order_status", ((OrderInfo) adapter.orders.get(adapter.orderIndex)).getOrder_status());

			final UserOrderDetailFragment fragment = new UserOrderDetailFragment();
			fragment.setArguments(args);
			// The host activity must be a MainActivity, or this cast throws.
			FragmentNavigator.add((MainActivity) adapter.fragment.getActivity(), fragment);
		} else {
			Bundle args = new Bundle();

			args.putString("store_id", ((OrderInfo) adapter.orders.get(adapter.orderIndex)).getStore_id());
			args.putString("order_id", ((OrderInfo) adapter.orders.get(adapter.orderIndex)).getOrder_id());
			args.putString("order_status", ((OrderInfo) adapter.orders.get(adapter.orderIndex)).getOrder_status());

			final UserOrderCommentFragment fragment = new UserOrderCommentFragment();
			fragment.setArguments(args);
			FragmentNavigator.add((MainActivity) adapter.fragment.getActivity(), fragment);
		}
	}
}
