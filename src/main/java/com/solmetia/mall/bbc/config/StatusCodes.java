package com.solmetia.mall.bbc.config;

public final class StatusCodes
{

    public static String statusCode1 = "7";
    public static String statusCode2 = "11";
    public static String statusCode3 = "4";
    public static String statusCode4 = "5";
    public static String statusCode5 = "7";
    public static String statusCode6 = "10";

}
