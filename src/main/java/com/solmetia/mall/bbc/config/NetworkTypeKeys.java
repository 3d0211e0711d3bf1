/*
 * Network type labels "WIFI" and "WWAN", plus "NO" for no network.
 */
package com.solmetia.mall.bbc.config;

public final class NetworkTypeKeys
{

    public static String wifiType = "WIFI";
    public static String wwanType = "WWAN";
    public static String noNetworkType = "NO";

}
