/*
 * Holds the pieces a price formatter needs, such as a currency code and sign, the decimal point,
 * the thousands separator and the decimal count, all as unparsed Strings. Nothing here applies
 * them to a number; callers read the fields and format amounts themselves.
 */
package com.solmetia.mall.bbc.utils.model;

public final class MoneyFormat {

	private String cur_code;
	private String sign;
	private String dec_point;
	private String thousands_sep;
	/**
	 * The decimal count is text, so a value like "2" must be parsed before use; it is null until
	 * set.
	 */
	private String decimals;
	private String fonttend_decimal_type;
	private String fonttend_decimal_remain;

	/**
	 * Takes the owning CartInfo but stores nothing from it, so each field remains null after
	 * construction.
	 */
	public MoneyFormat(CartInfo cartInfo) {
	}

	public final String getCur_code() {
		return cur_code;
	}

	public final String getDec_point() {
		return dec_point;
	}

	public final String getDecimals() {
		return decimals;
	}

	public final String getFonttend_decimal_remain() {
		return fonttend_decimal_remain;
	}

	public final String getFonttend_decimal_type() {
		return fonttend_decimal_type;
	}

	public final String getSign() {
		return sign;
	}

	public final String getThousands_sep() {
		return thousands_sep;
	}

	public final void setCur_code(String cur_code) {
		this.cur_code = cur_code;
	}

	public final void setDec_point(String dec_point) {
		this.dec_point = dec_point;
	}

	public final void setDecimals(String decimals) {
		this.decimals = decimals;
	}

	public final void setFonttend_decimal_remain(String fonttend_decimal_remain) {
		this.fonttend_decimal_remain = fonttend_decimal_remain;
	}

	public final void setFonttend_decimal_type(String fonttend_decimal_type) {
		this.fonttend_decimal_type = fonttend_decimal_type;
	}

	public final void setSign(String sign) {
		this.sign = sign;
	}

	public final void setThousands_sep(String thousands_sep) {
		this.thousands_sep = thousands_sep;
	}
}
