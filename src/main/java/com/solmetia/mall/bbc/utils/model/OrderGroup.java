/*
 * Holds a list of order items; a group starts with an empty list.
 */
package com.solmetia.mall.bbc.utils.model;

import java.util.ArrayList;

public final class OrderGroup {
	private ArrayList orderitemlist;

	/**
	 * The OrderInfo argument is neither stored nor read.
	 */
	public OrderGroup(OrderInfo order) {
		orderitemlist = new ArrayList();
	}
    
    public final ArrayList getOrderitemlist() {
        return this.orderitemlist;
    }
    
    public final void setOrderitemlist(ArrayList list) {
    	this.orderitemlist = list;
    }

}
