/*
 * Turns a tapped row position into an order through state shared with OrderListAdapter. The
 * position in the view's tag goes to getItemViewType, which leaves orderIndex on the adapter. The
 * listener reads that index right away to pick an OrderInfo from the adapter's orders list. It
 * then puts three fields into the arguments of a new UserOrderCommentFragment, which
 * FragmentNavigator adds to the MainActivity.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.user.UserOrderCommentFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.OrderInfo;

/**
 * Opens the comment screen with the store id, order id and status of the clicked row's order.
 */
final class OrderAddReviewClick implements View.OnClickListener {
	
	/**
	 * Shared adapter; orderIndex lives on it, not on this listener.
	 */
	private OrderListAdapter adapter;
	
	OrderAddReviewClick(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		
		// The tag must be the row position as an integer. getItemViewType is called only for its
		// effect, because orderIndex is read right after.
		int cardLine = Integer.parseInt(view.getTag().toString());
		adapter.getItemViewType(cardLine);
		
		Bundle data = new Bundle();
		// Raw list read three times; each element must be an OrderInfo, or the cast throws
		// ClassCastException.
		data.putString("store_id", 
				((OrderInfo)adapter.orders.get(adapter.orderIndex)).getStore_id());
		data.putString("order_id", 
				((OrderInfo)adapter.orders.get(adapter.orderIndex)).getOrder_id());
		data.putString("order_status", 
				((OrderInfo)adapter.orders.get(adapter.orderIndex)).getOrder_status());
		
		UserOrderCommentFragment fragment = new UserOrderCommentFragment();
		fragment.setArguments(data);
		// The fragment's activity must be a MainActivity for this cast.
		FragmentNavigator.add((MainActivity) adapter.fragment.getActivity(), fragment);
	}
}
