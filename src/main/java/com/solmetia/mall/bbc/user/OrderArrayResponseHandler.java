/*
 * Handles the reply to the payment request that OrderDetailReceiver sends for the "malipay"
 * method. When "success" is true and "result" is present, result's "array" value is posted as
 * message 5 to UserOrderDetailFragment's handler. Otherwise the server's "msg" is shown and the
 * loading bar is hidden.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class  OrderArrayResponseHandler extends AsyncHttpResponseHandler {

	  private UserOrderDetailFragment fragment;

	    OrderArrayResponseHandler(UserOrderDetailFragment fragment) {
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
			// A true success with a null result falls into the else branch, so the reply must then
			// carry "msg", or the JSONException path runs.
			if(success&&!object.isNull("result")){
				Message msg=new Message();
				msg.what = 5;
				// get returns the raw value without conversion, so msg.obj holds whatever JSON
				// type "array" has. A missing "array" key throws and ends in the catch below.
				msg.obj = object.getJSONObject("result").get("array");
				fragment.handler.sendMessage(msg);
			}
			else
			{
				String message = object.getString("msg");
				FragmentNavigator.showmsg(fragment.getActivity(), message);
				fragment.loadingBar.setVisibility(View.INVISIBLE);
			}
		} catch (JSONException e) {
			// A parse error is printed and the loading bar hidden, without any message to the
			// user.
			e.printStackTrace();
			fragment.loadingBar.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		System.out.println(error);
		FragmentNavigator.showmsg(fragment.getActivity(), AppUtils.connectFail());
		fragment.loadingBar.setVisibility(View.INVISIBLE); 

	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {

	}

}
