/*
 * Receives one page of goods history from the server and turns it into CartItem objects. When
 * "success" is true, each element of the "result" array becomes a CartItem, and the list, possibly
 * empty, goes to the fragment's handler as message 1. Network failure, "success" false, malformed
 * JSON and a missing field instead hide the progress bar and call finishLoading directly. Network
 * failure and "success" false also show a message.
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
import com.solmetia.mall.bbc.config.GoodsDetailKeys;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.CartItem;

final class ListLoadResponseHandler extends AsyncHttpResponseHandler{
	private UserHistoryFragment fragment;
	ListLoadResponseHandler(UserHistoryFragment userHistoryFragment) {
		this.fragment=userHistoryFragment;
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
		System.out.println(e);
		FragmentNavigator.showmsg(fragment.getActivity(), AppUtils.connectFail());
		fragment.progressBar.setVisibility(View.INVISIBLE);
		fragment.finishLoading();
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
	public void onSuccess(int statusCode, Header[] head, byte[] response) {
		System.out.println(new String(response));
		
		try {
			// Decodes the bytes with the platform default charset.
			JSONObject jsonObject = new JSONObject(new String(response));
			
			boolean success=jsonObject.getBoolean("success");
			
			if(success){
				
				try {
					List<CartItem> itemlist = new ArrayList<CartItem>();  
										
					// A null or absent result and an empty array are handled alike: the server's
					// msg is shown only on page 1, so a later page that comes back empty ends
					// without a message, and an empty list is still sent.
					if(jsonObject.isNull("result")==false){
						
						JSONArray jsonArray = jsonObject.getJSONArray("result");					
						
						if(jsonArray.length()>0){				
							for (int i = 0; i < jsonArray.length(); i++) {
								CartItem item=new CartItem();
								// Every field is read with getString, which throws if the key is
								// missing; the surrounding catch then drops the whole page rather
								// than skipping one item.
								item.setId(jsonArray.getJSONObject(i).getString(GoodsDetailKeys.goodsIdKey));
								
								item.setLogo(jsonArray.getJSONObject(i).getString(GoodsDetailKeys.imageDefaultIdKey));
								item.setPrice(jsonArray.getJSONObject(i).getString(GoodsDetailKeys.priceKey));
								item.setName(jsonArray.getJSONObject(i).getString(GoodsDetailKeys.nameKey));
								
								item.setFav_count(jsonArray.getJSONObject(i).getString(GoodsDetailKeys.favCountKey));
								item.setBuyMCount(jsonArray.getJSONObject(i).getString(GoodsDetailKeys.buyMCountKey));
								item.setRealPrice(jsonArray.getJSONObject(i).getString(GoodsDetailKeys.mktPriceKey));
								
								item.setFreightBear(jsonArray.getJSONObject(i).getString(GoodsDetailKeys.freightBearKey));
								item.setStoreName(jsonArray.getJSONObject(i).getString(GoodsDetailKeys.storeNameKey));
								item.setArea(jsonArray.getJSONObject(i).getString(GoodsDetailKeys.areaKey));
								
								itemlist.add(item);
							}
							
						}else{
							if(fragment.pageNumber==1){
								String text=jsonObject.getString("msg");
								FragmentNavigator.showmsg(fragment.getActivity(), text);
							}
						}		
						
					}else{
						if(fragment.pageNumber==1){
							String text=jsonObject.getString("msg");
							FragmentNavigator.showmsg(fragment.getActivity(), text);
						}
					}
					
					// Unlike the error paths, this path neither hides the progress bar nor calls
					// finishLoading; it only posts message 1 carrying itemlist.
					Message msg=new Message();
					msg.what=1;
					msg.obj=itemlist;
					fragment.handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					fragment.progressBar.setVisibility(View.INVISIBLE);
					fragment.finishLoading();
				}						
			}else{
				String error=jsonObject.getString("msg");
				FragmentNavigator.showmsg(fragment.getActivity(), error);
				// Pull-to-load-more is disabled on the list once the server reports failure.
				fragment.listView.setPullLoadEnable(false);
				fragment.progressBar.setVisibility(View.INVISIBLE);
				fragment.finishLoading();
			}
		} catch (JSONException e) {
			fragment.progressBar.setVisibility(View.INVISIBLE);
			fragment.finishLoading();
			e.printStackTrace();
		}	
	}
}
