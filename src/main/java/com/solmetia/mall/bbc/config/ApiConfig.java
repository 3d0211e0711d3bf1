/*
 * Builds request addresses for the API: callers pass one of the method-name strings below to
 * getRequestURL, which appends it to a fixed base address together with the API version.
 * apiVersion starts as "1.0". It is replaced by the app's versionName once loadApiVersion runs
 * with a non-null context, so that call must come before any request whose URL should carry the
 * installed version. homeUrl is a separate complete address that getRequestURL never builds. All
 * fields are static and shared by the whole process, and the public ones are not final, so
 * assigning to any of them changes every later URL.
 */
package com.solmetia.mall.bbc.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ApiConfig
{

	/**
	 * A complete address with its own query string; it never passes through getRequestURL, so it
	 * never carries apiVersion.
	 */
	public static String homeUrl = "https://api.shop.example/mobile/index?v=1.8";
	
    /**
     * The base ends with "method=", so the name that getRequestURL appends becomes that
     * parameter's value.
     */
    private static String apiBaseUrl = "https://www.shop.example/index.php/openapi/cellphone/api?method=";

    /**
     * Default used until loadApiVersion succeeds; a null context or a failed package lookup leaves
     * it unchanged.
     */
    private static String apiVersion = "1.0";

    /**
     * 获取请求的URL地址
     *
     * @param method 接口方法
     */
    public static String getRequestURL(String method)
    {
        // Joins the base, the method, the version and a bare "&sign" that has no value. For
        // example, with cart.get_cart and version 1.0 the tail reads
        // "method=cart.get_cart&api_version=1.0&sign". The method is not URL-encoded, so it has to
        // be a plain dotted name like the constants in this class.
        return apiBaseUrl + method + "&api_version=" + apiVersion + "&sign";
    }

    /**
     * 获取版本号
     */
    public static void loadApiVersion(Context context)
    {
        // A null context is skipped without any message, and apiVersion keeps its current value.
        if (context != null)
        {
            // Both the package manager and the package name come from the given context, so the
            // version read is that of the app that owns the context.
            PackageManager pm = context.getPackageManager();
            try
            {
                // Flag 0 requests no extra package details; only versionName is read from the
                // result.
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                // From here on, every getRequestURL call uses this versionName instead of "1.0".
                apiVersion = packageInfo.versionName;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // On a lookup failure the stack trace is printed and the previous version stays in
                // use.
                e.printStackTrace();
            }
        }

    }

    /**
     * 前台分类
     */
    public static String homepageChannelMethod = "homepage.channel.getlist";

    /**
     * 商品分类促销
     */
    public static String activitiesGalleryMethod = "activities.get_gallery";

    /**
     * 店铺详细
     */
    public static String storeInfoMethod = "shop.getstoreinfo";

    /**
     * 店铺子分类
     */
    public static String shopNextCatMethod = "shop.getnextcat";

    /**
     * 店铺所有商品
     */
    public static String shopAllGoodsMethod = "shop.getallgoods";

    /**
     * 收藏店铺
     */
    public static String favoriteAddStoreMethod = "member.favorite.addstore";

    /**
     * 店铺搜索
     */
    public static String shopSearchMethod = "shop.search.get";

    /**
     * 店铺商品分类
     */
    public static String shopGoodsByCatMethod = "shop.getgoodsbycat";

    /**
     * 店铺内商品搜索
     */
    public static String shopGoodsSearchMethod = "shop.goods.search.get";

    /**
     * 店铺公告
     */
    public static String shopNoticeMethod = "shop.getnotice";

    /**
     * 商品搜索
     */
    public static String goodsSearchMethod = "goods.search.get";

    /**
     * 商品详细
     */
    public static String goodsDetailMethod = "goods.get_goods";

    /**
     * 商品评论
     */
    public static String goodsDiscussMethod = "goods.get_discuss";

    /**
     * 商品规格、参数
     */
    public static String goodsExtParamsMethod = "goods.get_extparams";

    /**
     * 商品描述、版权信息
     */
    public static String goodsDescriptionMethod = "goods.get_description";

    /**
     * 平台分类
     */
    public static String virtualCatTreeMethod = "virtualcat.tree";

    /**
     * 获取购物车
     */
    public static String cartGetMethod = "cart.get_cart";

    /**
     * The cart and order method names here have no Javadoc; like the rest, each is passed to
     * getRequestURL as the method value.
     */
    public static String cartUpdateItemMethod = "cart.update_item";

    public static String cartDeleteItemMethod = "cart.delete_item";

    public static String cartCheckoutMethod = "cart.checkout";

    public static String cartUpdateTotalMethod = "cart.update_total";

    public static String orderCreateMethod = "order.create";

    public static String cartSetCartMethod = "cart.set_cart";

    /**
     * 获取用户的订单
     */
    public static String orderGetMyShopMethod = "order.getmyshop";

    /**
     * 取消订单
     */
    public static String orderCancelMethod = "order.gocancel";

    /**
     * 完成订单
     */
    public static String orderFinishMethod = "order.gofinish";

    /**
     * 订单支付
     */
    public static String payMpayMethod = "payment.mpay.pay";

    /**
     * 用户登录
     */
    public static String memberLoginMethod = "member.login";

    /**
     * 会员优惠券
     */
    public static String memberCouponListMethod = "member.coupon.getlist";

    /**
     * 会员收藏的店铺列表
     */
    public static String memberFavoriteStoreMethod = "member.favorite.store";

    /**
     * 会员删除收藏店铺
     */
    public static String memberFavoriteDelStoreMethod = "member.favorite.delstore";

    /**
     * 会员收藏的商品列表
     */
    public static String memberFavoriteGoodsMethod = "member.favorite.goods";

    /**
     * 会员删除收藏商品
     */
    public static String memberFavoriteDelGoodsMethod = "member.favorite.delgoods";

    /**
     * 会员添加收藏商品
     */
    public static String memberFavoriteAddGoodsMethod = "member.favorite.addgoods";

    /**
     * 会员最近浏览的商品
     */
    public static String memberHistoryGoodsMethod = "member.history.goods";

    /**
     * 会员删除最近浏览的商品
     */
    public static String memberHistoryDelGoodsMethod = "member.history.delgoods";

    /**
     * 会员最近浏览过的店铺
     */
    public static String memberHistoryStoreMethod = "member.history.store";

    /**
     * 会员删除最近浏览的店铺
     */
    public static String memberHistoryDelStoreMethod = "member.history.delstore";

    /**
     * 会员订单列表
     */
    public static String memberOrderListMethod = "member.order.getlist";

    /**
     * 会员订单详细
     */
    public static String memberOrderDetailMethod = "member.order.detail";

    /**
     * 会员站内通知列表
     */
    public static String noticeListMethod = "member.notice.getlist";

    /**
     * 反馈获取应用信息
     */
    public static String memberFeedbackAppInfoMethod = "member.feedback.getappinfo";

    /**
     * 会员收货地址列表
     */
    public static String memberAddressListMethod = "member.address.getlist";

    /**
     * 保存收货地址
     */
    public static String memberAddressSaveMethod = "member.address.saveaddr";

    /**
     * 设为默认收货地址
     */
    public static String memberAddressSetDefaultMethod = "member.address.setdefault";

    /**
     * 取消默认收货地址
     */
    public static String memberAddressCancelDefaultMethod = "member.address.canceldefault";

    /**
     * 删除收货地址信息
     */
    public static String memberAddressDeleteMethod = "member.address.deladdr";

    /**
     * 登出
     */
    public static String memberLogoutMethod = "member.logout";

    /**
     * 用户反馈
     */
    public static String memberFeedbackAddMethod = "member.feedback.add";

    /**
     * 安全验证
     */
    public static String memberSecurityMethod = "member.security";

    /**
     * 获取手机验证码
     */
    public static String memberGetCellphoneCodeMethod = "member.getCellphoneCode";

    /**
     * 校验手机验证码
     */
    public static String memberChkCellphoneCodeMethod = "member.chkCellphoneCode";

    /**
     * 会员注册
     */
    public static String memberSignupMethod = "member.signup";

    /**
     * 恢复密码
     */
    public static String memberRecoverMethod = "member.recover";

    /**
     * 客服电话列表
     */
    public static String memberCusphoneListMethod = "member.cusphone.getlist";
    
    /**
     * 评论订单
     */
    public static String memberOrderSetCommentMethod = "member.order.setcomment";
    
    /**
     * 订单追评
     */
    public static String memberOrderSetAdditionMethod = "member.order.setaddition";

    /**
     * 获取可评论订单
     */
    public static String memberOrderToCommentMethod = "member.order.tocomment";
    
    
    /**
     * 支付信息
     */
    public static String payMpayAltMethod = "payment.mpay.pay";

}
