package com.solmetia.mall.bbc.config;

public final class LicenseKeys
{

    public static String copyrightKey = "copyright";
    public static String licenseKey = "license";
    public static String descriptionKey = "description";

}
