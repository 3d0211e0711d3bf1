/*
 * Reacts to the UnionPay payment request sent for an order in UserOrderFragment. A successful
 * reply also brings an install prompt when startPay returns 2 or -1, and a reload from page 1 that
 * replaces the order list. Parse errors and network failures only hide the loading bar, the latter
 * after a connection-failure message.
 */
package com.solmetia.mall.bbc.user;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unionpay.UPPayAssistEx;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to a pay request. On success it passes the returned "tn" value to
 * UPPayAssistEx.startPay. Otherwise it shows the server's "msg".
 */
final class PayRequestHandler extends AsyncHttpResponseHandler {
	PayRequestHandler(UserOrderFragment fragment){
		this.fragment=fragment;
	}
	
	final UserOrderFragment fragment;
	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {


	}

	@Override
	public void onSuccess(int statusCode,Header[] headers,byte[] responseBody) {
		String jsonString=new String(responseBody);
		System.out.println(jsonString);
		try {
			JSONObject json=new JSONObject(jsonString);
			boolean success=json.getBoolean("success");
			if(success){
				// success true needs a result object with tn; if either is missing, the
				// JSONException branch hides the bar and no payment starts.
				JSONObject result=json.getJSONObject("result");
				String tradeNo=result.getString("tn");
				
				Log.e("trade_no",":"+tradeNo);
				
				// If the fragment is detached, nothing starts or reloads, and the loading bar
				// keeps its state.
				if(fragment.getActivity()!=null){
					int startResult=UPPayAssistEx.startPay(fragment.getActivity(),null, null,tradeNo, "01");
					if(startResult==2||startResult==-1){
						//需要重新安装控件
						 AlertDialog.Builder builder=new AlertDialog.Builder(fragment.getActivity());
							builder.setTitle("提示");
							builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
							// Confirm is the negative button and cancel the positive; both
							// listeners get this handler.
							builder.setNegativeButton("确定", new InstallDialogListener(PayRequestHandler.this));
							builder.setPositiveButton("取消",new InstallCancelListener(PayRequestHandler.this));
							builder.create().show();
						
					}
					// Orders are reloaded from page 1 whether or not the install prompt was shown.
					fragment.currentPage=1;
					fragment.loadOrders();
				}
				
				
			}else {
				String msg=json.getString("msg");
				FragmentNavigator.showmsg(fragment.getActivity(), msg);
				fragment.loadingBar.setVisibility(View.INVISIBLE);
				

			}
		} catch (JSONException e) {
			fragment.loadingBar.setVisibility(View.INVISIBLE);

			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error) {
		// The error is printed and a generic connection-failure text is shown; statusCode and the
		// body are ignored.
		System.out.println(error);
		FragmentNavigator.showmsg(fragment.getActivity(),
				AppUtils.connectFail());
		fragment.loadingBar.setVisibility(View.INVISIBLE);


	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		
	}
	
	
}
