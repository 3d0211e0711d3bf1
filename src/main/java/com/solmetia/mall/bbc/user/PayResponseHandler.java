/*
 * Handles the reply to the "upmp" payment request. On success it reads the trade number "tn" from
 * result and starts payment through UPPayAssistEx. For two start results it offers an install
 * dialog, and it then reloads the order detail. A false "success" shows the server message and
 * hides the loading bar; a network failure shows the connection text.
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

  final   class   PayResponseHandler extends AsyncHttpResponseHandler {

	    /**
	     * The dialog listeners are built with PayResponseHandler.this, and this field is how
	     * handler code reaches the fragment.
	     */
	    final UserOrderDetailFragment fragment;

	    PayResponseHandler(UserOrderDetailFragment fragment) {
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
			if(success==true){
				String tradeNo = object.getJSONObject("result").getString("tn");
				Log.e("trade_no", ":"+tradeNo);
				// When the fragment is detached, getActivity is null and nothing else runs, not
				// even the reload, so the loading bar stays shown.
				if(fragment.getActivity()!=null){
					int startResult = UPPayAssistEx.startPay(fragment.getActivity(),null,null, tradeNo,"01");
					// Only the return values 2 and -1 bring up the install dialog; any other
					// result goes straight on to the reload.
					if(startResult==2||startResult==-1){
						AlertDialog.Builder builder=new AlertDialog.Builder(fragment.getActivity());
						builder.setTitle("提示");
						builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
						builder.setNegativeButton("确定", new InstallConfirmListener(PayResponseHandler.this));
						builder.setPositiveButton("取消",new DismissDialogListener(PayResponseHandler.this));
						builder.create().show();
					}
					// The reload is posted right after payment starts or the dialog is shown. It
					// does not wait for a payment result or a dialog choice.
					fragment.loadOrderDetail();	
				}
			}
			else
			{
				String message = object.getString("msg");
				FragmentNavigator.showmsg(fragment.getActivity(), message);
				fragment.loadingBar.setVisibility(View.INVISIBLE);
			}
		} catch (JSONException e) {
			// A malformed reply only hides the loading bar, and no reload is sent.
			fragment.loadingBar.setVisibility(View.INVISIBLE);
			e.printStackTrace();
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
