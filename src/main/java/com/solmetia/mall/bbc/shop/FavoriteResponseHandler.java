/*
 * Handles the add-favorite reply for FavoriteClickListener, reaching ShopDetailFragment through
 * it. On success=true it marks the store favorited, reloads the store detail and confirms;
 * otherwise it stores and shows the server's message. The progress bar shown by the click is
 * hidden on every callback that ends the request.
 */
package com.solmetia.mall.bbc.shop;

import android.view.View;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class FavoriteResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	private FavoriteClickListener listener;

	FavoriteResponseHandler(FavoriteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		try {
			JSONObject object = new JSONObject(new String(responseBody));
			boolean success = object.getBoolean("success");
			if (success) {
				// Setting favorited first makes a later click short-circuit in
				// FavoriteClickListener without another request.
				listener.fragment.favorited = true;
				// 重新获取数据
				listener.fragment.loadStoreDetail();
				FragmentNavigator.showmsg(listener.fragment.getActivity(), "收藏成功");
			} else {
				// The failure text is read from "message"; if that key is absent, the catch hides
				// the bar with no notice.
				listener.fragment.errorMessage = object.getString("message");
				FragmentNavigator.showmsg(listener.fragment.getActivity(),
						listener.fragment.errorMessage);
			}
			listener.fragment.progressBar.setVisibility(View.INVISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
			listener.fragment.progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		System.out.println(error);
		FragmentNavigator.showmsg(listener.fragment.getActivity(), AppUtils.connectFail());
		listener.fragment.progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
	}

}
