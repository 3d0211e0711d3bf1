/*
 * Adds the current store to the user's favorites on click. A user who is not logged in (flag off
 * or no session id) gets a LoginFragment instead, and a store already marked as favorited only
 * shows a notice. Otherwise it shows the progress bar and posts store_id and session, leaving
 * FavoriteResponseHandler to hide the bar and update the fragment through this listener.
 */
package com.solmetia.mall.bbc.shop;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

final class FavoriteClickListener implements View.OnClickListener {

	/**
	 * Package-private so that FavoriteResponseHandler can reach the fragment through the listener.
	 */
	ShopDetailFragment fragment;
	
	FavoriteClickListener(ShopDetailFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		//判断是否已登录
		if(AppConfig.loggedIn && AppConfig.sessionId !=null)
		{
		// favorited is set by FavoriteResponseHandler on success. A store already marked skips the
		// request.
		if(fragment.favorited)
		{
			FragmentNavigator.showmsg(fragment.getActivity(), "该店铺已经收藏");
		}
		else
		{
            fragment.progressBar.setVisibility(View.VISIBLE);
            	//请求参数
				AsyncHttpClient client = new AsyncHttpClient();
				client.setTimeout(NetworkConfig.timeoutMillis);
				RequestParams params = new RequestParams();
				params.put("store_id", fragment.storeId);
                params.put("session", AppConfig.sessionId);
                
                String request = ApiConfig.getRequestURL(ApiConfig.favoriteAddStoreMethod);
                Log.v("ShopDetailFragment", request 
	                + "store_id=" + fragment.storeId);
                // A new client is made per click, and the handler gets this listener, not the
                // fragment.
                client.post(request, params, new FavoriteResponseHandler(this));
         }
		}
		else
		{
			LoginFragment loginFragment = new LoginFragment();
	    	FragmentNavigator.add((MainActivity) fragment.getActivity(), loginFragment);
		}
	}

}
