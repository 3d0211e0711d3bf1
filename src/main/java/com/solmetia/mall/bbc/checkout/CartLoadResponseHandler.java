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
	private CartFragment page;
	
	CartLoadResponseHandler(CartFragment fragment) {
		page = fragment;
	}

	@Override
	public final void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
		System.out.println(arg3);
		FragmentNavigator.showmsg(page.getActivity(), AppUtils.connectFail());
		page.overlayView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onFinish() {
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
		// response string from the server request
		String str = new String(arg2);
		System.out.println(str);
		try {
			// parsing the json string
			JSONObject jSONObject1 = new JSONObject(str);
			// check the success flag of the json result
			if (jSONObject1.getBoolean("success")) {

				// A null result hides both progress views here, before onFinish runs, and shows
				// the overlay.
				if (jSONObject1.isNull("result")) {
					page.progressBar.setVisibility(View.INVISIBLE);
					page.overlayProgress.setVisibility(View.INVISIBLE);
					page.overlayView.setVisibility(View.VISIBLE);
				} else if (jSONObject1.has("result")) {
					JSONObject jSONObject2 = jSONObject1
							.getJSONObject("result");
					if (jSONObject2.length() > 0) {

						// A non-empty result must contain enable_object, or getJSONArray throws
						// and the catch block shows the overlay.
						JSONArray jSONArray = jSONObject2
								.getJSONArray("enable_object");

						// Puts the fullwidth currency sign U+FFE5 in front of subtotal_prefilter
						// as formatted by decimal2s.
						String str3 = "\uffe5"
								+ AppUtils.decimal2s(AppUtils
										.isNull2String(jSONObject2
												.getString("subtotal_prefilter")));
						page.totalText.setText(str3);

						CartFragment.showCart(page, jSONArray);
						page.overlayView.setVisibility(View.INVISIBLE);
					} else {
						page.overlayView.setVisibility(View.VISIBLE);
					}
				} else {
					page.overlayView.setVisibility(View.VISIBLE);
				}
			} else {
				str = jSONObject1.getString("msg");
				FragmentNavigator.showmsg(page.getActivity(), str);
				page.overlayView.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			// A reply with no success or msg field ends up here as well.
			e.printStackTrace();
			page.overlayView.setVisibility(View.VISIBLE);
		}
	}

}
