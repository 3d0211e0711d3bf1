/*
 * Parses the server reply for an order's comment screen into a new PointOrder on
 * UserOrderCommentFragment, then posts message 1 to that fragment's handler. The store comment
 * types, point status and order goods are read from "result", and each block is skipped when its
 * key is null. When "success" is false, the server's "msg" is shown and the progress bar is
 * hidden. A transport failure shows the generic connection text instead.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.GoodsType;
import com.solmetia.mall.bbc.utils.model.PointOrder;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentInfoResponseHandler extends AsyncHttpResponseHandler{

	/**
	 * Target whose orderDetail, progressBar and handler every callback writes to or reads.
	 */
	private UserOrderCommentFragment fragment;

	CommentInfoResponseHandler(UserOrderCommentFragment fragment) {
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
		Log.v("UserOrderCommentFragment",new String(responseBody));
		try {
			JSONObject object=new JSONObject(new String(responseBody));   
			boolean  success=object.getBoolean("success");
			System.out.println(":"+success);
			if(success){
				try {
					// A fresh PointOrder replaces any earlier one, so a repeated load never adds
					// types or goods on top of old entries.
					fragment.orderDetail = new PointOrder();
					// "result" is fetched as text and parsed again into its own object before the
					// optional blocks are read.
					JSONObject pJsonObj= new JSONObject(object.getString("result"));
					if(!pJsonObj.isNull("comment_store_type")){
						JSONArray mJsonArray=pJsonObj.getJSONArray("comment_store_type");
						for(int i=0;i<mJsonArray.length();i++){
							JSONObject innerObj = mJsonArray.getJSONObject(i);
							GoodsType item = fragment.orderDetail.newType();
							item.setType_id(innerObj.getString("type_id"));
							item.setName(innerObj.getString("name"));
							fragment.orderDetail.getTypelist().add(item);

						}
					}
					if(!pJsonObj.isNull("point_status"))
					{
						fragment.orderDetail.setPoint_status(AppUtils.isNull2String(pJsonObj.getString("point_status")));
					}
					if(!pJsonObj.isNull("order_info")){
						JSONArray mJsonArray=pJsonObj.getJSONArray("order_info");
						// The order id comes from the first entry only. An empty order_info array
						// throws here and jumps to the catch, leaving orderDetail with only the
						// types and point status read so far.
						fragment.orderDetail.setOrder_id(mJsonArray.getJSONObject(0).getString("order_id"));
						for(int i=0;i<mJsonArray.length();i++){
							JSONObject innerObj = mJsonArray.getJSONObject(i);							
							JSONObject itemObj=innerObj.getJSONObject("items");
							CartItem item = new CartItem();
							item.setId(itemObj.getString("goods_id"));
							item.setName(itemObj.getString("name"));
							item.setLogo(itemObj.getString("image"));
							// optString yields "" for a missing comment id, comment or time, so
							// goods that have not been commented on still produce an item.
							item.setFor_comment_id(itemObj.optString("comment_id"));
							item.setFor_comment(itemObj.optString("comment"));
							item.setFor_comment_time(itemObj.optString("time"));
							fragment.orderDetail.getGoodslist().add(item);

						}
					}	
				} catch (Exception e) {
					// A parse error hides the progress bar but does not return, so message 1 below
					// is still sent with a partly filled orderDetail.
					e.printStackTrace();
					fragment.progressBar.setVisibility(View.INVISIBLE);
				}
				// Message 1 is sent after both a full parse and a caught parse error, so the
				// fragment's handler is always notified once "success" is true.
				Message msg = new Message();
				msg.what = 1;
				fragment.handler.sendMessage(msg);
			}
			else{
				String errorMessage = object.getString("msg");
				FragmentNavigator.showmsg(fragment.getActivity(), errorMessage);
				fragment.progressBar.setVisibility(View.INVISIBLE);
			}
		} catch (JSONException e) {
			// A reply that is not JSON, or lacks "success" or "msg", is only printed, and the
			// progress bar stays visible.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		System.out.println(error);
		FragmentNavigator.showmsg(fragment.getActivity(), AppUtils.connectFail());
		fragment.progressBar.setVisibility(View.INVISIBLE); 

	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {

	}

}
