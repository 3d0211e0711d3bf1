/*
 * Turns the server's reply for the favorite store list into StoreInfo objects and sends them to
 * FavoriteFragment's handler as a what 2 message. Error paths hide the progress bar and call
 * updateListState here; on success that work is left to whoever handles the message. storePage
 * decides whether an empty result is reported to the user.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.config.ShopKeys;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

final class ListResponseHandler extends AsyncHttpResponseHandler{
	private FavoriteFragment listFragment;

	ListResponseHandler(FavoriteFragment favoriteFragment) {
		listFragment = favoriteFragment;
	}

	/**
	 * A network failure shows the shared connection-failure text and stops the spinner, but it
	 * leaves pull-to-load and storePage unchanged.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

		System.out.println(error);
		FragmentNavigator.showmsg(listFragment.getActivity(), AppUtils.connectFail());
		listFragment.progressBar.setVisibility(View.INVISIBLE);
		listFragment.updateListState();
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
			JSONObject jsonRoot = new JSONObject(new String(responseBody));
			boolean success = jsonRoot.getBoolean("success");
			System.out.println(":" + success);
			String msg = jsonRoot.getString("msg");
			System.out.println(":" + msg);
			if (success) {
				try {
					List<StoreInfo> storeInfoList = new ArrayList<StoreInfo>();

					// A null or missing "result", or an empty array, yields an empty list. The
					// server's msg is shown only when storePage is 1, so running out of rows on a
					// later page stays silent.
					if (!jsonRoot.isNull("result")) {

						JSONArray jsonArray = jsonRoot.getJSONArray("result");
						if (jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								StoreInfo storeInfo = new StoreInfo();
								// Each of the seven fields is read with getString, so a row
								// lacking any key throws. The catch below then drops the whole
								// page and sends no message.
								storeInfo.setShop_name(jsonArray.getJSONObject(i).getString(ShopKeys.shopNameKey));
								storeInfo.setAccount_id(jsonArray.getJSONObject(i).getString(ShopKeys.accountIdKey));
								storeInfo.setStore_name(jsonArray.getJSONObject(i).getString(ShopKeys.storeNameKey));
								storeInfo.setStore_id(jsonArray.getJSONObject(i).getString(ShopKeys.storeIdKey));
								storeInfo.setImage(jsonArray.getJSONObject(i).getString(ShopKeys.imageKey));
								storeInfo.setFav_count(jsonArray.getJSONObject(i).getString(ShopKeys.favCountKey));
								storeInfo.setImage_default_id(jsonArray.getJSONObject(i)
										.getString(ShopKeys.imageDefaultIdKey));
								storeInfoList.add(storeInfo);
							}
						} else if (listFragment.storePage == 1) {
							msg = jsonRoot.getString("msg");
							FragmentNavigator.showmsg(listFragment.getActivity(), msg);
						}

					} else if (listFragment.storePage == 1) {
						msg = jsonRoot.getString("msg");
						FragmentNavigator.showmsg(listFragment.getActivity(), msg);
					}

					// The list is sent even when empty; in that case ListRefreshHandler's what 2
					// branch would clear any page-1 rows and turn off pull-to-load.
					Message message = new Message();
					message.what = 2;
					message.obj = storeInfoList;
					listFragment.handler.sendMessage(message);

				} catch (Exception e) {
					e.printStackTrace();
					listFragment.progressBar.setVisibility(View.INVISIBLE);
					listFragment.updateListState();
				}

			} else {
				// When success is false, msg is shown and pull-to-load is turned off for the store
				// list.
				msg = jsonRoot.getString("msg");
				FragmentNavigator.showmsg(listFragment.getActivity(), msg);
				listFragment.storeList.setPullLoadEnable(false);
				listFragment.progressBar.setVisibility(View.INVISIBLE);
				listFragment.updateListState();
			}

		} catch (JSONException e) {
			// Malformed JSON or a missing "success" or "msg" lands here: the spinner stops, but
			// nothing is shown to the user.
			listFragment.progressBar.setVisibility(View.INVISIBLE);
			listFragment.updateListState();
			e.printStackTrace();
		}

	}

	@Override
	public void onFinish() {
	}
}
