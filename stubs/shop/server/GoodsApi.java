// Part of the shop-server stand-in: goods detail, description, reviews, the shop pages, favourites and cart.set_cart.
package shop.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static shop.server.State.obj;

final class GoodsApi {
  private final State s;
  private final Map<String, ShopServer.Method> methods;

  GoodsApi(State s, Map<String, ShopServer.Method> methods) {
    this.s = s;
    this.methods = methods;
  }

  void register(Map<String, ShopServer.Method> m) {
    m.put("goods.get_goods", this::goods);
    m.put("goods.get_description", p -> ShopServer.ok(goodsOf(p).getString("intro")));
    m.put("goods.get_extparams", this::extParams);
    m.put("goods.get_discuss", this::discuss);
    m.put("shop.getstoreinfo", this::storeInfo);
    m.put("shop.getallgoods", this::storeGoods);
    m.put("shop.getnextcat", this::storeCats);
    m.put("shop.getgoodsbycat", this::storeGoods);
    m.put("shop.goods.search.get", this::storeGoods);
    m.put("member.favorite.addgoods", p -> favorite(p, s.favGoods, goodsOf(p).getIntValue("goods_id"), "该商品已收藏"));
    m.put("member.favorite.addstore", p -> favorite(p, s.favStores, storeOf(p).getIntValue("store_id"), "该店铺已收藏"));
    m.put("cart.set_cart", this::setCart);
  }

  // ---- lookups ----

  private JSONObject goodsOf(Map<String, String> p) {
    JSONObject g = s.anyGoods(State.param(p, "goods_id", ""));
    if (g == null) throw new IllegalArgumentException("商品不存在");
    return g;
  }

  private JSONObject storeOf(Map<String, String> p) {
    JSONObject st = s.store(State.param(p, "store_id", ""));
    if (st == null) throw new IllegalArgumentException("店铺不存在");
    return st;
  }

  private static boolean isPackage(JSONObject g) {
    return g.containsKey("items");
  }

  /** Moves id to the front of the member's list. */
  private static void touch(Map<Integer, List<Integer>> perMember, JSONObject member, int id) {
    List<Integer> ids = State.of(perMember, member, ArrayList::new);
    ids.remove(Integer.valueOf(id));
    ids.add(0, id);
  }

  // ---- goods.get_goods: goods_id, object_type, session, picSize ----

  JSONObject goods(Map<String, String> p) {
    JSONObject reply = ShopServer.ok(null);
    reply.put("process_time", String.valueOf(System.currentTimeMillis() / 1000L));
    reply.put("result", goodsDetail(p));
    return reply;
  }

  private JSONObject goodsDetail(Map<String, String> p) {
    JSONObject g = goodsOf(p);
    int id = g.getIntValue("goods_id");
    JSONObject member = s.member(p);
    if (member != null) touch(s.viewedGoods, member, id);
    JSONObject st = s.store(g.get("store_id"));
    JSONArray images = new JSONArray();
    for (Object name : g.getJSONArray("images")) images.add(State.image((String) name));
    JSONArray storeInfo = new JSONArray();
    for (Object point : st.getJSONArray("store_point")) storeInfo.add(point);
    JSONObject r = obj("goods_id", String.valueOf(id), "name", g.getString("name"), "images", images,
        "price", State.money(g.getDoubleValue("mktprice")), "current_price", State.money(State.price(g)),
        "buy_m_count", g.getString("buy_count"), "comments_count", s.commentCount(id),
        "is_fav", member != null && State.of(s.favGoods, member, ArrayList::new).contains(id) ? 1 : 0,
        "store_id", st.getString("store_id"), "store_name", st.getString("store_name"), "store_info", storeInfo);
    if (isPackage(g)) {
      JSONArray items = new JSONArray(), spec = new JSONArray();
      for (Object itemId : g.getJSONArray("items")) {
        JSONObject item = s.goods(itemId);
        items.add(obj("goods_id", item.getString("goods_id"), "name", item.getString("name"),
            "image", State.image(item.getJSONArray("images").getString(0)), "product", products(item)));
        spec.add(obj("goods_id", item.getString("goods_id"), "items", specs(item)));
      }
      r.fluentPut("act_type", "package").fluentPut("store", String.valueOf(State.stock(g))).fluentPut("items", items)
          .fluentPut("spec", spec).fluentPut("act_detail", obj("end_time", String.valueOf(State.unixTime(g.getString("end_time")))));
      return r;
    }
    JSONObject act = s.activityDeal(State.param(p, "object_type", "normal"), id);
    r.put("act_type", act == null ? "normal" : p.get("object_type"));
    if (act != null) {
      r.put("current_price", State.money(act.getDoubleValue("price")));
      r.put("act_detail", obj("end_time", String.valueOf(State.unixTime(act.getString("end_time")))));
    }
    JSONArray spec = specs(g);
    r.put("spec", spec.isEmpty() ? null : spec);
    r.put("product", products(g));
    return r;
  }

