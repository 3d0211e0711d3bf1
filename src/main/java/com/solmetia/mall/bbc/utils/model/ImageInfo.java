/*
 * Holds an image location with its type and key as Strings. It can be filled through the
 * three-argument constructor, or field by field after the empty one.
 */
package com.solmetia.mall.bbc.utils.model;

import java.io.Serializable;

public final class ImageInfo implements Serializable {

	private String image;// 图片地址

	private String type;// 类型

	private String key;

	public ImageInfo() {
		super();
	}

	public ImageInfo(String image, String type, String key) {
		super();
		this.image = image;
		this.type = type;
		this.key = key;
	}

	/**
	 * Static and constant: returns 1 on every call and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return 1L;
	}

	public final String getImage() {
		return image;
	}

	public final String getKey() {
		return key;
	}

	public final String getType() {
		return type;
	}

	public final void setImage(String image) {
		this.image = image;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setType(String type) {
		this.type = type;
	}

}
