/*
 * Holds one review type with its id, name and star score; PointOrder.newType creates instances.
 */
package com.solmetia.mall.bbc.utils.model;

public final class GoodsType {

	private String type_id;// 评论类型id
	private String name;// 评论类型名称
	private int starnums;// 星级分数

	/**
	 * Receives the owning PointOrder but keeps nothing from it, so the instance has no link back
	 * to its order.
	 */
	public GoodsType(PointOrder pointOrder) {
	}

	public final String getName() {
		return name;
	}

	public final int getStarnums() {
		return starnums;
	}

	public final String getType_id() {
		return type_id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setStarnums(int starnums) {
		this.starnums = starnums;
	}

	public final void setType_id(String type_id) {
		this.type_id = type_id;
	}
}