  /** The goods' spec groups in the order its products list their values, each with the values in use. */
  private JSONArray specs(JSONObject g) {
    List<Integer> order = new ArrayList<>();
    Map<Integer, List<Integer>> used = new HashMap<>();
    for (Object o : g.getJSONArray("products")) {
      for (Object v : ((JSONObject) o).getJSONArray("spec")) {
        int specId = specOfValue((Integer) v).getIntValue("spec_id");
        if (!order.contains(specId)) order.add(specId);
        List<Integer> values = used.computeIfAbsent(specId, k -> new ArrayList<>());
        if (!values.contains(v)) values.add((Integer) v);
      }
    }
    JSONArray out = new JSONArray();
    for (int specId : order) {
      JSONObject sp = State.find(s.specs, "spec_id", specId);
      JSONArray options = new JSONArray();
      used.get(specId).sort(null);
      for (int v : used.get(specId))
        options.add(obj("spec_value_id", String.valueOf(v), "spec_value",
            State.find(sp.getJSONArray("values"), "spec_value_id", v).getString("spec_value"),
            "private_spec_value_id", privateId(g, v)));
      out.add(obj("spec_id", sp.getString("spec_id"), "spec_name", sp.getString("spec_name"), "option", options));
    }
    return out;
  }

  private JSONObject specOfValue(int valueId) {
    for (int i = 0; i < s.specs.size(); i++)
      if (State.find(s.specs.getJSONObject(i).getJSONArray("values"), "spec_value_id", valueId) != null) return s.specs.getJSONObject(i);
    throw new IllegalStateException("no spec has value " + valueId);
  }

  /** A spec value's id within one goods. */
  private static String privateId(JSONObject g, int valueId) {
    return String.valueOf(g.getIntValue("goods_id") * 100 + valueId);
  }

  private static JSONArray products(JSONObject g) {
    JSONArray out = new JSONArray();
    for (Object o : g.getJSONArray("products")) {
      JSONObject pr = (JSONObject) o;
      JSONArray desc = new JSONArray();
      for (Object v : pr.getJSONArray("spec")) desc.add(obj("private_spec_value_id", privateId(g, (Integer) v)));
      out.add(obj("product_id", pr.getString("product_id"), "price", State.money(pr.getDoubleValue("price")),
          "store", pr.getString("store"), "spec_desc", desc));
    }
    return out;
  }

  // ---- goods.get_extparams: goods_id ----

  JSONObject extParams(Map<String, String> p) {
    JSONObject g = goodsOf(p);
    JSONObject cat = s.category(g.get("cat_id"));
    return ShopServer.ok(obj("brand", obj("brand_name", g.getString("brand")), "brief", g.getString("brief"),
        "bn", g.getString("bn"), "category", cat == null ? null : obj("cat_name", cat.getString("cat_name")),
        "ext_attr", g.getJSONArray("params")));
  }

  // ---- goods.get_discuss: goods_id, pageLimit, nPage; newest first ----

