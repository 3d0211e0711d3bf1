/*
 * Handles the add-to-cart click on the goods detail screen. When the detail data has loaded and a
 * session exists, it copies product, spec, store and price fields from the fragment's goodsJson
 * into a Bundle and opens GoodsBuyFragment with it. Without a session it opens LoginFragment
 * instead. Package offers (actType "package") take their products from "items" and their store
 * from the top level; all other goods take both from the "product" array.
 */
package com.solmetia.mall.bbc.goods;

import android.os.Bundle;
import android.view.View;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import org.json.JSONArray;
import org.json.JSONException;

final class AddToCartClickListener implements View.OnClickListener
{
    private GoodsDetailFragment detailFragment;

    AddToCartClickListener(GoodsDetailFragment detailFragment)
    {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v)
    {
        // Until the detail response arrives goodsJson is null, and the click does nothing.
        if (detailFragment.goodsJson != null)
        {
            // Both the logged-in flag and a non-null session id are needed; if either is missing,
            // the user is sent to login.
            if (AppConfig.loggedIn && AppConfig.sessionId != null)
            {
                Bundle bundle = new Bundle();
                // actType must be non-null here, because equals is called on it.
                if (detailFragment.actType.equals("package"))
                {
                    try
                    {
                        // spec is optional; when it is absent or JSON null, arrayspec is left out
                        // of the bundle.
                        if (!detailFragment.goodsJson.isNull("spec"))
                        {

                            bundle.putString("arrayspec", detailFragment.goodsJson.getJSONArray("spec").toString());
                        }
                        bundle.putString("store", detailFragment.goodsJson.getString("store"));
                        bundle.putString("arrayproduct", detailFragment.goodsJson.getJSONArray("items").toString());

                        bundle.putString("goodid", detailFragment.goodsId);
                        bundle.putString("viewflag", "addcart");
                        bundle.putString("act_type", detailFragment.actType);
                        bundle.putString("currentprice", detailFragment.goodsJson.getString("current_price"));
                    }
                    catch (JSONException e)
                    {
                        // A missing key stops the copying at that point, but the buy screen below
                        // still opens with the keys already put.
                        e.printStackTrace();
                    }

                }
                else
                {
                    try
                    {
                        if (!detailFragment.goodsJson.isNull("spec"))
                        {
                            bundle.putString("arrayspec", detailFragment.goodsJson.getJSONArray("spec").toString());
                            // The store comes from the first product in both spec cases; an empty
                            // product array throws and lands in the catch below.
                            bundle.putString("store", detailFragment.goodsJson.getJSONArray("product").getJSONObject(0).getString("store"));
                        }
                        else
                        {

                            bundle.putString("store", detailFragment.goodsJson.getJSONArray("product").getJSONObject(0).getString("store"));
                        }

                        bundle.putString("arrayproduct", detailFragment.goodsJson.getJSONArray("product").toString());

                        bundle.putString("goodname", detailFragment.goodsJson.getString("name"));
                        bundle.putString("goodid", detailFragment.goodsId); // 商品id

                        // 商品图片
                        if (!detailFragment.goodsJson.isNull("images"))
                        {
                            // imgurl is always set: to the first image, or to an empty string when
                            // images is absent, null or empty.
                            JSONArray imagesJsonArray = detailFragment.goodsJson.getJSONArray("images");
                            if (imagesJsonArray.length() > 0)
                            {
                                bundle.putString("imgurl", imagesJsonArray.getString(0));
                            }
                            else
                            {
                                bundle.putString("imgurl", "");
                            }
                        }
                        else
                        {
                            bundle.putString("imgurl", "");
                        }

                        bundle.putString("viewflag", "addcart"); // 标记查看还是加入购物车
                        bundle.putString("act_type", detailFragment.actType);
                        bundle.putString("currentprice", detailFragment.goodsJson.getString("current_price"));
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                // 跳转至选择商品规格页签
                GoodsBuyFragment buyFragment = new GoodsBuyFragment();
                buyFragment.setArguments(bundle);
                // The host activity must be a MainActivity, or this cast throws.
                FragmentNavigator.add((MainActivity) detailFragment.getActivity(), buyFragment);
            }
            else
            {
                // 跳转至登录页面
                LoginFragment loginFragment = new LoginFragment();
                FragmentNavigator.add((MainActivity) detailFragment.getActivity(), loginFragment);
            }
        }
    }
}
