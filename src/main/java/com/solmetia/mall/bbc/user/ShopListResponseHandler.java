/*
 * Parses a page of store records for UserHistoryFragment and posts them to its handler as a List
 * of StoreInfo with what=1. Each record's fields are read by the keys in ShopFavoriteKeys. On a
 * network failure, a refused reply or a parse error it shows a message where there is one, hides
 * the progress bar and calls the fragment's loadGoodsHistory instead of posting to the handler.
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
import com.solmetia.mall.bbc.config.ShopFavoriteKeys;
import com.solmetia.mall.bbc.utils.AppUtils;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.model.StoreInfo;

final class ShopListResponseHandler extends AsyncHttpResponseHandler {

    private UserHistoryFragment fragment;

    ShopListResponseHandler(UserHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        System.out.println(e);
        FragmentNavigator.showmsg(fragment.getActivity(),
                AppUtils.connectFail());
        fragment.progressBar.setVisibility(View.INVISIBLE);
        // The fragment goes on with loadGoodsHistory even when this request fails.
        fragment.loadGoodsHistory();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress, int total) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        System.out.println(new String(responseBody));
        try {
            JSONObject object = new JSONObject(new String(responseBody));

            boolean success = object.getBoolean("success");
            System.out.println(":" + success);
            if (success) {
                try {
                    List<StoreInfo> list = new ArrayList<StoreInfo>();
                    // A missing, JSON-null or empty result yields an empty list that is still
                    // posted. The server msg is shown only when pageNumber is 1, so later pages
                    // end without a message.
                    if (!object.isNull("result")) {
                        JSONArray array = object.getJSONArray("result");
                        if (array.length() > 0) {
                            // Every field is read with getString, so a record missing any key
                            // throws, and the inner catch drops the whole page.
                            for (int index = 0; index < array.length(); index++) {
                                StoreInfo bean = new StoreInfo();
                                bean.setShop_name(array.getJSONObject(index)
                                        .getString(ShopFavoriteKeys.shopNameKey));
                                bean.setStore_name(array.getJSONObject(index)
                                        .getString(ShopFavoriteKeys.storeNameKey));
                                bean.setStore_id(array.getJSONObject(index)
                                        .getString(ShopFavoriteKeys.storeIdKey));
                                bean.setImage_default_id(array.getJSONObject(index)
                                        .getString(
                                                ShopFavoriteKeys.imageDefaultIdKey));
                                bean.setFav_count(array.getJSONObject(index)
                                        .getString(ShopFavoriteKeys.favCountKey));
                                bean.setGoods_count(array.getJSONObject(index)
                                        .getString(ShopFavoriteKeys.goodsCountKey));
                                list.add(bean);
                            }
                        } else if (fragment.pageNumber == 1) {
                            String msg = object.getString("msg");
                            FragmentNavigator.showmsg(fragment.getActivity(),
                                    msg);
                        }
                    } else if (fragment.pageNumber == 1) {
                        String msg = object.getString("msg");
                        FragmentNavigator.showmsg(fragment.getActivity(), msg);
                    }

                    // Posted for both full and empty lists; the handler receives the List as
                    // msg.obj.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = list;
                    fragment.handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    fragment.loadGoodsHistory();
                }
            } else {
                String msg = object.getString("msg");
                FragmentNavigator.showmsg(fragment.getActivity(), msg);
                // On a refused reply, pulling for more pages is turned off before moving on.
                fragment.listView.setPullLoadEnable(false);
                fragment.progressBar.setVisibility(View.INVISIBLE);
                fragment.loadGoodsHistory();
            }
        } catch (JSONException e) {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.loadGoodsHistory();
            e.printStackTrace();
        }
    }
}
