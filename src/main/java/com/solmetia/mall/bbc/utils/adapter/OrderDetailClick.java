package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.user.UserOrderDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.OrderInfo;

/**
 * Opens the order detail screen for the order on the clicked row.
 */
final class OrderDetailClick implements View.OnClickListener  {
	
	private OrderListAdapter adapter;
	
	OrderDetailClick(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		
		// The tag must hold the row position as an integer. The getItemViewType result is unused;
		// the call stays for its effect, because orderIndex is read right after.
		int cardLine = Integer.parseInt(view.getTag().toString());
		adapter.getItemViewType(cardLine);
		
		Bundle data = new Bundle();
		data.putString("order_id", 
				((OrderInfo)adapter.orders.get(adapter.orderIndex)).getOrder_id());
		data.putString("order_status", 
				((OrderInfo)adapter.orders.get(adapter.orderIndex)).getOrder_status());
		
		UserOrderDetailFragment fragment = new UserOrderDetailFragment();
		fragment.setArguments(data);
		FragmentNavigator.add((MainActivity) adapter.fragment.getActivity(), fragment);
	}
}
