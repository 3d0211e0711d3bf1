/*
 * Parses the JSON reply to a cart load and updates CartFragment's views from it. A non-empty
 * result fills totalText and hands the store array to showCart. Every other outcome leaves
 * overlayView visible. onFinish clears progressBar and overlayProgress whatever the outcome, so
 * neither spinner stays up after a reply or a failure.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the cart reply. Only a non-empty result hides overlayView; every other outcome,
 * including a parse error, leaves it visible.
 */
final class CartLoadResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * The fragment whose package-visible views and static showCart this handler writes to.
	 */
	private CartFragment page;
	
	CartLoadResponseHandler(CartFragment fragment) {
		page = fragment;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		System.out.println(error);
		// On a network or HTTP failure the response body is ignored, the shared connection-failure
		// text is shown, and the overlay covers the cart.
		FragmentNavigator.showmsg(page.getActivity(), AppUtils.connectFail());
		page.overlayView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onFinish() {
		page.progressBar.setVisibility(View.INVISIBLE);
		page.overlayProgress.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onProgress(int bytesWritten, int totalSize) {
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// response string from the server request
		String text = new String(responseBody);
		System.out.println(text);
		try {
			// parsing the json string
			JSONObject json = new JSONObject(text);
			// check the success flag of the json result
			if (json.getBoolean("success")) {

				// A null result hides both progress views here, before onFinish runs, and shows
				// the overlay.
				if (json.isNull("result")) {
					page.progressBar.setVisibility(View.INVISIBLE);
					page.overlayProgress.setVisibility(View.INVISIBLE);
					page.overlayView.setVisibility(View.VISIBLE);
				} else if (json.has("result")) {
					JSONObject result = json
							.getJSONObject("result");
					// An empty result object such as {} counts as an empty cart and shows the
					// overlay.
					if (result.length() > 0) {

						// A non-empty result must contain enable_object, or getJSONArray throws
						// and the catch block shows the overlay.
						JSONArray stores = result
								.getJSONArray("enable_object");

						// Puts the fullwidth currency sign U+FFE5 in front of subtotal_prefilter
						// as formatted by decimal2s.
						String total = "\uffe5"
								+ AppUtils.decimal2s(AppUtils
										.isNull2String(result
												.getString("subtotal_prefilter")));
						page.totalText.setText(total);

						// The overlay is hidden only after showCart returns.
						CartFragment.showCart(page, stores);
						page.overlayView.setVisibility(View.INVISIBLE);
					} else {
						page.overlayView.setVisibility(View.VISIBLE);
					}
				} else {
					// success is true but there is no result key, which is treated the same as an
					// empty cart.
					page.overlayView.setVisibility(View.VISIBLE);
				}
			} else {
				// On a server refusal its msg is shown as sent, and the overlay stays up.
				text = json.getString("msg");
				FragmentNavigator.showmsg(page.getActivity(), text);
				page.overlayView.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			// A reply with no success or msg field ends up here as well.
			e.printStackTrace();
			page.overlayView.setVisibility(View.VISIBLE);
		}
	}

}
