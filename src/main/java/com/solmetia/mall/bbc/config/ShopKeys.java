/*
 * Key strings for shop data. Unlike ShopFavoriteKeys, this class has account_id and image and has
 * no goods_count.
 */
package com.solmetia.mall.bbc.config;

public final class ShopKeys
{

    public static String shopNameKey = "shop_name";
    public static String accountIdKey = "account_id";
    public static String storeNameKey = "store_name";
    public static String storeIdKey = "store_id";
    public static String imageKey = "image";
    public static String favCountKey = "fav_count";
    public static String imageDefaultIdKey = "image_default_id";

}