  JSONObject discuss(Map<String, String> p) {
    List<JSONObject> all = State.where(s.comments, "goods_id", goodsOf(p).getString("goods_id"));
    all.sort(Comparator.comparingLong((JSONObject c) -> -c.getLongValue("time")));
    JSONArray data = new JSONArray();
    for (JSONObject c : State.page(all, p, 5))
      data.add(obj("author", c.getString("author"), "comment", c.getString("comment"),
          "time", c.getString("time"), "goods_point", c.getIntValue("goods_point")));
    return ShopServer.ok(obj("data", data, "total", String.valueOf(all.size())));
  }

  // ---- shop.getstoreinfo: store_id, session ----

  JSONObject storeInfo(Map<String, String> p) {
    JSONObject st = storeOf(p);
    int id = st.getIntValue("store_id");
    JSONObject member = s.member(p);
    if (member != null) touch(s.viewedStores, member, id);
    return ShopServer.ok(obj("store_name", st.getString("store_name"),
        "shop_name", st.getString("shop_name"), "area", s.regionPath(st.get("region_id"), " "),
        "store_region", st.getString("store_region"), "fav_count", String.valueOf(s.storeFavCount(st)),
        "goods_count", String.valueOf(s.goodsCount(id)),
        "img_url", State.image(st.getString("logo")), "approved_time", st.getString("approved_time"),
        "is_fav", member != null && State.of(s.favStores, member, ArrayList::new).contains(id),
        "tel", st.getString("tel"), "company_ctel", st.getString("company_ctel"), "store_point", st.getJSONArray("store_point")));
  }

  // ---- shop.getnextcat: store_id, custom_cat_id (none = top level) ----

  JSONObject storeCats(Map<String, String> p) {
    String storeId = storeOf(p).getString("store_id");
    JSONArray data = new JSONArray();
    for (JSONObject c : State.where(s.storeCats, "parent_id", State.intParam(p, "custom_cat_id", 0)))
      if (storeId.equals(c.getString("store_id")))
        data.add(obj("custom_cat_id", c.getString("custom_cat_id"), "cat_name", c.getString("cat_name")));
    return ShopServer.ok(obj("data", data.isEmpty() ? null : data));
  }

  // ---- shop.getallgoods / shop.goods.search.get (store_id, key) / shop.getgoodsbycat (custom_cat_id): orderby, nPage, pagelimit ----

  /** The store's goods and packages, or those of one of its categories and the categories below it. */
  private List<JSONObject> storeGoodsList(String storeId, Integer catId) {
    List<JSONObject> out = new ArrayList<>();
    if (catId == null) {
      out.addAll(State.where(s.goods, "store_id", storeId));
      out.addAll(State.where(s.packages, "store_id", storeId));
      return out;
    }
    List<Integer> cats = new ArrayList<>(List.of(catId));
    for (int i = 0; i < cats.size(); i++) {
      JSONObject c = State.find(s.storeCats, "custom_cat_id", cats.get(i));
      if (c == null || !storeId.equals(c.getString("store_id"))) continue;
      for (Object g : c.getJSONArray("goods")) if (!out.contains(s.goods(g))) out.add(s.goods(g));
      for (JSONObject child : State.where(s.storeCats, "parent_id", cats.get(i))) cats.add(child.getIntValue("custom_cat_id"));
    }
    return out;
  }

  JSONObject storeGoods(Map<String, String> p) {
    JSONObject st = storeOf(p);
    Integer catId = p.containsKey("custom_cat_id") ? State.intParam(p, "custom_cat_id", 0) : null;
    List<JSONObject> found = new ArrayList<>();
    for (JSONObject g : storeGoodsList(st.getString("store_id"), catId))
      if (CatalogApi.matches(State.param(p, "key", ""), g.getString("name"), g.getString("brand"))) found.add(g);
    found.sort(CatalogApi.goodsOrder(s, State.param(p, "orderby", "7")));
    JSONArray data = new JSONArray();
    for (JSONObject g : State.page(found, p, 10)) {
      String image = State.image(g.getJSONArray("images").getString(0));
      data.add(obj("goods_id", g.getString("goods_id"), "name", g.getString("name"),
          "price", State.money(State.price(g)), "mktprice", State.money(g.getDoubleValue("mktprice")),
          "buy_m_count", g.getString("buy_count"), "act_type", isPackage(g) ? "package" : "normal",
          "image_default_id", image, "image", image, "freight_bear", g.getString("freight_bear"),
          "store_name", st.getString("store_name"), "area", s.regionArea(st.get("region_id"))));
    }
    return ShopServer.ok(obj("data", data));
  }

