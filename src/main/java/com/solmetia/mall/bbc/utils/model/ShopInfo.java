/*
 * Holds one shop's checkout data: identity, address, amount, chosen delivery method and insurance
 * settings, all as Strings. Only shop_id, shop_name and shop_address start as empty strings; the
 * rest start null. setProtect_money is the one setter that rewrites its input, turning an empty
 * string into "0".
 */
package com.solmetia.mall.bbc.utils.model;

public final class ShopInfo {

	private String store_id;
	private String shop_id = ""; // 店铺id
	private String shop_name = ""; // 店铺名称
	private String shop_address = ""; // 店铺地址
	private String money;
	private String default_type; // 默认物流方式
	private String dt_id; // 物流id
	private String is_self;
	private String dt_name; // 物流名称
	private String protect;// 是否支持保价
	private String protect_money;// 保价费
	private String protect_text;
	private String isselect;// 选中的配送方式

	/**
	 * Receives the owning CheckoutOrder but stores nothing from it.
	 */
	public ShopInfo(CheckoutOrder owner) {
	}

	public final String getDefault_type() {
		return default_type;
	}

	public final String getDt_id() {
		return dt_id;
	}

	public final String getDt_name() {
		return dt_name;
	}

	public final String getIs_self() {
		return is_self;
	}

	public final String getIsselect() {
		return isselect;
	}

	public final String getMoney() {
		return money;
	}

	public final String getProtect() {
		return protect;
	}

	/**
	 * Still returns null if setProtect_money was never called, since the field has no default.
	 */
	public final String getProtect_money() {
		return protect_money;
	}

	public final String getProtect_text() {
		return protect_text;
	}

	public final String getShop_address() {
		return shop_address;
	}

	public final String getShop_id() {
		return shop_id;
	}

	public final String getShop_name() {
		return shop_name;
	}

	public final String getStore_id() {
		return store_id;
	}

	public final void setDefault_type(String default_type) {
		this.default_type = default_type;
	}

	public final void setDt_id(String dt_id) {
		this.dt_id = dt_id;
	}

	public final void setDt_name(String dt_name) {
		this.dt_name = dt_name;
	}

	public final void setIs_self(String is_self) {
		this.is_self = is_self;
	}

	public final void setIsselect(String isselect) {
		this.isselect = isselect;
	}

	public final void setMoney(String money) {
		this.money = money;
	}

	/**
	 * Stored independently of protect_money; nothing here ties the fee to whether insurance is on.
	 */
	public final void setProtect(String protect) {
		this.protect = protect;
	}

	public final void setProtect_money(String protect_money) {
		// Only the exact empty string maps to "0": setProtect_money("") stores "0", "3.50" stays
		// "3.50", and null is kept as null because "".equals(null) is false.
		if ("".equals(protect_money)) {
			this.protect_money = "0";
		} else {
			this.protect_money = protect_money;
		}
	}

	public final void setProtect_text(String protect_text) {
		this.protect_text = protect_text;
	}

	public final void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}

	public final void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public final void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public final void setStore_id(String store_id) {
		this.store_id = store_id;
	}
}
