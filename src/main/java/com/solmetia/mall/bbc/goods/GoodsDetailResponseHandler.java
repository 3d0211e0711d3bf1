/*
 * Receives the goods detail HTTP response and parses it as JSON. On success it stores the result
 * object in goodsJson and posts message 1 to uiHandler, so the detail is drawn on that handler's
 * thread. On a false success flag, unreadable JSON or a transport failure, it hides the progress
 * bar; it shows the server's msg only for the false flag.
 */
package com.solmetia.mall.bbc.goods;

import android.view.View;

import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class GoodsDetailResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
    private GoodsDetailFragment detailFragment;

    GoodsDetailResponseHandler(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onProgress(int progress, int max)
    {
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        System.out.println(new String(responseBody));
        try
        {
            JSONObject responseJson = new JSONObject(new String(responseBody));
            // statusJson is set before the flag is read, so it holds the last response even when
            // that response reports failure.
            detailFragment.statusJson = responseJson;
            boolean successFlag = responseJson.getBoolean("success");
            String message = responseJson.getString("msg");
            System.out.println(":"+message);
            if (successFlag)
            {
                // getString coerces the value, so result may arrive as a nested object or as a
                // string holding one; either form is parsed again here.
                detailFragment.goodsJson = new JSONObject(responseJson.getString("result"));
                detailFragment.uiHandler.sendEmptyMessageDelayed(1, 0L);
            }
            else
            {
                String errorMessage = responseJson.getString("msg");
                FragmentNavigator.showmsg(detailFragment.getActivity(), errorMessage);
                detailFragment.progressBar.setVisibility(View.INVISIBLE);
            }
        }
        catch (JSONException e)
        {
            detailFragment.progressBar.setVisibility(View.INVISIBLE);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        System.out.println(error);
        detailFragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
