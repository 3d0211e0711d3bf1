/*
 * Holds one cart line as Strings only: identity, quantity, prices and subtotals, display text,
 * comment state, group-buy or bargain timing, and store and freight data. Numbers and times are
 * kept unparsed, so callers convert them before any math or comparison. The store name is
 * reachable under two accessor spellings that share one field, and every other property has a
 * single getter and setter pair.
 */
package com.solmetia.mall.bbc.utils.model;

public final class CartItem {

	/**
	 * All of these start null. quantity, price and subTotal are text, so a value such as "2" must
	 * be parsed by the caller before it can be multiplied or summed.
	 */
	private String id, quantity, price, subTotal, iType, logo, comment, brief, for_comment, productId,
			for_comment_time, for_comment_id,object_type;
	private String name;// 购物车商品名
	private String groupId;
	private String realPrice;// 预售价格
	private String personSum;// 团购人数、砍价人数
	private String endTime;// 团购结束时间、砍价结束时间
	private String startTime;// 团购开始时间
	private String buyMCount;
	private String acttype;
	private String subTotalPrefilterAfter;//过虑后小计
	private String storeName;//店铺名称
	private String freightBear;//运费承担方
	private String fav_count; // 点赞个数
	private String area;
	private String obj_ident;
	
	
	public final String getActtype() {
		return acttype;
	}

	public final String getArea() {
		return area;
	}

	public final String getBrief() {
		return brief;
	}

	public final String getBuyMCount() {
		return buyMCount;
	}

	public final String getComment() {
		return comment;
	}

	public final String getEndTime() {
		return endTime;
	}

	public final String getFav_count() {
		return fav_count;
	}

	public final String getFor_comment() {
		return for_comment;
	}

	public final String getFor_comment_id() {
		return for_comment_id;
	}

	public final String getFor_comment_time() {
		return for_comment_time;
	}

	public final String getFreightBear() {
		return freightBear;
	}

	public final String getGroupId() {
		return groupId;
	}

	public final String getId() {
		return id;
	}

	public final String getLogo() {
		return logo;
	}

	public final String getName() {
		return name;
	}

	public final String getObj_ident() {
		return obj_ident;
	}

	public final String getObject_type() {
		return object_type;
	}

	/**
	 * Count kept as text; an unset item returns null, not "0".
	 */
	public final String getPersonSum() {
		return personSum;
	}

	public final String getPrice() {
		return price;
	}

	public final String getProductId() {
		return productId;
	}

	public final String getQuantity() {
		return quantity;
	}

	public final String getRealPrice() {
		return realPrice;
	}

	public final String getStartTime() {
		return startTime;
	}

	public final String getStoreName() {
		return storeName;
	}

	/**
	 * Second spelling of getStoreName that reads the same storeName field, so data set through
	 * either setter is returned by both getters.
	 */
	public final String getStorename() {
		return storeName;
	}

	public final String getSubTotal() {
		return subTotal;
	}

	/**
	 * Returned independently of subTotal; nothing here keeps the two in step, so callers choose
	 * which one to show.
	 */
	public final String getSubTotalPrefilterAfter() {
		return subTotalPrefilterAfter;
	}

	/**
	 * Named getiType rather than getIType, so bean introspection derives the property name iType,
	 * matching the field.
	 */
	public final String getiType() {
		return iType;
	}

	public final void setActtype(String acttype) {
		this.acttype = acttype;
	}

	public final void setArea(String area) {
		this.area = area;
	}

	public final void setBrief(String brief) {
		this.brief = brief;
	}

	public final void setBuyMCount(String buyMCount) {
		this.buyMCount = buyMCount;
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}

	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public final void setFav_count(String fav_count) {
		this.fav_count = fav_count;
	}

	public final void setFor_comment(String for_comment) {
		this.for_comment = for_comment;
	}

	public final void setFor_comment_id(String for_comment_id) {
		this.for_comment_id = for_comment_id;
	}

	public final void setFor_comment_time(String for_comment_time) {
		this.for_comment_time = for_comment_time;
	}

	public final void setFreightBear(String freightBear) {
		this.freightBear = freightBear;
	}

	public final void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setLogo(String logo) {
		this.logo = logo;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setObj_ident(String obj_ident) {
		this.obj_ident = obj_ident;
	}

	public final void setObject_type(String object_type) {
		this.object_type = object_type;
	}

	public final void setPersonSum(String personSum) {
		this.personSum = personSum;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final void setProductId(String productId) {
		this.productId = productId;
	}

	public final void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public final void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}

	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public final void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * Writes the same storeName field as setStoreName, so the later call wins: setStoreName("A")
	 * then setStorename("B") leaves both getters returning "B".
	 */
	public final void setStorename(String storeName) {
		this.storeName = storeName;
	}

	public final void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}

	public final void setSubTotalPrefilterAfter(String subTotalPrefilterAfter) {
		this.subTotalPrefilterAfter = subTotalPrefilterAfter;
	}

	/**
	 * Uses the same lower-case i naming as getiType, so introspection pairs the getter and setter
	 * as one iType property.
	 */
	public final void setiType(String iType) {
		this.iType = iType;
	}
}
