/*
 * Type values that CommentTabListener and ParamTabListener put under the "type" argument of
 * GoodsDescriptionFragment.
 */
package com.solmetia.mall.bbc.config;

public final class ParamKeys
{

    /**
     * 商品规格
     */
    public static String specKey = "spec";

    /**
     * 商品参数
     */
    public static String paramKey = "param";

    /**
     * 商品评论
     */
    public static String commentKey = "comment";

}
