/*
 * Processes the reply to the add-store-favorite post. A true success flag marks the fragment
 * favorited and shows a success toast. A false flag copies the server message into errorMessage
 * and shows it. A network failure shows the shared connect-fail text. Every branch, including a
 * JSON parse error, hides the fragment's progress bar itself.
 */
package com.solmetia.mall.bbc.shop;

import android.view.View;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * Handles the add-favorite reply and reaches the fragment through listener.fragment.
 */
final class ShopDescriptionFavoriteResponseHandler extends AsyncHttpResponseHandler {

	private ShopDescriptionFavoriteClickListener listener;

	public ShopDescriptionFavoriteResponseHandler(ShopDescriptionFavoriteClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Only prints the throwable, and statusCode and responseBody are not examined.
		System.out.println(error);
		FragmentNavigator.showmsg(listener.fragment.getActivity(),
				AppUtils.connectFail());
		listener.fragment.progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * This is left empty, so each outcome below must hide the progress bar on its own.
	 */
	@Override
	public void onFinish() {
	}

	/**
	 * Upload and download progress is not reported.
	 */
	@Override
	public void onProgress(int bytesWritten, int totalSize) {
	}

	/**
	 * Nothing is prepared at request start, since the click listener already showed the progress
	 * bar.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		System.out.println(new String(responseBody));
		try {
			// new String(byte[]) decodes with the platform default charset, and a body that is not
			// JSON throws into the catch.
			JSONObject allInfoObject = new JSONObject(new String(responseBody));

			// getBoolean throws if "success" is missing or not a boolean. That lands in the catch
			// with no message shown.
			if (allInfoObject.getBoolean("success")) // 请求成功
			{
				// 设置收藏状态
				listener.fragment.favorited = true;

				// 弹出收藏成功的提示
				FragmentNavigator.showmsg(listener.fragment.getActivity(),
						"收藏成功");
			} else // 请求失败
			{
				// This reply keeps its error text under "message", unlike the store-info reply,
				// which uses "msg". A missing key throws into the catch.
				listener.fragment.errorMessage = allInfoObject
						.getString("message");
				FragmentNavigator.showmsg(listener.fragment.getActivity(),
						listener.fragment.errorMessage);
			}
			// Runs after either branch, so both success and a server-side failure hide the bar.
			listener.fragment.progressBar.setVisibility(View.INVISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply must still hide the bar, because onFinish does nothing.
			listener.fragment.progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
