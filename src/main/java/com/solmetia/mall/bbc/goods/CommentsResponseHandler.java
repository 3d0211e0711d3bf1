/*
 * Parses one page of reviews from the server reply into ProductReview objects and hands them to
 * the fragment's handler as a message with what 3. DescriptionHandler then merges them, advances
 * paging and hides the progress bar. A reply with success false, malformed JSON or an HTTP failure
 * is handled here instead: load-more is stopped and the bar hidden. Hiding the bar matters because
 * its visibility is the fragment's only in-flight flag, and it must be cleared before the next
 * request can go out.
 */
package com.solmetia.mall.bbc.goods;

import android.os.Message;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.ProductReview;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求用户评论返回处理
 * 
 */
 final class CommentsResponseHandler extends AsyncHttpResponseHandler {
    private GoodsDescriptionFragment fragment;
    CommentsResponseHandler(GoodsDescriptionFragment f) {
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
            // Stored on the fragment, where SpecResponseHandler also writes it; it is shown as a
            // toast only when the first page fails.
            fragment.message = json.getString("msg");
            System.out.println(":" + fragment.message);
            if (success) {
                String result = json.getString("result");
                // The result value is read as text and parsed again as an object holding the data
                // array and the total count.
                JSONObject obj = new JSONObject(result);
                JSONArray jsonArray = obj.getJSONArray("data");
                // A missing key in any item throws JSONException, which drops the whole page
                // rather than skipping that one review.
                List reviews = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonProduct = jsonArray.getJSONObject(i);
                    ProductReview p = new ProductReview();
                    p.setComment(jsonProduct.getString("comment"));
                    p.setAuthor(jsonProduct.getString("author"));
                    p.setTime(jsonProduct.getString("time"));
                    p.setScore(jsonProduct.getInt("goods_point"));
                    reviews.add(p);
                }
                // Only the first page's reply updates the tab label, e.g. a total of 12 gives "评价
                // 12", replacing the count taken from the arguments.
                if (fragment.page == 1) {
                    fragment.commentTab.setText("评价" + "  " + obj.getString("total"));
                }

                // 通过Handler的sendMessage方式发出请求信息
                Message msg = new Message();
                // The progress bar stays visible here; it is hidden by DescriptionHandler when it
                // processes what 3.
                msg.what = 3;
                msg.obj = reviews;
                fragment.handler.sendMessage(msg);

            } else {
                // On a later page, success false is taken to mean there are no more pages, so
                // load-more is turned off without a message.
                if (fragment.page > 1)
                    fragment.commentList.setPullLoadEnable(false);// 最后一页后
                else
                    FragmentNavigator.showmsg(fragment.getActivity(), fragment.message);
                fragment.commentList.stopLoadMore();
                fragment.progressBar.setVisibility(View.INVISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Parse errors end the load the same way as a failed reply, so the list stops its
            // footer spinner and new loads are allowed.
            fragment.commentList.stopLoadMore();
            fragment.progressBar.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                byte[] responseBody, Throwable error) {
        // 请求失败
        System.out.println(error);
        fragment.commentList.stopLoadMore();
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
    @Override
    public final void onFinish() {

    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {

    }
}
