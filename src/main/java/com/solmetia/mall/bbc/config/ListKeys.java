/*
 * Two key strings, "list" and "image", held as static fields.
 */
package com.solmetia.mall.bbc.config;

public final class ListKeys
{

    public static String listKey = "list";
    public static String imageKey = "image";

}
