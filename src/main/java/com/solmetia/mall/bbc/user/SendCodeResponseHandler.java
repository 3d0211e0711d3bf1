/*
 * Handles the reply to the request that sends an SMS verification code for VerifyIdentityFragment.
 * A connection failure and a reply with success set to false both take the same path: they store a
 * message in host.errorMessage and post what=2 to host.handler, which shows it. On success it
 * confirms the phone number and starts the resend countdown. onFinish always hides the loading
 * view.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.view.View;

import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//提交发送验证码请求处理
final class SendCodeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	private VerifyIdentityFragment host;
	SendCodeResponseHandler(VerifyIdentityFragment fragment) {
		this.host = fragment;
	}
	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable e) {
		System.out.println(e);
		// errorMessage must be set before the message is posted, because VerifyHandler reads it
		// when it handles what=2.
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
			if(json.getBoolean("success")){
				//操作成功
				FragmentNavigator.showmsg(host.getActivity(), "短信验证码已经发送至手机" + host.phone + "请注意查收");
				//开始倒计时，禁止重复获取
				host.countDownTimer.start();
				// The button is made unclickable right away as well as on every timer tick.
				host.sendCodeButton.setClickable(false);
			}else{
				//操作失败
				host.errorMessage = json.getString("msg");
				Message msg = new Message();
				msg.what = 2;
				host.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON, or that has no "success" field, is only printed; no
			// message reaches the user, though onFinish still hides the loading view.
			e.printStackTrace();
		}
	}
	
}
