/*
 * Seven order status strings, from "nopayed" to "refund_finish"; each field holds the lowercase
 * literal shown.
 */
package com.solmetia.mall.bbc.config;

public final class OrderStatusKeys
{

    public static String nopayedStatus = "nopayed";
    public static String shipStatus = "ship";
    public static String shippedStatus = "shipped";
    public static String commentStatus = "comment";
    public static String finishStatus = "finish";
    public static String additionStatus = "addition";
    public static String refundFinishStatus = "refund_finish";

}
