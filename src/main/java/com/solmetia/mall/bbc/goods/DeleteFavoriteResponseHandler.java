/*
 * Applies the delete-favorite reply straight to the goods fragment from the callback. On success
 * the like icon goes back to default and favoriteState becomes 0. Otherwise the icon is set back
 * to checked. Both branches show the server's msg. Only the network-failure path hides
 * progressBar; a parsed reply leaves it as it was.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.solmetia.mall.bbc.R;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

/**
 * 删除收藏夹响应回调函数
 */
final class DeleteFavoriteResponseHandler extends AsyncHttpResponseHandler{
	/**
	 * Handles the response to the delete-favorite request sent by FavoriteClickListener.
	 */
	private FavoriteClickListener favoriteListener;
	
	/**
	 * The listener is kept only to reach its goodsFragment.
	 */
	DeleteFavoriteResponseHandler(FavoriteClickListener favoriteListener){
		super();
		this.favoriteListener = favoriteListener;
	}
	
	/**
     * 在开始请求时回调
     */
    @Override
    public final void onStart()
    {
    }

    /**
     * 在结束请求时回调
     */
    @Override
    public final void onFinish()
    {
    }

    /**
     * 请求成功时回调
     * @param statusCode HTTP响应状态码
     * @param headers HTTP头部
     * @param responseData 响应数据数组
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseData)
    {
        System.out.println(
            new String(responseData));
        
        try
        {
            // The JSON is parsed from a second decode of the body; the first decode only feeds the
            // log.
            JSONObject json = new JSONObject(new String(responseData));
            // The response must contain a boolean "success" and a string "msg". If either is
            // missing, the exception is logged and the button and state stay unchanged.
            boolean success = json.getBoolean("success");
            System.out.println(":"+success);
            String msg = json.getString("msg");
            System.out.println(":"+msg);
            // Only a successful delete sets favoriteState to 0. On failure the state stays above
            // zero and the button is set back to checked, so button and state still agree.
            if(success){
				FragmentNavigator.showmsg(favoriteListener.goodsFragment.getActivity(),msg);
        		// 已取消收藏
				favoriteListener.goodsFragment.favoriteButton.setBackgroundResource(R.drawable.ic_like_default);
				favoriteListener.goodsFragment.favoriteState = 0;
            }else{
            	FragmentNavigator.showmsg(favoriteListener.goodsFragment.getActivity(), msg);
            	// 仍为收藏状态
            	favoriteListener.goodsFragment.favoriteButton.setBackgroundResource(R.drawable.ic_like_checked);
            }
        } 
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 请求失败时回调 
     * @param statusCode HTTP错误码
     * @param headers HTTP头部
     * @param responseData 响应数据数组
     * @param error 异常
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers,
        byte[] responseData, Throwable error)
    {
    	System.out.println(error);
        // The generic connection-failure text is shown because there is no parsed reply to take a
        // message from.
        FragmentNavigator.showmsg(
            favoriteListener.goodsFragment.getActivity(), AppUtils.connectFail());
        // On a network failure favoriteState is unchanged, so the next click tries the delete
        // again.
        favoriteListener.goodsFragment.progressBar.setVisibility(View.INVISIBLE);    
    }
    
    /**
     * 当下载响应数据时回调
     */
    @Override
    public final void onProgress(int current, int length)
    {
    }
}
