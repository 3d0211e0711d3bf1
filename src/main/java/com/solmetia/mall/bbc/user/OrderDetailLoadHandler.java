/*
 * Turns the member order detail reply into a new OrderInfo on UserOrderDetailFragment, then posts
 * message 1 to the fragment's handler. The parse fills totals, store, payment method, shipping,
 * consignee, the item groups, and the create and pay times. loadOrderDetail starts it both on
 * first view and after PayResponseHandler has started a payment. A parse failure returns before
 * the message is sent, and every error path hides the loading bar.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.DateUtils;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.OrderGroup;
import com.solmetia.mall.bbc.utils.model.OrderInfo;
import com.solmetia.mall.bbc.utils.model.OrderItem;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderDetailLoadHandler extends AsyncHttpResponseHandler {

	/**
	 * Target whose order, loadingBar and handler this callback uses.
	 */
	private UserOrderDetailFragment fragment;

	OrderDetailLoadHandler(UserOrderDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		try {
			JSONObject object=new JSONObject(new String(responseBody));   
			boolean success=object.getBoolean("success");
			System.out.println(":"+success);
			if(success){
				try {
					// The new OrderInfo is assigned before parsing starts. If parsing fails,
					// fragment.order keeps a partly filled object, and OrderDetailReceiver reads
					// that object later.
					fragment.order = new OrderInfo();
					JSONObject innerObject = new JSONObject(object.getString("result"));
					//得到Order;
					fragment.order.setOrder_id(innerObject.getString("order_id"));
					fragment.order.setTotal_amount(innerObject.getString("total_amount"));
					fragment.order.setDiscount_value(innerObject.getString("discount_value"));
					fragment.order.setCur_amount(innerObject.getString("cur_amount"));
					fragment.order.setMember_id(innerObject.getString("member_id"));
					fragment.order.setSource(innerObject.getString("source"));
					fragment.order.setStore_id(innerObject.getString("store_id"));
					fragment.order.setStore_name(innerObject.getString("store_name"));
					fragment.order.setSeller_phone(innerObject.getString("seller_phone"));
					fragment.order.setOrder_status(innerObject.getString("order_status"));
					// pay_app_id becomes the payment method that OrderDetailReceiver compares with
					// "malipay" and "upmp" to choose a payment request.
					fragment.order.setPaymethod(innerObject.getJSONObject("payinfo").getString("pay_app_id"));

					// Every shipping and consignee key is read with getString, so any missing key
					// throws and aborts the whole load through the catch below.
					fragment.order.getShip().setDt_id(innerObject.getJSONObject("shipping").getString("shipping_id"));
					fragment.order.getShip().setDt_name(innerObject.getJSONObject("shipping").getString("shipping_name"));
					fragment.order.getShip().setProtect(innerObject.getJSONObject("shipping").getString("is_protect"));
					fragment.order.getShip().setProtect_money(innerObject.getJSONObject("shipping").getString("cost_protect"));
					fragment.order.getShip().setMoney(innerObject.getJSONObject("shipping").getString("cost_shipping"));

					fragment.order.getDelivery().setShip_addr_area(innerObject.getJSONObject("consignee").getString("area"));
					fragment.order.getDelivery().setShip_name(innerObject.getJSONObject("consignee").getString("name"));
					fragment.order.getDelivery().setShip_addr(innerObject.getJSONObject("consignee").getString("addr"));
					fragment.order.getDelivery().setShip_zip(innerObject.getJSONObject("consignee").getString("zip"));
					fragment.order.getDelivery().setShip_mobile(innerObject.getJSONObject("consignee").getString("mobile"));

					JSONArray mJsonArray=innerObject.getJSONArray("order_objects");
					// A new list replaces any groups OrderInfo started with, so the groups are
					// exactly those in order_objects, in reply order.
					fragment.order.setOrderobjectlist(new ArrayList<OrderGroup>());

					for(int i=0;i<mJsonArray.length();i++){
						OrderGroup orderObjectIteml = fragment.order.newOrderObject();
						// Each group gets its own empty list before its items are filtered into
						// it.
						orderObjectIteml.setOrderitemlist(new ArrayList<OrderItem>()) ;
						JSONObject orderObject = mJsonArray.getJSONObject(i);
						JSONArray itemArray = orderObject.getJSONArray("order_items");
						for(int k =0;k<itemArray.length();k++)
						{
							OrderItem orderItem = fragment.order.newOrderItem();
							JSONObject item = itemArray.getJSONObject(k);
							JSONObject productObject = item.getJSONObject("products");
							orderItem.setName(item.getString("name"));
							orderItem.setPrice(item.getString("price"));
							orderItem.setAmount(item.getString("amount"));
							orderItem.setQuantity(item.getString("quantity"));
							orderItem.setItem_type(item.getString("item_type"));
							orderItem.setProduct_id(productObject.getString("product_id"));
							orderItem.setGoods_id(productObject.getString("goods_id"));
							orderItem.setImage_default_id(productObject.getString("image_default_id"));
							// A null spec_info is stored as "", so later reads of the spec never
							// see null.
							if(productObject.isNull("spec_info")){
								orderItem.setSpec_info("");
							}else{
								orderItem.setSpec_info(productObject.getString("spec_info"));
							}
							// Only items with item_type "product" are kept. For example, a group
							// with one "product" item and one other type yields a one-item list. A
							// group with no products is still added, with an empty list.
							if ("product".equals((orderItem.getItem_type()))) {
								orderObjectIteml.getOrderitemlist().add(orderItem);
							}
						}
						fragment.order.getOrderobjectlist().add(orderObjectIteml);

					}

					// orderlogs is optional. Only SUCCESS entries whose behavior is the create or
					// the pay action set a time, converted by DateUtils.spToTime with the given
					// pattern. If several entries match, the last one in the array wins.
					if(!innerObject.isNull("orderlogs")){
						JSONArray logArray = innerObject.getJSONArray("orderlogs");
						for(int k =0;k<logArray.length();k++){						
							JSONObject innerLog = logArray.getJSONObject(k);
							if("SUCCESS".equals(innerLog.getString("result"))&&"创建".equals(innerLog.getString("behavior"))){
								fragment.order.setCreatetime(DateUtils.spToTime(innerLog.getString("alttime"), "yyyy-MM-dd HH:mm:ss"));
							}else if("SUCCESS".equals(innerLog.getString("result"))&&"支付".equals(innerLog.getString("behavior"))){
								fragment.order.setPaytime(DateUtils.spToTime(innerLog.getString("alttime"), "yyyy-MM-dd HH:mm:ss"));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					fragment.loadingBar.setVisibility(View.INVISIBLE);
					// Returning here means no message 1 is posted after a parse error, so the
					// handler is only notified when a fully parsed order exists.
					return;
				}
				Message msg = new Message();
				msg.what = 1;
				fragment.handler.sendMessage(msg);
			}
			else{
				// With "success" false, the server's msg is shown; if msg is missing, the outer
				// catch still hides the loading bar.
				String message = object.getString("msg");
				FragmentNavigator.showmsg(fragment.getActivity(), message);
				fragment.loadingBar.setVisibility(View.INVISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.loadingBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// A network failure shows AppUtils.connectFail() and hides the loading bar; fragment.order
		// is left unchanged.
		System.out.println(error);
		FragmentNavigator.showmsg(fragment.getActivity(), AppUtils.connectFail());
		fragment.loadingBar.setVisibility(View.INVISIBLE); 

	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {

	}

}
