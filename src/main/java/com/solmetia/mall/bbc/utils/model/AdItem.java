/*
 * Holds one advertisement entry as six independent String properties, each null until its setter
 * runs. No method reads one field to shape another, so callers fill and read it field by field.
 */
package com.solmetia.mall.bbc.utils.model;

import java.io.Serializable;

/**
 * Serializable, so instances can go through Java object serialization; every field is a String,
 * which serializes without extra handling.
 */
public final class AdItem implements Serializable {

	private String id;
	private String type;
	private String key;
	private String title;
	private String image;
	private String describe;

	public final String getDescribe() {
		return describe;
	}

	public final String getId() {
		return id;
	}

	public final String getImage() {
		return image;
	}

	public final String getKey() {
		return key;
	}

	public final String getTitle() {
		return title;
	}

	public final String getType() {
		return type;
	}

	public final void setDescribe(String describe) {
		this.describe = describe;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setImage(String image) {
		this.image = image;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setType(String type) {
		this.type = type;
	}
}
