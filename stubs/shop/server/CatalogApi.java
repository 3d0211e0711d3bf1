// Part of the shop-server stand-in: catalogue methods (category tree, home list, goods/shop search, activity lists).
package shop.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static shop.server.State.obj;

final class CatalogApi {
  private final State s;

  CatalogApi(State s) {
    this.s = s;
  }

  void register(Map<String, ShopServer.Method> m) {
    m.put("virtualcat.tree", this::categoryTree);
    m.put("goods.search.get", this::searchGoods);
    m.put("shop.search.get", this::searchShops);
    m.put("activities.get_gallery", this::activityGoods);
  }

  // ---- virtualcat.tree: id (0 = whole tree), cache_key ----

  JSONObject categoryTree(Map<String, String> p) {
    int id = State.intParam(p, "id", 0);
    if (id != 0 && s.category(id) == null) return ShopServer.fail("分类不存在");
    JSONArray data = children(id);
    return ShopServer.ok(obj("data", data, "cache_key", State.md5(JSON.toJSONString(data))));
  }

  private JSONArray children(int parentId) {
    JSONArray out = new JSONArray();
    for (JSONObject c : State.where(s.categories, "parent_id", parentId))
      out.add(obj("cat_id", c.getIntValue("cat_id"), "cat_name", c.getString("cat_name"),
          "image", State.image(c.getString("image")), "parent_id", parentId,
          "child", children(c.getIntValue("cat_id"))));
    return out;
  }

  // ---- home list (ApiConfig.homeUrl): {status "0", message, data[] of id,type,key,title,image,describe} ----

  JSONObject homeList() {
    JSONArray data = new JSONArray();
    for (int i = 0; i < s.home.size(); i++) {
      JSONObject h = s.home.getJSONObject(i);
      data.add(obj("id", h.getString("id"), "type", h.getString("type"), "key", h.getString("key"),
          "title", h.getString("title"), "image", State.image(h.getString("image")),
          "describe", h.getString("describe")));
    }
    return obj("status", "0", "message", "", "data", data);
  }

  // ---- goods.search.get: key (in name, brand, category or store name), cat_id (with its sub-categories), orderby, nPage, pagelimit ----

  JSONObject searchGoods(Map<String, String> p) {
    String key = State.param(p, "key", "");
    List<Integer> cats = p.containsKey("cat_id") && !State.param(p, "cat_id", "").isEmpty()
        ? s.categoryAndBelow(State.intParam(p, "cat_id", 0)) : null;
    List<JSONObject> found = new ArrayList<>();
    for (int i = 0; i < s.goods.size(); i++) {
      JSONObject g = s.goods.getJSONObject(i);
      if (cats != null && !cats.contains(g.getIntValue("cat_id"))) continue;
      JSONObject cat = s.category(g.get("cat_id"));
      if (matches(key, g.getString("name"), g.getString("brand"), cat == null ? "" : cat.getString("cat_name"),
          s.store(g.get("store_id")).getString("store_name")))
        found.add(g);
    }
    found.sort(goodsOrder(s, State.param(p, "orderby", "7")));
    JSONArray data = new JSONArray();
    for (JSONObject g : State.page(found, p, 10)) data.add(goodsRow(g));
    return ShopServer.ok(obj("data", data));
  }

  /** The app's sort codes: 4 price high-low, 5 price low-high, 11 sales, 13 most reviewed, 7 (and any other) default. */
  static Comparator<JSONObject> goodsOrder(State s, String orderby) {
    Comparator<JSONObject> byId = Comparator.comparingInt(g -> g.getIntValue("goods_id"));
    switch (orderby) {
      case "4": return Comparator.<JSONObject>comparingDouble(State::price).reversed().thenComparing(byId);
      case "5": return Comparator.<JSONObject>comparingDouble(State::price).thenComparing(byId);
      case "11": return Comparator.<JSONObject>comparingInt(g -> -g.getIntValue("buy_count")).thenComparing(byId);
      case "13": return Comparator.<JSONObject>comparingInt(g -> -s.commentCount(g.get("goods_id"))).thenComparing(byId);
      default: return byId;
    }
  }

