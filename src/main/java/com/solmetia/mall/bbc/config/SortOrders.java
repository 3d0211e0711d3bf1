/*
 * Holds the sort codes passed with search requests. They are mutable public statics, and the goods
 * default and the store default are both "7".
 */
package com.solmetia.mall.bbc.config;

public final class SortOrders
{

    public static String defaultGoodsOrder = "7";
    public static String salesOrder = "11";
    public static String priceDescOrder = "4";
    public static String priceAscOrder = "5";
    public static String defaultStoreOrder = "7";
    public static String mostGoodsStoreOrder = "10";

}
