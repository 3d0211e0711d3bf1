/*
 * Key strings for a promotion record, including its time range (from_time, to_time), conditions,
 * solutions and status. Note that storeNameKey is "storename" with no underscore, unlike the
 * "store_name" key in ShopKeys.
 */
package com.solmetia.mall.bbc.config;

public final class PromotionKeys
{

    public static String storeNameKey = "storename";
    public static String memcCodeKey = "memc_code";
    public static String timeKey = "time";
    public static String fromTimeKey = "from_time";
    public static String toTimeKey = "to_time";
    public static String descriptionKey = "description";
    public static String conditionsKey = "conditions";
    public static String solutionsKey = "solutions";
    public static String solutionsValueKey = "solutions_value";
    public static String memcStatusKey = "memc_status";

}
