/*
 * Holds one shipping choice's fields as Strings; only setProtect_money changes its input before
 * storing it.
 */
package com.solmetia.mall.bbc.utils.model;

public final class ShipInfo {
	private String dt_id;
	private String dt_name;
	private String money;
	private String protect;
	private String protect_money;
	private String protect_text;

	/**
	 * The OrderInfo argument is neither stored nor read, so every field starts null.
	 */
	public ShipInfo(OrderInfo order) {
	}
	
    public final String getDt_id() {
        return this.dt_id;
    }
    
    public final String getDt_name() {
        return this.dt_name;
    }
    
    public final String getMoney() {
        return this.money;
    }
    
    public final String getProtect() {
        return this.protect;
    }
    
    public final String getProtect_money() {
        return this.protect_money;
    }
    
    public final String getProtect_text() {
        return this.protect_text;
    }
    
    public final void setDt_id(String str) {
    	this.dt_id = str;
    }
    
    public final void setDt_name(String str) {
    	this.dt_name = str;
    }
    
    public final void setMoney(String str) {
    	this.money = str;
    }
    
    public final void setProtect(String str) {
    	this.protect = str;
    }
    
    public final void setProtect_money(String str) {
        // Only the exact empty string becomes "0": setProtect_money("") makes getProtect_money
        // return "0", while null and " " are stored unchanged because "".equals(null) is false and
        // a space is not empty.
        if ("".equals(str)) {
            str = "0";
        }
        this.protect_money = str;
    }
    
    public final void setProtect_text(String str) {
    	this.protect_text = str;
    }

}
