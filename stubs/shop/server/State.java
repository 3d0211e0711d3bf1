// Part of the shop-server stand-in: the shop's data, loaded from data/*.json and kept in memory.
package shop.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.UUID;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** Every list is the file of the same name; handlers read and change them under the server's lock. */
public final class State {
  public static final String IMAGE_BASE = "https://www.shop.example/images/";

  public final JSONArray categories, regions, stores, specs, goods, members, activities, comments, home;

  /** Logged-in sessions: session id -> member_id. */
  public final Map<String, Integer> sessions = new HashMap<>();
  /** Each member's cart (member_id -> lines {goods_id, product_id, quantity}). */
  public final Map<Integer, JSONArray> carts = new HashMap<>();
  /** Each member's favourite goods and stores, and the goods and stores viewed, newest first (member_id -> ids). */
  public final Map<Integer, List<Integer>> favGoods = new HashMap<>(), favStores = new HashMap<>(),
      viewedGoods = new HashMap<>(), viewedStores = new HashMap<>();
  /** Each member's delivery addresses (OrderApi: member_id -> {addr_id, name, mobile, zip, addr, region_id, def_addr}), and the next addr_id. */
  public final Map<Integer, JSONArray> addresses = new HashMap<>();
  public int nextAddrId = 1;
  /** Package goods (packages.json), each store's own categories (store_cats.json). */
  public final JSONArray packages, storeCats;
  /** Each member's buy-now lines (member_id -> lines as in carts), kept apart from the cart. */
  public final Map<Integer, JSONArray> fastbuy = new HashMap<>();
  /** The shop's fixed settings (settings.json): money format, shipping insurance, discount rate, Alipay merchant. */
  public final JSONObject settings;

  /** Member centre (MemberApi): site notices, service hotlines, About texts by type, members' coupons (data files). */
  public final JSONArray notices, hotlines, appInfo, memberCoupons;
  /** The last SMS code sent to each mobile, the mobiles whose code member.chkCellphoneCode accepted, feedback received. */
  public final Map<String, String> smsCodes = new HashMap<>();
  public final Set<String> checkedMobiles = new HashSet<>();
  public final JSONArray feedback = new JSONArray();

  /** Checkout (CartApi): the shop's payment methods {payment_id, payment_name, payout_type}, each store's shipping
   *  methods {dt_id, store_id, dt_name, money, is_self "1" = pick up at a shop, regions: the provinces served or null
   *  for all}, the pickup shops {shop_id, shop_name, shop_addr, region_id} (data files), and the coupons applied at
   *  checkout (member_id -> {store_id: memc_code}). */
  public final JSONArray payments, dlyTypes, pickupShops;
  public final Map<Integer, JSONObject> cartCoupons = new HashMap<>();
  /**
   * The orders made by order.create (CartApi), oldest first; one order per store of the checkout. Each order:
   * {order_id (text, "yyyyMMddHHmmss" + 4-digit number), member_id, store_id, store_name,
   *  status "active" (or "dead" cancelled, "finish" completed), pay_status "0" unpaid / "1" paid,
   *  ship_status "0" not shipped / "1" shipped, createtime (unix seconds),
   *  consignee {name, mobile, zip, addr, region_id}, payment {pay_app_id}, shipping {dt_id, dt_name, shop_id}
   *  (shop_id "" unless picked up at a shop), memo, coupon {memc_code} or null,
   *  items [{goods_id, product_id, name, spec (e.g. "黑色 64G"), image (picture name), price, quantity,
   *          amount (price x quantity), items (a package's goods: [{goods_id, product_id}]) or absent}],
   *  cost_freight (shipping), pmt_order (coupon), total_amount, payed "0.00"};
   * money fields are text with two decimals, ids and quantities numbers.
   * OrderApi adds: status "finish" on receipt, with comment_status 0 to review / 1 reviewed / 2 review added to.
   */
  public final JSONArray orders = new JSONArray();

