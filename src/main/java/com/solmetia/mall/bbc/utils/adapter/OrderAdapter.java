/*
 * Renders one order as list rows: a header with the store name and order status, one row per goods
 * item, and a footer whose layout and button depend on the order status. getItemViewType maps a
 * position to a row kind and also writes the matching group and item indexes into shared fields.
 * getView calls it first and then reads those fields, so they must not be used before that call.
 * With a single group, position 0 is the header, the next positions are its items and the last
 * position is the footer.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.config.OrderStatusKeys;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.model.OrderGroup;
import com.solmetia.mall.bbc.utils.model.OrderInfo;
import com.solmetia.mall.bbc.utils.model.OrderItem;

import java.util.List;

public final class OrderAdapter extends BaseAdapter {
	
	/**
	 * Hosting fragment; supplies the activity for the inflater and the resources for colors and
	 * the fallback image.
	 */
	android.support.v4.app.Fragment fragment;
	
	private ImageLoader imageLoader;
	
	private DisplayImageOptions displayOptions;
	
	/**
	 * The single order shown; every row reads from it.
	 */
	OrderInfo order;
	
	/**
	 * Set by the most recent getItemViewType call, or -1 when that position matched no group or no
	 * item; only meaningful right after that call.
	 */
	int groupIndex, itemIndex;
	
	/**
	 * No item objects are exposed; rows are built straight from the order fields.
	 */
	@Override
	public final Object getItem(int position) {
		
		return null;
	}

	@Override
	public final long getItemId(int position) {
		
		return 0;
	}

	public OrderAdapter(android.support.v4.app.Fragment fragment,
			OrderInfo order, ImageLoader imageLoader, DisplayImageOptions displayOptions) {
		this.fragment = fragment;
		this.order = order;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
	}
	
	@Override
	public final int getCount() {
		// The 2 covers the header and footer rows, and groups add only their item rows: one group
		// of 3 items gives 5.
		int count = 2;
		
		for(int i = 0; i < order.getOrderobjectlist().size(); i++) {
			count += ((OrderGroup)order.getOrderobjectlist().get(i)).getOrderitemlist().size();
		}
		
		return count;
	}

	/**
	 * Returns 0 for a group header, 1 for an item and 2 when no group claims the position. It also
	 * stores the matching indexes in groupIndex and itemIndex.
	 */
	@Override
	public final int getItemViewType(int position) {
		
		int orderPosition = -1;
		int groupposition = 0;
		int itemPosition = -1;
		
		List grouplist = order.getOrderobjectlist();
		
		// For each group, a position equal to the running start is that group's header and the
		// next itemsizes positions are its items; otherwise the start advances by itemsizes.
		for(int i = 0; i < grouplist.size(); i++) {
			
			OrderGroup group = (OrderGroup) grouplist.get(i);
			int itemsizes = group.getOrderitemlist().size();
			
			if(position == groupposition) {//如果当前位置等于了group的start位置，那么就返回0，显示group
				orderPosition = i;
				itemPosition = -1;
				break;
			} else if(position > groupposition && position <= groupposition + itemsizes) {//显示item
				orderPosition = i;
				itemPosition = position - groupposition - 1;
				break;
			}
			
			groupposition += itemsizes;
		}
		
		// With one group of 3 items: position 0 gives type 0 with groupIndex 0 and itemIndex -1,
		// position 2 gives type 1 with itemIndex 1, and position 4 matches nothing and gives type
		// 2.
		if(orderPosition == -1) {
			groupIndex = -1;
			itemIndex = -1;
			return 2;
		} else {
			groupIndex = orderPosition;
			itemIndex = itemPosition;
			
			if(itemIndex == -1) {
				return 0;
			} else {
			    return 1;	
			}
		}
	}

	@Override
	public final View getView(int position, View convertView,ViewGroup parent) {
		// Each case replaces view with a freshly inflated layout, so convertView is returned only
		// for a type outside 0 to 2, which getItemViewType never gives.
		LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
		
		View view = convertView;
		
		switch(getItemViewType(position)) {
		case 0:
			view = inflater.inflate(R.layout.order_group, null);
			TextView storeNameTxt = (TextView)view.findViewById(R.id.store_name);
			TextView orderStatusTxt = (TextView)view.findViewById(R.id.order_status);
	
			storeNameTxt.setText(order.getStore_name());
			
			// An empty status, or one matching none of the four keys, leaves the status text as
			// the layout defines it.
			if(!order.getOrder_status().equals("")) {
				if(order.getOrder_status().equals(OrderStatusKeys.nopayedStatus)) {
					orderStatusTxt.setText("待付款");
			    	orderStatusTxt.setTextColor(fragment.getResources().getColor(R.color.red));
				} else if(order.getOrder_status().equals(OrderStatusKeys.shipStatus)) {
					orderStatusTxt.setText("待发货");
			    	orderStatusTxt.setTextColor(
			    			fragment.getResources().getColor(R.color.red));
				} else if(order.getOrder_status().equals(OrderStatusKeys.shippedStatus)) {
					orderStatusTxt.setText("待收货");
					orderStatusTxt.setTextColor(
			    			fragment.getResources().getColor(R.color.red));
				} else if(order.getOrder_status().equals(OrderStatusKeys.finishStatus)) {
					orderStatusTxt.setText("已完成");
					orderStatusTxt.setTextColor(
			    			fragment.getResources().getColor(R.color.green));
				} 					
			} 			
			break;
		case 1:
			view = inflater.inflate(R.layout.cart_goods, null);
			// groupIndex and itemIndex were set by getItemViewType(position) in the switch.
			OrderItem goods = (OrderItem) ((OrderGroup)order.getOrderobjectlist().get(groupIndex)).getOrderitemlist().get(itemIndex);
			
			ImageView imageView = (ImageView)view.findViewById(R.id.image);
			TextView nameTxt = (TextView)view.findViewById(R.id.name);
			TextView amountTxt = (TextView)view.findViewById(R.id.unitprice);
			TextView countTxt = (TextView)view.findViewById(R.id.count);
			
			// Sizes the image view to the intrinsic size of the drawable the layout starts with,
			// before any loaded image replaces it; the cast requires the view's parent to be a
			// RelativeLayout.
			float dh = imageView.getDrawable().getIntrinsicHeight();
            float dw = imageView.getDrawable().getIntrinsicWidth();
            android.widget.RelativeLayout.LayoutParams ll = (android.widget.RelativeLayout.LayoutParams)imageView.getLayoutParams();
            ll.width = (int)dw;
            ll.height = (int)dh;
            imageView.setLayoutParams(ll);
			
			//保存position，那样就能知道是那个line的点击事件
			imageView.setTag(position);
			
			// An empty image id shows the nopic drawable instead of calling the loader.
			if(goods.getImage_default_id().length() > 0) {
				imageLoader.displayImage(goods.getImage_default_id(), imageView, displayOptions);
			} else {
				imageView.setImageDrawable(fragment.getResources().getDrawable(R.drawable.nopic));
			}
			
			imageView.setOnClickListener(new OrderDetailItemClickListener(this));
			nameTxt.setText(goods.getName());
			// The amount is formatted by AppUtils.decimal2s and prefixed with the yuan sign.
			amountTxt.setText("￥" + AppUtils.decimal2s(goods.getAmount()));
			countTxt.setText("数量：" + goods.getQuantity());
			break;
		case 2:
			// Unpaid and shipped orders get the totals footer with one button: pay for unpaid
			// orders, confirm receipt for shipped ones.
			if(order.getOrder_status().equals(OrderStatusKeys.nopayedStatus) || 
				order.getOrder_status().equals(OrderStatusKeys.shippedStatus)) {				
	    		view = inflater.inflate(R.layout.order_unpay_complete, null);

				TextView expressTxt = (TextView)view.findViewById(R.id.express);
				TextView discountTxt = (TextView)view.findViewById(R.id.discount);
				TextView totalTxt = (TextView)view.findViewById(R.id.total);
				Button button = (Button)view.findViewById(R.id.goto_pay_or_confirm);
				
				expressTxt.setText("￥" + AppUtils.decimal2s(order.getShip().getMoney()));
				discountTxt.setText("￥" + AppUtils.decimal2s(order.getDiscount_value()));
				totalTxt.setText("￥" + AppUtils.decimal2s(order.getTotal_amount()));	
				
				if(order.getOrder_status().equals(OrderStatusKeys.nopayedStatus)) {					
					button.setText("去付款");
					button.setOnClickListener(new OrderPayClickListener(this));					
				} else {
					button.setText("确认收货");
					button.setOnClickListener(new OrderReceiveClickListener(this));
				}
			} else {
				//不显示实付款，只有待发货时保留按钮
				view = inflater.inflate(R.layout.order_ship_finish, null);

				TextView orderRealAmount = (TextView)view.findViewById(R.id.order_real_amount);
				TextView orderNo = (TextView)view.findViewById(R.id.order_no);
				// The ship/finish footer hides the real-amount line and shows the order number,
				// creation time and pay time instead.
				orderRealAmount.setVisibility(View.GONE);
								
				TextView createTxt = (TextView)view.findViewById(R.id.created);
				TextView paytimeTxt = (TextView)view.findViewById(R.id.pay);
				
				Button orderConfirm = (Button)view.findViewById(R.id.goto_pay_or_confirm);
								
				orderNo.setText("订单号：" + order.getOrder_id());
				createTxt.setText("下单时间：" + order.getCreatetime());
				paytimeTxt.setText("付款时间：" + order.getPaytime());
				
				// Only orders awaiting shipment keep the button; for finished orders or any other
				// status it is hidden.
				if(order.getOrder_status().equals(OrderStatusKeys.shipStatus)) {
					orderConfirm.setOnClickListener(new OrderWaitDeliveryClickListener(this));					
				} else {
					orderConfirm.setVisibility(View.GONE);
				}
			}						
			break;
		}
		
		return view;
	}
}
