/*
 * Holds one specification value with its own id, a private value id and the id of the
 * specification it belongs to. toString reduces it to the display text.
 */
package com.solmetia.mall.bbc.utils.model;

public final class ProductSpecValue {

	private String specValueId;
	private String specValue;
	private String privateSpecValueId;
	private String specId;

	/**
	 * This is the only constructor, so every instance needs all four values at creation. None are
	 * checked, and setters can change them afterwards.
	 */
	public ProductSpecValue(String specValueId, String specValue, String privateSpecValueId, String specId) {
		this.specValueId = specValueId;
		this.specValue = specValue;
		this.privateSpecValueId = privateSpecValueId;
		this.specId = specId;
	}

	public final String getPrivateSpecValueId() {
		return privateSpecValueId;
	}

	public final String getSpecId() {
		return specId;
	}

	public final String getSpecValue() {
		return specValue;
	}

	public final String getSpecValueId() {
		return specValueId;
	}

	public final void setPrivateSpecValueId(String privateSpecValueId) {
		this.privateSpecValueId = privateSpecValueId;
	}

	public final void setSpecId(String specId) {
		this.specId = specId;
	}

	public final void setSpecValue(String specValue) {
		this.specValue = specValue;
	}

	public final void setSpecValueId(String specValueId) {
		this.specValueId = specValueId;
	}

	/**
	 * Returns just specValue, so string concatenation or list rendering shows the text and hides
	 * the ids.
	 */
	@Override
	public final String toString() {
		return this.specValue;
	}
}
