// Part of the shop-server stand-in: the cart (list, quantity, delete), checkout, totals, coupons at checkout, pickup
// shops and order.create.
package shop.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static shop.server.State.obj;

/**
 * The lines bought are the member's cart (state.carts) or, with status "fastbuy", the buy-now lines (state.fastbuy);
 * each store's lines make one slip (slip_id "1") and one order. Shipping methods, payments and pickup shops are data
 * files; the orders made are state.orders (shape documented there).
 */
final class CartApi {
  static final String SLIP_ID = "1";
  private final State s;

  CartApi(State s) {
    this.s = s;
  }

  void register(Map<String, ShopServer.Method> m) {
    m.put("cart.get_cart", this::getCart);
    m.put("cart.update_item", this::updateItem);
    m.put("cart.delete_item", this::deleteItem);
    m.put("cart.checkout", this::checkout);
    m.put("cart.update_total", this::updateTotal);
    m.put("order.getmyshop", this::pickupShops);
    m.put("order.create", this::createOrder);
    // The order page applies a coupon with cart.set_cart, type "coupon" (goods_id = the coupon's code); every other
    // type stays with GoodsApi's cart.set_cart, registered before this.
    ShopServer.Method setCart = m.get("cart.set_cart");
    m.put("cart.set_cart", p -> "coupon".equals(p.get("type")) ? applyCoupon(p) : setCart.call(p));
  }

  // ---- helpers ----

  /** The lines being bought: the buy-now lines (status "fastbuy") or the cart. */
  private JSONArray lines(Map<String, String> p, JSONObject member) {
    return State.of("fastbuy".equals(p.get("status")) ? s.fastbuy : s.carts, member, JSONArray::new);
  }

  private JSONObject product(JSONObject line) {
    return State.find(s.anyGoods(line.get("goods_id")).getJSONArray("products"), "product_id", line.get("product_id"));
  }

  /** A cart line's key: goods_<goods_id>_<product_id>, a package's followed by its goods' product ids. */
  static String ident(JSONObject line) {
    JSONArray items = line.getJSONArray("items");
    StringBuilder sb = new StringBuilder(items == null ? "goods_" : "package_");
    sb.append(line.get("goods_id")).append('_').append(line.get("product_id"));
    if (items != null) for (int i = 0; i < items.size(); i++) sb.append('_').append(items.getJSONObject(i).get("product_id"));
    return sb.toString();
  }

  /** The unit price the line is bought at: its activity's price while that runs, else its product's price. */
  private double buyPrice(JSONObject line) {
    JSONObject deal = s.activityDeal(line.getString("type"), line.get("goods_id"));
    return (deal != null ? deal : product(line)).getDoubleValue("price");
  }

  /** The product's spec values ("黑色 64G"); "" for none. */
  private String spec(JSONObject line) {
    JSONArray values = product(line).getJSONArray("spec");
    List<String> out = new ArrayList<>();
    if (values != null)
      for (Object v : values)
        for (int i = 0; i < s.specs.size(); i++) {
          JSONObject sv = State.find(s.specs.getJSONObject(i).getJSONArray("values"), "spec_value_id", v);
          if (sv != null) out.add(sv.getString("spec_value"));
        }
    return String.join(" ", out);
  }

  private String name(JSONObject line) {
    String spec = spec(line);
    return s.anyGoods(line.get("goods_id")).getString("name") + (spec.isEmpty() ? "" : " (" + spec + ")");
  }

  /** The products whose stock the line takes: its own, and for a package each chosen goods' product. */
  private List<JSONObject> stockProducts(JSONObject line) {
    List<JSONObject> out = new ArrayList<>();
    out.add(product(line));
    JSONArray items = line.getJSONArray("items");
    if (items != null)
      for (int i = 0; i < items.size(); i++) {
        JSONObject item = items.getJSONObject(i);
        out.add(State.find(s.goods(item.get("goods_id")).getJSONArray("products"), "product_id", item.get("product_id")));
      }
    return out;
  }

  private boolean inStock(JSONObject line, int quantity) {
    for (JSONObject pr : stockProducts(line)) if (pr.getIntValue("store") < quantity) return false;
    return true;
  }

