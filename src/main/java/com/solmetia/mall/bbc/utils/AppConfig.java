package com.solmetia.mall.bbc.utils;

import com.solmetia.mall.bbc.config.ListKeys;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 程序全局配置类
 */
public final class AppConfig {

    /**
     * firstStart and autoLogin are not set in the static block, so they stay null until assigned.
     * Unboxing them before that throws NullPointerException.
     */
    public static Boolean firstStart;
    public static String pictureQuality;
    public static String point;

    public static Boolean autoLogin;

    public static Boolean loggedIn;

    /** 版本名称的 */
    public static String versionName;
    /** 会话ID */
    public static String sessionId;
    /** 下載地址 */
    public static String dowanUrl;
    /**
     * 屏幕高度减去状态栏高度
     */
    public static int contentHeight;
    /**
     * 状态栏高度
     */
    public static int statusBarHeight;

    /**
     * 屏幕像素密度
     **/
    public static float density;

    /** 屏幕密度DPI */
    public static int densityDpi;
    /** 半透明狀態列FLAG */
    public static int TRANSLUCENT_FLAG;
    /** 网络类型 */
    public static String networkType;
    /**列表显示模式*/
    public static String listMode;
    /**图片服务地址**/
    public static String picBaseUrl;
    /**
     * 分类每级缩进（像素）
     **/
    public static int categoryIndentStep;

    /**
     * 购物车刷新广播的关键字
     */
    public static String cartRefreshAction;

    /**
     * 地址刷新广播的关键字
     */
    public static String addressRefreshAction;

    /**
     * 真实姓名
     */
    public static String realName;
    /**
     * 性别
     */
    public static String sex;
    /**
     * 会员ID
     */
    public static String userId;

    public static String userName;

    /** 登录密码（不保留，恒为空） */
    public static String userPassword;
    /** 预存款 */
    public static String advance;
    /** 屏幕宽度（像素） */
    public static int screenWidth;

    /**
     * 会员等级名称
     */
    public static String memberLevelName;

    static {
        sessionId = "1";
        userName = null;
        memberLevelName = null;
        loggedIn = false;
        listMode = ListKeys.imageKey;
        pictureQuality = "commonpattern";
        categoryIndentStep = 20;
        cartRefreshAction = "refreshgoodscart";
        addressRefreshAction = "refreshaddress";
    }

    /**
     * Returns lowercase hex of the MD5 of text's bytes in the platform default charset.
     */
    public static String encodeMD5String(String text) {
        return digest(text, "MD5");
    }

    private static String digest(String text, String algorithm) {
        // Null is returned only when the algorithm is unavailable.
        String returnStr = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(text.getBytes());
            // Signum 1 keeps the value non-negative; the width keeps leading zeros (32 chars for MD5).
            returnStr = String.format("%0" + digest.getDigestLength() * 2 + "x", new BigInteger(1, digest.digest()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return returnStr;
    }

}
