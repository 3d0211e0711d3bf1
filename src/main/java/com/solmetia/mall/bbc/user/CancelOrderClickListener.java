/*
 * Handles a tap on cancel-order: it shows the loading bar, hides the detail content, and posts the
 * session and order id to the order-cancel endpoint, leaving the outcome to
 * CancelOrderResponseHandler.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;

final class CancelOrderClickListener implements View.OnClickListener {
	CancelOrderClickListener(UserOrderDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	UserOrderDetailFragment fragment;
	@Override
	public void onClick(View view) {
		fragment.loadingBar.setVisibility(View.VISIBLE);
		fragment.contentLayout.setVisibility(View.INVISIBLE);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.setTimeout(NetworkConfig.timeoutMillis);
		RequestParams params = new RequestParams();
		params.put("session", AppConfig.sessionId);
		// order_id goes out as text; the empty-string concatenation converts orderId whatever its
		// type.
		params.put("order_id", fragment.orderId + "");
		String URI = ApiConfig.getRequestURL(ApiConfig.orderCancelMethod);
		httpClient.post(URI, params, new CancelOrderResponseHandler(this));
	}
}
