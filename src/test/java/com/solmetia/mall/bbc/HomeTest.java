/*
 * Covers the category cache, the Category tab tree, the Home list with its top bar and pull
 * gestures, the offline banner, the in-app web page with its JavaScript bridge, and the activity
 * goods lists, all against a fresh in-process server. Tests change server state under its lock,
 * trigger a reload with a gesture, button or broadcast, and wait for the change to show. Gestures
 * are built from synthetic MotionEvents, and the web client callbacks are called by hand through
 * ShadowWebView. Helpers build rows with getView, so rows off screen can be checked too.
 */
package com.solmetia.mall.bbc;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solmetia.mall.bbc.active.ActiveGoodsFragment;
import com.solmetia.mall.bbc.address.HomeFragment;
import com.solmetia.mall.bbc.category.CategoryFragment;
import com.solmetia.mall.bbc.config.ApiConfig;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.search.SearchFragment;
import com.solmetia.mall.bbc.search.SearchListFragment;
import com.solmetia.mall.bbc.shop.ShopDetailFragment;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.PageJumper;
import com.solmetia.mall.bbc.utils.database.DatabaseHelper;
import com.solmetia.mall.bbc.utils.model.AdItem;
import com.solmetia.mall.bbc.utils.model.CategoryNode;
import com.zxing.android.CaptureActivity;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import shop.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Category tree cache, Category tab, Home tab and its rows, network banner, web page, activity goods lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        // Only the server is reset; each test launches the app itself.
        AppHost.freshServer();
    }

    private static Fragment top(MainActivity main, int tab) {
        // Peeks the given tab's stack; in these tests 0 is Home and 1 is Category.
        return (Fragment) main.getStacks()[tab].peek();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(ListView list, int position) throws InterruptedException {
        // Builds the row's view and passes the position as both position and id, then idles 200 ms
        // so the navigation or expansion can happen.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppHost.idle(200);
    }

    private static void drag(View view, float fromY, float toY) throws InterruptedException {
        // Sends a down, a move of 40 px, a move to toY and an up, 50 ms apart at x = 100, then
        // idles 200 ms. Going from 10 to 600 pulls a list down to refresh; going from 300 to 10
        // scrolls it.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, fromY + 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
        AppHost.idle(200);
    }

    /** Home list, loaded; the first row's title is changed on the server so a reload shows. */
    private static ListView homeList(MainActivity main) throws InterruptedException {
        ListView list = (ListView) top(main, 0).getView().findViewById(R.id.content_view);
        // Eight is the number of Home rows the server sends, and
        // eachHomeRowOpensThePageItsTypeNames checks them by position.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 8));
        return list;
    }

    private static String firstTitle(ListView list) {
        return ((AdItem) list.getAdapter().getItem(0)).getTitle();
    }

    private static void setFirstHomeTitle(String title) throws Exception {
        State state = AppHost.server().state;
        synchronized (state) {
            // After this, the next Home fetch returns the new title, so the first AdItem's title
            // shows whether a reload happened.
            state.home.getJSONObject(0).put("title", title);
        }
    }

    private static String[] storedCategories() {
        Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getCache("category");
        // Column 2 is compared with the server's cache key and column 3 holds the stored tree.
        // With no cached row, both come back empty. The cursor is closed on every call.
        String[] row = c.moveToFirst() ? new String[] {c.getString(2), c.getString(3)} : new String[] {"", ""};
        c.close();
        return row;
    }

    private static List<String> categoryNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every adapter item is a CategoryNode, expanded children included, so the names come
            // out in the order shown.
            names.add(((CategoryNode) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static List<String> goodsNames(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Each row holds up to two goods: text1 always, and text2 only when item2 is visible.
        // Header and footer positions are skipped, so 11 goods give six rows and eleven names.
        for (int i = 0; i < a.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount(); i++) {
            View row = a.getView(i + list.getHeaderViewsCount(), null, list);
            names.add(text(row, R.id.text1));
            if (row.findViewById(R.id.item2).getVisibility() == View.VISIBLE) {
                names.add(text(row, R.id.text2));
            }
        }
        return names;
    }

    @Test
    public void categoryTreeIsStoredAtStartOnlyWhenItsCacheKeyChanged() throws Exception {
        // Calls the server method directly, not through the app, to learn the key the app should
        // end up storing.
        JSONObject reply = AppHost.server().methods.get("virtualcat.tree").call(Collections.singletonMap("id", "0"));
        String serverKey = reply.getJSONObject("result").getString("cache_key");

        AppHost.launch();
        AppHost.waitFor("the tree under the server's key", () -> serverKey.equals(storedCategories()[0]));
        assertTrue(storedCategories()[1].contains("\"cat_name\":\"茶叶\""));

        // Stores a marker tree under the server's own key, and the relaunch must leave it
        // untouched. Later, a different stored key makes the relaunch replace both the key and the
        // tree.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveCache(serverKey, "kept", "category");
        AppHost.launch(); // a reply under the same key leaves the stored tree (checked after the 2-s splash)
        assertEquals("kept", storedCategories()[1]);

        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveCache("old", "stale", "category");
        AppHost.launch();
        AppHost.waitFor("the new tree", () -> serverKey.equals(storedCategories()[0]));
        assertTrue(storedCategories()[1].contains("\"cat_name\":\"茶叶\""));
    }

    @Test
    public void categoryTabExpandsAndCollapsesAndALeafListsItsGoods() throws Exception {
        MainActivity main = AppHost.launch();
        // bottom_tab02 selects Category, which is stack 1. Each top row's text12 lists its
        // children's names, each preceded by a space.
        main.findViewById(R.id.bottom_tab02).performClick();
        AppHost.idle(200);
        ListView list = (ListView) top(main, 1).getView().findViewById(R.id.listView1);
        assertTrue(top(main, 1) instanceof CategoryFragment);
        assertEquals(Arrays.asList("数码", "服装", "食品"), categoryNames(list));
        assertEquals(" 手机 电脑", text(list.getAdapter().getView(0, null, list), R.id.text12));

        // Tapping 食品 at 2 inserts its children at 3 and 4, and tapping 饮品 at 4 inserts 茶叶 and 咖啡
        // after it. Tapping 食品 again removes both levels at once.
        tap(list, 2);
        tap(list, 4);
        assertEquals(Arrays.asList("数码", "服装", "食品", "零食", "饮品", "茶叶", "咖啡"), categoryNames(list));
        tap(list, 2);
        assertEquals(Arrays.asList("数码", "服装", "食品"), categoryNames(list));

        // Opened the same way again, 茶叶 at position 5 has no children. Tapping it pushes
        // SearchListFragment with cat_id 20, whose grid shows two goods.
        tap(list, 2);
        tap(list, 4);
        tap(list, 5);
        SearchListFragment result = (SearchListFragment) top(main, 1);
        assertEquals("20", result.getArguments().getString("cat_id"));
        GridView grid = (GridView) result.getView().findViewById(R.id.gridView_1);
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getCount() == 2));
        assertEquals("西湖龙井茶叶", text(grid.getAdapter().getView(0, null, grid), R.id.goods_name));
    }

    @Test
    public void homeListLoadsOnOpenAndOnPullDownAndTheTopBarOpensScannerAndSearch() throws Exception {
        MainActivity main = AppHost.launch();
        // Both the home page address and the request URLs built by ApiConfig must use https.
        assertTrue(ApiConfig.homeUrl.startsWith("https://") && ApiConfig.getRequestURL("m").startsWith("https://"));
        ListView list = homeList(main);
        // Position 1 is a goods row with a title, a description and an image URL under
        // State.IMAGE_BASE. The image view's drawable reaches an intrinsic width of 160 once the
        // picture has been set.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("智能手机 X1", text(row, R.id.group_text));
        assertEquals("旗舰新品，热卖中", text(row, R.id.ht_item_describe));
        assertEquals(State.IMAGE_BASE + "g101_1.png", ((AdItem) list.getAdapter().getItem(1)).getImage());
        ImageView img = (ImageView) row.findViewById(R.id.ht_item_image);
        assertTrue(AppHost.waitFor(() -> img.getDrawable().getIntrinsicWidth() == 160));

        setFirstHomeTitle("商城公告（更新）");
        drag(top(main, 0).getView().findViewById(R.id.refresh_view), 10, 600);
        assertTrue(AppHost.waitFor(() -> firstTitle(list).equals("商城公告（更新）")));
        // The handler's constructor is not accessible here, so it is made by reflection around the
        // Home fragment. Given a body that is not JSON, it must leave the refreshed title in
        // place.
        Constructor<?> handler = Class.forName("com.solmetia.mall.bbc.address.HomeDataResponseHandler").getDeclaredConstructors()[0];
        handler.setAccessible(true); // a reply that is not JSON (say, a proxy's page) keeps the rows
        ((RequestCallBack) handler.newInstance(top(main, 0))).onSuccess(new ResponseInfo<>("<html>502 Bad Gateway</html>"));
        assertEquals("商城公告（更新）", firstTitle(list));

        // topViewLeft starts the scanner activity, and topViewRight pushes the search page onto
        // the Home stack.
        top(main, 0).getView().findViewById(R.id.topViewLeft).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        top(main, 0).getView().findViewById(R.id.topViewRight).performClick();
        AppHost.idle(200);
        assertTrue(top(main, 0) instanceof SearchFragment);
    }

    @Test
    public void backToTopBringsTheScrolledHomeListToItsFirstRow() throws Exception {
        MainActivity main = AppHost.launch();
        ListView list = homeList(main);
        // Dragging upward scrolls the list. The back-to-top button then shows, and its click
        // returns the list to position 0.
        drag(list, 300, 10);
        AppHost.waitFor("the list scrolled down", () -> list.getFirstVisiblePosition() > 0);
        View back = top(main, 0).getView().findViewById(R.id.btn_back_top);
        assertTrue(back.isShown());
        back.performClick();
        AppHost.waitFor("the first row in view", () -> list.getFirstVisiblePosition() == 0);
    }

    @Test
    public void eachHomeRowOpensThePageItsTypeNames() throws Exception {
        MainActivity main = AppHost.launch();
        ListView list = homeList(main);
        // One entry per Home row, in order: page class, argument key and expected value. Rows 5 to
        // 7 are three activities that all open ActiveGoodsFragment, each with its own act_id.
        Object[][] expected = {
            {WebFragment.class, "web_key", "https://www.shop.example/images/notice.png"},
            {GoodsDetailFragment.class, "goods_id", "101"},
            {SearchListFragment.class, "cat_id", "8"},
            {SearchListFragment.class, "searchkey", "茶"},
            {ShopDetailFragment.class, "store_id", "3"},
            {ActiveGoodsFragment.class, "act_id", "1"},
            {ActiveGoodsFragment.class, "act_id", "2"},
            {ActiveGoodsFragment.class, "act_id", "3"},
        };
        for (int i = 0; i < expected.length; i++) {
            tap(list, i);
            Fragment page = top(main, 0);
            assertEquals(expected[i][0], page.getClass());
            assertEquals(expected[i][2], page.getArguments().getString((String) expected[i][1]));
            // gohome empties the Home stack back to its first fragment before the next row is
            // tapped.
            FragmentNavigator.gohome(main);
            AppHost.idle(200);
            assertEquals(1, main.getStacks()[0].size());
        }
    }

    @Test
    public void noNetworkBannerShowsWhenTheNetworkDropsAndTheListReloadsOnItsButtonAndWhenTheNetworkReturns() throws Exception {
        MainActivity main = AppHost.launch();
        ListView list = homeList(main);
        View home = top(main, 0).getView();
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current active and Wi-Fi infos are saved for restoring later. Setting active to null
        // and Wi-Fi to disconnected, then broadcasting, brings up the offline toast and both
        // banner views.
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        net.setActiveNetworkInfo(null);
        net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle(200);
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
        assertTrue(home.findViewById(R.id.nowork).isShown());
        assertTrue(home.findViewById(R.id.nowork_layout).isShown());

        setFirstHomeTitle("重新加载后的公告"); // the network is back before the app is told: the reload button fetches
        // Only the shadow is restored, with no broadcast, so the banner's reload button is what
        // fetches the new title.
        net.setActiveNetworkInfo(mobile);
        net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        View reload = home.findViewById(R.id.btn_reLoad);
        assertTrue(reload.isShown());
        reload.performClick();
        assertTrue(AppHost.waitFor(() -> firstTitle(list).equals("重新加载后的公告")));

        setFirstHomeTitle("网络恢复后的公告");
        // This broadcast finds a network again. It brings the online toast, a reload with the
        // newest title, and both banner views gone.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle(200);
        assertEquals("网络已经连接", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.waitFor(() -> firstTitle(list).equals("网络恢复后的公告")));
        assertEquals(View.GONE, home.findViewById(R.id.nowork).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.nowork_layout).getVisibility());
    }

    @Test
    public void webPageShowsItsUrlTitleAndProgressAndAnswersThePagesCalls() throws Exception {
        MainActivity main = AppHost.launch();
        tap(homeList(main), 0);
        WebFragment page = (WebFragment) top(main, 0);
        WebView web = (WebView) page.getView().findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://www.shop.example/images/notice.png", shadow.getLastLoadedUrl());
        View progress = page.getView().findViewById(R.id.web_progress);
        // Since the shadow loads nothing, the client callbacks are called by hand. Page start
        // shows the progress view; the received title and page finish set the title bar and make
        // the progress view invisible.
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(web, "新用户注册送优惠券活动说明");
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        // The 13-character title is cut to its first 7 characters followed by three dots.
        assertEquals("新用户注册送优...", text(page.getView(), R.id.web_title));
        assertEquals(View.INVISIBLE, progress.getVisibility());
        // A URL on another host returns true and starts an ACTION_VIEW activity, while the WebView
        // keeps its URL. A URL under State.IMAGE_BASE is loaded in the same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/page")); // another site: the browser
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(State.IMAGE_BASE + "notice.png", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, State.IMAGE_BASE + "next.png"); // the same site: here
        assertEquals(State.IMAGE_BASE + "next.png", shadow.getLastLoadedUrl());

        // The bridge registered as txmp answers from the user_info preferences at the time of each
        // call. Logged out, it reports status 0 with empty data, and goUserLogin returns 0 and
        // pushes LoginFragment. With IS_LOGIN and LOGIN_JSON set, status 1 carries the saved JSON
        // and goUserLogin returns 1.
        JsBridge txmp = (JsBridge) shadow.getJavascriptInterface("txmp");
        assertEquals("{\"status\":\"0\",\"data\":\"\"}", txmp.getUserInfo());
        assertEquals(0, txmp.goUserLogin());
        AppHost.idle(200);
        assertTrue(top(main, 0) instanceof LoginFragment);
        FragmentNavigator.back(main);
        AppHost.idle(200);

        main.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_LOGIN", true).putString("LOGIN_JSON", "{\"username\":\"test\"}").commit();
        assertEquals("{\"status\":\"1\",\"data\":{\"username\":\"test\"}}", txmp.getUserInfo());
        assertEquals(1, txmp.goUserLogin());
        // goGoodsDetail opens the goods with object_type normal.
        txmp.goGoodsDetail("109");
        AppHost.idle(200);
        Fragment detail = top(main, 0);
        assertTrue(detail instanceof GoodsDetailFragment);
        assertEquals("109", detail.getArguments().getString("goods_id"));
        assertEquals("normal", detail.getArguments().getString("object_type"));
        FragmentNavigator.back(main);
        AppHost.idle(200);

        // web_back returns to HomeFragment, leaving one fragment on the stack.
        page.getView().findViewById(R.id.web_back).performClick();
        AppHost.idle(200);
        assertEquals(1, main.getStacks()[0].size());
        assertTrue(top(main, 0) instanceof HomeFragment);

        PageJumper.getInstance().jump(main, "url", "file:///android_asset/notice.html", "", null); // an address with its own scheme
        AppHost.idle(200);
        assertEquals("file:///android_asset/notice.html", shadowOf((WebView) top(main, 0).getView().findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * The 2000 dp tall screen lets the first ten goods, in five rows, all fit at once. Home row 6
     * opens the timed-buy activity list.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void activityGoodsComeInPagesOfTenLoadMoreOnPullUpReloadOnPullDownAndOpenTheirDetail() throws Exception {
        MainActivity main = AppHost.launch();
        tap(homeList(main), 6);
        ActiveGoodsFragment page = (ActiveGoodsFragment) top(main, 0);
        ListView list = (ListView) page.getView().findViewById(R.id.listView1);
        assertTrue(AppHost.waitFor(() -> goodsNames(list).size() == 10));
        assertEquals("限时抢购", text(page.getView().findViewById(R.id.titleView1), R.id.title_text));
        assertEquals(list.getAdapter().getCount() - 1, list.getLastVisiblePosition()); // the page fits on this screen

        long t = SystemClock.uptimeMillis(); // a pull up past the footer loads the next page
        // Built by hand rather than with drag: a pull from y 900 up to 700, low on the tall
        // screen.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 880, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 700, 0));
        AppHost.waitFor("the next page after a pull up", () -> goodsNames(list).size() == 11);

        // Pulling down reloads the first page of ten. A click on the footer then loads the 11th
        // goods, the last one, after which the footer has no click listener.
        drag(list, 10, 600);
        assertTrue(AppHost.waitFor(() -> goodsNames(list).size() == 10));
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        assertTrue(AppHost.waitFor(() -> goodsNames(list).size() == 11));
        assertEquals("挂耳咖啡 10片装", goodsNames(list).get(10));
        assertFalse(footer.hasOnClickListeners());

        // The first row holds two goods. realprice1 is the first one's price, and image2 opens the
        // second, goods 102, as timedbuy.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("￥1899.00", text(row, R.id.realprice1));
        row.findViewById(R.id.image2).performClick();
        AppHost.idle(200);
        Fragment detail = top(main, 0);
        assertEquals("102", detail.getArguments().getString("goods_id"));
        assertEquals("timedbuy", detail.getArguments().getString("object_type"));
    }

    @Test
    public void groupBuyRowsCountDownToTheActivitysEnd() throws Exception {
        MainActivity main = AppHost.launch();
        tap(homeList(main), 7);
        ListView list = (ListView) top(main, 0).getView().findViewById(R.id.listView1);
        // The group-buy list from Home row 7 has three rows once loaded.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3));
        long end = State.unixTime("2030-03-31 12:00:00");
        // most is taken before the row is built and least after, so the shown seconds must fall
        // between them even if a second passes in between. After that, the next tick must show one
        // second less.
        long most = end - System.currentTimeMillis() / 1000;
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        long least = end - System.currentTimeMillis() / 1000, shown = secondsLeft(row);
        assertTrue(least + " <= " + shown + " <= " + most, least <= shown && shown <= most);
        AppHost.waitFor("the countdown's next second", () -> secondsLeft(row) == shown - 1);
    }

    /** The time a group-buy row shows as left (days, hours, minutes, seconds), in seconds. */
    private static long secondsLeft(View row) {
        // Days come from es_h with its 天 suffix removed, then es_h2 hours, es_m minutes and es_m2
        // seconds. For example, 1天, 02, 03, 04 gives 86400 + 7200 + 180 + 4 = 93784.
        return Long.parseLong(text(row, R.id.es_h).replace("天", "")) * 86400 + Long.parseLong(text(row, R.id.es_h2)) * 3600
                + Long.parseLong(text(row, R.id.es_m)) * 60 + Long.parseLong(text(row, R.id.es_m2));
    }
}
