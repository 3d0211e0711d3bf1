/*
 * Turns an address request's response into a message code on the adapter's handler: 3 when the
 * JSON body's success flag is true, 4 otherwise. For code 4 the server's msg text is stored on the
 * adapter before sending, so the handler can read it on arrival.
 */
package com.solmetia.mall.bbc.utils.adapter;

import android.os.Message;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//网络访问异步操作
final class AddressRequestHandler extends com.loopj.android.http.AsyncHttpResponseHandler{
	
	private AddressAdapter adapter;
	
	AddressRequestHandler(AddressAdapter adapter) {
		this.adapter=adapter;
	}
	@Override
	public final void onStart() {
	}
	
	@Override
	public final void onFinish() {
	}
	
	@Override
	public final void onSuccess(int statusCode,Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		JSONObject jsonObject;
		try {
			// The body is decoded with the platform default charset; a body that is not valid JSON
			// is only logged, and no message is sent.
			jsonObject = new JSONObject(new String(responseBody));
			// 请求成功.准备显示成功信息
			if(jsonObject.getBoolean("success") == true){
				Message msg=new Message();
				msg.what=3;
				adapter.handler.sendMessage(msg);
			}else{//请求失败,准备显示失败信息.
				adapter.message=jsonObject.getString("msg");
				Message msg=new Message();
				msg.what=4;
				adapter.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		System.out.println(error);
	}
	@Override  
    public final void onProgress(int bytesWritten, int totalSize) {  
    }
	
}
