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
	public final void onFailure(int arg0, Header[] arg1, byte[] arg2,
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
	public final void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		System.out.println(new String(arg2));
		try {
			JSONObject json = new JSONObject(new String(arg2));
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
