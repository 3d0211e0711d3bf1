/*
 * Holds an order's id and status plus two raw lists, one for review types and one for goods.
 * newType builds GoodsType entries for this order.
 */
package com.solmetia.mall.bbc.utils.model;

import java.util.ArrayList;

public final class PointOrder {

	private String order_id;// 唯一id
	private String point_status;// 状态
	/**
	 * Both lists start empty rather than null; they only become null if a setter is passed null.
	 */
	private ArrayList typelist = new ArrayList();// 商品评论类型
	private ArrayList goodslist = new ArrayList(); // 商品列表

	public final ArrayList getGoodslist() {
		return goodslist;
	}

	public final String getOrder_id() {
		return order_id;
	}

	public final String getPoint_status() {
		return point_status;
	}

	public final ArrayList getTypelist() {
		return typelist;
	}

	/**
	 * Returns a new GoodsType on each call without adding it to typelist, so the caller must add
	 * it to keep it.
	 */
	public final GoodsType newType() {
		return new GoodsType(this);
	}

	public final void setGoodslist(ArrayList goodslist) {
		this.goodslist = goodslist;
	}

	public final void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public final void setPoint_status(String point_status) {
		this.point_status = point_status;
	}

	public final void setTypelist(ArrayList typelist) {
		this.typelist = typelist;
	}

}
