/*
 * Drives the favourites and browsing-history screens of the running app against a ShopServer whose
 * per-member lists the tests fill in directly. Each test seeds ids, logs in through MemberTest,
 * taps a Member page row to reach the screen, and then checks paging, deleting and opening a row.
 * The list that was seeded is kept and read again after a delete, so a test sees the server's
 * removal as well as the rows on screen. The goods lists show ten rows first and an eleventh after
 * loadMore, which is why eleven ids are seeded.
 */
package com.solmetia.mall.bbc;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.shop.ShopDetailFragment;
import com.solmetia.mall.bbc.user.FavoriteFragment;
import com.solmetia.mall.bbc.user.UserFragment;
import com.solmetia.mall.bbc.user.UserHistoryFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import shop.server.ShopServer;
import shop.server.State;

import static com.solmetia.mall.bbc.MemberTest.loadMore;
import static com.solmetia.mall.bbc.MemberTest.rowTexts;
import static com.solmetia.mall.bbc.MemberTest.rows;
import static com.solmetia.mall.bbc.MemberTest.tap;
import static com.solmetia.mall.bbc.MemberTest.tapRow;
import static com.solmetia.mall.bbc.MemberTest.toast;
import static com.solmetia.mall.bbc.MemberTest.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的收藏 and 浏览记录 from the Member page: goods and stores tabs, paging, deleting, opening a row. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteHistoryTest {

    /**
     * One more id than the ten rows of the first page, so loadMore has exactly one row to add.
     */
    private static final List<Integer> ELEVEN_GOODS = Arrays.asList(101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111);

    private ShopServer server;
    private JSONObject member;

    @Before
    public void setUp() throws Exception {
        // Each test starts from AppHost.freshServer and registers its own member, and the tests
        // then seed that member's lists.
        server = AppHost.freshServer();
        member = MemberTest.newMember(server, "123456");
    }

    // ---- helpers ----

    /** The member's ids in one of the server's per-member lists, set to ids (newest first). */
    private List<Integer> seed(Map<Integer, List<Integer>> perMember, JSONObject who, List<Integer> ids) {
        // State.of gets ArrayList::new in case the member has no list yet. The ids are appended in
        // the given order, and the screens show that order from top to bottom, so the first id is
        // shown first.
        synchronized (server.state) {
            List<Integer> list = State.of(perMember, who, ArrayList::new);
            list.addAll(ids);
            return list;
        }
    }

    /** Logs in as this test's member and taps a row of the Member page. */
    private <T extends Fragment> T open(int rowId, Class<T> type) throws Exception {
        // Signs in with the member's uname and the password given at signup, taps rowId on
        // UserFragment, then waits for the given type. Here R.id.history_row reaches the
        // favourites and R.id.coupon_row the history.
        MainActivity main = MemberTest.launchLoggedIn(member.getString("uname"), "123456");
        tap(waitTop(main, UserFragment.class), rowId);
        return waitTop(main, type);
    }

    private static void waitRows(ListView list, int count) throws InterruptedException {
        // Waits for this exact count rather than at least this many, so a list at 11 does not
        // satisfy a wait for 10.
        AppHost.waitFor(count + " rows", () -> rows(list) == count);
    }

    private static ListView list(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /**
     * Data row n is built from adapter position n + 1, and longPressAndPick passes the same
     * shifted position, so every caller counts rows from 0.
     */
    private static View row(ListView list, int row) {
        return list.getAdapter().getView(row + 1, null, list);
    }

    private static MainActivity main(Fragment f) {
        return (MainActivity) f.getActivity();
    }

    /** Long-presses a row and picks an entry of the menu it opens. */
    private static void longPressAndPick(ListView list, int row, int item) throws InterruptedException {
        // Calls the long-click listener directly with the shifted position. The menu must hold
        // exactly the delete and cancel entries, in that order, before item is clicked: 0 deletes
        // and 1 cancels. The 200 ms idle lets the choice take effect before the caller checks.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, row), row + 1, 0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, menu.getListView().getAdapter().getCount());
        assertEquals("删除", menu.getListView().getAdapter().getItem(0));
        assertEquals("取消", menu.getListView().getAdapter().getItem(1));
        shadowOf(menu).clickOnItem(item);
        AppHost.idle(200);
    }

    private static String argument(Fragment f, String key) {
        return f.getArguments().getString(key);
    }

    // ---- 14. favourites ----

    @Test
    public void favouriteGoodsArePagedDeletedFromTheRowAndOpenTheGoods() throws Exception {
        // Also gives goods 101 to a second member, matching the favourite count of 2 that the
        // first row shows. Only this member's ten rows load first.
        List<Integer> favs = seed(server.state.favGoods, member, ELEVEN_GOODS);
        seed(server.state.favGoods, MemberTest.newMember(server, "123456"), Arrays.asList(101));
        FavoriteFragment f = open(R.id.history_row, FavoriteFragment.class);
        ListView goods = list(f, R.id.goods_list);
        waitRows(goods, 10);
        // Goods is the tab shown on opening; the stores list is there but hidden.
        assertFalse(list(f, R.id.store_list).isShown());
        assertEquals(Arrays.asList("智能手机 X1", "￥1999.00", "2人收藏"), rowTexts(goods, 0));
        loadMore(goods);
        waitRows(goods, 11);

        // Deleting row 0 removes 101, leaving 102, 103, 104 and so on. Row 0 then shows goods
        // 102's name, and row 2 opens 104.
        row(goods, 0).findViewById(R.id.deleteButton).performClick();
        toast("已取消收藏");
        waitRows(goods, 10);
        assertFalse(favs.contains(101));
        assertEquals("老人手机 S2 大字大声", rowTexts(goods, 0).get(0));

        tapRow(goods, 2);
        GoodsDetailFragment detail = waitTop(main(f), GoodsDetailFragment.class);
        assertEquals("104", argument(detail, "goods_id"));
    }

    @Test
    public void favouriteStoresTabListsDeletesAndOpensTheStore() throws Exception {
        List<Integer> favs = seed(server.state.favStores, member, Arrays.asList(2, 1));
        FavoriteFragment f = open(R.id.history_row, FavoriteFragment.class);
        // R.id.user_btm4 switches to the stores tab and hides the goods list.
        tap(f, R.id.user_btm4);
        ListView stores = list(f, R.id.store_list);
        waitRows(stores, 2);
        assertTrue(stores.isShown() && !list(f, R.id.goods_list).isShown());
        assertEquals(Arrays.asList("衣橱时尚店", "李店长", "收藏人气：6"), rowTexts(stores, 0));

        // Seeded as 2 then 1, so deleting row 0 drops store 2 and leaves [1], which the new row 0
        // opens.
        row(stores, 0).findViewById(R.id.deleteButton).performClick();
        toast("已取消收藏");
        waitRows(stores, 1);
        assertEquals(Arrays.asList(1), favs);
        assertEquals("数码旗舰店", rowTexts(stores, 0).get(0));

        tapRow(stores, 0);
        ShopDetailFragment shop = waitTop(main(f), ShopDetailFragment.class);
        assertEquals("1", argument(shop, "store_id"));
    }

    // ---- 15. browsing history ----

    @Test
    public void viewedGoodsArePagedDeletedFromTheLongPressMenuAndOpenTheGoods() throws Exception {
        // History is seeded with the same eleven goods and pages the same way: ten rows, then
        // eleven after loadMore.
        List<Integer> viewed = seed(server.state.viewedGoods, member, ELEVEN_GOODS);
        UserHistoryFragment f = open(R.id.coupon_row, UserHistoryFragment.class);
        ListView list = list(f, R.id.listview);
        waitRows(list, 10);
        assertEquals(Arrays.asList("智能手机 X1", "￥1999.00", "￥2599.00", "320"), rowTexts(list, 0));
        loadMore(list);
        waitRows(list, 11);

        // First picks cancel on row 1, which must keep all eleven ids. Then picks delete on row 1,
        // which is goods 102, so row 1 becomes 103 and opens 103.
        longPressAndPick(list, 1, 1);
        assertEquals(11, viewed.size());
        longPressAndPick(list, 1, 0);
        toast("删除成功");
        waitRows(list, 10);
        assertFalse(viewed.contains(102));
        assertEquals("轻薄笔记本 Pro 14", rowTexts(list, 1).get(0));

        tapRow(list, 1);
        GoodsDetailFragment detail = waitTop(main(f), GoodsDetailFragment.class);
        assertEquals("103", argument(detail, "goods_id"));
    }

    @Test
    public void viewedStoresTabListsDeletesAndOpensTheStore() throws Exception {
        List<Integer> viewed = seed(server.state.viewedStores, member, Arrays.asList(3, 1));
        UserHistoryFragment f = open(R.id.coupon_row, UserHistoryFragment.class);
        // R.id.choose_photo_button switches this screen to stores, reusing the same R.id.listview.
        tap(f, R.id.choose_photo_button);
        ListView list = list(f, R.id.listview);
        waitRows(list, 2);
        assertEquals(Arrays.asList("美味食品店", "11", "8"), rowTexts(list, 0));

        // Seeded 3 then 1, so deleting row 0 removes store 3. The remaining row opens store 1
        // through its R.id.toudi_icon view rather than a row tap.
        longPressAndPick(list, 0, 0);
        toast("删除成功");
        waitRows(list, 1);
        assertEquals(Arrays.asList(1), viewed);
        assertEquals("数码旗舰店", rowTexts(list, 0).get(0));

        row(list, 0).findViewById(R.id.toudi_icon).performClick();
        ShopDetailFragment shop = waitTop(main(f), ShopDetailFragment.class);
        assertEquals("1", argument(shop, "store_id"));
    }
}
