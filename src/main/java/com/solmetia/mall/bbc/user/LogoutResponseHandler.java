/*
 * Completes logout once the server answers: it shows the server's "msg" text, blanks every stored
 * user field in the "user_info" preferences, nulls the matching AppConfig statics, removes the top
 * fragment of tab stack 3 and returns home. A failed request is only printed, so local login state
 * is kept.
 */
package com.solmetia.mall.bbc.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class LogoutResponseHandler extends AsyncHttpResponseHandler {

	private SettingsFragment fragment;

	LogoutResponseHandler(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		System.out.println(error);
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		try {
			JSONObject object = new JSONObject(new String(responseBody));

			// Without an attached activity there are no preferences or navigation, so the whole
			// local logout is skipped.
			if (fragment.getActivity() != null) {
				FragmentNavigator.showmsg(fragment.getActivity(),object.getString("msg"));
				SharedPreferences settings = fragment.getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				// Keys are overwritten with empty strings rather than removed, so readers get ""
				// instead of their default.
				editor.putString("USER_ID", "");
				editor.putString("SESSION_ID", "");
				editor.putString("USER_NAME", "");
				editor.putString("SEX", "");
				editor.putString("REAL_NAME", "");
				editor.putString("USER_PASSWORD", "");
				editor.putString("POINT", "");
				editor.putString("ADVANCE", "");
				editor.putString("MEMBER_LV_NAME", "");
				editor.putBoolean("IS_LOGIN", false);
				editor.putBoolean("IS_AUTO", false);
				// commit writes synchronously, so the cleared state is stored before the statics
				// are reset and navigation begins.
				editor.commit();
				AppConfig.sessionId = null;
				AppConfig.userId = null;
				AppConfig.userName = null;
				AppConfig.sex = null;
				AppConfig.realName = null;
				AppConfig.userPassword = null;
				AppConfig.point = null;
				AppConfig.advance = null;
				AppConfig.memberLevelName = null;
				AppConfig.loggedIn = false;
				AppConfig.autoLogin = false;
				// Pops stack 3 and removes that fragment; an empty stack makes pop throw
				// EmptyStackException, which the JSONException catch does not handle.
				fragment.getFragmentManager().beginTransaction().remove((Fragment) ((MainActivity) fragment.getActivity()).getStacks()[3].pop()).commit();
				FragmentNavigator.gohome((MainActivity) fragment.getActivity());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
