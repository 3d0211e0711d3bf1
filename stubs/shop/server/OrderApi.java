// Part of the shop-server stand-in: the member's delivery addresses, favourite goods and stores, and the goods and
// stores viewed (orders, payment and reviews come later).
package shop.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shop.server.State.obj;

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
  }

  // ---- helpers ----

  private static JSONObject ok(Object result, String msg) {
    JSONObject reply = ShopServer.ok(result);
    reply.put("msg", msg);
    reply.put("message", msg);
    return reply;
  }

  private JSONObject memberOf(Map<String, String> p) {
    JSONObject m = s.member(p);
    if (m == null) throw new IllegalArgumentException("请先登录");
    return m;
  }

  /** One page of rows; an empty page has no result and says why. */
  private static JSONObject page(List<JSONObject> all, Map<String, String> p, String emptyMsg) {
    List<JSONObject> rows = State.page(all, p, 10);
    return rows.isEmpty() ? ok(null, emptyMsg) : ok(new JSONArray(new ArrayList<Object>(rows)), "");
  }

  private static int favCount(Map<Integer, List<Integer>> favs, int id) {
    int n = 0;
    for (List<Integer> ids : favs.values()) if (ids.contains(id)) n++;
    return n;
  }

  // ---- addresses ----

  private JSONArray addressesOf(JSONObject member) {
    return State.of(s.addresses, member, JSONArray::new);
  }

  private JSONObject addressOf(Map<String, String> p, JSONObject member) {
    JSONObject a = State.find(addressesOf(member), "addr_id", State.param(p, "addr_id", ""));
    if (a == null) throw new IllegalArgumentException("收货地址不存在");
    return a;
  }

  /** member.address.getlist: session, addr_id (that address only) or nPage, pagelimit. */
  JSONObject addresses(Map<String, String> p) {
    JSONObject member = memberOf(p);
    List<JSONObject> all = new ArrayList<>();
    if (p.containsKey("addr_id")) all.add(addressOf(p, member));
    else for (int i = 0; i < addressesOf(member).size(); i++) all.add(addressesOf(member).getJSONObject(i));
    List<JSONObject> out = new ArrayList<>();
    for (JSONObject a : all)
      out.add(obj("addr_id", a.getString("addr_id"), "name", a.getString("name"), "mobile", a.getString("mobile"),
          "zip", a.getString("zip"), "addr", a.getString("addr"), "region_id", a.getString("region_id"),
          "def_addr", a.getString("def_addr")));
    return page(out, p, "您还没有收货地址");
  }

  /** member.address.saveaddr: session, addr_id (edit; none = new), name, mobile, zipcode, addr, region_id (a lowest region). */
  JSONObject saveAddress(Map<String, String> p) {
    JSONObject member = memberOf(p);
    String regionId = State.param(p, "region_id", "");
    if (s.region(regionId) == null || !State.where(s.regions, "p_region_id", regionId).isEmpty())
      return ShopServer.fail("请选择所在地区");
    for (String[] f : new String[][] {{"name", "收货人不能为空"}, {"mobile", "手机号码不能为空"}, {"addr", "收货地址不能为空"}})
      if (State.param(p, f[0], "").isEmpty()) return ShopServer.fail(f[1]);
    JSONObject a;
    if (p.containsKey("addr_id")) {
      a = addressOf(p, member);
    } else {
      a = obj("addr_id", String.valueOf(s.nextAddrId++), "def_addr", addressesOf(member).isEmpty() ? "1" : "0");
      addressesOf(member).add(a);
    }
    a.put("name", State.param(p, "name", ""));
    a.put("mobile", State.param(p, "mobile", ""));
    a.put("zip", State.param(p, "zipcode", ""));
    a.put("addr", State.param(p, "addr", ""));
    a.put("region_id", regionId);
    return ok(null, "保存成功");
  }

  /** member.address.deladdr: session, addr_id. */
  JSONObject deleteAddress(Map<String, String> p) {
    JSONObject member = memberOf(p);
    addressesOf(member).remove(addressOf(p, member));
    return ok(null, "删除成功");
  }

  /** member.address.setdefault / canceldefault: session, addr_id; one default address at most. */
  JSONObject setDefault(Map<String, String> p, boolean on) {
    JSONObject member = memberOf(p);
    JSONObject a = addressOf(p, member);
    if (on)
      for (int i = 0; i < addressesOf(member).size(); i++) addressesOf(member).getJSONObject(i).put("def_addr", "0");
    a.put("def_addr", on ? "1" : "0");
    return ok(null, on ? "设置成功" : "已取消默认");
  }

  // ---- favourites and history: session, nPage, pagelimit, picSize; newest first ----

  JSONObject goodsList(Map<String, String> p, Map<Integer, List<Integer>> perMember, String emptyMsg) {
    List<JSONObject> out = new ArrayList<>();
    for (int id : State.of(perMember, memberOf(p), ArrayList::new)) {
      JSONObject g = s.goods(id);
      if (g == null) continue;
      JSONObject st = s.store(g.get("store_id"));
      out.add(obj("goods_id", g.getString("goods_id"), "name", g.getString("name"),
          "image_default_id", State.image(g.getJSONArray("images").getString(0)),
          "price", State.money(State.price(g)), "mktprice", State.money(g.getDoubleValue("mktprice")),
          "fav_count", String.valueOf(favCount(s.favGoods, id)), "buy_m_count", g.getString("buy_count"),
          "freight_bear", g.getString("freight_bear"), "store_name", st.getString("store_name"),
          "area", s.regionArea(st.get("region_id"))));
    }
    return page(out, p, emptyMsg);
  }

  JSONObject storeList(Map<String, String> p, Map<Integer, List<Integer>> perMember, String emptyMsg) {
    List<JSONObject> out = new ArrayList<>();
    for (int id : State.of(perMember, memberOf(p), ArrayList::new)) {
      JSONObject st = s.store(id);
      if (st == null) continue;
      String logo = State.image(st.getString("logo"));
      out.add(obj("store_id", st.getString("store_id"), "store_name", st.getString("store_name"),
          "shop_name", st.getString("shop_name"), "account_id", st.getString("account_id"), "image", logo,
          "image_default_id", logo, "fav_count", String.valueOf(st.getIntValue("fav_count") + favCount(s.favStores, id)),
          "goods_count", String.valueOf(s.goodsCount(id))));
    }
    return page(out, p, emptyMsg);
  }

  /** member.favorite.delgoods / delstore, member.history.delgoods / delstore: session, goods_id or store_id. */
  JSONObject remove(Map<String, String> p, Map<Integer, List<Integer>> perMember, String key, String missing, String done) {
    List<Integer> ids = State.of(perMember, memberOf(p), ArrayList::new);
    if (!ids.remove(Integer.valueOf(State.intParam(p, key, 0)))) return ShopServer.fail(missing);
    return ok(null, done);
  }
}