  // ---- member.favorite.addgoods / addstore (delgoods is OrderApi's): session, goods_id or store_id ----

  JSONObject favorite(Map<String, String> p, Map<Integer, List<Integer>> perMember, int id, String already) {
    List<Integer> ids = State.of(perMember, s.memberOf(p), ArrayList::new);
    if (ids.contains(id)) return ShopServer.fail(already);
    ids.add(0, id);
    return ShopServer.ok(null, "收藏成功");
  }

  // ---- cart.set_cart: session, goods_id, type (act_type), status ("" add to cart, "fastbuy" buy now),
  //      products ({"product_id":..} or, for a package, {"0":{"goods_id","product_id"},..}), num ----

  JSONObject setCart(Map<String, String> p) {
    JSONObject member = s.memberOf(p);
    JSONObject g = goodsOf(p);
    String type = State.param(p, "type", "normal");
    int num = State.intParam(p, "num", 0);
    if (num <= 0) return ShopServer.fail("数量不能小于等于0");
    JSONObject products = JSON.parseObject(State.param(p, "products", "{}"));
    if (products == null) products = new JSONObject(); // the app sends "null" when no product was picked
    JSONObject line = obj("goods_id", g.getIntValue("goods_id"), "product_id", 0, "quantity", num, "type", type);
    JSONObject product;
    if (isPackage(g)) {
      product = g.getJSONArray("products").getJSONObject(0);
      JSONArray chosen = new JSONArray();
      for (Object itemId : g.getJSONArray("items")) {
        JSONObject pick = null;
        for (String k : products.keySet())
          if (String.valueOf(itemId).equals(products.getJSONObject(k).getString("goods_id"))) pick = products.getJSONObject(k);
        JSONObject itemProduct = pick == null ? null
            : State.find(s.goods(itemId).getJSONArray("products"), "product_id", pick.getString("product_id"));
        if (itemProduct == null) return ShopServer.fail("请选择套餐商品的规格");
        if (itemProduct.getIntValue("store") < num) return ShopServer.fail("套餐商品库存不足");
        chosen.add(obj("goods_id", Integer.valueOf(String.valueOf(itemId)), "product_id", itemProduct.getIntValue("product_id")));
      }
      line.put("items", chosen);
    } else {
      product = State.find(g.getJSONArray("products"), "product_id", products.getString("product_id"));
      if (product == null) return ShopServer.fail("请选择商品规格");
    }
    line.put("product_id", product.getIntValue("product_id"));
    if ("fastbuy".equals(p.get("status"))) {
      if (product.getIntValue("store") < num) return ShopServer.fail("库存不足");
      s.fastbuy.put(member.getInteger("member_id"), new JSONArray().fluentAdd(line));
      return methods.get("cart.checkout").call(p);
    }
    JSONArray cart = State.of(s.carts, member, JSONArray::new);
    JSONObject same = null;
    for (int i = 0; i < cart.size(); i++)
      if (cart.getJSONObject(i).getIntValue("product_id") == line.getIntValue("product_id")
          && String.valueOf(cart.getJSONObject(i).get("items")).equals(String.valueOf(line.get("items"))))
        same = cart.getJSONObject(i);
    int total = num + (same == null ? 0 : same.getIntValue("quantity"));
    if (product.getIntValue("store") < total) return ShopServer.fail("库存不足");
    if (same != null) same.put("quantity", total);
    else cart.add(line);
    return ShopServer.ok(null, "加入购物车成功");
  }
}
