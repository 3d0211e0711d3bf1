/*
 * Opens the goods detail page for a clicked item row of an OrderListAdapter. It reads the row
 * position from the view tag and recomputes the adapter's indexes from it. It then follows
 * orderIndex, groupIndex and itemIndex down to the OrderItem.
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

final class OrderItemClick implements View.OnClickListener {
	
	private OrderListAdapter adapter;
	
	OrderItemClick(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
			
	@Override
	public final void onClick(View view) {
		// Called for its effect, so orderIndex, groupIndex and itemIndex point at this row before
		// the item lookup.
		int cardLine = Integer.parseInt(view.getTag().toString());
		adapter.getItemViewType(cardLine);
		
		OrderItem item = (OrderItem) ((OrderGroup)((OrderInfo)adapter.orders.get(
				adapter.orderIndex)).getOrderobjectlist().get(adapter.groupIndex)).getOrderitemlist().get(adapter.itemIndex);
		// The item's type picks the branch; whichever branch navigates passes goods_id and that
		// same type as object_type.
		String goodsType = item.getItem_type();
		String goodsId = item.getGoods_id();
				
		if(goodsType.equals("product")) {
			String goodsObjectType = item.getItem_type();
			
			//如果是组合产品，那么不跳转
			if(!goodsObjectType.equals("package")) {
				
				// The detail fragment receives its ids only through arguments and is added over
				// the current screen by FragmentNavigator.
				Bundle data = new Bundle();
				data.putString("goods_id", goodsId);
				data.putString("object_type", goodsObjectType);
				GoodsDetailFragment fragment = new GoodsDetailFragment();
				fragment.setArguments(data);
				FragmentNavigator.add((MainActivity) adapter.fragment.getActivity(), fragment);
			}
		} else {
			String goodsObjectType = item.getItem_type();
				
			Bundle data = new Bundle();
			data.putString("goods_id", goodsId);
			data.putString("object_type", goodsObjectType);
			GoodsDetailFragment fragment = new GoodsDetailFragment();
			fragment.setArguments(data);
			FragmentNavigator.add((MainActivity) adapter.fragment.getActivity(), fragment);
		}
	}
}