  /** The lines by store, stores in the order their first line was added. */
  private Map<Integer, List<JSONObject>> byStore(JSONArray lines) {
    Map<Integer, List<JSONObject>> out = new LinkedHashMap<>();
    for (int i = 0; i < lines.size(); i++)
      out.computeIfAbsent(s.anyGoods(lines.getJSONObject(i).get("goods_id")).getIntValue("store_id"), k -> new ArrayList<>())
          .add(lines.getJSONObject(i));
    return out;
  }

  /** A goods row as the cart and the order page read it. */
  private JSONObject goodsRow(JSONObject line) {
    JSONObject g = s.anyGoods(line.get("goods_id"));
    int q = line.getIntValue("quantity");
    return obj("image", State.image(g.getJSONArray("images").getString(0)), "goods_id", g.getString("goods_id"),
        "name", name(line), "buy_price", State.money(buyPrice(line)), "quantity", String.valueOf(q),
        "subtotal", State.money(product(line).getDoubleValue("price") * q), "object_type", line.getString("type"),
        "obj_ident", ident(line));
  }

  private static double round2(double v) {
    return Math.round(v * 100) / 100.0;
  }

  /** Fingerprint of what is being bought (lines and applied coupons): order.create refuses a stale one. */
  private String md5(JSONObject member, JSONArray lines) {
    return State.md5(JSON.toJSONString(lines) + JSON.toJSONString(s.cartCoupons.get(member.getInteger("member_id"))));
  }

  private JSONObject moneyFormat() {
    return s.settings.getJSONObject("money_format");
  }

  /** The city of a region (the province for a province). */
  private Integer city(Object regionId) {
    List<JSONObject> path = s.regionsDown(regionId);
    return path.isEmpty() ? null : path.get(Math.min(1, path.size() - 1)).getInteger("region_id");
  }

  /** The address of this addr_id, else the default one, else the first; null when the member has none. */
  private JSONObject address(JSONObject member, String addrId) {
    JSONArray all = s.addressesOf(member);
    JSONObject a = State.find(all, "addr_id", addrId);
    if (a == null) a = State.find(all, "def_addr", "1");
    return a != null || all.isEmpty() ? a : all.getJSONObject(0);
  }

