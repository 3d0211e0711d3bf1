/*
 * Drives the shop pages against a fake server whose live State the tests read and change, always
 * inside synchronized (state) because the server uses the same object. Each test starts the app
 * logged out or logged in through GoodsTest.start and opens 美味食品店 from the Home list. From the
 * shop page, buttons lead to the shop's goods list, categories and intro. The helpers read the
 * goods list through its wrapped adapter and poll until the expected rows arrive. Taps are
 * followed by idles or waits, because every page loads from the server asynchronously.
 */
package com.solmetia.mall.bbc;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.shop.ShopCategoryFragment;
import com.solmetia.mall.bbc.shop.ShopDescriptionFragment;
import com.solmetia.mall.bbc.shop.ShopDetailFragment;
import com.solmetia.mall.bbc.shop.ShopGoodsListFragment;
import com.solmetia.mall.bbc.user.LoginFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.server.State;

import static com.solmetia.mall.bbc.GoodsTest.allTexts;
import static com.solmetia.mall.bbc.GoodsTest.start;
import static com.solmetia.mall.bbc.GoodsTest.tap;
import static com.solmetia.mall.bbc.GoodsTest.text;
import static com.solmetia.mall.bbc.GoodsTest.toast;
import static com.solmetia.mall.bbc.GoodsTest.top;
import static com.solmetia.mall.bbc.GoodsTest.view;
import static com.solmetia.mall.bbc.GoodsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop page, its intro, its categories and its goods list. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * The server's data for this test, replaced in every setUp.
     */
    private State state;

    @Before
    public void setUp() throws Exception {
        state = AppHost.freshServer().state;
    }

    /** Taps the Home row of 美味食品店 and waits for its goods blocks. */
    private static void openShop(MainActivity main) throws InterruptedException {
        // The wait needs more than 4 rows so that position 4, the row of 美味食品店, exists before it
        // is clicked.
        ListView home = main.findViewById(R.id.content_view);
        AppHost.waitFor("the Home list", () -> home.getAdapter() != null && home.getAdapter().getCount() > 4);
        home.performItemClick(null, 4, 0);
        waitForText(main, ShopDetailFragment.class, "美味食品店");
        // The page is ready only when the last review block has a name, which means both goods
        // blocks have loaded.
        assertTrue(AppHost.waitFor(() -> text(main, R.id.eval4_name).length() > 0));
    }

    private static void back(MainActivity main) throws InterruptedException {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.idle(300);
    }

    private List<Integer> favStores(int memberId) {
        // Store ids are listed per member id. computeIfAbsent creates an empty list so that a
        // member without favourites can be added to or checked; the shop's id is 3.
        return state.favStores.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    /** The goods names of the shop goods list, in order. */
    private static List<String> names(MainActivity main) {
        ListView list = (ListView) view(main, R.id.storeListItemsContainer);
        List<String> names = new ArrayList<>();
        // The list wraps its rows with header and footer views, such as the "more" footer, so
        // names reads only the wrapped goods rows.
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; i < rows.getWrappedAdapter().getCount(); i++)
            names.add(((TextView) rows.getWrappedAdapter().getView(i, null, list).findViewById(R.id.goods_name)).getText().toString());
        return names;
    }

    private static void waitForRows(MainActivity main, int count, String first) throws InterruptedException {
        // The first name is checked as well as the count, because sorts keep the count at 10 and
        // only the order shows that the reload has arrived.
        assertTrue(first, AppHost.waitFor(() -> top(main) instanceof ShopGoodsListFragment && top(main).getView() != null
                && names(main).size() == count && names(main).get(0).equals(first)));
    }

    @Test
    public void homeRowOpensTheShopWithItsTwoGoodsBlocks() throws Exception {
        MainActivity main = start(false);
        // The extra review for goods 112 must be in place before the shop opens, because the
        // review block is built when the page loads.
        synchronized (state) {
            state.comments.add(State.obj("goods_id", 112, "author", "test", "comment", "好", "goods_point", 5, "time", 1710000000));
        } // the most reviewed block puts 112 second
        openShop(main);
        List<String> texts = AppHost.texts(top(main).getView());
        for (String t : new String[] {"所在地：广东 广州市 天河区", "主营：零食 茶叶 咖啡", "收藏数：8"})
            assertTrue(t, texts.contains(t));
        // The point blocks list goods in id order, and the eval blocks list them by number of
        // reviews.
        int[] points = {R.id.point1_name, R.id.point2_name, R.id.point3_name, R.id.point4_name};
        int[] evals = {R.id.eval1_name, R.id.eval2_name, R.id.eval3_name, R.id.eval4_name};
        String[] byId = {"每日坚果 混合装", "黄油曲奇饼干", "西湖龙井茶叶", "挂耳咖啡 10片装"};
        String[] byReviews = {"每日坚果 混合装", "挂耳咖啡 10片装", "黄油曲奇饼干", "西湖龙井茶叶"};
        for (int i = 0; i < 4; i++) {
            assertEquals(byId[i], text(main, points[i]));
            assertEquals(byReviews[i], text(main, evals[i]));
        }
        assertEquals("￥29.90", text(main, R.id.point2_value));

        synchronized (state) {
            // The favourite added after the page is shown appears only after the title button
            // reloads the shop, which raises the count from 8 to 9.
            favStores(99).add(3); // another member favourites the shop
        }
        view(main, R.id.head_title_bar).findViewById(R.id.title_msg).performClick();
        AppHost.waitFor("the new favourite count", () -> text(main, R.id.store_fav_count_text_view).equals("收藏数：9"));
        // The icon is tapped only after the reloaded block shows it, so the tap reaches the new
        // view.
        AppHost.waitFor("the reloaded first goods block", () -> view(main, R.id.point2_icon).isShown());
        tap(main, R.id.point2_icon);
        waitForText(main, GoodsDetailFragment.class, "黄油曲奇饼干");
    }

    @Test
    public void favouriteShareSearchAndTheButtonsOfTheShop() throws Exception {
        MainActivity main = start(false);
        openShop(main);
        // Logged out, the favourite button opens the login page instead of storing anything.
        tap(main, R.id.fav_button);
        assertTrue(top(main) instanceof LoginFragment);

        main = start(true);
        openShop(main);
        tap(main, R.id.fav_button);
        assertTrue(AppHost.waitFor(() -> "收藏成功".equals(toast())));
        assertTrue(favStores(1).contains(3));
        // main is reassigned above, so the lambda needs this unchanging copy.
        MainActivity shown = main;
        assertTrue(AppHost.waitFor(() -> text(shown, R.id.store_fav_count_text_view).equals("收藏数：9")));
        tap(main, R.id.fav_button);
        assertEquals("该店铺已经收藏", toast());

        tap(main, R.id.share_button);
        // Sharing starts a chooser, and the real share intent travels inside it as EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("美味食品店 http://www.mall.example", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(State.image("store3"), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        ((EditText) view(main, R.id.search_edit)).setText("  ");
        tap(main, R.id.search_button);
        assertEquals("请输入搜索内容", toast());
        ((EditText) view(main, R.id.search_edit)).setText("茶");
        tap(main, R.id.search_button);
        // The search stays within this shop: 茶 matches 5 of its goods.
        waitForRows(main, 5, "西湖龙井茶叶");
        assertTrue(names(main).contains("龙井铁观音双茶礼盒"));

        back(main);
        // The goods button lists all the shop's goods, a full page of 10.
        tap(main, R.id.goods_info_button);
        waitForRows(main, 10, "每日坚果 混合装");
        back(main);
        tap(main, R.id.store_name_button);
        assertTrue(top(main) instanceof ShopCategoryFragment);
        back(main);
        tap(main, R.id.store_image_view);
        assertTrue(top(main) instanceof ShopDescriptionFragment);
    }

    @Test
    public void shopIntroShowsKeeperAreaCountsOpeningDateAndScores() throws Exception {
        MainActivity main = start(true);
        openShop(main);
        tap(main, R.id.store_image_view);
        ListView info = (ListView) view(main, R.id.goods_attr_list_view);
        // The intro list is complete only when all 7 rows are present.
        assertTrue(AppHost.waitFor(() -> info.getAdapter() != null && info.getAdapter().getCount() == 7));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 7; i++) rows.addAll(allTexts(info.getAdapter().getView(i, null, info)));
        // The opening time is formatted in the default time zone, so the expected text is built
        // the same way and not written out.
        String opened = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1483228800000L));
        // Each of the three score rows draws its percentage before its label.
        assertEquals(List.of("店铺信息：", "掌柜：", "王老板", "地区：", "广东 广州市 天河区", "收藏人气：", "8", "宝贝数量：", "11",
                "创店时间：", opened, "+15.60%", "描述相符", "+10.00%", "服务态度", "0.00%", "发货速度"), rows);
        assertTrue(AppHost.texts(top(main).getView()).contains("美味食品店"));

        tap(main, R.id.fav_button);
        assertTrue(AppHost.waitFor(() -> "收藏成功".equals(toast())));
        assertTrue(favStores(1).contains(3));
        tap(main, R.id.fav_button);
        assertEquals("该商品已经收藏", toast());
    }

    @Test
    public void shopCategoriesExpandAndOpenTheirGoods() throws Exception {
        MainActivity main = start(false);
        openShop(main);
        tap(main, R.id.store_name_button);
        ListView cats = (ListView) view(main, R.id.list_view);
        // Only the top-level categories are shown at first.
        assertTrue(AppHost.waitFor(() -> cats.getAdapter() != null && cats.getAdapter().getCount() == 3));
        assertEquals(List.of("所有商品", "休闲零食", "茶饮冲调"), allRows(cats));

        // Tapping a category that has sub-categories inserts them right after it, here 茶叶 and 咖啡,
        // for 5 rows.
        cats.performItemClick(null, 2, 0);
        assertTrue(AppHost.waitFor(() -> cats.getAdapter().getCount() == 5));
        assertEquals(List.of("所有商品", "休闲零食", "茶饮冲调", "茶叶", "咖啡"), allRows(cats));
        // A sub-category row opens a goods list of its own 2 goods.
        cats.performItemClick(null, 3, 0);
        waitForRows(main, 2, "西湖龙井茶叶");
        assertEquals("安溪铁观音乌龙茶", names(main).get(1));
        back(main);
        // Tapping the expanded category again folds it back to 3 rows.
        cats.performItemClick(null, 2, 0);
        AppHost.waitFor("the category folded again", () -> cats.getAdapter().getCount() == 3);

        // Tapping a category without sub-categories opens its goods at once, and row 0 opens all
        // the shop's goods.
        cats.performItemClick(null, 1, 0); // no sub-categories: its goods open
        waitForRows(main, 2, "每日坚果 混合装");
        back(main);
        cats.performItemClick(null, 0, 0);
        waitForRows(main, 10, "每日坚果 混合装");
    }

    private static List<String> allRows(ListView cats) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < cats.getAdapter().getCount(); i++) {
            View row = cats.getAdapter().getView(i, null, cats);
            // Each row inflates both a group and a child text, and only one is visible: a visible
            // group text marks a top-level row.
            TextView group = row.findViewById(R.id.group_text), child = row.findViewById(R.id.child_text);
            rows.add(group.getVisibility() == View.VISIBLE ? group.getText().toString() : child.getText().toString());
        }
        return rows;
    }

    @Test
    public void shopGoodsListPagesByTenAndSortsBySalesAndPrice() throws Exception {
        MainActivity main = start(false);
        openShop(main);
        tap(main, R.id.goods_info_button);
        waitForRows(main, 10, "每日坚果 混合装");
        ListView list = (ListView) view(main, R.id.storeListItemsContainer);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The second tap lands before the first page arrives. Only one page may be added, so the
        // list holds 11 rows, and the idle lets any second load arrive before the check.
        rows.getView(rows.getCount() - 1, null, list).performClick(); // the "more" footer
        rows.getView(rows.getCount() - 1, null, list).performClick(); // again before that page is in
        assertTrue(AppHost.waitFor(() -> names(main).size() == 11));
        AppHost.idle(300);
        assertEquals(List.of("全家零食分享装"), names(main).subList(10, names(main).size()));

        // The middle button sorts by sales. The right button sorts by price, first ascending and
        // then descending on a second tap, and the left button restores the default order.
        tap(main, R.id.button_middle);
        waitForRows(main, 10, "每日坚果 混合装");
        assertEquals(List.of("每日坚果 混合装", "黄油曲奇饼干", "安溪铁观音乌龙茶", "西湖龙井茶叶", "坚果饼干零食礼包"), names(main).subList(0, 5));
        tap(main, R.id.button_right);
        waitForRows(main, 10, "黄油曲奇饼干");
        assertEquals(List.of("黄油曲奇饼干", "挂耳咖啡 10片装", "每日坚果 混合装", "咖啡饼干下午茶"), names(main).subList(0, 4));
        tap(main, R.id.button_right);
        waitForRows(main, 10, "龙井铁观音双茶礼盒");
        assertEquals(List.of("龙井铁观音双茶礼盒", "坚果茶叶组合", "西湖龙井茶叶"), names(main).subList(0, 3));
        tap(main, R.id.button_left);
        waitForRows(main, 10, "每日坚果 混合装");

        // The click position counts one header row, so position 2 is the second goods, 黄油曲奇饼干.
        list.performItemClick(null, 2, 0);
        waitForText(main, GoodsDetailFragment.class, "黄油曲奇饼干");
        // Two backs return from the goods detail page to the list and then to the shop page.
        back(main);
        back(main);
        ((EditText) view(main, R.id.search_edit)).setText("手机");
        tap(main, R.id.search_button);
        // When a shop search matches nothing, a toast appears and both the goods list and its
        // button bar are hidden.
        assertTrue(AppHost.waitFor(() -> "抱歉，没有相关宝贝".equals(toast())));
        assertFalse(view(main, R.id.storeListItemsContainer).isShown());
        assertFalse(view(main, R.id.shopgoodsbuttonBar).isShown());
    }
}
