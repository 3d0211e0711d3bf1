/*
 * Holds one checkout's state: goods and ship lists, the selected ship index, a displayed ShopInfo,
 * memo, id and total. The constructor gives non-null defaults for the lists and memo, while id,
 * total and showship stay null until set.
 */
package com.solmetia.mall.bbc.utils.model;

import java.util.ArrayList;

public final class CheckoutOrder {
	private ArrayList goodslist;
	private String id;
	private String memo;
	private ArrayList shiplist;
	private int shipselected;
	private ShopInfo showship;
	private String total;
	
	/**
	 * The -1 start is not a valid index into shiplist, so code that indexes with shipselected must
	 * set it first.
	 */
	public CheckoutOrder() {
		this.memo = "";
		this.shiplist = new ArrayList();
		this.goodslist = new ArrayList();
		this.shipselected = -1;
	}
	
    public final ArrayList getGoodslist() {
        return this.goodslist;
    }
    
    public final String getId() {
        return this.id;
    }
    
    public final String getMemo() {
        return this.memo;
    }
    
    public final ArrayList getShiplist() {
        return this.shiplist;
    }
    
    public final int getShipselected() {
        return this.shipselected;
    }
    
    public final ShopInfo getShowship() {
        return this.showship;
    }
    
    public final String getTotal() {
        return this.total;
    }
    
    /**
     * The new ShopInfo is neither added to shiplist nor stored as showship; callers do that with
     * the setters.
     */
    public final ShopInfo newShip() {
        return new ShopInfo(this);
    }
    
    public final void setGoodslist(ArrayList list) {
    	this.goodslist = list;
    }
    
    public final void setId(String str) {
    	this.id = str;
    }
    
    public final void setMemo(String str) {
    	this.memo = str;
    }
    
    public final void setShiplist(ArrayList list) {
    	this.shiplist = list;
    }
    
    public final void setShipselected(int i) {
    	this.shipselected = i;
    }
    
    public final void setShowship(ShopInfo sp) {
    	this.showship = sp;
    }
    
    public final void setTotal(String str) {
    	this.total = str;
    }

}
