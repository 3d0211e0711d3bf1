/*
 * Handles the favorite button of the shop description screen. A tap shows an already-favorited
 * message, posts store_id and session to the add-store-favorite API, or opens LoginFragment when
 * there is no session. The reply goes to ShopDescriptionFavoriteResponseHandler, which receives
 * this listener and reaches the fragment through its fragment field.
 */
package com.solmetia.mall.bbc.shop;

import android.view.View;
import android.view.View.OnClickListener;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * On click, adds the store to favorites, reports that it is already favorited, or opens login.
 */
final class ShopDescriptionFavoriteClickListener implements OnClickListener {

	/**
	 * Package-private because the response handler reads it as listener.fragment.
	 */
	ShopDescriptionFragment fragment;

	public ShopDescriptionFavoriteClickListener(ShopDescriptionFragment fragment) {
		super();
		this.fragment = fragment;
	}

	// 如果登陆了就收藏店铺或显示已收藏, 否则就登陆
	@Override
	public void onClick(View view) {
		// Both conditions must hold, loggedIn true and a non-null sessionId. Otherwise a
		// LoginFragment is added instead of sending a request.
		if (AppConfig.loggedIn && AppConfig.sessionId != null) {
			// favorited is set only by ShopDescriptionFavoriteResponseHandler on success, so an
			// already-favorited store is never requested twice.
			if (fragment.favorited) {
				FragmentNavigator.showmsg(fragment.getActivity(), "该商品已经收藏");
			} else {
				// Shown before the post, and the response handler hides it in every outcome.
				fragment.progressBar.setVisibility(View.VISIBLE);
				AsyncHttpClient httpClient = new AsyncHttpClient();
				// A fresh client is built for each tap and uses the shared timeoutMillis.
				httpClient.setTimeout(NetworkConfig.timeoutMillis);

				RequestParams requestParams = new RequestParams();
				requestParams.put("store_id", fragment.storeId);
				requestParams.put("session", AppConfig.sessionId);

				String requestURL = ApiConfig
						.getRequestURL(ApiConfig.favoriteAddStoreMethod);
				// The handler has an empty onFinish, so it hides the progress bar itself on every
				// path.
				httpClient.post(requestURL, requestParams,
						new ShopDescriptionFavoriteResponseHandler(this));
			}
		} else {
			// A new LoginFragment is added each time the user taps without a session.
			LoginFragment loginFragment = new LoginFragment();
			FragmentNavigator.add((MainActivity) fragment.getActivity(),
					loginFragment);
		}
	}
}
