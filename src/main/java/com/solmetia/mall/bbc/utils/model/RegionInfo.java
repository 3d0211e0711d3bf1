/*
 * Pairs a region id with its name; the constructor sets both and toString returns the name alone.
 */
package com.solmetia.mall.bbc.utils.model;

public final class RegionInfo {
	private String regionId;
	private String regionName;
	
	public RegionInfo(String id, String name) {
		this.regionId = id;
		this.regionName = name;
	}
	
    public final String getRegionId() {
		return regionId;
	}


	public final String getRegionName() {
		return regionName;
	}

	public final void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public final void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	/**
	 * A widget or string join that calls toString shows the name, not the id; a null name makes
	 * this return null.
	 */
	@Override
    	public final String toString() {
        		return this.regionName;
    	}
	
}