  /** One goods row of a search list. */
  JSONObject goodsRow(JSONObject g) {
    JSONObject st = s.store(g.get("store_id"));
    return obj("goods_id", g.getString("goods_id"), "name", g.getString("name"),
        "price", State.money(State.price(g)), "mktprice", State.money(g.getDoubleValue("mktprice")),
        "buy_m_count", g.getString("buy_count"), "image", State.image(g.getJSONArray("images").getString(0)),
        "freight_bear", g.getString("freight_bear"), "store_name", st.getString("store_name"),
        "area", s.regionArea(st.get("region_id")), "act_type", actType(g.get("goods_id")));
  }

  /** The type of the running activity that holds the goods (as the goods detail reads it), or "normal". */
  String actType(Object goodsId) {
    for (String type : new String[] {"spike", "timedbuy", "groupbuy"})
      if (s.activityDeal(type, goodsId) != null) return type;
    return "normal";
  }

  /** Every word of key occurs (ignoring case) in one of the texts; an empty key matches all. */
  static boolean matches(String key, String... texts) {
    for (String word : key.toLowerCase(Locale.ROOT).split("\\s+")) {
      boolean hit = false;
      for (String t : texts) hit |= t != null && t.toLowerCase(Locale.ROOT).contains(word);
      if (!hit) return false;
    }
    return true;
  }

  // ---- shop.search.get: key, orderby (7 default, 10 most goods), nPage, pagelimit ----

  JSONObject searchShops(Map<String, String> p) {
    String key = State.param(p, "key", "");
    List<JSONObject> found = new ArrayList<>();
    for (int i = 0; i < s.stores.size(); i++) {
      JSONObject st = s.stores.getJSONObject(i);
      if (matches(key, st.getString("store_name"), st.getString("shop_name"), st.getString("store_region"),
          String.join(" ", st.getJSONArray("brand").toJavaList(String.class))))
        found.add(st);
    }
    Comparator<JSONObject> byId = Comparator.comparingInt(st -> st.getIntValue("store_id"));
    found.sort("10".equals(State.param(p, "orderby", "7"))
        ? Comparator.<JSONObject>comparingInt(st -> -s.goodsCount(st.get("store_id"))).thenComparing(byId) : byId);
    JSONArray data = new JSONArray();
    for (JSONObject st : State.page(found, p, 10))
      data.add(obj("store_id", st.getString("store_id"), "store_name", st.getString("store_name"),
          "logo", State.image(st.getString("logo")), "goods_count", String.valueOf(s.goodsCount(st.get("store_id"))),
          "issue_type", st.getString("issue_type"), "area", s.regionPath(st.get("region_id"), " "),
          "brand", st.getJSONArray("brand")));
    return ShopServer.ok(obj("data", data));
  }

  // ---- activities.get_gallery: act_id, nPage, pagelimit (10) ----

  JSONObject activityGoods(Map<String, String> p) {
    String actId = State.param(p, "act_id", null);
    if (actId == null) return ShopServer.fail("缺少活动编号");
    JSONObject act = s.activity(actId);
    if (act == null) return ShopServer.fail("活动不存在");
    String end = String.valueOf(State.unixTime(act.getString("end_time")));
    List<JSONObject> rows = new ArrayList<>();
    JSONArray items = act.getJSONArray("goods");
    for (int i = 0; i < items.size(); i++) {
      JSONObject item = items.getJSONObject(i);
      JSONObject g = s.goods(item.get("goods_id"));
      rows.add(obj("goods_id", g.getString("goods_id"), "name", g.getString("name"),
          "image", State.image(g.getJSONArray("images").getString(0)),
          "real_price", State.money(item.getDoubleValue("price")), "price", State.money(State.price(g)),
          "freight_bear", g.getString("freight_bear"), "object_type", act.getString("object_type"), "end_time", end));
    }
    List<JSONObject> page = State.page(rows, p, 10);
    JSONObject result = obj("act_name", act.getString("act_name"), "object_type", act.getString("object_type"));
    if (page.isEmpty()) return ShopServer.ok(result, "该活动暂无更多商品");
    result.put("gallery", page);
    return ShopServer.ok(result);
  }
}
