/*
 * Holds one shipping address as eleven Strings, and toString renders most of them as a JSON-style
 * object.
 */
package com.solmetia.mall.bbc.utils.model;

public final class ShipAddress {

	/**
	 * Every field starts as an empty string, so getters return "" rather than null unless a setter
	 * stores null.
	 */
	private String addr_id = "", 
			ship_area = "", 
			ship_addr = "", 
			ship_zip = "", 
			ship_name = "", 
			ship_mobile = "", 
			area_id = "", 
			member_id = "", 
			isdef = "", 
			ship_addr_area = "", 
			region_id = "";

	public final String getAddr_id() {
		return addr_id;
	}

	public final String getArea_id() {
		return area_id;
	}

	public final String getIsdef() {
		return isdef;
	}

	public final String getMember_id() {
		return member_id;
	}

	public final String getRegion_id() {
		return region_id;
	}

	public final String getShip_addr() {
		return ship_addr;
	}

	public final String getShip_addr_area() {
		return ship_addr_area;
	}

	public final String getShip_area() {
		return ship_area;
	}

	public final String getShip_mobile() {
		return ship_mobile;
	}

	public final String getShip_name() {
		return ship_name;
	}

	public final String getShip_zip() {
		return ship_zip;
	}

	public final void setAddr_id(String addr_id) {
		this.addr_id = addr_id;
	}

	public final void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	/**
	 * isdef and region_id are kept and readable but never appear in the toString output.
	 */
	public final void setIsdef(String isdef) {
		this.isdef = isdef;
	}

	public final void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public final void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public final void setShip_addr(String ship_addr) {
		this.ship_addr = ship_addr;
	}

	public final void setShip_addr_area(String ship_addr_area) {
		this.ship_addr_area = ship_addr_area;
	}

	public final void setShip_area(String ship_area) {
		this.ship_area = ship_area;
	}

	public final void setShip_mobile(String ship_mobile) {
		this.ship_mobile = ship_mobile;
	}

	public final void setShip_name(String ship_name) {
		this.ship_name = ship_name;
	}

	public final void setShip_zip(String ship_zip) {
		this.ship_zip = ship_zip;
	}

	/**
	 * Emits nine fields in a fixed order by plain concatenation, leaving out isdef and region_id.
	 * A field set to null appears as "null" inside its quotes.
	 */
	@Override
	public final String toString() {
		// With addr_id "7" and the rest at their defaults, the output starts
		// {"addr_id":"7","ship_area":"" and ends "member_id":"","ship_addr_area":""}.
		return "{\"addr_id\":\"" + addr_id + "\"," + "\"ship_area\":\"" + ship_area + "\"," + "\"ship_addr\":\""
				+ ship_addr + "\"," + "\"ship_zip\":\"" + ship_zip + "\"," + "\"ship_name\":\"" + ship_name + "\","
				+ "\"ship_mobile\":\"" + ship_mobile + "\"," + "\"area_id\":\"" + area_id + "\"," + "\"member_id\":\""
				+ member_id + "\"," + "\"ship_addr_area\":\"" + ship_addr_area + "\"" + "}";
	}

}
