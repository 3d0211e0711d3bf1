/*
 * Handles the server's reply to a favorite-goods delete. It shows the server's msg and then
 * reloads the goods list from page one, whether or not the delete succeeded. A network failure
 * shows the connection-error text and hides the busy bar.
 */
package com.solmetia.mall.bbc.user;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class GoodsDeleteCallback extends AsyncHttpResponseHandler {
	
	private FavoriteFragment fragment;
	
	GoodsDeleteCallback(FavoriteFragment fragment)
	{
		this.fragment=fragment;
	}
	
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		System.out.println(error);	
		FragmentNavigator.showmsg(fragment.getActivity(), AppUtils.connectFail());
		fragment.progressBar.setVisibility(android.view.View.INVISIBLE);
	}
	
	@Override
	public void onFinish() {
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
			JSONObject jsons = new JSONObject(new String(responseBody));
			boolean success = jsons.getBoolean("success");
			System.out.println(":"+success);
			String msg = jsons.getString("msg");
			System.out.println(":"+msg);
			// On success the bar stays visible, since the reload below follows at once. On failure
			// the bar is hidden first, but the reload still runs.
			if (success) {
				FragmentNavigator.showmsg(fragment.getActivity(), msg);
			}	
			else {
				FragmentNavigator.showmsg(fragment.getActivity(), msg);
				fragment.progressBar.setVisibility(android.view.View.INVISIBLE);
			}
				// The page is reset to 1 before loadGoods reads it for nPage.
				fragment.goodsList.setPullLoadEnable(false);
				fragment.goodsPage=1;
				fragment.loadGoods();
			}
		 catch (JSONException e) {
			// A body that does not parse, or lacks success or msg, hides the bar and skips the
			// reload.
			fragment.progressBar.setVisibility(android.view.View.INVISIBLE);
			e.printStackTrace();
		}		
		
	}

}
