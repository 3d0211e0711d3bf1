/*
 * Receives the order-cancel reply for CancelOrderClickListener and reaches the detail fragment
 * through the listener's fragment field to hide its loading bar and show a message. Success is
 * judged only by the boolean "success" field of the JSON body, not by the HTTP status.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONObject;

final class CancelOrderResponseHandler extends AsyncHttpResponseHandler {
	
	CancelOrderResponseHandler(CancelOrderClickListener listener) {
		this.listener = listener;
	}
	
	private CancelOrderClickListener listener;
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		System.out.println(error);
		FragmentNavigator.showmsg(listener.fragment.getActivity(), AppUtils.connectFail());
		listener.fragment.loadingBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		try {
			// Hidden before parsing, so a malformed body still clears the bar.
			listener.fragment.loadingBar.setVisibility(View.INVISIBLE);
			JSONObject object = new JSONObject(new String(responseBody));
			// getBoolean throws when "success" is missing, which lands in the catch with no
			// message shown.
			boolean success = object.getBoolean("success");
			if (success) {
				FragmentNavigator.showmsg(listener.fragment.getActivity(), "订单已取消");
			}else{
				FragmentNavigator.showmsg(listener.fragment.getActivity(), "订单取消失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.fragment.loadingBar.setVisibility(View.INVISIBLE);
		}
	}
}
