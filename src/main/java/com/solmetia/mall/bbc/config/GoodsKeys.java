/*
 * Key strings for a goods entry; each value also appears in GoodsDetailKeys under the same field
 * name.
 */
package com.solmetia.mall.bbc.config;

public final class GoodsKeys
{

    public static String goodsIdKey = "goods_id";
    public static String imageDefaultIdKey = "image_default_id";
    public static String priceKey = "price";
    public static String nameKey = "name";
    public static String favCountKey = "fav_count";

}
