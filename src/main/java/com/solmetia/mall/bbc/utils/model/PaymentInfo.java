/*
 * Describes one payment method offered for a cart, with its id, name, payout type and selection
 * flag, all as Strings; CartInfo.newPayInfo creates instances.
 */
package com.solmetia.mall.bbc.utils.model;

public final class PaymentInfo {

	private String payment_id;
	private String payout_type;
	private String payment_name;
	private String isselect;

	/**
	 * The cart passed in is not stored, so the object carries no link to the cart that built it.
	 */
	public PaymentInfo(CartInfo cartInfo) {
	}

	public final String getIsselect() {
		return isselect;
	}

	public final String getPayment_id() {
		return payment_id;
	}

	public final String getPayment_name() {
		return payment_name;
	}

	public final String getPayout_type() {
		return payout_type;
	}

	public final void setIsselect(String isselect) {
		this.isselect = isselect;
	}

	public final void setPayment_id(String payment_id) {
		this.payment_id = payment_id;
	}

	public final void setPayment_name(String payment_name) {
		this.payment_name = payment_name;
	}

	public final void setPayout_type(String payout_type) {
		this.payout_type = payout_type;
	}

}
