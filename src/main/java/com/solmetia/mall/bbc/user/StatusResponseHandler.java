/*
 * Handles the reply to an order-status request on the order detail screen. The server's msg is
 * shown whatever the outcome, the loading bar is hidden, and a true success reloads the order
 * detail. Network failures show the connection-failure message instead.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class StatusResponseHandler extends AsyncHttpResponseHandler{
	private UserOrderDetailFragment fragment;
	StatusResponseHandler(UserOrderDetailFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		System.out.println(error);
		FragmentNavigator.showmsg(fragment.getActivity(), AppUtils.connectFail());
		fragment.loadingBar.setVisibility(View.INVISIBLE);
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
	public void onSuccess(int statusCode, Header[] head, byte[] response) {
		System.out.println(new String(response));
		
		JSONObject jsonObject=null;
		try {
			jsonObject = new JSONObject(new String(response));
			boolean success=jsonObject.getBoolean("success");
			// Both keys must be present; if either is missing, the JSONException branch hides the
			// bar and shows nothing.
			String msg=jsonObject.getString("msg");
			FragmentNavigator.showmsg(fragment.getActivity(),msg );
			fragment.loadingBar.setVisibility(View.INVISIBLE);
			
			// A false success leaves the displayed order as it was.
			if(success){
				fragment.loadOrderDetail();
			}
			
		} catch (JSONException e) {
			fragment.loadingBar.setVisibility(View.INVISIBLE);
			e.printStackTrace();
		}	
	}

}