  /** The store's shipping methods that serve the region's province (with no region, those that serve everywhere). */
  private List<JSONObject> dlyTypes(int storeId, String regionId) {
    List<JSONObject> path = s.regionsDown(regionId);
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject dt : State.where(s.dlyTypes, "store_id", storeId)) {
      JSONArray regions = dt.getJSONArray("regions");
      if (regions == null || !path.isEmpty() && regions.contains(path.get(0).getInteger("region_id"))) out.add(dt);
    }
    return out;
  }

  /** The member's coupon of this code while it can be used (not used, within its dates), or null. */
  private JSONObject usableCoupon(JSONObject member, String code) {
    JSONObject c = State.find(s.memberCoupons, "memc_code", code);
    return c != null && c.getIntValue("member_id") == member.getIntValue("member_id") && State.couponValid(c) ? c : null;
  }

  // ---- cart.get_cart: session, picSize; no result for an empty cart ----

  JSONObject getCart(Map<String, String> p) {
    JSONArray cart = State.of(s.carts, s.memberOf(p), JSONArray::new);
    if (cart.isEmpty()) return ShopServer.ok(null);
    JSONArray stores = new JSONArray();
    double total = 0;
    for (Map.Entry<Integer, List<JSONObject>> e : byStore(cart).entrySet()) {
      JSONArray items = new JSONArray();
      for (JSONObject line : e.getValue()) {
        double after = buyPrice(line) * line.getIntValue("quantity");
        total += after;
        items.add(obj("subtotal_prefilter_after", State.money(after), "product", new JSONArray().fluentAdd(goodsRow(line))));
      }
      stores.add(obj("store_id", String.valueOf(e.getKey()), "store_name", s.store(e.getKey()).getString("store_name"),
          "items", items));
    }
    return ShopServer.ok(obj("subtotal_prefilter", State.money(total), "enable_object", stores));
  }

  // ---- cart.update_item / cart.delete_item: session, obj_ident, type, object ({"quantity":..} / {}) ----

  private JSONObject cartLine(Map<String, String> p, JSONArray cart) {
    for (int i = 0; i < cart.size(); i++)
      if (ident(cart.getJSONObject(i)).equals(p.get("obj_ident"))) return cart.getJSONObject(i);
    throw new IllegalArgumentException("购物车中没有该商品");
  }

  JSONObject updateItem(Map<String, String> p) {
    JSONObject line = cartLine(p, State.of(s.carts, s.memberOf(p), JSONArray::new));
    int quantity;
    try {
      quantity = Integer.parseInt(JSON.parseObject(State.param(p, "object", "{}")).getString("quantity").trim());
    } catch (RuntimeException e) {
      return ShopServer.fail("数量无效");
    }
    if (quantity <= 0) return ShopServer.fail("数量不能小于等于0");
    if (!inStock(line, quantity)) return ShopServer.fail("库存不足");
    line.put("quantity", quantity);
    return ShopServer.ok(null, "修改成功");
  }

  JSONObject deleteItem(Map<String, String> p) {
    JSONArray cart = State.of(s.carts, s.memberOf(p), JSONArray::new);
    cart.remove(cartLine(p, cart));
    return ShopServer.ok(null, "删除成功");
  }

  // ---- cart.checkout: session, status ("fastbuy": the buy-now lines), type, addr_id (none: the default address) ----

  JSONObject checkout(Map<String, String> p) {
    JSONObject member = s.memberOf(p);
    JSONArray lines = lines(p, member);
    if (lines.isEmpty()) return ShopServer.fail("购物车为空");
    JSONObject a = address(member, State.param(p, "addr_id", ""));
    JSONObject delivery = new JSONObject(true);
    if (a != null) {
      String region = a.getString("region_id");
      delivery = obj("addr_id", a.getString("addr_id"), "area_id", region, "member_id", member.getString("member_id"),
          "ship_addr", a.getString("addr"), "ship_addr_area", s.regionPath(region, ""), "ship_area", s.regionArea(region),
          "ship_mobile", a.getString("mobile"), "ship_name", a.getString("name"), "ship_zip", a.getString("zip"));
    }
    Bill bill = new Bill(member, lines, a == null ? null : a.getString("region_id"), null);
    return ShopServer.ok(obj("md5_cart_info", md5(member, lines), "delivery", delivery, "pay_info", s.payments,
        "money_format", moneyFormat(), "order_detail", bill.orderDetail(), "order_items", bill.orderItems()));
  }

  // ---- cart.update_total: session, status, type, area_id (the app sends the delivery's addr_id here), shipping_id (JSON array of dt_id),
  //      is_protect, is_tax, tax_company, dis_point ----

  /** The region of the address that update_total and the coupon name by its addr_id under "area_id". */
  private String addressRegion(JSONObject member, Map<String, String> p) {
    JSONObject a = address(member, State.param(p, "area_id", ""));
    return a == null ? null : a.getString("region_id");
  }

  private static JSONArray shippingIds(Map<String, String> p) {
    return JSON.parseArray(State.param(p, "shipping_id", "[]"));
  }

  JSONObject updateTotal(Map<String, String> p) {
    JSONObject member = s.memberOf(p);
    JSONArray lines = lines(p, member);
    if (lines.isEmpty()) return ShopServer.fail("购物车为空");
    Bill bill = new Bill(member, lines, addressRegion(member, p), shippingIds(p));
    return ShopServer.ok(obj("store_count", bill.storeCount(), "money_format", moneyFormat(), "order_detail", bill.orderDetail()));
  }

  // ---- cart.set_cart with type "coupon": session, status, goods_id (the coupon's memc_code), products ({"store_id"}),
  //      md5_cart_info, area_id (the addr_id), shipping_id and the other update_total parameters ----

  JSONObject applyCoupon(Map<String, String> p) {
    JSONObject member = s.memberOf(p);
    JSONArray lines = lines(p, member);
    JSONObject products = JSON.parseObject(State.param(p, "products", "{}"));
    int store = products == null ? 0 : products.getIntValue("store_id");
    List<JSONObject> storeLines = byStore(lines).get(store);
    if (storeLines == null) return ShopServer.fail("该店铺没有要结算的商品");
    JSONObject c = State.find(s.memberCoupons, "memc_code", State.param(p, "goods_id", ""));
    if (c == null || c.getIntValue("member_id") != member.getIntValue("member_id")) return ShopServer.fail("优惠券不存在");
    if (c.getBooleanValue("used")) return ShopServer.fail("优惠券已使用");
    if (!State.couponValid(c)) return ShopServer.fail("优惠券不在有效期内");
    if (c.get("store_id") != null && c.getIntValue("store_id") != store) return ShopServer.fail("该优惠券不能在此店铺使用");
    JSONObject before = s.cartCoupons.get(member.getInteger("member_id"));
    JSONObject codes = before == null ? new JSONObject() : (JSONObject) before.clone();
    codes.put(String.valueOf(store), c.getString("memc_code"));
    s.cartCoupons.put(member.getInteger("member_id"), codes);
    Bill bill = new Bill(member, lines, addressRegion(member, p), shippingIds(p));
    if (!bill.coupon.containsKey(store)) {
      if (before == null) s.cartCoupons.remove(member.getInteger("member_id"));
      else s.cartCoupons.put(member.getInteger("member_id"), before);
      return ShopServer.fail(c.getString("conditions"));
    }
    return ShopServer.ok(obj("coupon", c.getString("description"), "economize", State.money(bill.saved(store)),
        "md5_cart_info", md5(member, lines), "store_count", bill.storeCount(), "money_format", moneyFormat(),
        "order_detail", bill.orderDetail()), "优惠券使用成功");
  }

  // ---- order.getmyshop: area_id (the address's region); the pickup shops of its city, no result for none ----

  JSONObject pickupShops(Map<String, String> p) {
    Integer city = city(State.param(p, "area_id", ""));
    if (city == null) return ShopServer.fail("请先选择收货地址");
    JSONArray rows = new JSONArray();
    for (int i = 0; i < s.pickupShops.size(); i++) {
      JSONObject shop = s.pickupShops.getJSONObject(i);
      if (city.equals(city(shop.get("region_id"))))
        rows.add(obj("shop_id", shop.getString("shop_id"), "shop_name", shop.getString("shop_name"), "shop_addr", shop.getString("shop_addr")));
    }
    return ShopServer.ok(rows.isEmpty() ? null : rows);
  }

  // ---- order.create: session, status, type, md5_cart_info, delivery ({addr_id,..}), payment ({currency, pay_app_id,
  //      dis_point, is_tax, tax_company}), shipping ({store_id: {slip_id: {shipping_id, memo, shop_id}}}) ----

  JSONObject createOrder(Map<String, String> p) {
    JSONObject member = s.memberOf(p);
    JSONArray lines = lines(p, member);
    if (lines.isEmpty()) return ShopServer.fail("购物车为空");
    if (!md5(member, lines).equals(p.get("md5_cart_info"))) return ShopServer.fail("购物车已变化，请重新确认订单");
    JSONObject delivery = JSON.parseObject(State.param(p, "delivery", "{}"));
    JSONObject a = delivery == null ? null : State.find(s.addressesOf(member), "addr_id", delivery.getString("addr_id"));
    if (a == null) return ShopServer.fail("请选择收货地址");
    JSONObject payment = JSON.parseObject(State.param(p, "payment", "{}"));
    JSONObject pay = payment == null ? null : State.find(s.payments, "payment_id", payment.getString("pay_app_id"));
    if (pay == null) return ShopServer.fail("请选择支付方式");
    JSONObject shipping = JSON.parseObject(State.param(p, "shipping", "{}"));
    Map<Integer, JSONObject> slips = new HashMap<>();
    JSONArray ids = new JSONArray();
    for (int store : byStore(lines).keySet()) {
      JSONObject storeSlips = shipping == null ? null : shipping.getJSONObject(String.valueOf(store));
      JSONObject slip = storeSlips == null ? null : storeSlips.getJSONObject(SLIP_ID);
      if (slip == null) return ShopServer.fail("存在没有配送方式的订单，订单无法提交");
      slips.put(store, slip);
      ids.add(slip.getString("shipping_id"));
    }
    String region = a.getString("region_id");
    Bill bill = new Bill(member, lines, region, ids);
    Map<Integer, JSONObject> pickup = new HashMap<>();
    for (int store : bill.stores.keySet()) {
      if (!bill.dt.containsKey(store)) return ShopServer.fail("存在没有配送方式的订单，订单无法提交");
      if ("1".equals(bill.dt.get(store).getString("is_self"))) {
        JSONObject shop = State.find(s.pickupShops, "shop_id", slips.get(store).getString("shop_id"));
        if (shop == null || !city(region).equals(city(shop.get("region_id")))) return ShopServer.fail("到店自提请指定门店");
        pickup.put(store, shop);
      }
    }
    for (int i = 0; i < lines.size(); i++)
      if (!inStock(lines.getJSONObject(i), lines.getJSONObject(i).getIntValue("quantity")))
        return ShopServer.fail(name(lines.getJSONObject(i)) + "库存不足");

    long now = System.currentTimeMillis();
    JSONArray orderIds = new JSONArray();
    for (Map.Entry<Integer, List<JSONObject>> e : bill.stores.entrySet()) {
      int store = e.getKey();
      JSONObject dt = bill.dt.get(store), shop = pickup.get(store), c = bill.coupon.get(store);
      JSONArray items = new JSONArray();
      for (JSONObject line : e.getValue()) {
        JSONObject g = s.anyGoods(line.get("goods_id"));
        double price = buyPrice(line);
        JSONObject item = obj("goods_id", line.getIntValue("goods_id"), "product_id", line.getIntValue("product_id"),
            "name", g.getString("name"), "spec", spec(line),
            "image", g.getJSONArray("images").getString(0), "price", State.money(price),
            "quantity", line.getIntValue("quantity"), "amount", State.money(price * line.getIntValue("quantity")));
        if (line.containsKey("items")) item.put("items", line.getJSONArray("items"));
        items.add(item);
      }
      String orderId = State.chinaTime("yyyyMMddHHmmss").format(new Date(now)) + String.format("%04d", s.orders.size() + 1);
      s.orders.add(obj("order_id", orderId, "member_id", member.getIntValue("member_id"), "store_id", store,
          "store_name", s.store(store).getString("store_name"), "status", "active", "pay_status", "0", "ship_status", "0",
          "createtime", now / 1000L,
          "consignee", obj("name", a.getString("name"), "mobile", a.getString("mobile"), "zip", a.getString("zip"),
              "addr", a.getString("addr"), "region_id", region),
          "payment", obj("pay_app_id", pay.getString("payment_id")),
          "shipping", obj("dt_id", dt.getIntValue("dt_id"), "dt_name", dt.getString("dt_name"),
              "shop_id", shop == null ? "" : shop.getString("shop_id")),
          "memo", Objects.toString(slips.get(store).getString("memo"), ""),
          "coupon", c == null ? null : obj("memc_code", c.getString("memc_code")),
          "items", items, "cost_freight", State.money(bill.shipping(store)),
          "pmt_order", State.money(bill.saved(store)), "total_amount", State.money(bill.subtotal(store)), "payed", "0.00"));
      orderIds.add(orderId);
      if (c != null) {
        c.put("used", true);
        s.cartCoupons.get(member.getInteger("member_id")).remove(String.valueOf(store));
      }
    }
    for (int i = 0; i < lines.size(); i++)
      for (JSONObject pr : stockProducts(lines.getJSONObject(i)))
        pr.put("store", pr.getIntValue("store") - lines.getJSONObject(i).getIntValue("quantity"));
    lines.clear();
    return ShopServer.ok(obj("orders", orderIds), "订单提交成功");
  }

  /**
   * The figures of one checkout: per store the goods amount, the applied coupon and what it saves, and the shipping
   * method chosen (from shippingIds, a JSON array of dt_ids; with none, the first the store offers in the region).
   */
  private final class Bill {
    final Map<Integer, List<JSONObject>> stores;
    final Map<Integer, Double> goods = new HashMap<>(), saved = new HashMap<>();
    final Map<Integer, JSONObject> coupon = new HashMap<>(), dt = new HashMap<>();
    final String region;
    double total, goodsTotal;

    Bill(JSONObject member, JSONArray lines, String regionId, JSONArray shippingIds) {
      region = regionId;
      stores = byStore(lines);
      JSONObject applied = s.cartCoupons.get(member.getInteger("member_id"));
      for (Map.Entry<Integer, List<JSONObject>> e : stores.entrySet()) {
        int store = e.getKey();
        double amount = 0;
        for (JSONObject line : e.getValue()) amount += buyPrice(line) * line.getIntValue("quantity");
        amount = round2(amount);
        goods.put(store, amount);
        JSONObject c = applied == null ? null : usableCoupon(member, applied.getString(String.valueOf(store)));
        if (c != null && amount >= c.getDoubleValue("min_amount")) {
          coupon.put(store, c);
          saved.put(store, round2(c.getDoubleValue("cut") + amount * (1 - c.getDoubleValue("rate"))));
        }
        for (JSONObject d : dlyTypes(store, regionId))
          if (!dt.containsKey(store) && (shippingIds == null || shippingIds.contains(d.getString("dt_id"))
              || shippingIds.contains(d.getIntValue("dt_id")))) dt.put(store, d);
        goodsTotal += amount;
        total += subtotal(store);
      }
      total = round2(total);
    }

    double saved(int store) {
      return saved.getOrDefault(store, 0.0);
    }

    double shipping(int store) {
      return dt.containsKey(store) ? dt.get(store).getDoubleValue("money") : 0;
    }

    /** What the store's slip comes to: goods, less the coupon, plus shipping. */
    double subtotal(int store) {
      return round2(goods.get(store) - saved(store) + shipping(store));
    }

    int count(int store) {
      int n = 0;
      for (JSONObject line : stores.get(store)) n += line.getIntValue("quantity");
      return n;
    }

    JSONObject orderDetail() {
      return obj("total_amount", State.money(total), "no_shipping", "false", "totalGainScore", String.valueOf((int) goodsTotal),
          "real_usage_point", "0", "discount_rate", s.settings.getString("discount_rate"));
    }

    JSONObject storeCount() {
      JSONObject out = new JSONObject(true);
      for (int store : stores.keySet())
        out.put(String.valueOf(store), obj("store_slip_subtotal", State.money(subtotal(store)),
            "goods_count", String.valueOf(count(store)), "goods_preferential", State.money(saved(store))));
      return out;
    }

    JSONArray orderItems() {
      JSONArray out = new JSONArray();
      for (Map.Entry<Integer, List<JSONObject>> e : stores.entrySet()) {
        int store = e.getKey();
        JSONArray shipping = new JSONArray(), items = new JSONArray();
        for (JSONObject d : dlyTypes(store, region)) {
          shipping.add(obj("dt_id", d.getString("dt_id"), "dt_name", d.getString("dt_name"), "store_id", String.valueOf(store),
              "money", State.money(d.getDoubleValue("money")), "default_type", String.valueOf(d == dt.get(store)),
              "is_self", d.getString("is_self")).fluentPutAll(s.settings.getJSONObject("protect")));
        }
        for (JSONObject line : e.getValue()) items.add(obj("product", new JSONArray().fluentAdd(goodsRow(line))));
        out.add(obj("store_id", String.valueOf(store), "store_name", s.store(store).getString("store_name"),
            "coupon", coupon.containsKey(store) ? coupon.get(store).getString("description") : "",
            "goods_count", String.valueOf(count(store)), "goods_preferential", State.money(saved(store)),
            "store_slip_subtotal", State.money(subtotal(store)),
            "slips", new JSONArray().fluentAdd(obj("slip_id", SLIP_ID, "shipping", shipping, "items", items))));
      }
      return out;
    }
  }
}
