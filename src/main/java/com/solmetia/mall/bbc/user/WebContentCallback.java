/*
 * Handles the reply to a request for AboutServiceFragment's rich-text content. A successful reply
 * is parsed as JSON, and the "text" field inside its "result" object is loaded into the fragment's
 * webView as HTML. When the reply says it failed, its "msg" is shown; on a connection failure, the
 * standard connect-fail message is shown. The progress bar is hidden on every path.
 */
package com.solmetia.mall.bbc.user;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.json.JSONException;
import org.json.JSONObject;

final class WebContentCallback extends RequestCallBack {
	private AboutServiceFragment f;
	WebContentCallback(AboutServiceFragment fragment) {
		this.f = fragment;
	}
	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try {
			JSONObject json = new JSONObject((String) responseInfo.result);
			boolean isSuccess = json.getBoolean("success");
			System.out.println(":" + isSuccess);
			// "msg" must be present even on success; a missing field throws and jumps to the
			// catch.
			String responseMsg = json.getString("msg");
			System.out.println(":" + responseMsg);
			if (isSuccess) {
				String result = json.getString("result");
				// getString returns "result" as text, so it is parsed again to reach its "text"
				// field.
				JSONObject jsonResult = new JSONObject(result);
				String description = jsonResult.getString("text");
				Log.i("tag-------", description);
				// 加载富文本
				f.webView.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);
				f.webView.getSettings().setJavaScriptEnabled(true);
			} else {
				FragmentNavigator.showmsg(f.getActivity(), responseMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs after the catch, so the bar is hidden even when the JSON cannot be parsed.
		f.progressBar.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		FragmentNavigator.showmsg(f.getActivity(), AppUtils.connectFail());
		f.progressBar.setVisibility(View.INVISIBLE);
	}
}
