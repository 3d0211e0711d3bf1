/*
 * The key strings "spec_value_id", "spec_value" and "private_spec_value_id", held as static fields
 * that are not final.
 */
package com.solmetia.mall.bbc.config;

public final class SpecKeys
{

    public static String specValueIdKey = "spec_value_id";
    public static String specValueKey = "spec_value";
    public static String privateSpecValueIdKey = "private_spec_value_id";

}
