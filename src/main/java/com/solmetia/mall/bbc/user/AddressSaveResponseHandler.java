/*
 * Handles the reply to an address add or edit post. It reports the outcome to the fragment's
 * uiHandler as a message code chosen from the success flag and the fragment's editFlag. A network
 * failure shows the connect-fail toast, and a parse error is only printed.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

//新增或修改收货地址提交处理
final class AddressSaveResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	private ReceiveAddressAddFragment host;
	AddressSaveResponseHandler(ReceiveAddressAddFragment fragment) {
		this.host = fragment;
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable e) {
		System.out.println(e);
		FragmentNavigator.showmsg(host.getActivity(), AppUtils.connectFail());
	}
	@Override
	public final void onFinish() {
		
	}
	@Override
	public final void onProgress(int bytesWritten, int totalSize) {
		
	}
	@Override
	public final void onStart() {
		
	}
	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		try {
			JSONObject json = new JSONObject(new String(responseBody));
			if(json.getBoolean("success")){
				//操作成功
				Message msg = new Message();
				// An editFlag of "edit" picks 5 on success and 6 on failure, and any other value
				// picks 3 and 4. A null editFlag throws NullPointerException here.
				if(host.editFlag.equals("edit")){
					msg.what = 5;
				}else{
					msg.what = 3;
				}
				host.uiHandler.sendMessage(msg);
			}else{
				//操作失败
				host.saveErrorMsg = json.getString("msg");
				Message msg = new Message();
				if(host.editFlag.equals("edit")){
					msg.what = 6;
				}else{
					msg.what = 4;
				}
				host.uiHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
