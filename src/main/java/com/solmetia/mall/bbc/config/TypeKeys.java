/*
 * Two type values, "goods" and "shop", held as static strings.
 */
package com.solmetia.mall.bbc.config;

public final class TypeKeys
{

    /**
     * 商品
     */
    public static String goodsKey = "goods";

    /**
     * 店铺
     */
    public static String shopKey = "shop";

}
