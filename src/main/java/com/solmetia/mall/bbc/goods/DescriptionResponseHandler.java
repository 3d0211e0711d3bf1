/*
 * Handles the reply to the goods description request. On success it stores the HTML from result in
 * the fragment and renders it in the web view. Every path hides the progress bar: success, success
 * false, a parse error and an HTTP failure. This lets the fragment's loadData guard accept later
 * requests.
 */
package com.solmetia.mall.bbc.goods;

import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求商品图文返回处理
 * 
 */
 final class DescriptionResponseHandler extends AsyncHttpResponseHandler {
    private GoodsDescriptionFragment fragment;
    DescriptionResponseHandler(GoodsDescriptionFragment f) {
        fragment = f;
    }
    @Override
    public final void onStart() {

    }
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println(new String(responseBody));
        try {
            JSONObject json = new JSONObject(new String(responseBody));
            boolean success = json.getBoolean("success");
            String message = json.getString("msg");
            System.out.println(":" + message);
            if (success) {
                // A JSON null result comes back from getString as the text "null", which the next
                // check treats as no description.
                fragment.descHtml = json.getString("result");
                System.out.println(fragment.descHtml);
                if (!fragment.descHtml.equals("null")) {// 有图文
                    Log.i("intro", "Default Encoding = " + fragment.webView.getSettings().getDefaultTextEncodingName());
                    // Loads the HTML string directly with an empty base URL, declared as text/html
                    // in UTF-8.
                    fragment.webView.loadDataWithBaseURL("", fragment.descHtml, "text/html", "utf-8", "");
                    fragment.webView.getSettings().setDefaultTextEncodingName("utf-8");
                }
            }
            // Reached whether success was true or false; a false reply shows no message for this
            // tab.
            fragment.progressBar.setVisibility(View.INVISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.progressBar.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                byte[] responseBody, Throwable error) {
        System.out.println(error);
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
    @Override
    public final void onFinish() {

    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {

    }
}
