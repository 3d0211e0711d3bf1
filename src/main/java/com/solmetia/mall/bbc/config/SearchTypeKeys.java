/*
 * Five search type values. The two scoped to a store are "storecate" and "storesearch"; the others
 * cover category, goods and shop searches.
 */
package com.solmetia.mall.bbc.config;

public final class SearchTypeKeys
{

    /**
     * 商品分类
     */
    public static String categoryType = "category";

    /**
     * 搜索商品
     */
    public static String searchGoodsType = "searchgoods";

    /**
     * 搜索店铺
     */
    public static String searchShopsType = "searchshops";

    /**
     * 店铺商品分类
     */
    public static String storeCateType = "storecate";

    /**
     * 店铺内搜索
     */
    public static String storeSearchType = "storesearch";

}
