/*
 * Handles the reply to verifying the SMS code. On success the next step depends on host.actFlag.
 * In "security" mode the verification screen is replaced in place by ModifyPasswordFragment. In
 * any other mode a password-recovery request for host.phone is posted, and its reply goes to
 * SendPasswordResponseHandler. Failures store the message in host.errorMessage and post what=2 to
 * host.handler. Because onFinish runs after onSuccess returns, the loading view is hidden while
 * the recovery request is still pending.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import java.util.Stack;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//提交验证处理
final class VerifyCodeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	private VerifyIdentityFragment host;
	VerifyCodeResponseHandler(VerifyIdentityFragment fragment) {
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
			if(json.getBoolean("success")){
				//操作成功
				FragmentNavigator.showmsg(host.getActivity(), "验证成功");
				// actFlag comes from the fragment's "actflag" argument.
				if (host.actFlag.equals("security")) {
					ModifyPasswordFragment newFragment = new ModifyPasswordFragment();
					MainActivity mainActivity = (MainActivity) host.getActivity();
					// The fragment is swapped in the current tab's own container, not pushed
					// through FragmentNavigator, so the verification screen does not stay in that
					// tab's history.
					int currentTab = mainActivity.getTabAdapter().getCurrentTab();
					Stack<Fragment> currentStack = mainActivity.getStacks()[currentTab];
					FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
					ft.replace(mainActivity.getTabAdapter().getFragmentContentId(), newFragment);
					ft.commit();
					// Assumes the verification fragment is on top of this tab's stack: pop removes
					// it and push records the new fragment, so the stack matches the shown screen
					// and back leads to the screen before verification.
					currentStack.pop();
					currentStack.push(newFragment);
				} else {
					// A new client is built for each request with the configured timeout; the
					// request runs asynchronously and this method returns at once.
					com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
					client.setTimeout(NetworkConfig.timeoutMillis);
					com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
					params.put("mobile", host.phone);
					client.post(ApiConfig.getRequestURL(ApiConfig.memberRecoverMethod), params, new SendPasswordResponseHandler(host));
				}
			}else{
				//操作失败
				host.errorMessage = json.getString("msg");
				Message msg = new Message();
				msg.what = 2;
				host.handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			// Malformed JSON is only printed, and no message is shown to the user.
			e.printStackTrace();
		}
	}
	
}
