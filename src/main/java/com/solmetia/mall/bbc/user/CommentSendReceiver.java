/*
 * Submits order comments when a broadcast with action "send" arrives. It shows the fragment's
 * progress bar and builds two JSON strings by concatenation from the fragment's orderDetail: a
 * store rating object, sinfo, and a goods comment array, ginfo. It posts them with the session and
 * order_id to the comment API, and the reply goes to CommentSubmitResponseHandler.
 */
package com.solmetia.mall.bbc.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.config.OrderStatusKeys;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.model.CartItem;
import com.solmetia.mall.bbc.utils.model.GoodsType;

final class CommentSendReceiver extends BroadcastReceiver {
	private UserOrderCommentFragment fragment;

	CommentSendReceiver(UserOrderCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// getAction() is dereferenced directly, so an intent with no action throws
		// NullPointerException.
		if (intent.getAction().equals("send")) {			
			fragment.progressBar.setVisibility(View.VISIBLE);
			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.setTimeout(NetworkConfig.timeoutMillis);
			RequestParams params = new RequestParams();
			params.put("session", AppConfig.sessionId);
			params.put("order_id", fragment.orderId + "");
			// store rating as a JSON object built by hand
			String sinfo = "{";
			// For two rated types, sinfo becomes
			// {"store_id":"S","order_id":"O","store_point":[{"type_id":"1","point":"4"},{"type_id":"2","point":"5"}]}.
			// The j == 0 check puts commas only between entries.
			sinfo = sinfo + "\"store_id\":\"" + fragment.storeId + "\",";
			sinfo = sinfo + "\"order_id\":\"" + fragment.orderDetail.getOrder_id() + "\",";
			sinfo = sinfo + "\"store_point\":[";
			Log.v("orderstatus", fragment.orderStatus);
			// commentStatus sends type 1 with one point entry per type. additionStatus sends type
			// 3 and an empty store_point. Any other status sends no type and an empty array.
			if (fragment.orderStatus.equals(OrderStatusKeys.commentStatus)) {
				params.put("type", "1");
				for (int j = 0; j < fragment.orderDetail.getTypelist().size(); j++) {
					if (j == 0) {
						sinfo = sinfo + "{";
					} else {
						sinfo = sinfo + ",{";
					}
					sinfo = sinfo + "\"type_id\":\""
							+ ((GoodsType) fragment.orderDetail.getTypelist()
									.get(j)).getType_id() + "\",";
					sinfo = sinfo + "\"point\":\""
							+ ((GoodsType) fragment.orderDetail.getTypelist()
									.get(j)).getStarnums() + "\"}";
				}
			} else if (fragment.orderStatus.equals(OrderStatusKeys.additionStatus)) {
				params.put("type", "3");
			}
			sinfo = sinfo + "]}";
			params.put("sinfo", sinfo);
			// goods comments as a JSON array built by hand
			String ginfo = "[";

			for (int i = 0; i < fragment.orderDetail.getGoodslist().size(); i++) {
				if (i == 0) {
					ginfo = ginfo + "{";
				} else {
					ginfo = ginfo + ",{";
				}
				ginfo = ginfo + "\"order_id\":\""
						+ fragment.orderDetail.getOrder_id() + "\",";
				ginfo = ginfo + "\"goods_id\":\""
						+ ((CartItem) fragment.orderDetail.getGoodslist()
								.get(i)).getId() + "\",";
				ginfo = ginfo + "\"comment\":"
						+ JSONObject.quote(java.util.Objects.toString(((CartItem) fragment.orderDetail.getGoodslist()
								.get(i)).getComment(), "")) + ",";
				ginfo = ginfo + "\"goods_point\":[]" + ",";
				ginfo = ginfo + "\"for_comment_id\":\""
						+ ((CartItem) fragment.orderDetail.getGoodslist()
								.get(i)).getFor_comment_id() + "\",";
				// Every entry carries an empty goods_point array and an empty hidden_name.
				ginfo = ginfo + "\"hidden_name\":\"\"}";

			}
			ginfo = ginfo + "]";
			params.put("ginfo", ginfo);
			Log.v("sinfo", sinfo);
			Log.v("ginfo", ginfo);
			String apiURL = ApiConfig.getRequestURL(ApiConfig.memberOrderToCommentMethod);			
			// These log lines only trace the URL and payloads, while the request itself sends
			// sinfo and ginfo as post parameters.
			Log.v("UserOrderCommentFragment", apiURL + "&order_id=" + fragment.orderId + 
					"&sinfo=" + sinfo);
			Log.v("UserOrderCommentFragment", apiURL + "&order_id=" + fragment.orderId + 
					"&ginfo=" + ginfo);
			httpClient.post(apiURL, params,
					new CommentSubmitResponseHandler(fragment));

		}
	}
}
