// Part of the shop-server stand-in: the member's delivery addresses, favourite goods and stores, the goods and stores
// viewed, and the member's orders (lists, detail, payment, receipt, cancel, reviews).
package shop.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static shop.server.State.obj;

/**
 * Maps address, favourite, history, order, payment and review method names to handlers over the
 * shared State, each resolving the member from the request's session through memberOf. orderStatus
 * derives the app's order state from status, ship_status, pay_status, the payment's payout_type
 * and comment_status, and the order list, pay, finish and review handlers all gate on it. Reviews
 * follow a fixed order: finish sets status to finish with comment_status 0 (comment), tocomment
 * type 1 adds comments and sets it to 1 (addition), and type 3 adds follow-ups linked by
 * for_comment_id and sets it to 2 (finish). pay checks that every listed order is unpaid and uses
 * the requested app, sums what is still owed, and answers with a trade number taken from the
 * current time without changing any order. Address and order lookups that miss throw
 * IllegalArgumentException carrying the message to show.
 */
final class OrderApi {
  private final State s;

  OrderApi(State s) {
    this.s = s;
  }

  void register(Map<String, ShopServer.Method> m) {
    m.put("member.address.getlist", this::addresses);
    m.put("member.address.saveaddr", this::saveAddress);
    m.put("member.address.deladdr", this::deleteAddress);
    m.put("member.address.setdefault", p -> setDefault(p, true));
    m.put("member.address.canceldefault", p -> setDefault(p, false));
    m.put("member.favorite.goods", p -> goodsList(p, s.favGoods, "您还没有收藏商品"));
    m.put("member.favorite.store", p -> storeList(p, s.favStores, "您还没有收藏店铺"));
    m.put("member.favorite.delgoods", p -> remove(p, s.favGoods, "goods_id", "该商品未收藏", "已取消收藏"));
    m.put("member.favorite.delstore", p -> remove(p, s.favStores, "store_id", "该店铺未收藏", "已取消收藏"));
    m.put("member.history.goods", p -> goodsList(p, s.viewedGoods, "您还没有浏览过商品"));
    m.put("member.history.store", p -> storeList(p, s.viewedStores, "您还没有浏览过店铺"));
    m.put("member.history.delgoods", p -> remove(p, s.viewedGoods, "goods_id", "浏览记录不存在", "删除成功"));
    m.put("member.history.delstore", p -> remove(p, s.viewedStores, "store_id", "浏览记录不存在", "删除成功"));
    m.put("member.order.getlist", this::orders);
    m.put("member.order.detail", this::orderDetail);
    m.put("payment.mpay.pay", this::pay);
    m.put("order.gofinish", this::finish);
    m.put("order.gocancel", this::cancel);
    m.put("member.order.setcomment", p -> toReview(p, "comment"));
    m.put("member.order.setaddition", p -> toReview(p, "addition"));
    m.put("member.order.tocomment", this::review);
  }

  // ---- helpers ----

  /** One page of rows; an empty page has no result and says why. */
  private static JSONObject page(List<JSONObject> all, Map<String, String> p, String emptyMsg) {
    return ShopServer.list(State.page(all, p, 10), emptyMsg);
  }

  // ---- addresses ----

  private JSONObject addressOf(Map<String, String> p, JSONObject member) {
    JSONObject a = State.find(s.addressesOf(member), "addr_id", State.param(p, "addr_id", ""));
    if (a == null) throw new IllegalArgumentException("收货地址不存在");
    return a;
  }

