/*
 * Holds one promotion as nine Strings: a code, start and end times, store name, description,
 * status, solutions with their value, and conditions. Nothing is parsed or checked here, so
 * callers compare times and read status values themselves.
 */
package com.solmetia.mall.bbc.utils.model;

public final class PromotionInfo {

	/**
	 * All nine start null. fromTime and toTime are raw text, so a promotion's active window can
	 * only be tested after the caller parses them.
	 */
	private String memcCode, fromTime, toTime, storeName, description, memcStatus, solutions, solutions_value,
			conditions;

	public final String getConditions() {
		return conditions;
	}

	public final String getDescription() {
		return description;
	}

	public final String getFromTime() {
		return fromTime;
	}

	public final String getMemcCode() {
		return memcCode;
	}

	public final String getMemcStatus() {
		return memcStatus;
	}

	public final String getSolutions() {
		return solutions;
	}

	public final String getSolutions_value() {
		return solutions_value;
	}

	public final String getStoreName() {
		return storeName;
	}

	public final String getToTime() {
		return toTime;
	}

	public final void setConditions(String conditions) {
		this.conditions = conditions;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setFromTime(String fromTime) {
		this.fromTime = fromTime;
	}

	public final void setMemcCode(String memcCode) {
		this.memcCode = memcCode;
	}

	public final void setMemcStatus(String memcStatus) {
		this.memcStatus = memcStatus;
	}

	public final void setSolutions(String solutions) {
		this.solutions = solutions;
	}

	/**
	 * Stored apart from solutions; setting one leaves the other unchanged.
	 */
	public final void setSolutions_value(String solutions_value) {
		this.solutions_value = solutions_value;
	}

	public final void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public final void setToTime(String toTime) {
		this.toTime = toTime;
	}

}
