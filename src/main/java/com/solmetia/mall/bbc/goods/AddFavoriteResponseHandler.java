/*
 * Unlike DeleteFavoriteResponseHandler, which changes the button from inside the callback, this
 * handler leaves every view change to uiHandler. Its only direct write is errorMessage. A reply
 * that cannot be parsed, or has no success field, is printed and nothing is posted, so the page
 * gets no signal at all.
 */
package com.solmetia.mall.bbc.goods;


import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response to the add-favorite request. It does not touch favoriteState itself. It
 * sends what 3 on success or 4 on failure to the fragment's main-looper uiHandler, and that
 * handler applies the change.
 */
final class AddFavoriteResponseHandler extends AsyncHttpResponseHandler{
	/**
	 * Kept only to reach its goodsFragment, whose uiHandler and errorMessage are used.
	 */
	private FavoriteClickListener favoriteListener;
	
	AddFavoriteResponseHandler(FavoriteClickListener favoriteListener){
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
    public final void onSuccess(int statusCode, Header[] headers,
        byte[] responseData)
    {
        System.out.println(
            new String(responseData));
        try
        {
            // The body is decoded with the platform default charset twice: once for the log and
            // once here for parsing.
            JSONObject json = new JSONObject(new String(responseData));
            boolean success = json.getBoolean("success");
            if (success)
            {
        		// 收藏商品
				// A delay of 0 still goes through the main looper, so the view change happens on
				// the UI thread.
				favoriteListener.goodsFragment.uiHandler.sendEmptyMessageDelayed(3, 0);
            }
            else
            {
            	// errorMessage is set before message 4 is sent, so the handler can read it. This
            	// response uses the key "message", whereas the delete response uses "msg".
            	favoriteListener.goodsFragment.errorMessage = json.getString("message");
    			favoriteListener.goodsFragment.uiHandler.sendEmptyMessageDelayed(4, 0);
            }
        } 
        catch (JSONException e)
        {
            // If a failure reply lacks "message", the exception skips the post of 4, so no error
            // reaches the page.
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
    	// A network failure leaves the button, favoriteState and progress bar unchanged.
    	System.out.println(error);
    }
    
    /**
     * 当下载响应数据时回调
     */
    @Override
    public final void onProgress(int current, int length)
    {
    }
}
