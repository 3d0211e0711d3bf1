/*
 * Builds the parameter list from the reply as name/value pairs. It adds brand, brief, product
 * number and category when present, then one row per ext_attr entry, and stores the list in
 * fragment.specs. It then posts what 1 so DescriptionHandler binds the list to specList and hides
 * the progress bar. A reply with success false shows the server message; a parse error or HTTP
 * failure only hides the bar.
 */
package com.solmetia.mall.bbc.goods;

import android.os.Message;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.NameValuePair;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求商品参数列表返回处理
 * 
 */
 final class SpecResponseHandler extends AsyncHttpResponseHandler {
    private GoodsDescriptionFragment fragment;
    SpecResponseHandler(GoodsDescriptionFragment f) {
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
            fragment.message = json.getString("msg");
            System.out.println(":" + fragment.message);
            if (success) {
                String result = json.getString("result");
                JSONObject obj = new JSONObject(result);
                // Each reply builds a new list, so visiting the tab again does not duplicate rows.
                fragment.specs = new ArrayList();
                // A JSON error in this block keeps the rows added so far and still posts the
                // message. For example, if ext_attr is missing, the fixed rows before it are still
                // shown.
                try {
                    // isNull is true for an absent key as well as a JSON null, so such rows are
                    // simply left out.
                    if (!obj.isNull("brand")) {
                        NameValuePair brand = new NameValuePair();
                        brand.setName("品牌");
                        // brand is a nested object, and only its brand_name is shown.
                        brand.setValue(obj.getJSONObject("brand").getString("brand_name"));
                        fragment.specs.add(brand);
                    }
                    if (!obj.isNull("brief")) {
                        NameValuePair pair = new NameValuePair();
                        pair.setName("简介");
                        pair.setValue(obj.getString("brief"));
                        fragment.specs.add(pair);
                    }
                    if (!obj.isNull("bn")) {
                        NameValuePair bn = new NameValuePair();
                        bn.setName("商品编号");
                        bn.setValue(obj.getString("bn"));
                        fragment.specs.add(bn);
                    }
                    // category is a nested object, and only its cat_name is shown.
                    if (!obj.isNull("category")) {
                        NameValuePair category = new NameValuePair();
                        category.setName("分类");
                        category.setValue(obj.getJSONObject("category").getString("cat_name"));
                        fragment.specs.add(category);
                    }

                    // getJSONArray throws when ext_attr is absent, which the inner catch absorbs.
                    JSONArray array = obj.getJSONArray("ext_attr");
                    for (int i = 0; i < array.length(); i++) {
                        NameValuePair pair = new NameValuePair();
                        pair.setName(array.getJSONObject(i).getString("name"));
                        pair.setValue(array.getJSONObject(i).getString("value"));
                        fragment.specs.add(pair);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 通过Handler的sendMessage方式发出请求信息
                Message msg = new Message();
                // The list travels in fragment.specs rather than in msg.obj; case 1 in
                // DescriptionHandler reads it from there.
                msg.what = 1;
                fragment.handler.sendMessage(msg);
            } else {
                FragmentNavigator.showmsg(fragment.getActivity(), fragment.message);
                // No message reaches the handler on this path, so the bar must be hidden here to
                // release the loadData guard.
                fragment.progressBar.setVisibility(View.INVISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Only errors before the inner block land here, e.g. a missing success or msg key.
            fragment.progressBar.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                byte[] responseBody, Throwable error) {
        System.out.println(error);
        // On an HTTP failure no message is shown; hiding the bar lets loadData send again.
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
    @Override
    public final void onFinish() {

    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {

    }
}
