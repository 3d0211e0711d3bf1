package com.solmetia.mall.bbc.checkout;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the quantity reply. Success reloads the cart through loadCart, and otherwise the server's
 * msg is shown.
 */
final class QuantityUpdateResponseHandler extends AsyncHttpResponseHandler {
	private CartFragment page;
	
	QuantityUpdateResponseHandler(CartFragment fragment) {
		page = fragment;
	}

	@Override
	public final void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
		System.out.println(arg3);
		FragmentNavigator.showmsg(page.getActivity(), arg3.getMessage());
	}

	@Override
	public final void onFinish() {

		// This runs after both success and failure, so both progress views are hidden either way.
		page.progressBar.setVisibility(View.INVISIBLE);
		page.overlayProgress.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onProgress(int arg0, int arg1) {
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String str = new String(arg2);
		System.out.println(str);
		try {
			JSONObject jSONObject1 = new JSONObject(str);
			if (jSONObject1.getBoolean("success")) {
				
				page.loadCart();
				
			} else {
				str = jSONObject1.getString("msg");
				FragmentNavigator.showmsg(page.getActivity(), str);
			}
		} catch (JSONException e) {
			// A reply with no success or msg field is only logged, and the cart is not reloaded.
			e.printStackTrace();
		}
	}

}
