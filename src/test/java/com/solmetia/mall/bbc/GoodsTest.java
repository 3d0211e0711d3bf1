/*
 * Exercises the goods detail page, its buy panel and the description tabs in the running app,
 * against the server whose State the tests edit under its lock. start writes the app's saved login
 * preferences and launches. openGoods pushes a detail fragment with the arguments the lists use
 * and waits for the goods name. Every lookup helper reads the top fragment of the current tab's
 * stack, so it follows pushes and backs. Buy-panel tests find the spec radio groups inside each
 * GoodsCell and read stock, quantity, price and toasts after each change.
 */
package com.solmetia.mall.bbc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solmetia.mall.bbc.goods.GoodsBuyFragment;
import com.solmetia.mall.bbc.goods.GoodsDescriptionFragment;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.shop.ShopDetailFragment;
import com.solmetia.mall.bbc.user.LoginFragment;
import com.solmetia.mall.bbc.utils.FragmentNavigator;
import com.solmetia.mall.bbc.utils.view.GoodsCell;
import com.solmetia.mall.bbc.utils.view.SpecRadioGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shop.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail, the buy panel and the goods description tabs (buy now opening the order: CheckoutTest). */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * State of this test's fresh server; member 0 is the account that start logs in.
     */
    private State state;

    @Before
    public void setUp() throws Exception {
        state = AppHost.freshServer().state;
    }

    // ---- helpers ----

    /** Saves the app's auto-login for member test with a fresh session (or none), then starts the app. */
    static MainActivity start(boolean loggedIn) throws Exception {
        // A server session is made on every call, even when loggedIn is false; IS_AUTO alone
        // decides whether the app uses it. Calling start again within a test launches another
        // activity for the same member, which tests use to retry an action while logged in.
        State state = AppHost.server().state;
        String session;
        synchronized (state) {
            session = state.login(state.members.getJSONObject(0));
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_AUTO", loggedIn).putString("SESSION_ID", session).putString("USER_NAME", "test").commit();
        return AppHost.launch();
    }

    static Fragment top(MainActivity main) {
        // Peeks the stack of whichever bottom tab is current, so the helpers below follow
        // navigation as it happens.
        return (Fragment) main.getStacks()[main.getTabAdapter().getCurrentTab()].peek();
    }

    static View view(MainActivity main, int id) {
        return top(main).getView().findViewById(id);
    }

    static String text(MainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    static void tap(MainActivity main, int id) throws InterruptedException {
        view(main, id).performClick();
        // The 300 ms idle lets work posted by the click run before the caller reads the screen.
        AppHost.idle(300);
    }

    /** Waits until the top fragment is of this class and shows this text. */
    static void waitForText(MainActivity main, Class<?> screen, String text) throws InterruptedException {
        // getView() is checked because a pushed fragment can be on the stack before its view
        // exists. The message names the screen and text if the wait comes back false.
        assertTrue(screen.getSimpleName() + " shows " + text, AppHost.waitFor(() -> screen.isInstance(top(main))
                && top(main).getView() != null && AppHost.texts(top(main).getView()).contains(text)));
    }

    /** Opens the goods' detail as the app's lists do (goods_id, object_type) and waits for its name. */
    static void openGoods(MainActivity main, int goodsId, String type, String name) throws InterruptedException {
        // Skips the lists. It builds the Bundle with goods_id as a string and the object_type
        // (normal, spike or package in these tests) and pushes it with FragmentNavigator.add.
        // Waiting for the name also shows that the detail loaded from the server.
        Bundle args = new Bundle();
        args.putString("goods_id", String.valueOf(goodsId));
        args.putString("object_type", type);
        GoodsDetailFragment detail = new GoodsDetailFragment();
        detail.setArguments(args);
        FragmentNavigator.add(main, detail);
        waitForText(main, GoodsDetailFragment.class, name);
    }

    /** Every text under a view, shown or not (for list rows made off screen). */
    static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        // Skips empty texts and ignores visibility, so rows built by getView outside any shown
        // parent still yield their texts. Children are walked depth first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private List<Integer> favGoods() {
        // Member 0's favourite goods on the server, read without taking the state lock;
        // ArrayList::new covers a member with none.
        return State.of(state.favGoods, state.members.getJSONObject(0), ArrayList::new);
    }

    private JSONArray cart() {
        // Member 0's cart lines. Tests note the size before an add, so the new line is found at
        // that index.
        return State.of(state.carts, state.members.getJSONObject(0), JSONArray::new);
    }

    /** The spec groups of the buy panel's cells, in order. */
    private static List<SpecRadioGroup> specGroups(MainActivity main) {
        // Groups come cell by cell, each in its specLayout order, and any child that is not a
        // group is skipped. For a package, the first goods' groups therefore come before the
        // second's.
        List<SpecRadioGroup> groups = new ArrayList<>();
        ViewGroup cells = (ViewGroup) view(main, R.id.goodslist);
        for (int c = 0; c < cells.getChildCount(); c++) {
            ViewGroup specs = ((GoodsCell) cells.getChildAt(c)).specLayout;
            for (int i = 0; i < specs.getChildCount(); i++)
                if (specs.getChildAt(i) instanceof SpecRadioGroup) groups.add((SpecRadioGroup) specs.getChildAt(i));
        }
        return groups;
    }

    private static void pick(SpecRadioGroup group, String value) {
        // Clicks every button whose label equals value. With no match nothing is clicked and the
        // group keeps its previous choice.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton b = (RadioButton) group.getChildAt(i);
            if (b.getText().toString().equals(value)) b.performClick();
        }
    }

    private static String checked(SpecRadioGroup group) {
        // Assumes one button is checked; the checked id is looked up inside this group only.
        return ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    /**
     * Sets the field with no idle afterwards. The quantity test reads the field straight after,
     * and 20000 already shows as 10000.
     */
    private static void setQuantity(MainActivity main, String qty) {
        ((EditText) view(main, R.id.text_buy_number)).setText(qty);
    }

    // ---- goods detail ----

    @Test
    public void homeRowOpensTheGoodsDetail() throws Exception {
        // Home row 1 opens goods 101's detail. Each listed text must appear, both buy buttons must
        // show, and the countdown must not.
        MainActivity main = start(true);
        ListView home = main.findViewById(R.id.content_view);
        AppHost.waitFor("the Home list", () -> home.getAdapter() != null && home.getAdapter().getCount() > 1);
        home.performItemClick(null, 1, 0);
        waitForText(main, GoodsDetailFragment.class, "智能手机 X1");
        List<String> texts = AppHost.texts(top(main).getView());
        for (String t : new String[] {"￥1999.00", "￥2599.00", "320", "累加评价(1)", "数码旗舰店", "描述相符", "12.50%", "2.10%"})
            assertTrue(t, texts.contains(t));
        assertTrue(view(main, R.id.purchaseButton).isShown() && view(main, R.id.buyNowButton).isShown());
        assertFalse(view(main, R.id.countdownLayout).isShown());
        Gallery gallery = (Gallery) view(main, R.id.goodsGallery);
        ViewGroup dots = (ViewGroup) view(main, R.id.goodsGalleryIndicator);
        // Three dots for three pictures. After the auto-scroll, gallery position 1 and dot 1 use
        // R.drawable.icon_62, while dot 0 keeps icon_40.
        assertEquals(3, dots.getChildCount());
        AppHost.waitFor("the auto-scroll (after 5 s) to the second picture and its dot", () -> gallery.getSelectedItemPosition() == 1
                && shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId() == R.drawable.icon_62);
        assertEquals(R.drawable.icon_40, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        FragmentNavigator.back(main); // the closed page's auto-scroll stops
        // 5.5 s is longer than one auto-scroll step, so a timer still running would have moved the
        // gallery off position 1.
        AppHost.idle(5500);
        assertEquals(1, gallery.getSelectedItemPosition());
    }

    @Test
    public void activityGoodsCountDownAndReloadWhenTheActivityEnds() throws Exception {
        // Formatting in the Asia/Shanghai zone makes the string name the same instant as end,
        // whatever zone the test machine uses.
        SimpleDateFormat china = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        china.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        MainActivity main = start(false);
        long end = System.currentTimeMillis() / 1000 + 16; // a whole second, 15 to 16 s away: time for the page to load three times first
        synchronized (state) {
            // Activity 1's end time is changed under the lock before the page opens, so every load
            // below sees it.
            state.activity(1).put("end_time", china.format(new Date(end * 1000)));
        }
        openGoods(main, 101, "spike", "智能手机 X1");
        TextView label = (TextView) view(main, R.id.originalPriceLabel);
        String shown = label.getText().toString();
        view(main, R.id.title).findViewById(R.id.title_setting).performClick(); // back before the first tick
        // At least two one-second ticks fall within 2.5 s, so an unchanged label means the timer
        // stopped with the page.
        AppHost.idle(2500);
        assertEquals("the closed page's countdown stopped", shown, label.getText().toString());
        openGoods(main, 101, "spike", "智能手机 X1");
        // Opened as spike, the page shows the activity price ￥1699.00 rather than the normal
        // ￥1999.00.
        assertEquals("￥1699.00", text(main, R.id.currentPriceText));
        AppHost.leave(main); // 4 s in the background
        AppHost.idle(4000);
        AppHost.comeBack(main);
        // The label has a fixed width, so comparing strings works like comparing numbers. With 7 s
        // left the bound ends in 00:08, and any shown value up to that passes. Passing shows the
        // countdown was worked out again from the end time after 4 s away, rather than resumed
        // where it paused.
        AppHost.waitFor("the countdown from the end time again", () -> text(main, R.id.originalPriceLabel).matches("倒计时.*")
                && text(main, R.id.originalPriceLabel).compareTo(String.format("倒计时:00天:00:00:%02d", end - System.currentTimeMillis() / 1000 + 1)) <= 0);
        // Buy now stays hidden while counting down. At zero the page reloads with the normal
        // price, hides the countdown and shows buy now again.
        AppHost.waitFor("the countdown's last seconds", () -> text(main, R.id.originalPriceLabel).matches("倒计时:00天:00:00:0[0-2]"));
        assertFalse(view(main, R.id.buyNowButton).isShown());
        AppHost.waitFor("the reload at 0 with the normal price", () -> text(main, R.id.currentPriceText).equals("￥1999.00"));
        assertFalse(view(main, R.id.countdownLayout).isShown());
        assertTrue(view(main, R.id.buyNowButton).isShown());
    }

    @Test
    public void titleRefreshReloadsBackReturnsAndShareSendsNameAndPicture() throws Exception {
        MainActivity main = start(false);
        openGoods(main, 103, "normal", "轻薄笔记本 Pro 14");
        synchronized (state) {
            state.goods(103).put("name", "轻薄笔记本 Pro 14 新款"); // renamed on the server: the refreshed page shows it
        }
        // In the title bar, R.id.title_msg reloads the page, R.id.title_search shares and
        // R.id.title_setting goes back.
        top(main).getView().findViewById(R.id.title).findViewById(R.id.title_msg).performClick();
        waitForText(main, GoodsDetailFragment.class, "轻薄笔记本 Pro 14 新款");

        view(main, R.id.title).findViewById(R.id.title_search).performClick();
        // The started activity wraps the share intent in EXTRA_INTENT. That intent carries the
        // renamed goods and the URL of its first picture.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("轻薄笔记本 Pro 14 新款", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(State.image("g103_1"), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        view(main, R.id.title).findViewById(R.id.title_setting).performClick();
        AppHost.idle(300);
        // Going back leaves only the first fragment on tab 0's stack.
        assertEquals(1, main.getStacks()[0].size());
    }

    @Test
    public void favouriteTogglesOnTheServerAndNeedsALogin() throws Exception {
        // Logged out, the favourite button opens login instead of calling the server. Logged in,
        // each tap flips goods 102 in member 0's server list, and the toast is awaited before the
        // list is read.
        MainActivity main = start(false);
        openGoods(main, 102, "normal", "老人手机 S2 大字大声");
        tap(main, R.id.favoriteButton);
        assertTrue(top(main) instanceof LoginFragment);

        main = start(true);
        openGoods(main, 102, "normal", "老人手机 S2 大字大声");
        tap(main, R.id.favoriteButton);
        assertTrue(AppHost.waitFor(() -> "收藏成功".equals(toast())));
        assertTrue(favGoods().contains(102));
        tap(main, R.id.favoriteButton);
        assertTrue(AppHost.waitFor(() -> "已取消收藏".equals(toast())));
        assertFalse(favGoods().contains(102));
    }

    @Test
    public void contactSellerShowsThePhonesAndCallsThem() throws Exception {
        // Labels and buttons are paired crosswise. The middle button dials the mobile shown in the
        // right label, the right button dials the phone in the left label, and the left button
        // only closes the panel. Calling the mobile closes the panel, so consultButton is tapped
        // again before each next button.
        MainActivity main = start(false);
        openGoods(main, 105, "normal", "纯棉圆领T恤");
        tap(main, R.id.consultButton);
        AppHost.waitFor("the seller panel", () -> view(main, R.id.bottomDisplayPanel).isShown());
        assertEquals("卖家手机:13800000002", text(main, R.id.bottomRightLabel));
        assertEquals("卖家电话:021-66660002", text(main, R.id.bottomLeftLabel));
        tap(main, R.id.bottomMiddleButton);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        assertFalse(view(main, R.id.bottomDisplayPanel).isShown());

        tap(main, R.id.consultButton);
        AppHost.waitFor("the seller panel", () -> view(main, R.id.bottomDisplayPanel).isShown());
        tap(main, R.id.bottomRightButton);
        assertEquals("tel:021-66660002", shadowOf(main).getNextStartedActivity().getDataString());

        tap(main, R.id.consultButton);
        AppHost.waitFor("the seller panel", () -> view(main, R.id.bottomDisplayPanel).isShown());
        tap(main, R.id.bottomLeftButton);
        assertFalse(view(main, R.id.bottomDisplayPanel).isShown());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void reviewsIntroAndParametersOpenTheirTabAndEnterStoreOpensTheShop() throws Exception {
        MainActivity main = start(false);
        openGoods(main, 104, "normal", "平板电脑 Tab 10");
        // Each pair is a detail cell and the description tab it must select: consultLayout the
        // reviews, storeCell the intro, storeHeaderLayout the parameters. Back in between returns
        // to the detail page.
        int[][] cells = {{R.id.consultLayout, R.id.commentTab}, {R.id.storeCell, R.id.introTab}, {R.id.storeHeaderLayout, R.id.specTab}};
        for (int[] cell : cells) {
            tap(main, cell[0]);
            assertTrue(top(main) instanceof GoodsDescriptionFragment);
            assertTrue(view(main, cell[1]).isSelected());
            view(main, R.id.titleView).findViewById(R.id.title_setting).performClick();
            AppHost.idle(300);
        }
        // Opens the goods' store, recognised by its name.
        tap(main, R.id.purchaseOrStoreEnterButton);
        waitForText(main, ShopDetailFragment.class, "数码旗舰店");
    }

    // ---- buy panel ----

    @Test
    public void buyPanelPicksTheProductOfTheChosenSpecs() throws Exception {
        MainActivity main = start(false);
        openGoods(main, 101, "normal", "智能手机 X1");
        tap(main, R.id.purchaseButton);
        // Logged out, purchaseButton asks for a login in a dialog, and the positive button opens
        // LoginFragment.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有登录，请登录.", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(300);
        assertTrue(top(main) instanceof LoginFragment);

        main = start(true);
        openGoods(main, 101, "normal", "智能手机 X1");
        tap(main, R.id.purchaseButton);
        assertTrue(top(main) instanceof GoodsBuyFragment);
        // Goods 101 gives one cell with two groups, and each combination has its own stock. Black
        // with 64G starts checked with stock 20. White with 128G has none, so the quantity drops
        // to 0. White with 64G has 10, and the quantity returns to 1 at ￥1999.00. Black with 128G
        // at quantity 2 costs ￥4598.00, which is 2 × 2299.00.
        List<SpecRadioGroup> groups = specGroups(main);
        assertEquals(1, ((ViewGroup) view(main, R.id.goodslist)).getChildCount());
        assertEquals(2, groups.size());
        assertEquals("黑色", checked(groups.get(0)));
        assertEquals("64G", checked(groups.get(1)));
        assertEquals("库存:20件", text(main, R.id.text_buy_store));
        pick(groups.get(0), "白色");
        pick(groups.get(1), "128G");
        assertEquals("库存:0件", text(main, R.id.text_buy_store));
        assertEquals("0", text(main, R.id.text_buy_number));
        pick(groups.get(1), "64G");
        assertEquals("库存:10件", text(main, R.id.text_buy_store));
        assertEquals("1", text(main, R.id.text_buy_number));
        assertEquals("￥1999.00", text(main, R.id.text_buy_price));
        pick(groups.get(0), "黑色");
        pick(groups.get(1), "128G");
        tap(main, R.id.button_buy_plus);
        assertEquals("2", text(main, R.id.text_buy_number));
        assertEquals("￥4598.00", text(main, R.id.text_buy_price));
    }

    @Test
    public void quantityStaysWithinStockAndTheLimitsWithTheCodesMessages() throws Exception {
        MainActivity main = start(true);
        openGoods(main, 103, "normal", "轻薄笔记本 Pro 14");
        tap(main, R.id.buyNowButton);
        pick(specGroups(main).get(0), "16G"); // 5 in stock
        // Minus at the starting quantity, and later on an empty field, gives the same refusal
        // toast.
        tap(main, R.id.button_buy_minus);
        assertEquals("数量不能小于0", toast());
        // At 5, the full stock, plus is refused and the field stays 5. Minus gives 4 at ￥25196.00,
        // which is 4 × 6299.00.
        setQuantity(main, "5");
        tap(main, R.id.button_buy_plus);
        assertEquals("超出库存", toast());
        assertEquals("5", text(main, R.id.text_buy_number));
        tap(main, R.id.button_buy_minus);
        assertEquals("4", text(main, R.id.text_buy_number));
        assertEquals("￥25196.00", text(main, R.id.text_buy_price));
        setQuantity(main, "6");
        // btn_buy checks the typed quantity, and a quantity above stock, zero and empty each get
        // their own toast.
        tap(main, R.id.btn_buy);
        assertEquals("超出库存", toast());
        setQuantity(main, "0");
        tap(main, R.id.btn_buy);
        assertEquals("数量不能小于等于0", toast());
        setQuantity(main, "");
        tap(main, R.id.btn_buy);
        assertEquals("数量不能为空", toast());
        tap(main, R.id.button_buy_minus);
        assertEquals("数量不能小于0", toast());
        // Switching to 8G resets the quantity to 1. Typing 20000 is cut to the 10000 limit at
        // once, with a toast.
        pick(specGroups(main).get(0), "8G");
        assertEquals("1", text(main, R.id.text_buy_number));
        setQuantity(main, "20000");
        assertEquals("10000", text(main, R.id.text_buy_number));
        assertEquals("最多只能购买10000件哟", toast());

        openGoods(main, 112, "normal", "挂耳咖啡 10片装"); // none in stock
        tap(main, R.id.buyNowButton);
        // With no stock the panel starts at 0, and both plus and minus answer with the no-stock
        // toast.
        assertEquals("0", text(main, R.id.text_buy_number));
        tap(main, R.id.button_buy_plus);
        assertEquals("此商品没有库存", toast());
        tap(main, R.id.button_buy_minus);
        assertEquals("此商品没有库存", toast());
    }

    @Test
    public void confirmAddsToTheServersCart() throws Exception {
        MainActivity main = start(true);
        openGoods(main, 105, "normal", "纯棉圆领T恤");
        tap(main, R.id.buyNowButton);
        // When opened by buy now, btn_buy reads as add to cart and adds the chosen product and
        // quantity to member 0's server cart.
        assertEquals("加入购物车", text(main, R.id.btn_buy));
        pick(specGroups(main).get(1), "L");
        setQuantity(main, "3");
        int lines = cart().size();
        tap(main, R.id.btn_buy);
        assertTrue(AppHost.waitFor(() -> "添加购物车成功".equals(toast())));
        // The new line sits at the old cart size and records goods 105, the chosen product 1052
        // and quantity 3.
        JSONObject line = cart().getJSONObject(lines);
        assertEquals(105, line.getIntValue("goods_id"));
        assertEquals(1052, line.getIntValue("product_id"));
        assertEquals(3, line.getIntValue("quantity"));
    }

    @Test
    public void packageGoodsPickOneProductPerGoodsForTheCart() throws Exception {
        MainActivity main = start(true);
        openGoods(main, 201, "package", "T恤衬衫搭配套餐");
        // A package has no purchaseButton. Buy now shows one cell per goods in it, and the cart
        // line holds the package id plus an items array with one goods_id and product_id per
        // goods, in cell order.
        assertFalse(view(main, R.id.purchaseButton).isShown());
        tap(main, R.id.buyNowButton);
        assertEquals(2, ((ViewGroup) view(main, R.id.goodslist)).getChildCount());
        List<SpecRadioGroup> groups = specGroups(main);
        assertEquals(3, groups.size()); // T恤: 颜色 and 尺码; 衬衫: 尺码
        pick(groups.get(0), "白色");
        pick(groups.get(1), "L");
        pick(groups.get(2), "XL");
        int lines = cart().size();
        tap(main, R.id.btn_buy);
        assertTrue(AppHost.waitFor(() -> "添加购物车成功".equals(toast())));
        JSONObject line = cart().getJSONObject(lines);
        assertEquals(201, line.getIntValue("goods_id"));
        assertEquals("[{\"goods_id\":105,\"product_id\":1054},{\"goods_id\":106,\"product_id\":1063}]",
                line.getJSONArray("items").toJSONString());
    }

    // ---- goods description ----

    @Test
    public void descriptionTabsShowIntroParametersAndPagedReviews() throws Exception {
        MainActivity main = start(false);
        openGoods(main, 109, "normal", "每日坚果 混合装");
        // The wrapped adapter leaves out the header and footer, so its count is the reviews
        // loaded: 5 of the 7 in the tab title. Position 1 of the header adapter is the first
        // review and the last position is the more footer, which loads the other 2. Refreshing
        // with title_msg returns to the first page of 5.
        tap(main, R.id.consultLayout);
        ListView reviews = (ListView) view(main, R.id.commentList);
        assertTrue(AppHost.waitFor(() -> reviews.getAdapter() != null
                && ((HeaderViewListAdapter) reviews.getAdapter()).getWrappedAdapter().getCount() == 5));
        assertEquals("评价  7", text(main, R.id.commentTab));
        HeaderViewListAdapter rows = (HeaderViewListAdapter) reviews.getAdapter();
        View first = rows.getView(1, null, reviews);
        assertTrue(allTexts(first).contains("果干有点甜"));
        rows.getView(rows.getCount() - 1, null, reviews).performClick(); // the list's "more" footer
        assertTrue(AppHost.waitFor(() -> rows.getWrappedAdapter().getCount() == 7));
        top(main).getView().findViewById(R.id.titleView).findViewById(R.id.title_msg).performClick();
        assertTrue(AppHost.waitFor(() -> ((HeaderViewListAdapter) reviews.getAdapter()).getWrappedAdapter().getCount() == 5));

        tap(main, R.id.introTab);
        // The intro tab loads HTML through loadDataWithBaseURL, so the check reads the shadow's
        // last call of that kind rather than a loaded URL.
        assertTrue(AppHost.waitFor(() -> shadowOf((android.webkit.WebView) view(main, R.id.wv)).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf((android.webkit.WebView) view(main, R.id.wv)).getLastLoadDataWithBaseURL().data.contains("六种坚果果干"));
        tap(main, R.id.specTab);
        ListView params = (ListView) view(main, R.id.specList);
        assertTrue(AppHost.waitFor(() -> params.getAdapter() != null && params.getAdapter().getCount() > 2));
        List<String> shown = new ArrayList<>();
        // Positions 1 to count − 2 skip the header and footer. Each parameter row gives a name and
        // a value, read with allTexts.
        for (int i = 1; i < params.getAdapter().getCount() - 1; i++) shown.addAll(allTexts(params.getAdapter().getView(i, null, params)));
        assertEquals(List.of("品牌", "果园", "简介", "六种坚果果干，独立小包", "商品编号", "G109", "分类", "坚果", "保质期", "180天", "产地", "云南"), shown);
    }
}
