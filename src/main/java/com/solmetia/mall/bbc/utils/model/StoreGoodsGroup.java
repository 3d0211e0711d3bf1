/*
 * Groups goods under one store by its id and name, with a text total.
 */
package com.solmetia.mall.bbc.utils.model;

import java.util.ArrayList;

public final class StoreGoodsGroup {

	private String storeId;
	private String storeName;
	/**
	 * Unlike the lists in the other models here, this starts null, so getGoodslist returns null
	 * until setGoodslist is called.
	 */
	private ArrayList goodslist;
	/**
	 * Set separately from goodslist; nothing recomputes it when the list changes.
	 */
	private String total;

	public final ArrayList getGoodslist() {
		return goodslist;
	}

	public final String getStoreId() {
		return storeId;
	}

	public final String getStoreName() {
		return storeName;
	}

	public final String getTotal() {
		return total;
	}

	public final void setGoodslist(ArrayList goodslist) {
		this.goodslist = goodslist;
	}

	public final void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public final void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public final void setTotal(String total) {
		this.total = total;
	}
}
