/*
 * Holds one mutable name and value pair of Strings, both null until set; equality is by object
 * identity.
 */
package com.solmetia.mall.bbc.utils.model;

/**
 * <pre>
 *     desc   : 存储key value的数据对象
 * </pre>
 */
public final class NameValuePair {

	private String name, value;

	public final String getName() {
		return name;
	}

	public final String getValue() {
		return value;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setValue(String value) {
		this.value = value;
	}

}
