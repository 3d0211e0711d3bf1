package com.solmetia.mall.bbc.goods;

import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.config.NetworkConfig;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * Toggles the favorite. Logged in means AppConfig.loggedIn is set and sessionId is non-null, and
 * sessionId is sent as the session.
 */
final class FavoriteClickListener implements View.OnClickListener{
	GoodsDetailFragment goodsFragment;
	
	FavoriteClickListener(GoodsDetailFragment goodsFragment){
		this.goodsFragment = goodsFragment;
	}
	
	/* 收藏事件处理 */
	@Override
	public final void onClick(View target)
	{
		if(!(AppConfig.loggedIn && AppConfig.sessionId != null))
		{
			LoginFragment loginFragment = new LoginFragment();
			FragmentNavigator.add((MainActivity)goodsFragment.getActivity(),
		            loginFragment);
			return;
		}
		// favoriteState > 0 sends a delete, handled by DeleteFavoriteResponseHandler. Otherwise an
		// add is sent, handled by AddFavoriteResponseHandler. Neither path changes favoriteState before
		// the response arrives.
		if (goodsFragment.favoriteState > 0)
		{
			// 删除收藏夹
			AsyncHttpClient client = new AsyncHttpClient();
	        client.setTimeout(NetworkConfig.timeoutMillis);
	        RequestParams params = new RequestParams();
	        params.put("session", AppConfig.sessionId);
	        params.put("goods_id", goodsFragment.goodsId);
	        client.post(ApiConfig.getRequestURL(
	            ApiConfig.memberFavoriteDelGoodsMethod), params,
	            new DeleteFavoriteResponseHandler(this));
		}
		else
		{
			// 加入收藏夹
			AsyncHttpClient client = new AsyncHttpClient();
	        client.setTimeout(NetworkConfig.timeoutMillis);
	        RequestParams params = new RequestParams();
	        params.put("goods_id", goodsFragment.goodsId);
	        params.put("session", AppConfig.sessionId);
	        client.post(ApiConfig.getRequestURL(
	            ApiConfig.memberFavoriteAddGoodsMethod), params,
	            new AddFavoriteResponseHandler(this));
		}
	}
}
