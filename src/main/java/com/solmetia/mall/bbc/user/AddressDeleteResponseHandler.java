/*
 * Handles the reply to an address delete. Success sends message 7 to the fragment's uiHandler. A
 * false success flag stores the server msg in deleteErrorMsg and sends message 8. Network failures
 * and parse errors are only printed, so no message reaches the UI for them.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//提交处理
final class AddressDeleteResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	private ReceiveAddressAddFragment host;
	AddressDeleteResponseHandler(ReceiveAddressAddFragment fragment) {
		this.host = fragment;
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable e) {
		System.out.println(e);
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
				msg.what = 7;
				host.uiHandler.sendMessage(msg);
			}else{
				//操作失败
				host.deleteErrorMsg = json.getString("msg");
				Message msg = new Message();
				msg.what = 8;
				host.uiHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

}
