/*
 * Interprets replies to the two registration requests, using the action it was built with to tell
 * a code request from a signup. On success it posts 12 for a code request. For signup it first
 * stores the returned member profile in the "user_info" preferences and in AppConfig's static
 * fields, then posts 10. On a false flag it stores msg in errorMessage and posts 13 or 11.
 * onFinish hides progressLayout after success or failure, which lets SendCodeClickListener send
 * again.
 */
package com.solmetia.mall.bbc.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class RegisterResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	private RegisterFragment registerFragment;
	private final String action;

	RegisterResponseHandler(RegisterFragment registerFragment, String action) {
		this.registerFragment = registerFragment;
		this.action = action;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		System.out.println(error);
		// A network failure only shows AppUtils.connectFail(). The countdown is not started, so
		// the code button stays usable.
		FragmentNavigator.showmsg(registerFragment.getActivity(),
				AppUtils.connectFail());
	}

	@Override
	public final void onFinish() {
		registerFragment.progressLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onProgress(int bytesWritten, int totalSize) {
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		try {
			JSONObject jsonObject = new JSONObject(new String(responseBody));
			if (jsonObject.getBoolean("success")) {
				if (this.action.equals(ApiConfig.memberGetCellphoneCodeMethod)) {
					registerFragment.handler.obtainMessage(12).sendToTarget();
				} else {
					if (this.action.equals(ApiConfig.memberSignupMethod)) {
						// Every field is read before commit, so a missing key throws before
						// anything is saved, leaving both the preferences and AppConfig unchanged.
						JSONObject res = jsonObject
								.getJSONObject("result");
						SharedPreferences prefs = registerFragment
								.getActivity()
								.getSharedPreferences("user_info",
										Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("USER_ID",
								res.getString("member_id"));
						editor.putString("SESSION_ID",
								res.getString("session"));
						editor.putString("USER_NAME",
								res.getString("uname"));
						editor.putString("SEX",
								res.getString("sex"));
						editor.putString("REAL_NAME",
								res.getString("name"));
						// Any stored password is cleared here and in AppConfig.userPassword. The
						// sessionId set below is what SettingsFragment.logout sends.
						editor.remove("USER_PASSWORD");
						editor.putString("POINT",
								res.getString("point"));
						editor.putString("ADVANCE",
								res.getString("advance"));
						editor.putString("MEMBER_LV_NAME",
								res.getString("member_lv_name"));
						editor.putBoolean("IS_LOGIN", true);
						editor.commit();
						AppConfig.sessionId = res.getString("session");
						AppConfig.userId = res
								.getString("member_id");
						AppConfig.userName = res.getString("uname");
						AppConfig.sex = res.getString("sex");
						AppConfig.realName = res.getString("name");
						AppConfig.userPassword = null;
						AppConfig.point = res.getString("point");
						AppConfig.advance = res.getString("advance");
						AppConfig.memberLevelName = res
								.getString("member_lv_name");
						AppConfig.loggedIn = true;
					}
					registerFragment.handler.obtainMessage(10,
							jsonObject.getString("msg"))
							.sendToTarget();
				}
			} else {
				// errorMessage is set before the message is sent, so RegisterHandler reads the
				// current text when it handles 11 or 13.
				registerFragment.errorMessage = jsonObject.getString("msg");
				Message message = new Message();
				if (this.action.equals(ApiConfig.memberGetCellphoneCodeMethod)) {
					message.what = 13;
				} else if (this.action
						.equals(ApiConfig.memberGetCellphoneCodeMethod)) {
					message.what = 15;
				} else if (this.action.equals(ApiConfig.memberSignupMethod)) {
					message.what = 11;
				}
				registerFragment.handler.sendMessage(message);
			}
		} catch (JSONException e) {
			// Malformed JSON or a missing field is only printed and no message is posted, though
			// onFinish still hides the progress layout.
			e.printStackTrace();
		}
	}
}
