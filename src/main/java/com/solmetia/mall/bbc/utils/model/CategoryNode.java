/*
 * Describes one node of a category tree, linked upward only by the parent's numeric id, with a
 * depth level, a leaf flag and an expanded flag for display. Building or walking the tree means
 * matching parentId against other nodes' id values.
 */
package com.solmetia.mall.bbc.utils.model;

/**
 * 类目信息
 * 
 */
public final class CategoryNode {

	/**
	 * id, level and parentId default to 0, and bottom and expanded default to false, until they
	 * are set.
	 */
	private int id;
	private String name;// 名称
	private int level;// 级别
	private String subName;// 多个需要显示的子集
	/**
	 * Holds an id, not a reference. Because unset ints read 0, a node whose parent was never set
	 * cannot be told apart from one whose parent id is 0.
	 */
	private int parentId;// 上级id
	private boolean bottom, expanded; // 是否最末级、是否展开
	private String image;

	public final int getId() {
		return id;
	}

	public final String getImage() {
		return image;
	}

	public final int getLevel() {
		return level;
	}

	public final String getName() {
		return name;
	}

	public final int getParentId() {
		return parentId;
	}

	public final String getSubName() {
		return subName;
	}

	public final boolean isBottom() {
		return bottom;
	}

	public final boolean isExpanded() {
		return expanded;
	}

	public final void setBottom(boolean bottom) {
		this.bottom = bottom;
	}

	public final void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setImage(String image) {
		this.image = image;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public final void setSubName(String subName) {
		this.subName = subName;
	}
}
