/*
 * Holds one order's header fields as Strings, plus a ShipAddress for delivery, a ShipInfo for
 * shipping and a list of order objects. Delivery, ship and the object list are created with the
 * instance, so their getters return non-null values until a setter replaces them. The factory
 * methods build child objects for this order but leave attaching them to the caller. Amounts,
 * quantities and times are held as raw text.
 */
package com.solmetia.mall.bbc.utils.model;

import java.util.ArrayList;

public final class OrderInfo
{
  private String blance_no;
  private String blance_type;
  private String createtime;
  /**
   * cur_amount, discount_value and total_amount are text; nothing here computes one from the
   * others, so the caller keeps them consistent.
   */
  private String cur_amount;
  private ShipAddress delivery = new ShipAddress();
  private String discount_value;
  private String dt_self;
  private String member_id;
  /**
   * Starts empty, so iterating an unfilled order runs zero times rather than failing.
   */
  private ArrayList orderobjectlist = new ArrayList();
  private String order_id;
  private String order_status;
  private String paymethod;
  private String paytime;
  private String pos_id;
  private String seller_phone;
  /**
   * Passing this during field initialization is harmless here because the ShipInfo constructor
   * does not read its argument; the new ShipInfo starts with every field null.
   */
  private ShipInfo ship = new ShipInfo(this);
  private String source;
  private String store_id;
  private String store_name;
  private String total_amount;
  private String total_quantity;
  private String uname;

  public final String getBlance_no()
  {
    return this.blance_no;
  }

  public final String getBlance_type()
  {
    return this.blance_type;
  }

  public final String getCreatetime()
  {
    return this.createtime;
  }

  public final String getCur_amount()
  {
    return this.cur_amount;
  }

  /**
   * Returns the held ShipAddress itself, so changes made through it alter this order.
   */
  public final ShipAddress getDelivery()
  {
    return this.delivery;
  }

  public final String getDiscount_value()
  {
    return this.discount_value;
  }

  public final String getDt_self()
  {
    return this.dt_self;
  }

  public final String getMember_id()
  {
    return this.member_id;
  }

  public final String getOrder_id()
  {
    return this.order_id;
  }

  public final String getOrder_status()
  {
    return this.order_status;
  }

  public final ArrayList getOrderobjectlist()
  {
    return this.orderobjectlist;
  }

  public final String getPaymethod()
  {
    return this.paymethod;
  }

  public final String getPaytime()
  {
    return this.paytime;
  }

  public final String getPos_id()
  {
    return this.pos_id;
  }

  public final String getSeller_phone()
  {
    return this.seller_phone;
  }

  public final ShipInfo getShip()
  {
    return this.ship;
  }

  public final String getSource()
  {
    return this.source;
  }

  public final String getStore_id()
  {
    return this.store_id;
  }

  public final String getStore_name()
  {
    return this.store_name;
  }

  public final String getTotal_amount()
  {
    return this.total_amount;
  }

  public final String getTotal_quantity()
  {
    return this.total_quantity;
  }

  public final String getUname()
  {
    return this.uname;
  }

  /**
   * The item is not added to orderobjectlist or any group; the caller adds it.
   */
  public final OrderItem newOrderItem()
  {
    return new OrderItem(this);
  }

  /**
   * Returns a group with an empty item list; it is not put into orderobjectlist.
   */
  public final OrderGroup newOrderObject()
  {
    return new OrderGroup(this);
  }

  /**
   * Builds a fresh ShipInfo but leaves the ship field unchanged; call setShip to use it.
   */
  public final ShipInfo newShip()
  {
    return new ShipInfo(this);
  }

  public final void setBlance_no(String paramString)
  {
    this.blance_no = paramString;
  }

  public final void setBlance_type(String paramString)
  {
    this.blance_type = paramString;
  }

  public final void setCreatetime(String paramString)
  {
    this.createtime = paramString;
  }

  public final void setCur_amount(String paramString)
  {
    this.cur_amount = paramString;
  }

  /**
   * Passing null here makes getDelivery return null afterwards, undoing the non-null default.
   */
  public final void setDelivery(ShipAddress paramShipAddress)
  {
    this.delivery = paramShipAddress;
  }

  public final void setDiscount_value(String paramString)
  {
    this.discount_value = paramString;
  }

  public final void setDt_self(String paramString)
  {
    this.dt_self = paramString;
  }

  public final void setMember_id(String paramString)
  {
    this.member_id = paramString;
  }

  public final void setOrder_id(String paramString)
  {
    this.order_id = paramString;
  }

  public final void setOrder_status(String paramString)
  {
    this.order_status = paramString;
  }

  /**
   * Replaces the list reference; the old list's entries are not copied into the new one.
   */
  public final void setOrderobjectlist(ArrayList paramArrayList)
  {
    this.orderobjectlist = paramArrayList;
  }

  public final void setPaymethod(String paramString)
  {
    this.paymethod = paramString;
  }

  public final void setPaytime(String paramString)
  {
    this.paytime = paramString;
  }

  public final void setPos_id(String paramString)
  {
    this.pos_id = paramString;
  }

  public final void setSeller_phone(String paramString)
  {
    this.seller_phone = paramString;
  }

  public final void setShip(ShipInfo paramShipInfo)
  {
    this.ship = paramShipInfo;
  }

  public final void setSource(String paramString)
  {
    this.source = paramString;
  }

  public final void setStore_id(String paramString)
  {
    this.store_id = paramString;
  }

  public final void setStore_name(String paramString)
  {
    this.store_name = paramString;
  }

  public final void setTotal_amount(String paramString)
  {
    this.total_amount = paramString;
  }

  public final void setTotal_quantity(String paramString)
  {
    this.total_quantity = paramString;
  }

  public final void setUname(String paramString)
  {
    this.uname = paramString;
  }
}
