/*
 * Holds one order line's fields as Strings, each with a plain getter and setter.
 */
package com.solmetia.mall.bbc.utils.model;

public final class OrderItem {
	/**
	 * amount, price, quantity and rate are independent text; setting price "10" and quantity "2"
	 * does not fill amount with "20", so the caller sets each.
	 */
	private String amount;
	private String goods_id;
	private String image_default_id;
	private String item_type;
	private String name;
	private String price;
	/**
	 * goods_id and product_id are separate fields; setting one leaves the other unchanged.
	 */
	private String product_id;
	private String quantity;
	private String rate;
	/**
	 * spec_info is stored as one text value with no parsing.
	 */
	private String spec_info;

	/**
	 * The OrderInfo argument is neither stored nor read, so every field starts null and the item
	 * keeps no link back to its order.
	 */
	public OrderItem(OrderInfo order) {
	}
	
    public final String getAmount() {
        return this.amount;
    }
    
    public final String getGoods_id() {
        return this.goods_id;
    }
    
    public final String getImage_default_id() {
        return this.image_default_id;
    }
    
    public final String getItem_type() {
        return this.item_type;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final String getPrice() {
        return this.price;
    }
    
    public final String getProduct_id() {
        return this.product_id;
    }
    
    public final String getQuantity() {
        return this.quantity;
    }
    
    public final String getRate() {
        return this.rate;
    }
    
    public final String getSpec_info() {
        return this.spec_info;
    }
    
    /**
     * Stores the text as given; no numeric check is made, so a non-numeric amount is accepted.
     */
    public final void setAmount(String str) {
    	this.amount = str;
    }
    
    public final void setGoods_id(String str) {
    	this.goods_id = str;
    }
    
    public final void setImage_default_id(String str) {
    	this.image_default_id = str;
    }
    
    public final void setItem_type(String str) {
    	this.item_type = str;
    }
    
    public final void setName(String str) {
    	this.name = str;
    }
    
    public final void setPrice(String str) {
    	this.price = str;
    }
    
    public final void setProduct_id(String str) {
    	this.product_id = str;
    }
    
    public final void setQuantity(String str) {
    	this.quantity = str;
    }
    
    public final void setRate(String str) {
    	this.rate = str;
    }
    
    public final void setSpec_info(String str) {
    	this.spec_info = str;
    }
}
