/*
 * On success the list is not edited here; loadCart is called instead. On failure of any kind the
 * cart stays as shown.
 */
package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the delete reply. Success reloads the cart, and otherwise the server's msg is shown.
 */
final class DeleteItemResponseHandler extends AsyncHttpResponseHandler {
	private CartFragment page;
	
	DeleteItemResponseHandler(CartFragment fragment) {
		page = fragment;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		System.out.println(error);
		// Shows the throwable's own message, not the shared connection-failure text that the cart
		// load handler uses.
		FragmentNavigator.showmsg(page.getActivity(), error.getMessage());
	}

	@Override
	public final void onFinish() {

		// Only progressBar is hidden here, and overlayProgress keeps its state.
		page.progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onProgress(int bytesWritten, int totalSize) {
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String text = new String(responseBody);
		System.out.println(text);
		try {

			JSONObject json = new JSONObject(text);
			if (json.getBoolean("success")) {
				// The deleted row is not removed locally; the page relies on loadCart to redraw
				// it.
				page.loadCart();
			} else {
				text = json.getString("msg");
				FragmentNavigator.showmsg(page.getActivity(), text);
			}
		} catch (JSONException e) {
			// A malformed reply is only logged, so the user sees no message.
			e.printStackTrace();
		}
	}

}
