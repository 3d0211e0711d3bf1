/*
 * Opens the goods detail screen for the item on a tapped OrderAdapter row. The row position from
 * the view's tag goes through the adapter's getItemViewType, which leaves groupIndex and itemIndex
 * on the adapter. The listener then reads the order's object list at groupIndex and that group's
 * item list at itemIndex. The item's goods id and item type become the goods_id and object_type
 * arguments of a new GoodsDetailFragment.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.OrderGroup;
import com.solmetia.mall.bbc.utils.model.OrderItem;

final class OrderDetailItemClickListener implements View.OnClickListener {
	
	/**
	 * Shared adapter whose index fields this listener reads right after calling getItemViewType.
	 */
	private OrderAdapter owner;
	
	OrderDetailItemClickListener(OrderAdapter adapter) {
		this.owner = adapter;
	}

	/**
	 * Opens GoodsDetailFragment for an order item, passing its goods id and item type.
	 */
	public final void onClick(View view)
	{
		// Throws NumberFormatException if the view's tag is not an integer string.
		owner.getItemViewType(Integer.parseInt(view.getTag().toString()));

		// The item comes from the adapter's current groupIndex and itemIndex, not from the clicked
		// view's tag.
		final OrderItem orderItem = (OrderItem) ((OrderGroup) owner.order.getOrderobjectlist()
		.get(owner.groupIndex)).getOrderitemlist().get(owner.itemIndex);
		// getItem_type must not return null, or equals throws NullPointerException.
		final String objectType = orderItem.getItem_type();
		final String id = orderItem.getGoods_id();
		if (objectType.equals("product"))
		{
			final String objectType1 = orderItem.getItem_type();
			if (!objectType1.equals("package")){
				//跳转到商品详细页面
				final Bundle bundle = new Bundle();
				
				bundle.putString("goods_id", id);
				bundle.putString("object_type", objectType1);
				
				GoodsDetailFragment fragment = new GoodsDetailFragment();
				fragment.setArguments(bundle);
				// The fragment's activity must be a MainActivity for this cast.
				FragmentNavigator.add((MainActivity) owner.fragment.getActivity(), fragment);
			}
		}
		else
		{
			// Every item type other than product opens the detail screen with the same two
			// arguments.
			final String objectType1 = orderItem.getItem_type();
			final Bundle bundle = new Bundle();
			
			bundle.putString("goods_id", id);
			bundle.putString("object_type", objectType1);
			
			GoodsDetailFragment fragment = new GoodsDetailFragment();
			fragment.setArguments(bundle);
			FragmentNavigator.add((MainActivity) owner.fragment.getActivity(), fragment);
		}
	}
}
