/*
 * Routes a navigation request to a screen by its type string. Each recognized type builds a
 * fragment, puts extraInfo or fields of goods into its argument bundle, and pushes it onto
 * MainActivity through FragmentNavigator.add. The three activity list types share openActivityList
 * and the three activity detail types share openActivityDetail. A type that matches no branch does
 * nothing.
 */
package com.solmetia.mall.bbc.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.solmetia.mall.bbc.MainActivity;
import com.solmetia.mall.bbc.WebFragment;
import com.solmetia.mall.bbc.active.ActiveGoodsFragment;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.search.SearchListFragment;
import com.solmetia.mall.bbc.shop.ShopDetailFragment;
import com.solmetia.mall.bbc.utils.model.CartItem;

/**
 * 页面统一转向类
 */
public final class PageJumper {

    private static PageJumper instance;

    /**
     * 某一项活动转向
     *
     * @param ctx
     * @param goods
     */

    private static void openActivityDetail(Context ctx, CartItem goods) {
        // Detail screens for activity goods take the id and activity type from the CartItem rather
        // than extraInfo, so goods must be non-null for the three detail types.
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goods.getId());
        bundle.putString("object_type", goods.getActtype());
        GoodsDetailFragment gd = new GoodsDetailFragment();
        gd.setArguments(bundle);
        FragmentNavigator.add((MainActivity) ctx, gd);
    }

    /**
     * 某一类活动转向列表
     *
     * @param ctx
     * @param strAtyId
     */
    private static void openActivityList(Context ctx, String strAtyId) {
        // Spike, timed-buy and group-buy lists all open the same fragment and differ only in the
        // act_id passed.
        Bundle bundle = new Bundle();
        bundle.putString("act_id", strAtyId);
        ActiveGoodsFragment f = new ActiveGoodsFragment();
        f.setArguments(bundle);
        FragmentNavigator.add((MainActivity) ctx, f);

    }

    /**
     * Each call returns a new instance; jump uses no instance state.
     */
    public static PageJumper getInstance() {
        instance = new PageJumper();
        return instance;
    }

    // 跳转到各个模块
    public final void jump(Context ctx, String type, String extraInfo, String strName, CartItem goods) {
        Log.v("TPYE", "type: " + type + "  key: " + extraInfo);
        if (type.equals("url")) {
            // An empty url key opens nothing.
            if (!extraInfo.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("web_key", extraInfo);
                WebFragment web = new WebFragment();
                web.setArguments(bundle);
                FragmentNavigator.add((MainActivity) ctx, web);
            }
        } else if (type.equals("goods_detail")) {
            Bundle bundle = new Bundle();
            bundle.putString("goods_id", extraInfo);
            GoodsDetailFragment gd = new GoodsDetailFragment();
            gd.setArguments(bundle);
            FragmentNavigator.add((MainActivity) ctx, gd);

        } else if (type.equals("goods_list")) {
            // goods_list and goods_search open the same search fragment and differ only in the
            // argument key, cat_id or searchkey.
            SearchListFragment search = new SearchListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cat_id", extraInfo);
            search.setArguments(bundle);
            FragmentNavigator.add((MainActivity) ctx, search);

        } else if (type.equals("goods_search")) {
            SearchListFragment search = new SearchListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("searchkey", extraInfo);
            search.setArguments(bundle);
            FragmentNavigator.add((MainActivity) ctx, search);

        } else if (type.equals("shop_detail")) {// 跳转店铺详情的
            Bundle bundle = new Bundle();
            bundle.putString("store_id", extraInfo);
            ShopDetailFragment storeInfo = new ShopDetailFragment();
            storeInfo.setArguments(bundle);
            FragmentNavigator.add((MainActivity) ctx, storeInfo);

        } else if (type.equals("spike_list")) {// 秒杀活动列表（typekey 为活动的act_id）
            openActivityList(ctx, extraInfo);
        } else if (type.equals("spike_detail")) {
            openActivityDetail(ctx, goods);// 秒杀活动详细
        } else if (type.equals("timedbuy_list")) {// 限时活动列表（typekey 为活动的act_id）
            openActivityList(ctx, extraInfo);
        } else if (type.equals("timedbuy_detail")) {// 限时活动详细
            openActivityDetail(ctx, goods);
        } else if (type.equals("groupbuy_list")) {// 拼团活动列表
            openActivityList(ctx, extraInfo);
        } else if (type.equals("groupbuy_detail")) {
            openActivityDetail(ctx, goods);
        }
    }
}
