/*
 * Wraps an API result list as a raw List, null until setList stores the caller's reference.
 */
package com.solmetia.mall.bbc.utils.model;

import java.util.List;

/**
 * API自定义结果
 * 
 */
public final class ResultList extends BaseSerializable {

	private List list;

	public final List getList() {
		return list;
	}

	public final void setList(List list) {
		this.list = list;
	}
}
