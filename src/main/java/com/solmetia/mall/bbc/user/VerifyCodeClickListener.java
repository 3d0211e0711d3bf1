/*
 * Sends the entered SMS code with the stored phone number to the server for checking.
 * VerifyCodeResponseHandler handles the reply.
 */
package com.solmetia.mall.bbc.user;

import android.view.View;

import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

// 点击完成，决定是否跳转到设置新密码界面
final class VerifyCodeClickListener implements View.OnClickListener {

	private VerifyIdentityFragment f;

	VerifyCodeClickListener(VerifyIdentityFragment fragment) {
		this.f = fragment;
	}

	// 提交验证码和手机号进行校验
	@Override
	public final void onClick(View v) {
		// Only an exactly empty string is rejected. Since no trim is applied, a code made of
		// spaces is sent as typed.
		if (f.codeInput.getText().toString().equals("")) {
			FragmentNavigator.showmsg(f.getActivity(), "验证码不能为空！");
		} else {
			try {
				com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
				client.setTimeout(NetworkConfig.timeoutMillis);
				com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
				params.put("cellphonevcode", f.codeInput.getText().toString());
				// f.phone is set by VerifySendCodeClickListener on each send tap, so the code is
				// checked against the number last used to request one.
				params.put("mobile", f.phone);
				client.post(ApiConfig.getRequestURL(ApiConfig.memberChkCellphoneCodeMethod), params, new VerifyCodeResponseHandler(f));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
