/*
 * Drives the member area of the app end to end under Robolectric, against a shop server whose
 * in-memory state the tests both seed and check. Each test launches the app through AppHost and
 * moves by tapping real views. It waits for toasts and top fragments, then checks the screen
 * together with server.state (sessions, members, SMS codes, feedback, coupons). The static helpers
 * find the top fragment of the current tab's stack, type, tap with a short idle, and read
 * XListView rows past their header and footer. Every tap is followed by toast or waitTop before
 * the next step reads the screen, because results arrive asynchronously.
 */
package com.solmetia.mall.bbc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmetia.mall.bbc.user.AboutServiceFragment;
import com.solmetia.mall.bbc.user.AddressListFragment;
import com.solmetia.mall.bbc.user.CouponFragment;
import com.solmetia.mall.bbc.user.CustomerServiceFragment;
import com.solmetia.mall.bbc.user.FavoriteFragment;
import com.solmetia.mall.bbc.user.FeedbackFragment;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.user.ModifyPasswordFragment;
import com.solmetia.mall.bbc.user.NoticeDetailFragment;
import com.solmetia.mall.bbc.user.RegisterFragment;
import com.solmetia.mall.bbc.user.SettingsFragment;
import com.solmetia.mall.bbc.user.UserFragment;
import com.solmetia.mall.bbc.user.UserHistoryFragment;
import com.solmetia.mall.bbc.user.UserOrderFragment;
import com.solmetia.mall.bbc.user.NoticeListFragment;
import com.solmetia.mall.bbc.user.VerifyIdentityFragment;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.FragmentNavigator;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shop.server.ShopServer;
import shop.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member centre from the Member tab: login, remember me, register, passwords, logout, settings and its screens. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /**
     * Replaced before every test; tests add members and coupons to its state directly and assert
     * on what the app changed there.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.freshServer();
    }

    // ---- helpers (shared with AccountTest) ----

    static Fragment top(MainActivity main) {
        // getStacks holds one stack per tab, indexed by the current tab, so this is the page the
        // user sees on that tab; the cast assumes the stacks hold Fragments.
        return (Fragment) main.getStacks()[main.getTabAdapter().getCurrentTab()].peek();
    }

    static void tapTab(MainActivity main, int index) throws InterruptedException {
        // Index 0..3 maps to the four bottom tab buttons, 3 being the Member tab used by logIn;
        // any other index throws ArrayIndexOutOfBoundsException.
        int[] tabs = {R.id.bottom_tab01, R.id.bottom_tab02, R.id.bottom_tab03, R.id.bottom_tab04};
        main.findViewById(tabs[index]).performClick();
        // The short idle after the click lets the fragment transaction and any posted work run
        // before the caller looks.
        AppHost.idle(200);
    }

    static void tap(Fragment f, int id) throws InterruptedException {
        // The fragment must already have its view and the id must be in it, or this throws
        // NullPointerException.
        f.getView().findViewById(id).performClick();
        AppHost.idle(200);
    }

    /** Types into a field the way a user does: it takes the focus first (Robolectric's activity keeps its own). */
    static void type(Fragment f, int id, String text) {
        EditText edit = f.getView().findViewById(id);
        edit.requestFocus();
        shadowOf(f.getActivity()).setCurrentFocus(edit);
        edit.setText(text);
    }

    /** Waits for this toast to be the latest one. */
    static void toast(String text) throws InterruptedException {
        // The result of waitFor is not checked here; if the wait runs out, the assert that follows
        // reports the actual latest toast text.
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Clearing afterwards means a later call with the same text cannot match this toast again.
        ShadowToast.reset();
    }

    static <T> T waitTop(MainActivity main, Class<T> type) throws InterruptedException {
        // Both the class on top and isVisible are required, so a page that is pushed but not yet
        // shown does not count; on timeout the message names the actual top.
        assertTrue("expected " + type.getSimpleName() + " on top, was " + top(main),
                AppHost.waitFor(() -> type.isInstance(top(main)) && top(main).isVisible()));
        return type.cast(top(main));
    }

    /** Rows an XListView shows (without its header and footer). */
    static int rows(ListView list) {
        // XListView wraps its adapter, and the wrapped count leaves out header and footer; with
        // one header and one footer, 10 data rows give 12 on the wrapper and 10 here.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Taps the list's "load more" footer (it only answers while load-more is on). */
    static void loadMore(ListView list) throws InterruptedException {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        // The last position of the wrapper is the footer, and HeaderViewListAdapter hands back the
        // footer view itself, so this click reaches the list's own footer listener.
        a.getView(a.getCount() - 1, null, list).performClick();
        AppHost.idle(200);
    }

    /** The texts a list row shows (the row as the list's adapter makes it). */
    static List<String> rowTexts(ListView list, int row) {
        List<String> texts = new ArrayList<>();
        // Position row + 1 skips the header at position 0; a null convertView makes the adapter
        // build the row afresh.
        collect(list.getAdapter().getView(row + 1, null, list), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone subtrees are skipped whole, so hidden labels never appear in the
        // result.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out; the order is depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static void tapRow(ListView list, int row) throws InterruptedException {
        // row + 1 skips the header, as in rowTexts.
        list.performItemClick(null, row + 1, 0);
        AppHost.idle(200);
    }

    static SharedPreferences prefs() {
        // The app's user_info preferences, from which tests read SESSION_ID, USER_ID and IS_AUTO.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /** A member of its own (unique mobile) so that tests that change passwords touch no one else. */
    static JSONObject newMember(ShopServer server, String password) {
        // The mobile is 139 plus eight digits of the microsecond clock modulo 10^8: nanoTime
        // 123456789012345 gives 123456789012 microseconds, whose last eight digits make
        // 13956789012. Two calls in the same microsecond would collide.
        String mobile = String.format("139%08d", (System.nanoTime() / 1000) % 100000000L);
        // member_id is 1000 plus the current member count, which stays distinct only while members
        // are never removed; the login name is "u" plus the mobile.
        JSONObject m = State.obj("member_id", 1000 + server.state.members.size(), "uname", "u" + mobile,
                "password", password, "mobile", mobile, "email", "", "name", "", "sex", "0", "point", 0,
                "advance", "0.00", "member_lv_name", "铜牌会员");
        // The list is changed under the state object's lock, the same lock the coupon test takes
        // when seeding.
        synchronized (server.state) {
            server.state.members.add(m);
        }
        return m;
    }

    /** Logs in on the Member tab's login screen and waits for the Member page. */
    static MainActivity logIn(MainActivity main, String uname, String password, boolean remember) throws Exception {
        tapTab(main, 3);
        LoginFragment login = waitTop(main, LoginFragment.class);
        ((CheckBox) login.getView().findViewById(R.id.cb_autologin)).setChecked(remember);
        type(login, R.id.et_login_account, uname);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_request_login);
        // Returns only once the Member page is on top; a failed login fails here through waitTop's
        // assertion.
        waitTop(main, UserFragment.class);
        return main;
    }

    static MainActivity launchLoggedIn(String uname, String password) throws Exception {
        // Always starts a new launch and logs in without remember-me.
        return logIn(AppHost.launch(), uname, password, false);
    }

    static Map<String, String> params(String... kv) {
        Map<String, String> p = new HashMap<>();
        // Takes key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the last
        // key, and a repeated key keeps the later value.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return p;
    }

    // ---- 1. login ----

    @Test
    public void logInShowsTheServersMsgThenStoresTheSessionAndShowsNameAndLevel() throws Exception {
        MainActivity main = AppHost.launch();
        tapTab(main, 3);
        LoginFragment login = waitTop(main, LoginFragment.class);
        // The first try uses a wrong password: the server's message becomes the toast, and the
        // login page stays on top.
        type(login, R.id.et_login_account, "test");
        type(login, R.id.et_password, "wrong-pw");
        tap(login, R.id.btn_request_login);
        toast("用户名或密码错误");
        assertTrue(top(main) instanceof LoginFragment);

        // Only the password is retyped; the account field keeps its text from the first try.
        type(login, R.id.et_password, "123456");
        tap(login, R.id.btn_request_login);
        UserFragment user = waitTop(main, UserFragment.class);
        toast("登录成功");
        assertEquals(3, main.getTabAdapter().getCurrentTab());
        // The new session maps to member id 1 on the server, the same id stored as USER_ID.
        assertEquals(Integer.valueOf(1), server.state.sessions.get(AppConfig.sessionId));
        assertEquals(AppConfig.sessionId, prefs().getString("SESSION_ID", null));
        assertEquals("1", prefs().getString("USER_ID", null));
        // Neither the preferences nor AppConfig may hold the plain password after login.
        assertFalse("the password is kept", prefs().getAll().containsValue("123456") || "123456".equals(AppConfig.userPassword));
        assertTrue(AppConfig.loggedIn);
        List<String> texts = AppHost.texts(user.getView());
        assertTrue(texts.toString(), texts.contains("test") && texts.contains("普通会员"));
    }

    // ---- 2. remember me ----

    @Test
    public void rememberMeDecidesWhetherARestartComesBackLoggedIn() throws Exception {
        logIn(AppHost.launch(), "test", "123456", false);
        // The default true means that this passes only if IS_AUTO was actually written as false,
        // not merely missing.
        assertFalse(prefs().getBoolean("IS_AUTO", true));
        MainActivity main = AppHost.launch();
        assertFalse(AppConfig.loggedIn);
        tapTab(main, 3);
        LoginFragment login = waitTop(main, LoginFragment.class);
        assertFalse(((CheckBox) login.getView().findViewById(R.id.cb_autologin)).isChecked());

        // This time with remember-me: the next launch keeps the same session id and the Member tab
        // opens straight onto the Member page.
        logIn(main, "test", "123456", true);
        String session = AppConfig.sessionId;
        main = AppHost.launch();
        assertEquals(session, AppConfig.sessionId);
        tapTab(main, 3);
        UserFragment user = waitTop(main, UserFragment.class);
        assertTrue(AppHost.texts(user.getView()).contains("test"));
    }

    // ---- 3. register ----

    @Test
    public void registerWithTheSmsCodeCreatesTheMemberAndLogsIn() throws Exception {
        // The 137 prefix keeps this phone apart from the 139 numbers newMember makes, and the
        // clock digits keep runs apart.
        String phone = String.format("137%08d", (System.nanoTime() / 1000) % 100000000L);
        MainActivity main = AppHost.launch();
        tapTab(main, 3);
        tap(waitTop(main, LoginFragment.class), R.id.tv_login_register);
        RegisterFragment reg = waitTop(main, RegisterFragment.class);
        type(reg, R.id.register_phone_edit, phone);
        tap(reg, R.id.send_verification_code_button);
        toast("验证码已发送到手机号 " + phone + " 请注意查收");
        // The code is read from the server's smsCodes map for this phone.
        String code = server.state.smsCodes.get(phone);
        TextView send = reg.getView().findViewById(R.id.send_verification_code_button);
        // The countdown text must show 110 to 119 seconds left, so this wait must begin within the
        // first ten seconds of the countdown.
        AppHost.waitFor("the button's countdown", () -> send.getText().toString().matches("11\\d秒后重新发送"));

        type(reg, R.id.register_password_edit, "pass1234");
        type(reg, R.id.register_confirm_password_edit, "pass1234");
        // Picks a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(reg, R.id.register_code_edit, code.equals("000000") ? "111111" : "000000");
        tap(reg, R.id.register_submit_button);
        toast("验证码错误");
        // A wrong code creates no member.
        assertNull(State.find(server.state.members, "uname", phone));

        type(reg, R.id.register_code_edit, code);
        tap(reg, R.id.register_submit_button);
        toast("注册成功");
        waitTop(main, UserFragment.class);
        // After registering, the Member tab stack holds only the Member page; the login and
        // register pages are gone.
        assertEquals(1, main.getStacks()[3].size());
        JSONObject m = State.find(server.state.members, "uname", phone);
        assertEquals("pass1234", m.getString("password"));
        // The new session belongs to the newly created member, whose stored password is the one
        // typed.
        assertEquals(m.getInteger("member_id"), server.state.sessions.get(AppConfig.sessionId));
        assertEquals(phone, AppConfig.userName);
        assertFalse("the password is kept", prefs().getAll().containsValue("pass1234") || "pass1234".equals(AppConfig.userPassword));
    }

    // ---- 4. forgot password (recover mode) ----

    @Test
    public void forgotPasswordChecksTheCodeAndSendsANewPasswordThatLogsIn() throws Exception {
        JSONObject m = newMember(server, "old-pass");
        String phone = m.getString("mobile");
        MainActivity main = AppHost.launch();
        tapTab(main, 3);
        tap(waitTop(main, LoginFragment.class), R.id.tv_forget_password);
        VerifyIdentityFragment verify = waitTop(main, VerifyIdentityFragment.class);
        // The shared verify page is in recover mode here, shown by its title.
        assertTrue(AppHost.texts(verify.getView()).contains("找回密码"));
        type(verify, R.id.phone, phone);
        tap(verify, R.id.sendCodeBtn);
        toast("短信验证码已经发送至手机" + phone + "请注意查收");
        type(verify, R.id.auth_code, server.state.smsCodes.get(phone));
        tap(verify, R.id.sendPswBtn);
        toast("密码已经发送至手机" + phone + "请注意查收");
        waitTop(main, LoginFragment.class);
        // The server changed the password on the same JSONObject that newMember added, so the sent
        // password is read from it.
        String sent = m.getString("password");
        assertNotEquals("old-pass", sent);

        // Logging in with the sent password proves it works, and the session must belong to this
        // member.
        logIn(main, phone, sent, false);
        assertEquals(m.getInteger("member_id"), server.state.sessions.get(AppConfig.sessionId));
    }

    // ---- 4 (security mode) and 5. change password ----

    @Test
    public void accountSecurityVerifiesThePhoneThenChangesThePassword() throws Exception {
        JSONObject m = newMember(server, "old-pass");
        MainActivity main = launchLoggedIn(m.getString("uname"), "old-pass");
        // title_msg on the Member page opens Settings.
        tap(top(main), R.id.title_msg);
        tap(waitTop(main, SettingsFragment.class), R.id.password_item);
        VerifyIdentityFragment verify = waitTop(main, VerifyIdentityFragment.class);
        // The phone checks run in this order: empty, bad format, unregistered number, then
        // sending.
        tap(verify, R.id.sendCodeBtn);
        toast("手机号不能为空！");
        type(verify, R.id.phone, "1381234");
        tap(verify, R.id.sendCodeBtn);
        toast("手机号格式不正确");
        type(verify, R.id.phone, "13900000001");
        tap(verify, R.id.sendCodeBtn);
        toast("该手机号未注册");
        type(verify, R.id.phone, m.getString("mobile"));
        tap(verify, R.id.sendCodeBtn);
        toast("短信验证码已经发送至手机" + m.getString("mobile") + "请注意查收");
        // With no code typed, the empty-code toast comes before any server check.
        tap(verify, R.id.sendPswBtn);
        toast("验证码不能为空！");
        String code = server.state.smsCodes.get(m.getString("mobile"));
        type(verify, R.id.auth_code, code.equals("000000") ? "111111" : "000000");
        tap(verify, R.id.sendPswBtn);
        toast("验证码错误");
        type(verify, R.id.auth_code, code);
        tap(verify, R.id.sendPswBtn);
        toast("验证成功");
        ModifyPasswordFragment modify = waitTop(main, ModifyPasswordFragment.class);

        // The form checks original, new and confirm fields in that order and then their match;
        // each tap here fills one more field to reach the next message.
        tap(modify, R.id.btn_submit_password_confirm);
        toast("请输入原始密码！");
        type(modify, R.id.et_original_password, "not-it");
        tap(modify, R.id.btn_submit_password_confirm);
        toast("请输入新密码！");
        type(modify, R.id.et_new_password, "new-pass");
        tap(modify, R.id.btn_submit_password_confirm);
        toast("请再次输入新密码！");
        type(modify, R.id.et_new_password_confirm, "other-pass");
        tap(modify, R.id.btn_submit_password_confirm);
        toast("密码输入不一致！");
        type(modify, R.id.et_new_password_confirm, "new-pass");
        tap(modify, R.id.btn_submit_password_confirm);
        // Only the server rejects the wrong original password, and the page stays on top.
        toast("原密码错误");
        assertTrue(top(main) == modify);

        type(modify, R.id.et_original_password, "old-pass");
        tap(modify, R.id.btn_submit_password_confirm);
        toast("设置新密码成功");
        // A successful change returns to Settings; logging out there lets logIn reach the login
        // page again.
        tap(waitTop(main, SettingsFragment.class), R.id.logout_button);
        toast("已退出登录");
        logIn(main, m.getString("uname"), "new-pass", false); // the new password logs in
    }

    // ---- 6. logout ----

    @Test
    public void logoutEndsTheSessionGoesHomeAndCartAndMemberAskToLogInAgain() throws Exception {
        MainActivity main = launchLoggedIn("test", "123456");
        String session = AppConfig.sessionId;
        tap(top(main), R.id.title_msg);
        tap(waitTop(main, SettingsFragment.class), R.id.logout_button);
        toast("已退出登录");
        // Logout switches to tab 0 and removes the session on the server as well as in AppConfig.
        assertEquals(0, main.getTabAdapter().getCurrentTab());
        assertFalse(server.state.sessions.containsKey(session));
        assertNull(AppConfig.sessionId);
        assertFalse(AppConfig.loggedIn);
        // SESSION_ID is written as an empty string, not removed, so the null default is not
        // returned.
        assertEquals("", prefs().getString("SESSION_ID", null));
        // Both tab 2 and tab 3 must now show the login page.
        tapTab(main, 2);
        waitTop(main, LoginFragment.class);
        tapTab(main, 3);
        waitTop(main, LoginFragment.class);
    }

    // ---- 7. latest version, clear cache ----

    @Test
    public void settingsCheckForUpdatesAndClearTheCache() throws Exception {
        MainActivity main = launchLoggedIn("test", "123456");
        tap(top(main), R.id.title_msg);
        SettingsFragment settings = waitTop(main, SettingsFragment.class);
        // The row's only visible text is the update check, whatever its id suggests.
        assertEquals(List.of("检查更新"), AppHost.texts(settings.getView().findViewById(R.id.about_item)));
        tap(settings, R.id.about_item);
        toast("当前已是最新版本");

        ImageLoader images = ImageLoader.getInstance();
        // One memory-cache bitmap and one disk-cache file are seeded, so clearing has something to
        // remove in each cache.
        images.getMemoryCache().put("pic", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        images.getDiskCache().save("http://www.shop.example/images/pic.png", new ByteArrayInputStream(new byte[] {1, 2}), null);
        // change_user_button is the clear-cache action here; both caches must be empty afterwards.
        tap(settings, R.id.change_user_button);
        toast("清除缓存成功");
        assertNull(images.getMemoryCache().get("pic"));
        // The disk cache's get returns a File, and after clearing that file no longer exists.
        assertFalse(images.getDiskCache().get("http://www.shop.example/images/pic.png").exists());
    }

    // ---- 8. feedback ----

    @Test
    public void feedbackIsStoredOnTheServerAndTheFormCloses() throws Exception {
        MainActivity main = launchLoggedIn("test", "123456");
        tap(top(main), R.id.feedback_row);
        FeedbackFragment form = waitTop(main, FeedbackFragment.class);
        String device = ((TextView) form.getView().findViewById(R.id.deviceinfo)).getText().toString();
        // The device line must match anything, a space, "Android" with non-space text, a space,
        // then digits x digits.
        assertTrue(device, device.matches(".+ Android\\S+ \\d+x\\d+"));
        type(form, R.id.feedback_contentedittext, "希望增加夜间模式");
        // Content alone is rejected; the contact is required too.
        tap(form, R.id.feedback_submitbutton);
        toast("内容和联系方式不能为空");

        // The count before submitting is the index of the new entry.
        int before = server.state.feedback.size();
        type(form, R.id.feedback_contactedittext, "13812345678");
        tap(form, R.id.feedback_submitbutton);
        toast("提交成功，感谢您的反馈");
        waitTop(main, UserFragment.class);
        assertEquals(before + 1, server.state.feedback.size());
        JSONObject fb = server.state.feedback.getJSONObject(before);
        assertEquals("希望增加夜间模式", fb.getString("content"));
        // member_id 1 is the test login's member, so feedback is tied to the session.
        assertEquals(1, fb.getIntValue("member_id"));
    }

    // ---- 9. customer service hotlines ----

    @Test
    public void hotlinesPageByTenAndACallDials() throws Exception {
        MainActivity main = launchLoggedIn("test", "123456");
        tap(top(main), R.id.title_msg);
        tap(waitTop(main, SettingsFragment.class), R.id.message_item);
        CustomerServiceFragment service = waitTop(main, CustomerServiceFragment.class);
        ListView list = service.getView().findViewById(R.id.lv_list);
        // The first page shows 10 hotlines and load-more brings the rest, 12 in all.
        assertTrue(AppHost.waitFor(() -> rows(list) == 10));
        loadMore(list);
        assertTrue(AppHost.waitFor(() -> rows(list) == 12));
        // onRefresh(0) reloads from the first page, so the list drops back to 10 rows.
        service.onRefresh(0);
        assertTrue(AppHost.waitFor(() -> rows(list) == 10));

        View dialog = service.getView().findViewById(R.id.rl_call_dialog);
        // Row 1 opens the dialog with its number; closing it hides the dialog and starts no
        // activity.
        tapRow(list, 1);
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertEquals("服务电话:010-88880001", ((TextView) dialog.findViewById(R.id.tv_mobile)).getText().toString());
        dialog.findViewById(R.id.bt_close_dialog).performClick();
        assertFalse(dialog.isShown());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Row 0's call button hides the dialog and starts ACTION_CALL with a tel: URI for that
        // row's number.
        tapRow(list, 0);
        dialog.findViewById(R.id.bt_call).performClick();
        assertFalse(dialog.isShown());
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1001", call.getDataString());
    }

    // ---- 10. about ----

    @Test
    public void aboutShowsTheShopsTextAndRefreshReloadsIt() throws Exception {
        MainActivity main = launchLoggedIn("test", "123456");
        tap(top(main), R.id.article_row);
        AboutServiceFragment about = waitTop(main, AboutServiceFragment.class);
        assertTrue(AppHost.texts(about.getView()).contains("关于我们"));
        WebView web = about.getView().findViewById(R.id.myWebView);
        // The page loads its HTML with loadDataWithBaseURL, so the wait lasts until Robolectric
        // has recorded such a call.
        assertTrue(AppHost.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("正品保障"));

        // Changing the server's description and tapping the title's refresh must show the new
        // text, which proves a new request was made.
        State.find(server.state.appInfo, "type", "description").put("text", "<p>新版简介</p>");
        tap(about, R.id.title_msg);
        assertTrue(AppHost.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.contains("新版简介")));
    }

    // ---- 11. notices ----

    @Test
    public void noticesPageByTenNewestFirstAndOpenTheirText() throws Exception {
        MainActivity main = launchLoggedIn("test", "123456");
        // title_setting on the Member page opens the notice list.
        tap(top(main), R.id.title_setting);
        NoticeListFragment notices = waitTop(main, NoticeListFragment.class);
        assertTrue(AppHost.texts(notices.getView()).contains("站内通知"));
        ListView list = notices.getView().findViewById(R.id.listView);
        assertTrue(AppHost.waitFor(() -> rows(list) == 10));
        loadMore(list);
        assertTrue(AppHost.waitFor(() -> rows(list) == 12));
        // The first row is the newest notice: title, summary and date, in layout order.
        assertEquals(List.of("双十一预售开启", "双十一预售今日开启，付定金享额外优惠。", "2024-10-20"), rowTexts(list, 0));

        tapRow(list, 0);
        NoticeDetailFragment detail = waitTop(main, NoticeDetailFragment.class);
        String html = shadowOf((WebView) detail.getView().findViewById(R.id.wv_web_load_webview))
                .getLastLoadDataWithBaseURL().data;
        // The detail page puts title, text and date into its web view's HTML.
        assertTrue(html, html.contains("双十一预售开启") && html.contains("付定金") && html.contains("2024-10-20"));
    }

    // ---- 12. coupons (picking one from checkout: CheckoutTest) ----

    @Test
    public void couponsListOnlyValidOnesPagedByTenAndRefreshReloads() throws Exception {
        JSONObject m = newMember(server, "coupon-pw");
        synchronized (server.state) {
            // Thirteen coupons: index 11 expired in 2020 and index 12 is used, which leaves 11
            // valid ones, so paging gives 10 and then 11.
            for (int i = 0; i < 13; i++) {
                server.state.memberCoupons.add(State.obj("memc_code", "T" + m.getString("mobile") + i,
                        "member_id", m.getIntValue("member_id"), "store_id", 1, "description", "测试券",
                        "conditions", "订单满" + (i + 1) + "0元可用", "solutions", "减" + (i + 1), "solutions_value", (i + 1) + "元",
                        "from_time", i == 11 ? "2020-01-01 12:00:00" : "2024-01-01 12:00:00",
                        "to_time", i == 11 ? "2020-12-31 12:00:00" : "2035-12-31 12:00:00", "used", i == 12));
            }
        }
        MainActivity main = launchLoggedIn(m.getString("uname"), "coupon-pw");
        tap(top(main), R.id.collection_button);
        CouponFragment coupons = waitTop(main, CouponFragment.class);
        ListView list = coupons.getView().findViewById(R.id.lv_list);
        assertTrue(AppHost.waitFor(() -> rows(list) == 10));
        // Row 0 is i = 0, and the list shows its dates as yyyy.MM.dd from from_time to to_time.
        assertEquals(List.of("1元", "减1", "订单满10元可用", "2024.01.01至2035.12.31"),
                rowTexts(list, 0));
        loadMore(list);
        assertTrue(AppHost.waitFor(() -> rows(list) == 11));
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        assertFalse(a.getView(a.getCount() - 1, null, list).hasOnClickListeners()); // a short page ends paging: no "more" footer
        // title_msg reloads the first page, so the list goes back to 10 rows.
        tap(coupons, R.id.title_msg);
        assertTrue(AppHost.waitFor(() -> rows(list) == 10));
    }

    // ---- 13. member page buttons and settings rows ----

    @Test
    public void memberPageButtonsAndSettingsRowsOpenWhatTheirLabelsSay() throws Exception {
        MainActivity main = launchLoggedIn("test", "123456");
        UserFragment user = (UserFragment) top(main);
        // Labels do not follow ids here: each entry checks the label the id shows, the page it
        // opens and, for orders, the actflag passed to it; an empty actflag is the all-orders
        // label.
        openEach(main, user, new Object[][] {
                {R.id.order_filter_button, "待付款", UserOrderFragment.class, "nopayed"},
                {R.id.nopay_orders_button, "全部订单", UserOrderFragment.class, ""},
                {R.id.pending_orders_button, "待收货", UserOrderFragment.class, "shipped"},
                {R.id.collection_button, "我的优惠券", CouponFragment.class, null},
                {R.id.history_row, "我的收藏", FavoriteFragment.class, null},
                {R.id.coupon_row, "浏览记录", UserHistoryFragment.class, null},
                {R.id.address_row, "收货地址", AddressListFragment.class, null},
                {R.id.feedback_row, "意见反馈", FeedbackFragment.class, null},
                {R.id.article_row, "关于我们", AboutServiceFragment.class, null}});
        tap(user, R.id.title_msg);
        // The same check runs on the Settings rows, reached through title_msg.
        openEach(main, waitTop(main, SettingsFragment.class), new Object[][] {
                {R.id.profile_item, "关于我们", AboutServiceFragment.class, null},
                {R.id.password_item, "账户安全", VerifyIdentityFragment.class, null},
                {R.id.security_item, "收货地址", AddressListFragment.class, null},
                {R.id.cache_item, "意见反馈", FeedbackFragment.class, null},
                {R.id.message_item, "客服热线", CustomerServiceFragment.class, null}});
    }

    /** Taps each button (id, label, page, actflag or null) of a page and goes back to it. */
    private static void openEach(MainActivity main, Fragment page, Object[][] buttons) throws InterruptedException {
        for (Object[] b : buttons) {
            // The button's view must show exactly one text, equal to the expected label.
            assertEquals(List.of(b[1]), AppHost.texts(page.getView().findViewById((Integer) b[0])));
            tap(page, (Integer) b[0]);
            // The Fragment cast is needed for getArguments, since waitTop returns the raw Class's
            // type.
            Fragment opened = (Fragment) waitTop(main, (Class<?>) b[2]);
            if (b[3] != null) {
                // actflag is checked only where one is given; null in the table skips the check.
                assertEquals(b[3], opened.getArguments().getString("actflag"));
            }
            // Going back must bring the same page class to the top before the next button is
            // tried.
            FragmentNavigator.back(main);
            waitTop(main, page.getClass());
        }
    }
}