  State(Path dir) throws IOException {
    categories = read(dir, "categories");
    regions = read(dir, "regions");
    stores = read(dir, "stores");
    specs = read(dir, "specs");
    goods = read(dir, "goods");
    members = read(dir, "members");
    activities = read(dir, "activities");
    comments = read(dir, "comments");
    home = read(dir, "home");
    notices = read(dir, "notices");
    hotlines = read(dir, "hotlines");
    appInfo = read(dir, "appinfo");
    memberCoupons = read(dir, "member_coupons");
    packages = read(dir, "packages");
    storeCats = read(dir, "store_cats");
    payments = read(dir, "payments");
    dlyTypes = read(dir, "dlytypes");
    pickupShops = read(dir, "pickup_shops");
    settings = JSON.parseObject(Files.readString(dir.resolve("settings.json")));
    for (Object o : read(dir, "addresses")) {
      JSONObject a = (JSONObject) o;
      addresses.computeIfAbsent((Integer) a.remove("member_id"), k -> new JSONArray()).add(a);
      nextAddrId = Math.max(nextAddrId, a.getIntValue("addr_id") + 1);
    }
  }

  private static JSONArray read(Path dir, String name) throws IOException {
    return JSON.parseArray(Files.readString(dir.resolve(name + ".json")));
  }

  // ---- members ----

  /** Starts a session for the member and returns its id. */
  public String login(JSONObject member) {
    String session = UUID.randomUUID().toString().replace("-", "");
    sessions.put(session, member.getInteger("member_id"));
    return session;
  }

  /** The member whose session the request carries, or null. */
  public JSONObject member(Map<String, String> p) {
    Integer id = sessions.get(param(p, "session", ""));
    return id == null ? null : find(members, "member_id", id);
  }

  /** The member whose session the request carries; without one the request is refused. */
  public JSONObject memberOf(Map<String, String> p) {
    JSONObject m = member(p);
    if (m == null) throw new IllegalArgumentException("请先登录");
    return m;
  }

  /** The member's delivery addresses. */
  public JSONArray addressesOf(JSONObject member) {
    return of(addresses, member, JSONArray::new);
  }

  /** The member's list in one of the per-member maps, made empty on first use. */
  public static <T> T of(Map<Integer, T> perMember, JSONObject member, java.util.function.Supplier<T> empty) {
    return perMember.computeIfAbsent(member.getInteger("member_id"), k -> empty.get());
  }

  // ---- lookups ----

  /** The row of list whose key equals id (compared as text), or null. */
  public static JSONObject find(JSONArray list, String key, Object id) {
    String want = String.valueOf(id).trim();
    for (int i = 0; i < list.size(); i++)
      if (want.equals(list.getJSONObject(i).getString(key))) return list.getJSONObject(i);
    return null;
  }

  public JSONObject goods(Object id) { return find(goods, "goods_id", id); }
  public JSONObject store(Object id) { return find(stores, "store_id", id); }
  public JSONObject category(Object id) { return find(categories, "cat_id", id); }
  public JSONObject region(Object id) { return find(regions, "region_id", id); }
  public JSONObject activity(Object id) { return find(activities, "act_id", id); }

  /** A goods of goods.json or a package of packages.json. */
  public JSONObject anyGoods(Object id) {
    JSONObject g = goods(id);
    return g != null ? g : find(packages, "goods_id", id);
  }

  /** Rows of list whose key equals id. */
  public static List<JSONObject> where(JSONArray list, String key, Object id) {
    List<JSONObject> out = new ArrayList<>();
    String want = String.valueOf(id);
    for (int i = 0; i < list.size(); i++)
      if (want.equals(list.getJSONObject(i).getString(key))) out.add(list.getJSONObject(i));
    return out;
  }

  /** The category and every category below it. */
  public List<Integer> categoryAndBelow(int catId) {
    List<Integer> ids = new ArrayList<>();
    ids.add(catId);
    for (int i = 0; i < ids.size(); i++)
      for (JSONObject c : where(categories, "parent_id", ids.get(i))) ids.add(c.getIntValue("cat_id"));
    return ids;
  }

