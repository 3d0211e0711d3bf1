/*
 * Checks the typed phone number and, if it passes, requests an SMS code for it. Empty input is
 * reported to the fragment's handler as message 4 and a bad format as message 9. A valid number
 * shows loadingView and posts to the send-code API, with SendCodeResponseHandler handling the
 * reply.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.view.View;

import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class VerifySendCodeClickListener implements View.OnClickListener {
	private VerifyIdentityFragment f;
	VerifySendCodeClickListener(VerifyIdentityFragment fragment) {
		this.f = fragment;
	}
	@Override
	public final void onClick(View v) {
		// phone is stored before validation, so even a rejected number replaces the previous one.
		f.phone = f.phoneInput.getText().toString().trim();
		// 验证手机号
		boolean valid = false;
		// The pattern needs 11 digits: one of the listed three-digit prefixes followed by eight
		// digits. For example, 13812345678 matches and 14012345678 does not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,3,5-9])|(170))\\d{8}$");
		Matcher m = p.matcher(f.phoneInput.getText().toString().trim());
		if (f.phoneInput.getText().toString().trim().equals("")) {
			Message msg = new Message();
			msg.what = 4;
			f.handler.sendMessage(msg);
		} else {
			if (m.matches()) {
				valid = true;
			} else {
				Message msg = new Message();
				msg.what = 9;
				f.handler.sendMessage(msg);
			}
		}

		if (valid) {
			// 界面加载旋转
			f.loadingView.setVisibility(View.VISIBLE);
			com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
			client.setTimeout(NetworkConfig.timeoutMillis);
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			// 用户模块传送参数
			params.put("session", AppConfig.sessionId);
			params.put("mobile", f.phone);
			params.put("type", "recove");
			// loadingView is shown before the post, and only SendCodeResponseHandler can hide it
			// again.
			client.post(ApiConfig.getRequestURL(ApiConfig.memberGetCellphoneCodeMethod), params, new SendCodeResponseHandler(f));
		}

	}
}
