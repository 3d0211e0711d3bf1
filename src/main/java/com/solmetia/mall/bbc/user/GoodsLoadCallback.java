/*
 * Parses one page of favorite goods from the server's JSON reply into CartItem objects and posts
 * the page to the fragment's handler. Every failure path releases the busy state and ends
 * load-more on both lists. Those paths are a network error, a reply with success false, an
 * unparsable body, and an item with a missing field. On the success path the bar is left visible.
 */
package com.solmetia.mall.bbc.user;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.config.GoodsKeys;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;

final class GoodsLoadCallback extends AsyncHttpResponseHandler {
	
	private FavoriteFragment fragment;
	
	GoodsLoadCallback(FavoriteFragment fragment)
	{
		this.fragment=fragment;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		System.out.println(error);	
		FragmentNavigator.showmsg(fragment.getActivity(), AppUtils.connectFail());
		fragment.progressBar.setVisibility(android.view.View.INVISIBLE);
		fragment.storeList.stopLoadMore();
		fragment.goodsList.stopLoadMore();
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
			if (success) {
				try {
					// The list holds CartItem objects. It is sent even when the server returns no
					// items.
					List goodsItem=new ArrayList<Map<String, String>>();
					// A null or absent result is treated the same as an empty array. On page 1 the
					// server's msg is shown, for example when there are no favorites at all. On
					// later pages an empty result passes silently.
					if (!jsons.isNull("result")) {
						JSONArray results = jsons.getJSONArray("result");
						if (results.length()>0) {
							for (int i=0; i<results.length(); i++) {
								CartItem ca = new CartItem();
								// Each field is read with getString, so one item missing any key
								// throws. The catch below then discards the whole page.
								String good_id = results.getJSONObject(i).getString(GoodsKeys.goodsIdKey);
								ca.setId(good_id);
								String logo = results.getJSONObject(i).getString(GoodsKeys.imageDefaultIdKey);
								ca.setLogo(logo);
								String price = results.getJSONObject(i).getString(GoodsKeys.priceKey);
								ca.setPrice(price);
								String name = results.getJSONObject(i).getString(GoodsKeys.nameKey);	
								ca.setName(name);
								String favcount = results.getJSONObject(i).getString(GoodsKeys.favCountKey);
								ca.setFav_count(favcount);
								goodsItem.add(ca);		
							}
						}
						else if (fragment.goodsPage==1) {
							String msgg = jsons.getString("msg");
							FragmentNavigator.showmsg(fragment.getActivity(), msgg);
						}
					}
					else if (fragment.goodsPage==1) {
						String msgg = jsons.getString("msg");
						FragmentNavigator.showmsg(fragment.getActivity(), msgg);
					}
					// The message is sent for an empty page too, so the handler still receives a
					// list.
					Message message=new Message();
					message.what=1;
					message.obj=goodsItem;
					fragment.handler.sendMessage(message);	
				} catch (Exception e) {
					e.printStackTrace();
					fragment.progressBar.setVisibility(android.view.View.INVISIBLE);
					fragment.storeList.stopLoadMore();
					fragment.goodsList.stopLoadMore();
				}
			}	
			else {
				String msgc = jsons.getString("msg");
				FragmentNavigator.showmsg(fragment.getActivity(), msgc);
				// When the server reports failure, pull-load is also turned off for the goods
				// list.
				fragment.goodsList.setPullLoadEnable(false);
				fragment.progressBar.setVisibility(android.view.View.INVISIBLE);
				fragment.storeList.stopLoadMore();
				fragment.goodsList.stopLoadMore();
			}
		} catch (JSONException e) {
			// This catches an unparsable body or a missing success or msg field. The busy state is
			// released and nothing is posted to the handler.
			fragment.progressBar.setVisibility(android.view.View.INVISIBLE);
			fragment.storeList.stopLoadMore();
			fragment.goodsList.stopLoadMore();
			e.printStackTrace();
		}		
	}
}
