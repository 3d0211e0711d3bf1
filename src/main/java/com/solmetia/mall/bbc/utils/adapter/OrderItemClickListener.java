/*
 * Opens the goods detail screen for the order item whose image was tapped.
 * OrderListAdapter.getItemViewType maps the row position in the tag to order, group and item
 * indexes. Those indexes then pick the OrderItem out of the adapter's orders.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.OrderGroup;
import com.solmetia.mall.bbc.utils.model.OrderInfo;
import com.solmetia.mall.bbc.utils.model.OrderItem;

final class OrderItemClickListener implements
		android.view.View.OnClickListener {
	private OrderListAdapter adapter;

	OrderItemClickListener(OrderListAdapter orderListAdapter) {
		adapter = orderListAdapter;
	}

	public void onClick(View v) {
		int loc = Integer.parseInt(v.getTag().toString());
		// Refreshes groupIndex and itemIndex for the tagged item row before they are read.
		adapter.getItemViewType(loc);
		// The tag must belong to an item row: on a header or footer row, groupIndex and itemIndex
		// are -1 and these get calls throw.
		OrderItem oi = ((OrderItem) ((OrderGroup) ((OrderInfo) adapter.orders.get(adapter.orderIndex)).getOrderobjectlist().get(adapter.groupIndex)).getOrderitemlist().get(adapter.itemIndex));
		String object_type = oi.getItem_type();
		String productId = oi.getGoods_id();
		// Whether or not the item type is product, the item's goods_id and its item type (as
		// object_type) are handed to GoodsDetailFragment.
		if (object_type.equals("product")) {
			String itemType = oi.getItem_type();

			if (!itemType.equals("package")) {

				Bundle args = new Bundle();

				args.putString("goods_id", productId);
				args.putString("object_type", itemType);

				final GoodsDetailFragment fragment = new GoodsDetailFragment();
				fragment.setArguments(args);
				FragmentNavigator.add((MainActivity) adapter.fragment
						.getActivity(), fragment);
			}
		} else {

			String itemType = oi.getItem_type();

			Bundle args = new Bundle();

			args.putString("goods_id", productId);
			args.putString("object_type", itemType);

			final GoodsDetailFragment fragment = new GoodsDetailFragment();
			fragment.setArguments(args);
			FragmentNavigator.add((MainActivity) adapter.fragment
					.getActivity(), fragment);
		}
	}
}
