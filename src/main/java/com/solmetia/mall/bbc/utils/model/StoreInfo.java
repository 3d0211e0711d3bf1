/*
 * Holds one store's details as Strings plus a list named sliplist, each field with a plain getter
 * and setter. The list is created with the instance, so getSliplist returns non-null until
 * setSliplist replaces it; the other fields start null. Nothing here derives one field from
 * another.
 */
package com.solmetia.mall.bbc.utils.model;

import java.util.ArrayList;

public final class StoreInfo
{
  private String account_id;

  private String area;
  private String brands;
  private String coupon;
  /**
   * fav_count and goods_count are text, not numbers, so the caller must parse them and handle
   * non-numeric or null values.
   */
  private String fav_count;
  private String goods_count;
  private String goods_preferential;
  /**
   * image and image_default_id are separate fields; setting one leaves the other as it was.
   */
  private String image;
  private String image_default_id;
  /**
   * ishidden is a String, not a boolean; no text is interpreted here.
   */
  private String ishidden;
  private String issueType;
  /**
   * shop_name and store_name are kept apart; neither setter touches the other field.
   */
  private String shop_name;
  /**
   * Raw ArrayList: the element type is unchecked, so a caller casting elements must know what was
   * added.
   */
  private ArrayList sliplist = new ArrayList();
  private String store_address;
  private String store_id;
  private String store_name;
  private String store_point;
  /**
   * store_slip_subtotal is stored as given; it is not computed from sliplist, so adding to the
   * list leaves it unchanged.
   */
  private String store_slip_subtotal;

  public final String getAccount_id()
  {
    return this.account_id;
  }

  public final String getArea()
  {
    return this.area;
  }

  public final String getBrands()
  {
    return this.brands;
  }

  public final String getCoupon()
  {
    return this.coupon;
  }

  public final String getFav_count()
  {
    return this.fav_count;
  }

  public final String getGoods_count()
  {
    return this.goods_count;
  }

  public final String getGoods_preferential()
  {
    return this.goods_preferential;
  }

  public final String getImage()
  {
    return this.image;
  }

  public final String getImage_default_id()
  {
    return this.image_default_id;
  }

  public final String getIshidden()
  {
    return this.ishidden;
  }

  public final String getIssueType()
  {
    return this.issueType;
  }

  public final String getShop_name()
  {
    return this.shop_name;
  }

  /**
   * Returns the held list itself, so adding or removing through it changes this store's list.
   */
  public final ArrayList getSliplist()
  {
    return this.sliplist;
  }

  public final String getStore_address()
  {
    return this.store_address;
  }

  public final String getStore_id()
  {
    return this.store_id;
  }

  public final String getStore_name()
  {
    return this.store_name;
  }

  public final String getStore_point()
  {
    return this.store_point;
  }

  public final String getStore_slip_subtotal()
  {
    return this.store_slip_subtotal;
  }

  public final void setAccount_id(String paramString)
  {
    this.account_id = paramString;
  }

  public final void setArea(String paramString)
  {
    this.area = paramString;
  }

  public final void setBrands(String paramString)
  {
    this.brands = paramString;
  }

  public final void setCoupon(String paramString)
  {
    this.coupon = paramString;
  }

  public final void setFav_count(String paramString)
  {
    this.fav_count = paramString;
  }

  public final void setGoods_count(String paramString)
  {
    this.goods_count = paramString;
  }

  public final void setGoods_preferential(String paramString)
  {
    this.goods_preferential = paramString;
  }

  public final void setImage(String paramString)
  {
    this.image = paramString;
  }

  public final void setImage_default_id(String paramString)
  {
    this.image_default_id = paramString;
  }

  public final void setIshidden(String paramString)
  {
    this.ishidden = paramString;
  }

  public final void setIssueType(String paramString)
  {
    this.issueType = paramString;
  }

  public final void setShop_name(String paramString)
  {
    this.shop_name = paramString;
  }

  /**
   * Replaces the list reference; passing null makes getSliplist return null afterwards.
   */
  public final void setSliplist(ArrayList paramArrayList)
  {
    this.sliplist = paramArrayList;
  }

  public final void setStore_address(String paramString)
  {
    this.store_address = paramString;
  }

  public final void setStore_id(String paramString)
  {
    this.store_id = paramString;
  }

  public final void setStore_name(String paramString)
  {
    this.store_name = paramString;
  }

  public final void setStore_point(String paramString)
  {
    this.store_point = paramString;
  }

  public final void setStore_slip_subtotal(String paramString)
  {
    this.store_slip_subtotal = paramString;
  }
}
