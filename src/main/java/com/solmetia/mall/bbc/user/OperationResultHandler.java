/*
 * Handles the server reply to an order operation started from UserOrderFragment. A JSON reply with
 * success and msg has its msg shown and the loading bar hidden. If success is true, the order list
 * is reloaded from page 1, with pull-to-load turned off until the new page decides it.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.AppUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class OperationResultHandler extends AsyncHttpResponseHandler {
	OperationResultHandler(UserOrderFragment fragment){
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
		String jsonString=new String(content);
		System.out.println(jsonString);
		try {
			JSONObject json=new JSONObject(jsonString);
			boolean success=json.getBoolean("success");
			String msg=json.getString("msg");
			FragmentNavigator.showmsg(fragment.getActivity(), msg);
			fragment.loadingBar.setVisibility(View.INVISIBLE);
			if(success){
				fragment.listView.setPullLoadEnable(false);
				// currentPage 1 makes OrderListHandler clear the old orders before it adds the
				// reloaded page.
				fragment.currentPage=1;
				fragment.loadOrders();
			}
		} catch (JSONException e) {
			// A missing key or a non-JSON body shows nothing; only the bar is hidden.
			fragment.loadingBar.setVisibility(View.INVISIBLE);
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode,Header[] headers,byte[] content,Throwable e) {
		System.out.println(e);
		FragmentNavigator.showmsg(fragment.getActivity(),
				AppUtils.connectFail());
		fragment.loadingBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
	}

}
