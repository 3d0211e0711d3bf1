/*
 * Key strings for a goods detail record. The first five match GoodsKeys value for value;
 * mktPriceKey, freightBearKey, storeNameKey and areaKey add four more.
 */
package com.solmetia.mall.bbc.config;

public final class GoodsDetailKeys
{

    public static String goodsIdKey = "goods_id";
    public static String imageDefaultIdKey = "image_default_id";
    public static String priceKey = "price";
    public static String nameKey = "name";
    public static String favCountKey = "fav_count";
    public static String buyMCountKey = "buy_m_count";
    public static String mktPriceKey = "mktprice";
    public static String freightBearKey = "freight_bear";
    public static String storeNameKey = "store_name";
    public static String areaKey = "area";

}
