/*
 * A single key string, "intelligentpattern", held in a static field that is not final.
 */
package com.solmetia.mall.bbc.config;

public final class SearchPatternKeys
{

    public static String intelligentPatternKey = "intelligentpattern";

}
