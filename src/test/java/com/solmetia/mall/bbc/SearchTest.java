/*
 * Drives the search flow through the running app under Robolectric, starting each test from a
 * fresh fake server. The helpers open the search page from Home's top bar, type keywords, and
 * render adapter rows or cells to lists of texts. Test setup stores search history through
 * DatabaseHelper before the page opens, because the page reads its history lists when it is shown.
 * Result lists load asynchronously, so results and sortBy poll with AppHost.waitFor until the
 * expected cell count or first name appears. Each tap or key event is followed by an idle, which
 * lets posted work run before anything is asserted.
 */
package com.solmetia.mall.bbc;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmetia.mall.bbc.category.CategoryFragment;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.search.SearchFragment;
import com.solmetia.mall.bbc.search.SearchListFragment;
import com.solmetia.mall.bbc.shop.ShopDetailFragment;
import com.solmetia.mall.bbc.utils.database.DatabaseHelper;
import com.solmetia.mall.bbc.utils.model.BrowseHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's search image, the search page with its history, and the goods and shop result lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * A fresh server per test keeps the fixed counts, such as 2 goods for 茶 or 10 for 店,
     * independent of what earlier tests sorted or stored.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.freshServer();
    }

    /**
     * Each tab has its own stack, so after the arrow switches tabs this returns the new tab's top
     * page and not the search list.
     */
    private static Fragment top(MainActivity main) {
        return (Fragment) main.getStacks()[main.getTabAdapter().getCurrentTab()].peek();
    }

    /** Stores a history row the way the search page does. */
    private static void remember(MainActivity main, String keyword, int kind, String time) {
        // Kind 1 rows appear in the goods history and kind 0 rows in the shop history, as the
        // first test shows.
        BrowseHistory row = new BrowseHistory();
        row.sethistory_name(keyword);
        row.setcount(1);
        row.setkind(kind);
        row.setlast_time(time);
        new DatabaseHelper(main).insertSearchHistory(row);
    }

    /** Taps the search image in Home's top bar and returns the search page's view. */
    private static View openSearch(MainActivity main) throws InterruptedException {
        // The idle lets the fragment transaction finish before the top of the stack is checked.
        main.findViewById(R.id.topViewRight).performClick();
        AppHost.idle(200);
        assertTrue(top(main) instanceof SearchFragment);
        return top(main).getView();
    }

    private static void tap(View page, int id) throws InterruptedException {
        page.findViewById(id).performClick();
        AppHost.idle(100);
    }

    /** Types a keyword into the search page and presses the keyboard's search key. */
    private static void search(View page, String keyword) throws InterruptedException {
        EditText input = page.findViewById(R.id.search_input);
        input.requestFocus();
        // Without this, the activity would not report the input as its focused view, as it would
        // after a real tap.
        shadowOf((MainActivity) input.getContext()).setCurrentFocus(input);
        input.setText(keyword);
        // Calling onEditorAction directly runs the input's editor-action listener with the
        // keyboard's search action, just as the soft keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.idle(100);
    }

    /** The texts of the visible TextViews of a row or cell as its adapter draws it. */
    private static List<String> drawn(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view adds nothing, and neither do its children, so the list holds only
        // what a user could see; empty TextViews are skipped too.
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(drawn(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        // Each row is inflated fresh from the adapter with a null convertView, so the texts do not
        // depend on how the ListView happened to lay out its children.
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.addAll(drawn(list.getAdapter().getView(i, null, list)));
        return texts;
    }

    /** The result list on top once its grid, gridView_1 (goods) or gridView_1_1 (shops), shows this many cells. */
    private static GridView results(MainActivity main, int grid, int count) throws InterruptedException {
        // The grid id chooses between the goods grid and the shop grid, and the count
        // distinguishes a finished load from an empty or partial one.
        AppHost.waitFor(count + " results", () -> top(main) instanceof SearchListFragment && top(main).getView() != null
                && ((GridView) top(main).getView().findViewById(grid)).getAdapter().getCount() == count);
        return top(main).getView().findViewById(grid);
    }

    /** The texts of one result cell, drawn by the grid's adapter. */
    private static List<String> cell(GridView grid, int position) {
        return drawn(grid.getAdapter().getView(position, null, grid));
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        // The first drawn text of a cell is its name, for example 西湖龙井茶叶 for cell 0 of the 茶
        // results.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add(cell(grid, i).get(0));
        return names;
    }

    /** Taps a sort button of the result list and waits for the reloaded cells, this one first. */
    private static GridView sortBy(MainActivity main, int button, int grid, String first) throws InterruptedException {
        // The grid is fetched before the tap so the wait watches the same grid being reloaded in
        // place. The wait keys on the first name because the count stays 10 across sorts.
        GridView cells = top(main).getView().findViewById(grid);
        tap(top(main).getView(), button);
        AppHost.waitFor(first + " first", () -> cells.getAdapter().getCount() > 0 && names(cells).get(0).equals(first));
        return cells;
    }

    @Test
    public void searchPageShowsStoredHistoryOfEachType() throws Exception {
        MainActivity main = AppHost.launch();
        // The goods rows are stored newest first, but the page lists them by ascending last_time,
        // so the older 手机 row comes before 茶.
        remember(main, "茶", 1, "2024-05-02 10:00:00");
        remember(main, "手机", 1, "2024-05-01 10:00:00");
        remember(main, "数码", 0, "2024-05-03 10:00:00");
        View page = openSearch(main);
        assertEquals(List.of("手机", "茶"), rows(page.findViewById(R.id.search_goods_history)));
        assertTrue(page.findViewById(R.id.search_goods_history).isShown());
        // Goods is the default type, so the shop list is hidden while its adapter already holds
        // the kind 0 row.
        assertFalse(page.findViewById(R.id.search_shop_history).isShown());
        assertEquals(List.of("数码"), rows(page.findViewById(R.id.search_shop_history)));
        assertTrue(page.findViewById(R.id.search_clear_history).isShown());
    }

    @Test
    public void typePopupSwitchesHistoryAndClearButtonAndClosesOnOutsideTouch() throws Exception {
        MainActivity main = AppHost.launch();
        remember(main, "数码", 0, "2024-05-03 10:00:00");
        View page = openSearch(main);
        View popup = page.findViewById(R.id.search_type_popup);
        // Only a shop row exists, so under the default goods type the clear button is hidden; the
        // button follows whether the current type's history is empty.
        assertFalse(page.findViewById(R.id.search_clear_history).isShown());

        tap(page, R.id.search_type_label);
        assertTrue(popup.isShown());
        tap(page, R.id.search_type_shop);
        assertFalse(popup.isShown());
        // The first text on the page is the type label, which takes the chosen type's name.
        assertEquals("店铺", AppHost.texts(page).get(0));
        assertTrue(page.findViewById(R.id.search_shop_history).isShown());
        assertFalse(page.findViewById(R.id.search_goods_history).isShown());
        assertTrue(page.findViewById(R.id.search_clear_history).isShown());

        tap(page, R.id.search_type_label);
        tap(page, R.id.search_type_goods);
        assertEquals("宝贝", AppHost.texts(page).get(0));
        assertTrue(page.findViewById(R.id.search_goods_history).isShown());
        assertFalse(page.findViewById(R.id.search_clear_history).isShown());

        // Sending the activity to the background and back checks that closing on an outside touch
        // still works after a pause and resume.
        AppHost.leave(main); // to the background and back
        AppHost.comeBack(main);
        AppHost.idle(100);
        tap(page, R.id.search_type_label);
        int[] at = new int[2];
        popup.getLocationOnScreen(at);
        // The touch lands 5 pixels inside the popup's top-left corner, so the popup stays open.
        // The second touch, at a y of 600 and the same x, lies below it and closes it.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        assertTrue(popup.isShown());
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, 600, 0));
        assertFalse(popup.isShown());
    }

    @Test
    public void keywordSearchRecordsHistoryAndOpensResults() throws Exception {
        MainActivity main = AppHost.launch();
        View page = openSearch(main);
        // An empty keyword only shows a toast, and the search page stays on top.
        search(page, "");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(top(main) instanceof SearchFragment);

        search(page, "茶");
        results(main, R.id.gridView_1, 2);
        assertTrue(AppHost.texts(top(main).getView()).contains("与茶相关的宝贝"));
        // Back pops the result list. The page variable still refers to the search page's view,
        // which now lists the new history row.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.idle(200);
        assertEquals(List.of("茶"), rows(page.findViewById(R.id.search_goods_history)));
        assertTrue(page.findViewById(R.id.search_clear_history).isShown());

        EditText input = page.findViewById(R.id.search_input);
        input.setText("手机");
        // The ENTER key is a second way to search, separate from the editor action.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHost.idle(100);
        assertTrue(AppHost.texts(results(main, R.id.gridView_1, 2).getRootView()).contains("与手机相关的宝贝"));
        // 手机 is searched later, so it is listed after 茶.
        assertEquals(List.of("茶", "手机"), rows(page.findViewById(R.id.search_goods_history)));
    }

    @Test
    public void repeatedKeywordKeepsOneRowAndMovesItByItsNewTime() throws Exception {
        MainActivity main = AppHost.launch();
        remember(main, "茶", 1, "2024-05-01 10:00:00");
        remember(main, "手机", 1, "2024-05-02 10:00:00");
        // The same keyword stored as kind 0 is a separate shop-history row.
        remember(main, "茶", 0, "2024-05-01 10:00:00");
        View page = openSearch(main);
        // The spaces are trimmed, so the search matches the existing 茶 goods row instead of adding
        // a row. Its time becomes the present, which moves it after 手机, and the shop row stays
        // alone.
        search(page, " 茶 ");
        assertEquals(List.of("手机", "茶"), rows(page.findViewById(R.id.search_goods_history)));
        assertEquals(1, rows(page.findViewById(R.id.search_shop_history)).size());
    }

    @Test
    public void historyRowSearchesAgainAndClearEmptiesOnlyThatType() throws Exception {
        MainActivity main = AppHost.launch();
        remember(main, "茶", 1, "2024-05-01 10:00:00");
        remember(main, "数码", 0, "2024-05-01 10:00:00");
        View page = openSearch(main);
        ListView goodsHistory = page.findViewById(R.id.search_goods_history);
        // Tapping a history row searches its keyword again and opens the 2 results.
        goodsHistory.performItemClick(goodsHistory.getAdapter().getView(0, null, goodsHistory), 0, 0);
        results(main, R.id.gridView_1, 2);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.idle(200);

        tap(page, R.id.search_type_label);
        tap(page, R.id.search_type_shop);
        // Clearing while the shop type is chosen deletes only the kind 0 rows and hides the
        // button.
        tap(page, R.id.search_clear_history);
        assertEquals(List.of(), rows(page.findViewById(R.id.search_shop_history)));
        assertFalse(page.findViewById(R.id.search_clear_history).isShown());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.idle(200);
        // The page is reopened as a new fragment, so these checks read the stored rows and not the
        // adapter left in memory.
        page = openSearch(main);
        assertEquals(List.of("茶"), rows(page.findViewById(R.id.search_goods_history)));
        assertEquals(List.of(), rows(page.findViewById(R.id.search_shop_history)));
    }

    @Test
    public void goodsResultsShowEachGoodsOrTheEmptyLayoutAndACellOpensItsGoods() throws Exception {
        MainActivity main = AppHost.launch();
        View page = openSearch(main);
        // A keyword with no matches shows the error layout and hides the grid and the sort bar.
        search(page, "无此商品");
        AppHost.waitFor("the empty layout", () -> top(main) instanceof SearchListFragment && top(main).getView() != null
                && top(main).getView().findViewById(R.id.list_error_layout).isShown());
        assertFalse(top(main).getView().findViewById(R.id.goods_grid_container).isShown());
        assertFalse(top(main).getView().findViewById(R.id.sort_bar).isShown());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.idle(200);
        search(page, "茶");
        GridView grid = results(main, R.id.gridView_1, 2);
        // A goods cell draws its name, price, shop, sales and area in this order.
        assertEquals(List.of("西湖龙井茶叶", "￥368.00", "美味食品店", "成交260件", "广东"), cell(grid, 0));
        assertEquals("安溪铁观音乌龙茶", cell(grid, 1).get(0));
        // Position 1 is 安溪铁观音乌龙茶, whose id reaches the detail page as the goods_id argument.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        AppHost.idle(200);
        assertTrue(top(main) instanceof GoodsDetailFragment);
        assertEquals("113", top(main).getArguments().getString("goods_id"));
    }

    @Test
    public void sortButtonsReloadGoodsFromPageOneInTheServersOrder() throws Exception {
        MainActivity main = AppHost.launch();
        search(openSearch(main), "店");
        // 店 matches enough goods to fill a whole first page of 10.
        GridView grid = results(main, R.id.gridView_1, 10);
        assertEquals("智能手机 X1", cell(grid, 0).get(0));

        grid = sortBy(main, R.id.sort_order_button, R.id.gridView_1, "每日坚果 混合装");
        assertEquals(List.of("每日坚果 混合装", "黄油曲奇饼干", "纯棉圆领T恤"), names(grid).subList(0, 3));
        Button sales = top(main).getView().findViewById(R.id.sort_order_button);
        // The selected sort button is marked both by its selected state and by the
        // textColorSelected colour.
        assertTrue(sales.isSelected());
        assertEquals(main.getResources().getColor(R.color.textColorSelected), sales.getCurrentTextColor());

        // The first price tap sorts ascending, as the prices 29.90, 39.00 and 49.00 show, and
        // deselects the sales button.
        grid = sortBy(main, R.id.price_sort_button, R.id.gridView_1, "黄油曲奇饼干");
        assertEquals(List.of("￥29.90", "￥39.00", "￥49.00"), List.of(cell(grid, 0).get(1), cell(grid, 1).get(1), cell(grid, 2).get(1)));
        assertFalse(sales.isSelected());
        // A second tap flips to descending and tags the button "down". The third tap, below,
        // returns to ascending.
        grid = sortBy(main, R.id.price_sort_button, R.id.gridView_1, "轻薄笔记本 Pro 14");
        assertEquals(List.of("轻薄笔记本 Pro 14", "智能手机 X1", "平板电脑 Tab 10"), names(grid).subList(0, 3));
        assertEquals("down", top(main).getView().findViewById(R.id.price_sort_button).getTag());
        sortBy(main, R.id.price_sort_button, R.id.gridView_1, "黄油曲奇饼干");

        // The default button restores the server's default order and colours itself with
        // sort_text_selected. Its reload holds only page one, 10 cells.
        grid = sortBy(main, R.id.filter_button, R.id.gridView_1, "智能手机 X1");
        Button dflt = top(main).getView().findViewById(R.id.filter_button);
        assertTrue(dflt.isSelected());
        assertEquals(main.getResources().getColor(R.color.sort_text_selected), dflt.getCurrentTextColor());
        assertEquals(10, grid.getAdapter().getCount());
    }

    @Test
    public void shopResultsSortByGoodsCountAndOpenTheShop() throws Exception {
        MainActivity main = AppHost.launch();
        View page = openSearch(main);
        tap(page, R.id.search_type_label);
        tap(page, R.id.search_type_shop);
        search(page, "店");
        // In the shop type, results go to gridView_1_1, and 店 matches 3 shops.
        GridView grid = results(main, R.id.gridView_1_1, 3);
        assertTrue(AppHost.texts(top(main).getView()).contains("与店相关的店铺"));
        // A shop cell draws its name, main business and location.
        assertEquals(List.of("数码旗舰店", "主营： 华为 联想", "所在地：北京 北京市 朝阳区"), cell(grid, 0));
        assertEquals(List.of("数码旗舰店", "衣橱时尚店", "美味食品店"), names(grid));

        grid = sortBy(main, R.id.goods_button, R.id.gridView_1_1, "美味食品店"); // goods and packages: 11, 5, 4
        assertEquals(List.of("美味食品店", "衣橱时尚店", "数码旗舰店"), names(grid));
        // The store button restores the default shop order.
        grid = sortBy(main, R.id.store_button, R.id.gridView_1_1, "数码旗舰店");
        assertEquals(List.of("数码旗舰店", "衣橱时尚店", "美味食品店"), names(grid));

        // After that sort, position 2 is 美味食品店, and its store id reaches the shop page as the
        // store_id argument.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
        AppHost.idle(200);
        assertTrue(top(main) instanceof ShopDetailFragment);
        assertEquals("3", top(main).getArguments().getString("store_id"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnce() throws Exception {
        MainActivity main = AppHost.launch();
        search(openSearch(main), "店");
        GridView grid = results(main, R.id.gridView_1, 10);
        // Bringing cell 9, the last of the full first page, into view loads the second page, which
        // adds 3 cells for 13 in all.
        grid.setSelection(9);
        AppHost.waitFor("the second page", () -> grid.getAdapter().getCount() == 13);
        assertEquals("安溪铁观音乌龙茶", names(grid).get(12));
        // The counter starts after the second page is in, so it counts only requests made from
        // here on.
        AtomicInteger searches = AppHost.countCalls("goods.search.get");
        grid.setSelection(12);
        AppHost.waitFor("the last cell in view", () -> grid.getLastVisiblePosition() == 12);
        AppHost.idle(500);
        assertEquals("a short page was the last: reaching its end asks for no page", 0, searches.get());

        // Sorting reloads from page one, so the count drops from 13 back to 10.
        grid.setSelection(0);
        assertEquals(10, sortBy(main, R.id.sort_order_button, R.id.gridView_1, "每日坚果 混合装").getAdapter().getCount());
    }

    @Test
    public void arrowGoesToCategoryTabAndTitleBackReturns() throws Exception {
        MainActivity main = AppHost.launch();
        search(openSearch(main), "茶");
        results(main, R.id.gridView_1, 2);
        // The title's back button pops the result list and shows the search page again.
        tap(top(main).getView(), R.id.title_setting);
        assertTrue(top(main) instanceof SearchFragment);
        assertTrue(top(main).getView().isShown());

        search(top(main).getView(), "茶");
        results(main, R.id.gridView_1, 2);
        // The arrow switches to the category tab, index 1, whose top page is CategoryFragment.
        tap(top(main).getView(), R.id.arrow_drop_button);
        assertEquals(1, main.getTabAdapter().getCurrentTab());
        assertTrue(top(main) instanceof CategoryFragment);
        assertTrue(top(main).getView().isShown());
    }
}