  /** member.address.getlist: session, addr_id (that address only) or nPage, pagelimit. */
  JSONObject addresses(Map<String, String> p) {
    JSONObject member = s.memberOf(p);
    List<JSONObject> all = new ArrayList<>();
    if (p.containsKey("addr_id")) all.add(addressOf(p, member));
    else for (int i = 0; i < s.addressesOf(member).size(); i++) all.add(s.addressesOf(member).getJSONObject(i));
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject a : all)
      out.add(obj("addr_id", a.getString("addr_id"), "name", a.getString("name"), "mobile", a.getString("mobile"),
          "zip", a.getString("zip"), "addr", a.getString("addr"), "region_id", a.getString("region_id"),
          "def_addr", a.getString("def_addr")));
    return page(out, p, "您还没有收货地址");
  }

  /** member.address.saveaddr: session, addr_id (edit; none = new), name, mobile, zipcode, addr, region_id (a lowest region). */
  JSONObject saveAddress(Map<String, String> p) {
    JSONObject member = s.memberOf(p);
    String regionId = State.param(p, "region_id", "");
    if (s.region(regionId) == null || !State.where(s.regions, "p_region_id", regionId).isEmpty())
      return ShopServer.fail("请选择所在地区");
    for (String[] f : new String[][] {{"name", "收货人不能为空"}, {"mobile", "手机号码不能为空"}, {"addr", "收货地址不能为空"}})
      if (State.param(p, f[0], "").isEmpty()) return ShopServer.fail(f[1]);
    JSONObject a;
    if (p.containsKey("addr_id")) {
      a = addressOf(p, member);
    } else {
      a = obj("addr_id", String.valueOf(s.nextAddrId++), "def_addr", s.addressesOf(member).isEmpty() ? "1" : "0");
      s.addressesOf(member).add(a);
    }
    a.put("name", State.param(p, "name", ""));
    a.put("mobile", State.param(p, "mobile", ""));
    a.put("zip", State.param(p, "zipcode", ""));
    a.put("addr", State.param(p, "addr", ""));
    a.put("region_id", regionId);
    return ShopServer.ok(null, "保存成功");
  }

  /** member.address.deladdr: session, addr_id. */
  JSONObject deleteAddress(Map<String, String> p) {
    JSONObject member = s.memberOf(p);
    s.addressesOf(member).remove(addressOf(p, member));
    return ShopServer.ok(null, "删除成功");
  }

  /** member.address.setdefault / canceldefault: session, addr_id; one default address at most. */
  JSONObject setDefault(Map<String, String> p, boolean on) {
    JSONObject member = s.memberOf(p);
    JSONObject a = addressOf(p, member);
    if (on)
      for (int i = 0; i < s.addressesOf(member).size(); i++) s.addressesOf(member).getJSONObject(i).put("def_addr", "0");
    a.put("def_addr", on ? "1" : "0");
    return ShopServer.ok(null, on ? "设置成功" : "已取消默认");
  }

  // ---- favourites and history: session, nPage, pagelimit, picSize; newest first ----

  JSONObject goodsList(Map<String, String> p, Map<Integer, List<Integer>> perMember, String emptyMsg) {
    List<JSONObject> out = new ArrayList<>();
    for (int id : State.of(perMember, s.memberOf(p), ArrayList::new)) {
      JSONObject g = s.goods(id);
      if (g == null) continue;
      JSONObject st = s.store(g.get("store_id"));
      out.add(obj("goods_id", g.getString("goods_id"), "name", g.getString("name"),
          "image_default_id", State.image(g.getJSONArray("images").getString(0)),
          "price", State.money(State.price(g)), "mktprice", State.money(g.getDoubleValue("mktprice")),
          "fav_count", String.valueOf(State.favCount(s.favGoods, id)), "buy_m_count", g.getString("buy_count"),
          "freight_bear", g.getString("freight_bear"), "store_name", st.getString("store_name"),
          "area", s.regionArea(st.get("region_id"))));
    }
    return page(out, p, emptyMsg);
  }

  JSONObject storeList(Map<String, String> p, Map<Integer, List<Integer>> perMember, String emptyMsg) {
    List<JSONObject> out = new ArrayList<>();
    for (int id : State.of(perMember, s.memberOf(p), ArrayList::new)) {
      JSONObject st = s.store(id);
      if (st == null) continue;
      String logo = State.image(st.getString("logo"));
      out.add(obj("store_id", st.getString("store_id"), "store_name", st.getString("store_name"),
          "shop_name", st.getString("shop_name"), "account_id", st.getString("account_id"), "image", logo,
          "image_default_id", logo, "fav_count", String.valueOf(s.storeFavCount(st)),
          "goods_count", String.valueOf(s.goodsCount(id))));
    }
    return page(out, p, emptyMsg);
  }

  /** member.favorite.delgoods / delstore, member.history.delgoods / delstore: session, goods_id or store_id. */
  JSONObject remove(Map<String, String> p, Map<Integer, List<Integer>> perMember, String key, String missing, String done) {
    List<Integer> ids = State.of(perMember, s.memberOf(p), ArrayList::new);
    if (!ids.remove(Integer.valueOf(State.intParam(p, key, 0)))) return ShopServer.fail(missing);
    return ShopServer.ok(null, done);
  }

  // ---- orders (state.orders, made by CartApi's order.create) ----

  /**
   * The state an order is in, as the app names it: nopayed (unpaid, not cash on delivery), ship (to ship), shipped,
   * comment (received, to review), addition (reviewed, may add to it), finish (reviewed twice), dead (cancelled).
   */
  String orderStatus(JSONObject o) {
    if ("dead".equals(o.getString("status"))) return "dead";
    if ("finish".equals(o.getString("status")))
      return new String[] {"comment", "addition", "finish"}[o.getIntValue("comment_status")];
    if ("1".equals(o.getString("ship_status"))) return "shipped";
    JSONObject pay = State.find(s.payments, "payment_id", o.getJSONObject("payment").getString("pay_app_id"));
    boolean cod = pay != null && "offline".equals(pay.getString("payout_type"));
    return "0".equals(o.getString("pay_status")) && !cod ? "nopayed" : "ship";
  }

  /** The member's order of the request's order_id. */
  private JSONObject orderOf(JSONObject member, String orderId) {
    JSONObject o = State.find(s.orders, "order_id", orderId);
    if (o == null || o.getIntValue("member_id") != member.getIntValue("member_id")) throw new IllegalArgumentException("订单不存在");
    return o;
  }

  /** An order as the lists read it: ids, money, state, payment and one object per goods bought. */
  private JSONObject orderRow(JSONObject o) {
    JSONArray objects = new JSONArray();
    for (Object x : o.getJSONArray("items")) {
      JSONObject item = (JSONObject) x;
      String spec = item.getString("spec");
      objects.add(obj("order_items", new JSONArray().fluentAdd(obj("quantity", item.getString("quantity"),
          "name", item.getString("name"), "price", item.getString("price"), "amount", item.getString("amount"),
          "item_type", item.containsKey("items") ? "package" : "product",
          "products", obj("product_id", item.getString("product_id"), "goods_id", item.getString("goods_id"),
              "image_default_id", State.image(item.getString("image")), "spec_info", spec.isEmpty() ? null : spec)))));
    }
    return obj("order_id", o.getString("order_id"), "total_amount", o.getString("total_amount"),
        "discount_value", o.getString("pmt_order"), "cur_amount", o.getString("total_amount"),
        "member_id", o.getString("member_id"), "source", "app", "store_id", o.getString("store_id"),
        "store_name", o.getString("store_name"), "order_status", orderStatus(o),
        "payinfo", obj("pay_app_id", o.getJSONObject("payment").getString("pay_app_id")), "order_objects", objects);
  }

  /** member.order.getlist: session, ordertype ("" all, nopayed, ship, shipped, comment: to review or add to), nPage, pagelimit; newest first. */
  JSONObject orders(Map<String, String> p) {
    JSONObject member = s.memberOf(p);
    String type = State.param(p, "ordertype", "");
    List<JSONObject> mine = State.where(s.orders, "member_id", member.getIntValue("member_id"));
    Collections.reverse(mine);
    JSONArray data = new JSONArray();
    for (JSONObject o : mine) {
      String status = orderStatus(o);
      if (type.isEmpty() || type.equals(status) || "comment".equals(type) && "addition".equals(status)) data.add(o);
    }
    List<Object> rows = new ArrayList<>();
    for (Object o : State.page(data, p, 10)) rows.add(orderRow((JSONObject) o));
    return ShopServer.ok(rows.isEmpty() ? null : obj("data", new JSONArray(rows)), rows.isEmpty() ? "您还没有相关订单" : "");
  }

  /** member.order.detail: session, order_id; the order with its store's phone, shipping, consignee and log. */
  JSONObject orderDetail(Map<String, String> p) {
    JSONObject o = orderOf(s.memberOf(p), State.param(p, "order_id", ""));
    JSONObject r = orderRow(o), c = o.getJSONObject("consignee"), ship = o.getJSONObject("shipping");
    r.put("seller_phone", s.store(o.get("store_id")).getString("tel"));
    r.put("shipping", obj("shipping_id", ship.getString("dt_id"), "shipping_name", ship.getString("dt_name"),
        "is_protect", "false", "cost_protect", "0.00", "cost_shipping", o.getString("cost_freight")));
    r.put("consignee", obj("area", s.regionPath(c.get("region_id"), ""), "name", c.getString("name"),
        "addr", c.getString("addr"), "zip", c.getString("zip"), "mobile", c.getString("mobile")));
    JSONArray logs = new JSONArray();
    logs.add(obj("result", "SUCCESS", "behavior", "创建", "alttime", o.getString("createtime")));
    r.put("orderlogs", logs);
    return ShopServer.ok(r);
  }

  /**
   * payment.mpay.pay: session, pay_app_id (malipay or upmp), order_id (JSON array of ids, each an unpaid order of the
   * member paid that way). The order stays unpaid: only the payment's own notice would mark it paid.
   * malipay answers what the Alipay app needs (result.array), upmp a UnionPay trade number (result.tn).
   */
  JSONObject pay(Map<String, String> p) {
    JSONObject member = s.memberOf(p);
    String app = State.param(p, "pay_app_id", "");
    if (!"malipay".equals(app) && !"upmp".equals(app)) return ShopServer.fail("不支持的支付方式");
    JSONArray ids = JSON.parseArray(State.param(p, "order_id", "[]"));
    if (ids.isEmpty()) return ShopServer.fail("请选择要支付的订单");
    double fee = 0;
    List<String> stores = new ArrayList<>(), goods = new ArrayList<>();
    for (Object id : ids) {
      JSONObject o = orderOf(member, String.valueOf(id));
      if (!"nopayed".equals(orderStatus(o))) return ShopServer.fail("订单" + id + "不是待付款订单");
      if (!app.equals(o.getJSONObject("payment").getString("pay_app_id"))) return ShopServer.fail("订单" + id + "的支付方式不是" + app);
      fee += o.getDoubleValue("total_amount") - o.getDoubleValue("payed");
      stores.add(o.getString("store_name"));
      for (Object item : o.getJSONArray("items")) goods.add(((JSONObject) item).getString("name"));
    }
    String tradeNo = State.chinaTime("yyyyMMddHHmmssSSS").format(new Date());
    if ("upmp".equals(app)) return ShopServer.ok(obj("tn", tradeNo));
    return ShopServer.ok(obj("array", obj("out_trade_no", tradeNo, "subject", String.join(",", stores),
        "body", String.join(",", goods), "total_fee", State.money(fee)).fluentPutAll(s.settings.getJSONObject("alipay"))));
  }

  /** order.gofinish: session, order_id of a shipped order; the member has received it. */
  JSONObject finish(Map<String, String> p) {
    JSONObject o = orderOf(s.memberOf(p), State.param(p, "order_id", ""));
    if (!"shipped".equals(orderStatus(o))) return ShopServer.fail("订单未发货，不能确认收货");
    o.put("status", "finish");
    o.put("comment_status", 0);
    return ShopServer.ok(null, "确认收货成功");
  }

  /** order.gocancel: session, order_id of an order not paid and not shipped. */
  JSONObject cancel(Map<String, String> p) {
    JSONObject o = orderOf(s.memberOf(p), State.param(p, "order_id", ""));
    if (!"active".equals(o.getString("status")) || !"0".equals(o.getString("pay_status")) || !"0".equals(o.getString("ship_status")))
      return ShopServer.fail("该订单不能取消");
    o.put("status", "dead");
    return ShopServer.ok(null, "订单已取消");
  }

  // ---- reviews: goods comments go into state.comments (shown by goods.get_discuss) ----

  /** The member's first comment on the goods of this order, or null. */
  private JSONObject firstComment(JSONObject o, Object goodsId) {
    for (JSONObject c : State.where(s.comments, "order_id", o.getString("order_id")))
      if (c.getString("goods_id").equals(String.valueOf(goodsId)) && !c.containsKey("for_comment_id")) return c;
    return null;
  }

  /**
   * member.order.setcomment (order to review) / setaddition (reviewed order to add to): session, order_id; the
   * store's rating types (a review gives each 1-5 stars) and the order's goods, with the first comment when adding.
   */
  JSONObject toReview(Map<String, String> p, String status) {
    JSONObject o = orderOf(s.memberOf(p), State.param(p, "order_id", ""));
    if (!status.equals(orderStatus(o))) return ShopServer.fail("comment".equals(status) ? "该订单不能评价" : "该订单不能追加评价");
    JSONArray types = new JSONArray(), info = new JSONArray();
    JSONArray points = s.store(o.get("store_id")).getJSONArray("store_point");
    for (int i = 0; i < points.size(); i++)
      types.add(obj("type_id", String.valueOf(i + 1), "name", points.getJSONObject(i).getString("name")));
    List<String> seen = new ArrayList<>();
    for (Object x : o.getJSONArray("items")) {
      JSONObject item = (JSONObject) x;
      if (seen.contains(item.getString("goods_id"))) continue;
      seen.add(item.getString("goods_id"));
      JSONObject g = obj("goods_id", item.getString("goods_id"), "name", item.getString("name"), "image", State.image(item.getString("image")));
      JSONObject first = firstComment(o, item.get("goods_id"));
      if ("addition".equals(status) && first != null)
        g.fluentPut("comment_id", first.getString("comment_id")).fluentPut("comment", first.getString("comment"))
            .fluentPut("time", first.getString("time"));
      info.add(obj("order_id", o.getString("order_id"), "items", g));
    }
    boolean stars = "comment".equals(status);
    return ShopServer.ok(obj("comment_store_type", stars ? types : null, "point_status", stars ? "on" : "off", "order_info", info));
  }

  /**
   * member.order.tocomment: session, order_id, type (1 review: sinfo.store_point gives every rating type 1-5 stars;
   * 3 add to the review: each goods' for_comment_id), ginfo [{goods_id, comment, for_comment_id}]. Goods left without
   * a comment get none; a review's goods get the stars' mean as their points.
   */
  JSONObject review(Map<String, String> p) {
    JSONObject member = s.memberOf(p);
    JSONObject o = orderOf(member, State.param(p, "order_id", ""));
    boolean first = "1".equals(p.get("type"));
    if (!(first ? "comment" : "addition").equals(orderStatus(o)) || !first && !"3".equals(p.get("type")))
      return ShopServer.fail(first ? "该订单不能评价" : "该订单不能追加评价");
    int sum = 0;
    JSONArray given = first ? JSON.parseObject(State.param(p, "sinfo", "{}")).getJSONArray("store_point") : new JSONArray();
    if (first) {
      if (given == null || given.size() != s.store(o.get("store_id")).getJSONArray("store_point").size()) return ShopServer.fail("请为店铺评分");
      for (int i = 0; i < given.size(); i++) {
        int point = given.getJSONObject(i).getIntValue("point");
        if (point < 1 || point > 5) return ShopServer.fail("请为店铺评分");
        sum += point;
      }
    }
    JSONArray goods = JSON.parseArray(State.param(p, "ginfo", "[]"));
    List<JSONObject> made = new ArrayList<>();
    int nextId = 1;
    for (int i = 0; i < s.comments.size(); i++) nextId = Math.max(nextId, s.comments.getJSONObject(i).getIntValue("comment_id") + 1);
    for (int i = 0; i < goods.size(); i++) {
      JSONObject g = goods.getJSONObject(i);
      String text = g.getString("comment") == null ? "" : g.getString("comment").trim();
      if (text.isEmpty()) continue;
      if (State.find(o.getJSONArray("items"), "goods_id", g.getString("goods_id")) == null) return ShopServer.fail("商品不在该订单中");
      JSONObject earlier = firstComment(o, g.getString("goods_id"));
      if (!first && (earlier == null || !earlier.getString("comment_id").equals(g.getString("for_comment_id"))))
        return ShopServer.fail("追加评价的商品没有评价");
      JSONObject c = obj("comment_id", nextId++, "goods_id", g.getIntValue("goods_id"), "author", member.getString("uname"),
          "comment", text, "goods_point", first ? Math.round((float) sum / given.size()) : earlier.getIntValue("goods_point"),
          "time", System.currentTimeMillis() / 1000L, "order_id", o.getString("order_id"));
      if (!first) c.put("for_comment_id", earlier.getIntValue("comment_id"));
      made.add(c);
    }
    if (made.isEmpty()) return ShopServer.fail("请填写评价内容");
    s.comments.addAll(made);
    o.put("comment_status", first ? 1 : 2);
    return ShopServer.ok(null, first ? "评价成功" : "追加评价成功");
  }
}
