/*
 * Holds the string keys for address data; each field holds the literal key, for example addrIdKey
 * is "addr_id".
 */
package com.solmetia.mall.bbc.config;

public final class AddressKeys
{

    public static String addrIdKey = "addr_id";
    public static String nameKey = "name";
    public static String regionIdKey = "region_id";
    public static String addrKey = "addr";
    public static String zipKey = "zip";
    public static String mobileKey = "mobile";
    public static String defAddrKey = "def_addr";

}
