// Part of the shop-server stand-in: member centre methods (login, logout, SMS codes, sign-up, password recovery and
// change, feedback, service hotlines, About texts, site notices, the member's coupons).
package shop.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static shop.server.State.obj;

/**
 * Maps member-centre method names to handlers that read string parameters, keep all data in the
 * shared State, and answer through ShopServer.ok, fail or list. Sign-up and recovery depend on
 * call order: sendCode stores a fresh six-digit code per mobile and drops any earlier check,
 * checkCode marks that mobile as checked, and recover needs that mark, then clears both the mark
 * and the code once it has set and sent a new password. Signup instead checks the stored code
 * itself and removes it once the member is made. Login and signup both hand back the profile with
 * a new session from State.login, and codes and passwords are printed to standard output rather
 * than sent to a phone.
 */
final class MemberApi {
  private final State s;
  private final SecureRandom random = new SecureRandom();

  MemberApi(State s) {
    this.s = s;
  }

  void register(Map<String, ShopServer.Method> m) {
    m.put("member.login", this::login);
    m.put("member.logout", this::logout);
    m.put("member.getCellphoneCode", this::sendCode);
    m.put("member.chkCellphoneCode", this::checkCode);
    m.put("member.signup", this::signup);
    m.put("member.recover", this::recover);
    m.put("member.security", this::security);
    m.put("member.feedback.add", this::addFeedback);
    m.put("member.cusphone.getlist", this::hotlines);
    m.put("member.feedback.getappinfo", this::appInfo);
    m.put("member.notice.getlist", this::notices);
    m.put("member.coupon.getlist", this::coupons);
  }

  /** The member whose uname (or mobile) this is, or null. */
  private JSONObject byName(String name) {
    JSONObject m = State.find(s.members, "uname", name);
    return m != null ? m : State.find(s.members, "mobile", name);
  }

  /** What login and sign-up hand back: the profile and a new session. */
  private JSONObject profile(JSONObject m) {
    return obj("member_id", m.getString("member_id"), "session", s.login(m), "uname", m.getString("uname"),
        "sex", m.getString("sex"), "name", m.getString("name"), "point", m.getString("point"),
        "advance", m.getString("advance"), "member_lv_name", m.getString("member_lv_name"));
  }

  /** The SMS the shop would send: printed, since the stand-in has no phone network. */
  private void sms(String mobile, String text) {
    System.out.println("[SMS to " + mobile + "] " + text);
  }

