/*
 * Handles the server's reply to the cart request sent by BuyClickListener. A successful
 * add-to-cart shows a message, a successful quick buy opens CreateOrderFragment with the whole
 * reply as an argument, and a refusal shows the server's msg. onFinish clears the fragment's
 * buying flag so the buy button can send again.
 */
package com.solmetia.mall.bbc.goods;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.checkout.CreateOrderFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class BuyResponseHandler extends AsyncHttpResponseHandler {

	private BuyClickListener buyListener;

	BuyResponseHandler(BuyClickListener b) {
		buyListener = b;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		System.out.println(new String(responseBody));
		try {
			// A body that is not JSON, or that lacks success or msg, throws JSONException, which
			// is only printed, so the user sees nothing.
			JSONObject jsonObject = new JSONObject(new String(responseBody));
			if (jsonObject.getBoolean("success")) {
				if (buyListener.fragment.viewFlag.equals("addcart")) {
					FragmentNavigator.showmsg(buyListener.fragment.getActivity(),
							"添加购物车成功");

				} else {
					Bundle bundle = new Bundle();
					bundle.putString("ordertype", "fastbuy");
					bundle.putString("checkoutstatus", "fastbuy");
					// The full reply JSON is passed on as a string for the order screen to read.
					bundle.putString("fastbuyinfodic", jsonObject.toString());
					bundle.putString("checkouttype", buyListener.fragment.actType);
					Fragment createOrderFragment = new CreateOrderFragment();
					createOrderFragment.setArguments(bundle);
					// The cast requires the host activity to be MainActivity.
					FragmentNavigator.add((MainActivity) buyListener.fragment.getActivity(), createOrderFragment);
				}

			} else {
				String msg = jsonObject.getString("msg");
				FragmentNavigator.showmsg(buyListener.fragment.getActivity(), msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// Network and HTTP errors are only printed; no message reaches the user.
		System.out.println(error);
	}

	@Override
	public final void onFinish() {
		// Runs after success or failure and re-enables the request that BuyClickListener blocked
		// while this one was pending.
		buyListener.fragment.buying = false;
	}

	@Override
	public final void onProgress(int bytesWritten, int totalSize) {

	}

}
