/*
 * Holds one browse-history record as a mutable bean with a paired getter and setter for each of
 * six fields. No constructor is declared, so each field starts null.
 */
package com.solmetia.mall.bbc.utils.model;

public final class BrowseHistory {
    /**
     * Integer fields start null, so unboxing a getter result into int before the matching setter
     * has run throws NullPointerException.
     */
    private Integer count;
    private Integer id;
    private Integer history_id;
    private String history_name;
    private Integer kind;
    private String last_time;

    public final Integer getID() {
		return id;
	}

	public final Integer getcount() {
		return count;
	}

	public final Integer gethistory_id() {
		return history_id;
	}

	public final String gethistory_name() {
		return history_name;
	}

	public final Integer getkind() {
		return kind;
	}

	public final String getlast_time() {
		return last_time;
	}

	public final void setID(Integer i) {
		this.id = i;
	}

	public final void setcount(Integer i) {
		this.count = i;
	}

	public final void sethistory_id(Integer i) {
		this.history_id = i;
	}

	public final void sethistory_name(String str) {
		this.history_name = str;
	}

	public final void setkind(Integer i) {
		this.kind = i;
	}

	public final void setlast_time(String str) {
		this.last_time = str;
	}

	
}