  /** The region and the regions above it, from the province down. */
  public List<JSONObject> regionsDown(Object regionId) {
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject r = region(regionId); r != null; r = region(r.getString("p_region_id"))) out.add(0, r);
    return out;
  }

  /** Region names from the province down, joined by sep ("北京/北京市/朝阳区"). */
  public String regionPath(Object regionId, String sep) {
    List<String> names = new ArrayList<>();
    for (JSONObject r : regionsDown(regionId)) names.add(r.getString("local_name"));
    return String.join(sep, names);
  }

  /** A region the way addresses carry it: "mainland:北京/北京市/朝阳区:4". */
  public String regionArea(Object regionId) {
    return "mainland:" + regionPath(regionId, "/") + ":" + regionId;
  }

  // ---- goods figures ----

  /** The goods' selling price: its cheapest product. */
  public static double price(JSONObject g) {
    double min = Double.MAX_VALUE;
    JSONArray ps = g.getJSONArray("products");
    for (int i = 0; i < ps.size(); i++) min = Math.min(min, ps.getJSONObject(i).getDoubleValue("price"));
    return ps.isEmpty() ? 0 : min;
  }

  /** Stock of all the goods' products. */
  public static int stock(JSONObject g) {
    int sum = 0;
    JSONArray ps = g.getJSONArray("products");
    for (int i = 0; i < ps.size(); i++) sum += ps.getJSONObject(i).getIntValue("store");
    return sum;
  }

  public int commentCount(Object goodsId) { return where(comments, "goods_id", goodsId).size(); }

  /** The store's goods and packages: what its all-goods list shows. */
  public int goodsCount(Object storeId) { return where(goods, "store_id", storeId).size() + where(packages, "store_id", storeId).size(); }

  /** How many members have id among their favourites. */
  public static int favCount(Map<Integer, List<Integer>> favs, int id) {
    int n = 0;
    for (List<Integer> ids : favs.values()) if (ids.contains(id)) n++;
    return n;
  }

  /** A store's favourite count: the figure in stores.json plus the members who favour it here. */
  public int storeFavCount(JSONObject st) {
    return st.getIntValue("fav_count") + favCount(favStores, st.getIntValue("store_id"));
  }

  /** The running activity of this type (spike, timedbuy, groupbuy) that holds the goods: {price, end_time}, or null. */
  public JSONObject activityDeal(String type, Object goodsId) {
    for (JSONObject a : where(activities, "object_type", type)) {
      if (unixTime(a.getString("end_time")) * 1000L <= System.currentTimeMillis()) continue;
      JSONObject item = find(a.getJSONArray("goods"), "goods_id", goodsId);
      if (item != null) return obj("price", item.get("price"), "end_time", a.get("end_time"));
    }
    return null;
  }

  /** A member's coupon is usable: not used and within its dates. */
  public static boolean couponValid(JSONObject c) {
    long now = System.currentTimeMillis() / 1000L;
    return !c.getBooleanValue("used") && unixTime(c.getString("from_time")) <= now && now <= unixTime(c.getString("to_time"));
  }

  // ---- formatting ----

  public static String money(double v) { return String.format("%.2f", v); }

  /** URL of a named picture this server serves; "" for no picture. */
  public static String image(String name) {
    return name == null || name.isEmpty() ? "" : IMAGE_BASE + name + ".png";
  }

  /** A date format in China time. */
  public static SimpleDateFormat chinaTime(String pattern) {
    SimpleDateFormat f = new SimpleDateFormat(pattern);
    f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    return f;
  }

  /** "yyyy-MM-dd HH:mm:ss" (China time) as unix seconds. */
  public static long unixTime(String dateTime) {
    try {
      return chinaTime("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime() / 1000L;
    } catch (ParseException e) {
      throw new IllegalArgumentException("bad date " + dateTime);
    }
  }

  public static String md5(String text) {
    try {
      byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
      return String.format("%032x", new BigInteger(1, d));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /** An ordered JSON object from key, value pairs. */
  public static JSONObject obj(Object... kv) {
    JSONObject o = new JSONObject(true);
    for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
    return o;
  }

  // ---- request helpers ----

  public static String param(Map<String, String> p, String name, String dflt) {
    String v = p.get(name);
    return v == null || v.trim().isEmpty() ? dflt : v.trim();
  }

  public static int intParam(Map<String, String> p, String name, int dflt) {
    String v = param(p, name, null);
    if (v == null) return dflt;
    try {
      return Integer.parseInt(v);
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException("参数" + name + "无效");
    }
  }

  /** Page nPage (from 1) of pagelimit (or pageLimit) rows, default size dfltLimit. */
  public static <T> List<T> page(List<T> all, Map<String, String> p, int dfltLimit) {
    int limit = intParam(p, "pagelimit", intParam(p, "pageLimit", dfltLimit));
    int page = intParam(p, "nPage", 1);
    if (limit <= 0 || page <= 0) throw new IllegalArgumentException("分页参数无效");
    long from = (long) (page - 1) * limit;
    if (from >= all.size()) return new ArrayList<>();
    return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + limit)));
  }
}
