/*
 * Handles the reply to the password-recovery request that VerifyCodeResponseHandler sends once the
 * code is verified outside the security mode. On success it tells the user the password was sent
 * to host.phone and goes back to the previous screen through FragmentNavigator.back. A connection
 * failure or a reply with success set to false stores the message in host.errorMessage and posts
 * what=2 to host.handler. onFinish hides the loading view in every case.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//提交发送密码请求处理
final class SendPasswordResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	private VerifyIdentityFragment host;
	SendPasswordResponseHandler(VerifyIdentityFragment fragment) {
		this.host = fragment;
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable e) {
		System.out.println(e);
		host.errorMessage = AppUtils.connectFail();
		Message msg = new Message();
		msg.what = 2;
		host.handler.sendMessage(msg);
	}
	@Override
	public final void onFinish() {
		
		host.loadingView.setVisibility(View.INVISIBLE);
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
		JSONObject json;
		try {
			json = new JSONObject(new String(responseBody));
			// getBoolean throws when "success" is missing, which jumps to the catch below.
			boolean isSuccess = json.getBoolean("success");
			Log.v("VertifyPwd", isSuccess + "");
			if(isSuccess){
				//操作成功
				host.loadingView.setVisibility(View.INVISIBLE);
				FragmentNavigator.showmsg(host.getActivity(), "密码已经发送至手机" + host.phone + "请注意查收");
				//返回上一界面
				FragmentNavigator.back((MainActivity) host.getActivity());
			}else{
				//操作失败
				host.errorMessage = json.getString("msg");
				Message msg = new Message();
				msg.what = 2;
				host.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			// Parse errors are only logged, so the user sees no message.
			Log.v("VertifyPwd", "验证结果异常");
		}
	}
	
}
