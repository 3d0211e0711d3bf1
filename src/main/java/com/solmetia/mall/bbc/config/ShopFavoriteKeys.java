/*
 * Key strings for a favorited shop entry. It shares shop_name, store_name, store_id,
 * image_default_id and fav_count with ShopKeys and adds goods_count.
 */
package com.solmetia.mall.bbc.config;

public final class ShopFavoriteKeys
{

    public static String shopNameKey = "shop_name";
    public static String storeNameKey = "store_name";
    public static String storeIdKey = "store_id";
    public static String imageDefaultIdKey = "image_default_id";
    public static String favCountKey = "fav_count";
    public static String goodsCountKey = "goods_count";

}
