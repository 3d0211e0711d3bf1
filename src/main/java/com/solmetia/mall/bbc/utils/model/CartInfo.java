/*
 * Gathers what a checkout screen shows for a cart: the delivery address, text amounts and tax
 * figures, a list of payment methods, a list of shops and a currency format. Amounts and points
 * stay as Strings, so no arithmetic or rounding happens here. The lists are raw ArrayLists handed
 * out by reference. PaymentInfo objects come from newPayInfo, which only builds one, so callers
 * decide where it is stored.
 */
package com.solmetia.mall.bbc.utils.model;

import java.util.ArrayList;

public final class CartInfo {

	/**
	 * Starts as a ShipAddress whose fields are all empty strings, so reading the delivery never
	 * yields null unless setDelivery is called with null.
	 */
	private ShipAddress delivery = new ShipAddress(); // 默认收货地址

	private String total_amount; // 总金额
	/**
	 * Raw list: the element type is not checked, and it starts empty rather than null.
	 */
	private ArrayList payinfolist = new ArrayList(); // 支付方式
	private String md5_cart_info;// 存cart_info的MD5值
	private PaymentInfo payinfo;
	/**
	 * The MoneyFormat constructor keeps nothing from the cart passed in, so every format field
	 * stays null until set.
	 */
	private MoneyFormat moneyformat = new MoneyFormat(this);
	private String cost_item; // 商品总金额
	private ArrayList shoplist = new ArrayList();
	private String tax_ratio;// 税率
	private String trigger_tax;// 触发税率的金额
	private String no_shipping; // 是否都不支持配送
	private String totalConsumeScore; //积分
	private String totalGainScore; //积分
	
	private String real_usage_point;//使用积分
	private String max_discount_value;
	private String discount_rate;

	public final String getCost_item() {
		return cost_item;
	}

	public final ShipAddress getDelivery() {
		return delivery;
	}

	public final String getDiscount_rate() {
		return discount_rate;
	}

	public final String getMax_discount_value() {
		return max_discount_value;
	}

	public final String getMd5_cart_info() {
		return md5_cart_info;
	}

	public final MoneyFormat getMoneyformat() {
		return moneyformat;
	}

	public final String getNo_shipping() {
		return no_shipping;
	}

	public final PaymentInfo getPayinfo() {
		return payinfo;
	}

	/**
	 * Returns the live list, so adding or removing through it changes this cart.
	 */
	public final ArrayList getPayinfolist() {
		return payinfolist;
	}

	public final String getReal_usage_point() {
		return real_usage_point;
	}

	public final ArrayList getShoplist() {
		return shoplist;
	}

	public final String getTax_ratio() {
		return tax_ratio;
	}

	public final String getTotalConsumeScore() {
		return totalConsumeScore;
	}
	public final String getTotalGainScore() {
		return totalGainScore;
	}

	public final String getTotal_amount() {
		return total_amount;
	}

	public final String getTrigger_tax() {
		return trigger_tax;
	}

	/**
	 * Builds a fresh PaymentInfo on each call without setting payinfo or adding to payinfolist;
	 * the caller must do one of those if the object should stay with the cart.
	 */
	public final PaymentInfo newPayInfo() {
		return new PaymentInfo(this);
	}

	public final void setCost_item(String cost_item) {
		this.cost_item = cost_item;
	}

	public final void setDelivery(ShipAddress delivery) {
		this.delivery = delivery;
	}

	public final void setDiscount_rate(String discount_rate) {
		this.discount_rate = discount_rate;
	}

	public final void setMax_discount_value(String max_discount_value) {
		this.max_discount_value = max_discount_value;
	}

	public final void setMd5_cart_info(String md5_cart_info) {
		this.md5_cart_info = md5_cart_info;
	}

	public final void setMoneyformat(MoneyFormat moneyformat) {
		this.moneyformat = moneyformat;
	}

	public final void setNo_shipping(String no_shipping) {
		this.no_shipping = no_shipping;
	}

	public final void setPayinfo(PaymentInfo payinfo) {
		this.payinfo = payinfo;
	}

	public final void setPayinfolist(ArrayList payinfolist) {
		this.payinfolist = payinfolist;
	}

	public final void setReal_usage_point(String real_usage_point) {
		this.real_usage_point = real_usage_point;
	}

	public final void setShoplist(ArrayList shoplist) {
		this.shoplist = shoplist;
	}

	public final void setTax_ratio(String tax_ratio) {
		this.tax_ratio = tax_ratio;
	}

	public final void setTotalConsumeScore(String totalConsumeScore) {
		this.totalConsumeScore = totalConsumeScore;
	}
	
	public final void setTotalGainScore(String totalGainScore) {
		this.totalGainScore = totalGainScore;
	}

	public final void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public final void setTrigger_tax(String trigger_tax) {
		this.trigger_tax = trigger_tax;
	}

}
