/*
 * Handles the favorites screen's delete broadcasts. For delshop or delgoods it reads the id from
 * the intent extras and posts a delete request. The matching callback then reloads that list from
 * page one. The receiver uses the fragment's progress bar as a busy flag, so a delete that arrives
 * while any load or delete is running is dropped.
 */
package com.solmetia.mall.bbc.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.utils.AppConfig;

final class FavoriteReceiver extends BroadcastReceiver {
	
	private FavoriteFragment fragment;
	
	FavoriteReceiver(FavoriteFragment fragment)
	{
		this.fragment=fragment;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
       String action=intent.getAction();
       // These literals must match the actions added to the fragment's IntentFilter. Any other
       // action falls through with no effect.
       if(action.equals("delshop"))
       {
   		if (fragment.progressBar.getVisibility()!=android.view.View.VISIBLE) {
			// The bar is shown before the request is posted, so other loads are refused until the
			// callback either hides the bar or starts the reload.
			fragment.progressBar.setVisibility(android.view.View.VISIBLE);	
			Bundle bundle = intent.getExtras();
			String store_id = bundle.getString("store_id");
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(NetworkConfig.timeoutMillis);
			RequestParams params = new RequestParams();
			params.put("session", AppConfig.sessionId);
			params.put("store_id", store_id);	
			client.post(ApiConfig.getRequestURL(ApiConfig.memberFavoriteDelStoreMethod), params, new StoreDeleteCallback(fragment));		
			}	
       }
       else if(action.equals("delgoods"))
       {
   		if (fragment.progressBar.getVisibility()!=android.view.View.VISIBLE) {
			fragment.progressBar.setVisibility(android.view.View.VISIBLE);	
			Bundle bundle = intent.getExtras();
			// goods_id comes from the broadcast's extras and is posted as-is, next to the session
			// id.
			String goods_id = bundle.getString("goods_id");
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(NetworkConfig.timeoutMillis);
			RequestParams params = new RequestParams();
			params.put("session", AppConfig.sessionId);
			params.put("goods_id", goods_id);	
			client.post(ApiConfig.getRequestURL(ApiConfig.memberFavoriteDelGoodsMethod), params, new GoodsDeleteCallback(fragment));		
			}	
       }
    }
    
}
