package com.solmetia.mall.bbc.user;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑收货地址数据请求，获取成功或失败的数据
 */
final class AddressEditResponseHandler extends AsyncHttpResponseHandler {
	private ReceiveAddressAddFragment addressFragment;
	AddressEditResponseHandler(ReceiveAddressAddFragment act){
		addressFragment=act;
	}
	@Override
	public void onStart(){
		
	}
	
	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		// called when response data is delivered
	}

	@Override
	//获取成功回调
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// called when response HTTP status is "200 OK"
		
		try {
			System.out.println(new String(responseBody));
			// The body is decoded with the platform default charset.
			JSONObject joList = new JSONObject(new String(responseBody));
			
			// On success the first result is handed to the UI thread as code 1. On failure msg is
			// stored in loadErrorMsg for code 2 to show.
			if(joList.getBoolean("success")==true){// 获取成功返回数据
			JSONArray jaList = joList.getJSONArray("result");
			// Only element 0 is used. An empty result array throws JSONException, which is caught,
			// and no message is sent.
			addressFragment.data = jaList.getJSONObject(0);
			Message msg = new Message();
			msg.what = 1;
			addressFragment.uiHandler.sendMessage(msg);
			
		}else{
			//如果失败，返回失败信息
			addressFragment.loadErrorMsg = joList.getString("msg");
			Message msg = new Message();
			msg.what = 2;
			addressFragment.uiHandler.sendMessage(msg);
		}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A network failure is only printed. uiHandler receives nothing, so the form stays empty.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		//请求失败要做的事儿
		System.out.println(error);
	}

	@Override
	public void onFinish(){
		//请求做完了之后要做的事儿
	}
}