  private String digits(int n) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
    return sb.toString();
  }

  // ---- member.login: uname, password ----

  JSONObject login(Map<String, String> p) {
    JSONObject m = byName(State.param(p, "uname", ""));
    if (m == null || !m.getString("password").equals(p.get("password")))
      return ShopServer.fail("用户名或密码错误");
    return ShopServer.ok(profile(m), "登录成功");
  }

  // ---- member.logout: session (ends it; a session already gone is logged out too) ----

  JSONObject logout(Map<String, String> p) {
    s.sessions.remove(State.param(p, "session", ""));
    return ShopServer.ok(null, "已退出登录");
  }

  // ---- member.getCellphoneCode: mobile; type (recover / security: the mobile must be a member's), session ----

  JSONObject sendCode(Map<String, String> p) {
    String mobile = State.param(p, "mobile", null);
    if (mobile == null) return ShopServer.fail("手机号不能为空");
    JSONObject owner = byName(mobile);
    if (State.param(p, "type", "").isEmpty()) {
      if (owner != null) return ShopServer.fail("该手机号已注册");
    } else {
      if (owner == null) return ShopServer.fail("该手机号未注册");
      JSONObject me = s.member(p);
      if (me != null && !mobile.equals(me.getString("mobile"))) return ShopServer.fail("手机号与当前账号绑定的不一致");
    }
    String code = digits(6);
    s.smsCodes.put(mobile, code);
    s.checkedMobiles.remove(mobile);
    sms(mobile, "您的验证码是" + code + "，请勿告诉他人。");
    return ShopServer.ok(null, "验证码已发送");
  }

  // ---- member.chkCellphoneCode: mobile, cellphonevcode ----

  JSONObject checkCode(Map<String, String> p) {
    String mobile = State.param(p, "mobile", "");
    String code = s.smsCodes.get(mobile);
    if (code == null || !code.equals(State.param(p, "cellphonevcode", ""))) return ShopServer.fail("验证码错误");
    s.checkedMobiles.add(mobile);
    return ShopServer.ok(null, "验证成功");
  }

  // ---- member.signup: uname (the mobile), password, cellphonevcode ----

  JSONObject signup(Map<String, String> p) {
    String uname = State.param(p, "uname", null);
    String password = State.param(p, "password", null);
    if (uname == null || password == null) return ShopServer.fail("注册信息不能为空");
    String code = s.smsCodes.get(uname);
    if (code == null || !code.equals(State.param(p, "cellphonevcode", ""))) return ShopServer.fail("验证码错误");
    if (byName(uname) != null) return ShopServer.fail("该用户名已注册");
    int id = 0;
    for (int i = 0; i < s.members.size(); i++) id = Math.max(id, s.members.getJSONObject(i).getIntValue("member_id"));
    JSONObject m = obj("member_id", id + 1, "uname", uname, "password", password, "mobile", uname,
        "name", "", "sex", "0", "point", 0, "advance", "0.00", "member_lv_name", "普通会员");
    s.members.add(m);
    s.smsCodes.remove(uname);
    return ShopServer.ok(profile(m), "注册成功");
  }

  // ---- member.recover: mobile (its code checked first): a new password goes out by SMS ----

  JSONObject recover(Map<String, String> p) {
    String mobile = State.param(p, "mobile", "");
    if (!s.checkedMobiles.contains(mobile)) return ShopServer.fail("请先验证手机号");
    JSONObject m = State.find(s.members, "mobile", mobile);
    if (m == null) return ShopServer.fail("该手机号未注册");
    String password = digits(6);
    m.put("password", password);
    s.checkedMobiles.remove(mobile);
    s.smsCodes.remove(mobile);
    sms(mobile, "您的新密码是" + password + "，请登录后及时修改。");
    return ShopServer.ok(null, "新密码已发送到您的手机");
  }

  // ---- member.security: session, old_password, new_password, passwd_re ----

  JSONObject security(Map<String, String> p) {
    JSONObject m = s.memberOf(p);
    if (!m.getString("password").equals(p.get("old_password"))) return ShopServer.fail("原密码错误");
    String password = State.param(p, "new_password", null);
    if (password == null) return ShopServer.fail("新密码不能为空");
    if (!password.equals(p.get("passwd_re"))) return ShopServer.fail("两次输入的新密码不一致");
    m.put("password", password);
    return ShopServer.ok(null, "密码修改成功");
  }

  // ---- member.feedback.add: session, content, contact ----

  JSONObject addFeedback(Map<String, String> p) {
    JSONObject m = s.memberOf(p);
    String content = State.param(p, "content", null);
    String contact = State.param(p, "contact", null);
    if (content == null || contact == null) return ShopServer.fail("内容和联系方式不能为空");
    s.feedback.add(obj("member_id", m.getIntValue("member_id"), "content", content));
    return ShopServer.ok(null, "提交成功，感谢您的反馈");
  }

  // ---- member.cusphone.getlist: nPage, pagelimit ----

  JSONObject hotlines(Map<String, String> p) {
    JSONArray rows = new JSONArray();
    for (Object o : State.page(s.hotlines, p, 10)) {
      JSONObject h = (JSONObject) o;
      rows.add(obj("phone_id", h.getString("phone_id"), "phone_number", h.getString("phone_number"),
          "remark", h.getString("remark")));
    }
    return ShopServer.list(rows, "暂无更多客服热线");
  }

  // ---- member.feedback.getappinfo: type (description, copyright, license) ----

  JSONObject appInfo(Map<String, String> p) {
    String type = State.param(p, "type", "");
    JSONObject t = State.find(s.appInfo, "type", type);
    if (t == null) return ShopServer.fail("没有该类型的内容");
    return ShopServer.ok(obj("text", t.getString("text")));
  }

  // ---- member.notice.getlist: session, nPage, pagelimit; newest first ----

  JSONObject notices(Map<String, String> p) {
    s.memberOf(p);
    List<JSONObject> all = new ArrayList<>();
    for (int i = 0; i < s.notices.size(); i++) all.add(s.notices.getJSONObject(i));
    all.sort(Comparator.comparingLong((JSONObject n) -> State.unixTime(n.getString("time"))).reversed());
    JSONArray rows = new JSONArray();
    for (JSONObject n : State.page(all, p, 10))
      rows.add(obj("comment_id", n.getString("notice_id"), "title", n.getString("title"),
          "comment", n.getString("content"), "time", String.valueOf(State.unixTime(n.getString("time")))));
    return ShopServer.list(rows, "暂无通知");
  }

  // ---- member.coupon.getlist: session, nPage, pagelimit, isinvalid (N: still usable, Y: used or out of date) ----

  JSONObject coupons(Map<String, String> p) {
    JSONObject m = s.memberOf(p);
    boolean wantInvalid = "Y".equalsIgnoreCase(State.param(p, "isinvalid", "N"));
    List<JSONObject> mine = new ArrayList<>();
    for (JSONObject c : State.where(s.memberCoupons, "member_id", m.getIntValue("member_id")))
      if (State.couponValid(c) != wantInvalid) mine.add(c);
    JSONArray rows = new JSONArray();
    for (JSONObject c : State.page(mine, p, 10)) {
      JSONObject st = s.store(c.get("store_id"));
      rows.add(obj("storename", st == null ? "全场通用" : st.getString("store_name"),
          "memc_code", c.getString("memc_code"), "memc_status", c.getBooleanValue("used") ? "1" : "0",
          "time", obj("from_time", String.valueOf(State.unixTime(c.getString("from_time"))),
              "to_time", String.valueOf(State.unixTime(c.getString("to_time")))).toJSONString(),
          "description", obj("description", c.getString("description"), "conditions", c.getString("conditions"),
              "solutions", c.getString("solutions"), "solutions_value", c.getString("solutions_value")).toJSONString()));
    }
    return ShopServer.list(rows, "暂无优惠券");
  }
}
