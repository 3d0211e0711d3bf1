/*
 * Turns one page of the order list reply into OrderInfo objects, each holding OrderGroup entries
 * with their OrderItem lines, and posts the list to the fragment's handler. This class also sets
 * the empty view: it shows only when page 1 returns no result or no data, and it hides as soon as
 * one order parses. Every path that sends no message hides both the main and empty loading bars
 * and calls stopLoading itself. Without that, the next refresh or load-more would stay blocked.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.OrderGroup;
import com.solmetia.mall.bbc.utils.model.OrderInfo;
import com.solmetia.mall.bbc.utils.model.OrderItem;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of orders and sends it to the fragment's handler as message 1. The handler
 * merges the page and updates paging.
 */
final class OrderPageResponseHandler extends AsyncHttpResponseHandler{

	OrderPageResponseHandler(
			UserOrderFragment fragment){
		this.fragment=fragment;
	}
	private UserOrderFragment fragment;

	@Override
	public void onStart() {
	
	}

	@Override
	public void onFinish() {

	
	}

	@Override
	public void onSuccess(int statusCode,Header[] headers,byte[] content) {
		// new String with no charset decodes the body using the platform default charset.
		String jsonString=new String(content);
		System.out.println(jsonString);
		try {
			JSONObject json=new JSONObject(jsonString);
			boolean success=json.getBoolean("success");
			System.out.println(":"+success);
			if(success){
				List<OrderInfo> l=new ArrayList<OrderInfo>();
				// A null result or data still sends an empty list, so the handler finishes the
				// load. The empty view appears only on page 1.
				if(!json.isNull("result")){
					JSONObject result=json.getJSONObject("result");
					if(!result.isNull("data")){
						// The result is parsed again from its string form. getString on a JSON
						// object yields its text, so this copy holds the same fields.
						JSONObject paged=new JSONObject(json.getString("result"));
						JSONArray data=paged.getJSONArray("data");
						// Orders are appended in server order, so l matches the order of the
						// reply's data array.
						for(int i=0;i<data.length();i++){
							// Every field read here is required. One missing key throws
							// JSONException and drops the whole page, not just this order.
							JSONObject text=data.getJSONObject(i);
							OrderInfo order=new OrderInfo();
							// Ids, amounts and status are kept as the strings the server sent.
							// None of them are parsed as numbers here.
							order.setOrder_id(text.getString("order_id"));
							order.setTotal_amount(text.getString("total_amount"));
							order.setDiscount_value(text.getString("discount_value"));
							order.setCur_amount(text.getString("cur_amount"));
							order.setMember_id(text.getString("member_id"));
							order.setSource(text.getString("source"));
							order.setStore_id(text.getString("store_id"));
							order.setStore_name(text.getString("store_name"));
							order.setOrder_status(text.getString("order_status"));
							
							// payinfo must be a JSON object. Its pay_app_id becomes the order's
							// paymethod.
							JSONObject payinfo=text.getJSONObject("payinfo");
							order.setPaymethod(payinfo.getString("pay_app_id"));
							
							JSONArray objects=text.getJSONArray("order_objects");
							order.setOrderobjectlist(new ArrayList<OrderGroup>());
							
							// Counts every item, including ones left out of the group's list. A
							// product of quantity 2 plus a non-product item of quantity 1 gives
							// "3" but only one listed item.
							int total_quantity=0;
							for(int j=0;j<objects.length();j++){
								// Each group and item is made by the order's own factory methods.
								// Their lists are then filled and attached here.
								OrderGroup go=order.newOrderObject();
								go.setOrderitemlist(new ArrayList<OrderItem>());
								JSONObject obj=objects.getJSONObject(j);
								JSONArray iteml=obj.getJSONArray("order_items");
								
								for(int k=0;k<iteml.length();k++){
									OrderItem gi=order.newOrderItem();
									JSONObject itemJson=iteml.getJSONObject(k);
									JSONObject prod=itemJson.getJSONObject("products");
									// parseInt accepts only a plain integer string such as "2".
									// Other text raises NumberFormatException, which the
									// JSONException catch below does not catch.
									total_quantity+=Integer.parseInt(itemJson.getString("quantity"));
									gi.setName(itemJson.getString("name"));
									gi.setPrice(itemJson.getString("price"));
									gi.setAmount(itemJson.getString("amount"));
									gi.setQuantity(itemJson.getString("quantity"));
									gi.setItem_type(itemJson.getString("item_type"));
									gi.setProduct_id(prod.getString("product_id"));
									gi.setGoods_id(prod.getString("goods_id"));
									gi.setImage_default_id(prod.getString("image_default_id"));
									
									// A null spec_info becomes an empty string, so the item always
									// holds a string.
									if(prod.isNull("spec_info")){
										gi.setSpec_info("");
									}else{
										gi.setSpec_info(prod.getString("spec_info"));
									}
									
									// Only items of type "product" are listed. The group is added
									// even if it ends up empty.
									if("product".equals(gi.getItem_type())){
										go.getOrderitemlist().add(gi);
										
									}
									
								}
								
								order.getOrderobjectlist().add(go);

							}
							
							order.setTotal_quantity(String.valueOf(total_quantity));
							l.add(order);
							// Hidden once per parsed order. On a later page with no data, the
							// empty view keeps its earlier state.
							fragment.emptyView.setVisibility(View.INVISIBLE);
						}
						
					}else{
						// A result with no data shows the empty view only when page 1 was
						// requested. On later pages, the rows already loaded stay on screen.
						if(fragment.currentPage==1){
							fragment.emptyView.setVisibility(View.VISIBLE);
						}
					}
				}else{
					if(fragment.currentPage==1){
						
						fragment.emptyView.setVisibility(View.VISIBLE);
					}
				}
				// Sent as a Message so list and adapter changes happen in the handler.
				Message msg=new Message();
				msg.what=1;
				msg.obj=l;
				fragment.handler.sendMessage(msg);
				
			}else{
				// On a failed or unreadable reply, the list is left unchanged. Both loading bars
				// and the list's load state are stopped so the user can try again.
				String msg=json.getString("msg");
				FragmentNavigator.showmsg(fragment.getActivity(), msg);
				fragment.loadingBar.setVisibility(View.INVISIBLE);
				fragment.emptyLoadingBar.setVisibility(View.INVISIBLE);
				fragment.stopLoading();
			}
		} catch (JSONException e) {
			fragment.loadingBar.setVisibility(View.INVISIBLE);
			fragment.emptyLoadingBar.setVisibility(View.INVISIBLE);
			fragment.stopLoading();
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] content,Throwable e) {
		// A transport failure shows the generic connection text, whatever the status code, and
		// leaves the list as it was.
		System.out.println(e);

		FragmentNavigator.showmsg(fragment.getActivity(),
				AppUtils.connectFail());
		fragment.loadingBar.setVisibility(View.INVISIBLE);
		fragment.emptyLoadingBar.setVisibility(View.INVISIBLE);
		fragment.stopLoading();
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
	}
	
}
