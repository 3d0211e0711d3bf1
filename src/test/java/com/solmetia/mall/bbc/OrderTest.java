/*
 * Exercises the member's order screens under Robolectric against an in-process ShopServer, and
 * holds static helpers that OrderReviewTest imports. Orders are made server-side through
 * cart.checkout and order.create. The returned JSONObject is the server's stored order, so ship
 * and later status assertions act on live state. UI helpers open a list or a detail, then tap or
 * read rows by building row views from the adapter rather than reading the laid-out list. Pay
 * outcomes come from canned answers set on PayTask and UPPayAssistEx, which the tests reset in
 * finally blocks.
 */
package com.solmetia.mall.bbc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.user.UserChoosePageFragment;
import com.solmetia.mall.bbc.user.UserFragment;
import com.solmetia.mall.bbc.user.UserOrderDetailFragment;
import com.solmetia.mall.bbc.user.UserOrderFragment;
import com.solmetia.mall.bbc.utils.view.TitleView;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import shop.server.ShopServer;
import shop.server.State;

import static com.solmetia.mall.bbc.MemberTest.rowTexts;
import static com.solmetia.mall.bbc.MemberTest.rows;
import static com.solmetia.mall.bbc.MemberTest.tap;
import static com.solmetia.mall.bbc.MemberTest.toast;
import static com.solmetia.mall.bbc.MemberTest.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的订单 from the Member page: lists by state, detail, paying, receipt, cancel, calling the seller. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private ShopServer server;
    private JSONObject member;
    private String session;

    @Before
    public void setUp() throws Exception {
        server = AppHost.freshServer();
        member = MemberTest.newMember(server, "123456");
        synchronized (server.state) {
            session = server.state.login(member);
            State.of(server.state.addresses, member, JSONArray::new).add(State.obj("addr_id", String.valueOf(server.state.nextAddrId++),
                    "name", "张三", "mobile", "13900000000", "zip", "100000", "addr", "建国路88号", "region_id", "4", "def_addr", "1"));
        }
    }

    // ---- helpers (shared with OrderReviewTest) ----

    static JSONObject call(ShopServer server, String method, String... kv) {
        // The call runs while holding the state's lock, like every other test-side access to
        // server.state, so a call never interleaves with the app's requests that take the same
        // lock.
        synchronized (server.state) {
            return server.methods.get(method).call(MemberTest.params(kv));
        }
    }

    /** An order of one goods, made by the server's order.create with the app's parameters (first shipping method). */
    static JSONObject order(ShopServer server, String session, String payApp, int goodsId, int productId, int qty) {
        // The goods is added on top of whatever is already in the cart, so an earlier CartTest.add
        // puts its goods into the same checkout.
        CartTest.add(server, session, goodsId, productId, qty);
        JSONObject checkout = call(server, "cart.checkout", "session", session).getJSONObject("result");
        // Only the first store group is used, and its id keys the shipping JSON. The first
        // shipping method of its first slip is chosen as the dt_id.
        JSONObject store = checkout.getJSONArray("order_items").getJSONObject(0);
        String dt = store.getJSONArray("slips").getJSONObject(0).getJSONArray("shipping").getJSONObject(0).getString("dt_id");
        // md5_cart_info is passed back exactly as cart.checkout returned it. payApp becomes
        // pay_app_id, for example offline for cash on delivery, or malipay or upmp.
        JSONObject reply = call(server, "order.create", "session", session, "md5_cart_info", checkout.getString("md5_cart_info"),
                "delivery", checkout.getJSONObject("delivery").toJSONString(),
                "payment", "{\"currency\":\"CNY\",\"pay_app_id\":\"" + payApp + "\",\"dis_point\":\"0\",\"is_tax\":\"false\",\"tax_company\":\"\"}",
                "shipping", "{\"" + store.getString("store_id") + "\":{\"1\":{\"shipping_id\":\"" + dt + "\",\"memo\":\"\"}}}");
        assertTrue(reply.toJSONString(), reply.getBooleanValue("success"));
        // Only the first order id in the reply is looked up. The object found is the one kept in
        // server.state.orders, not a copy of the reply.
        return State.find(server.state.orders, "order_id", reply.getJSONObject("result").getJSONArray("orders").getString(0));
    }

    /** The shop's back office ships the order (it has been paid, or is cash on delivery). */
    static void ship(ShopServer server, JSONObject order) {
        synchronized (server.state) {
            // Only ship_status changes; nothing checks whether the order was paid first.
            order.put("ship_status", "1");
        }
    }

    /** Opens an order list from the Member page (全部订单, 待付款 or 待收货 button) and waits for its rows (3 per order of one goods). */
    static UserOrderFragment openList(MainActivity main, int button, int rows) throws InterruptedException {
        // Tab 3 is tapped first, so the method works from any tab. The wait compares the list's
        // row count with the expected value, counting 3 rows per order of one goods (for example,
        // 6 for two orders).
        MemberTest.tapTab(main, 3);
        tap(waitTop(main, UserFragment.class), button);
        UserOrderFragment list = waitTop(main, UserOrderFragment.class);
        AppHost.waitFor(rows + " order rows", () -> rows(orderList(list)) == rows);
        return list;
    }

    static ListView orderList(UserOrderFragment f) {
        return f.getView().findViewById(R.id.order_list);
    }

    /** Each row of the order list as its shown texts. */
    static List<List<String>> listRows(UserOrderFragment f) {
        List<List<String>> out = new ArrayList<>();
        // rowTexts is called for every index from 0 up to the current row count. If the list
        // reloads during the loop, rows from both loads can be mixed.
        for (int i = 0; i < rows(orderList(f)); i++) out.add(rowTexts(orderList(f), i));
        return out;
    }

    /** Taps a view of a list row (made by the list's adapter, as the list does). */
    static void tapInRow(ListView list, int position, int id) throws InterruptedException {
        // The row view is made by the adapter with no convertView and is never attached to the
        // list. The click therefore reaches only listeners that getView set on it. The idle then
        // lets any posted work run.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
        AppHost.idle(200);
    }

    /** Opens an order's detail with 详情 on its footer (the nth order of the list, from 0; orders of one goods each). */
    static UserOrderDetailFragment openDetail(MainActivity main, UserOrderFragment list, int nth) throws InterruptedException {
        // The rows for order n hold its footer at listRows index 3n+2, which is tapped as position
        // 3n+3. For example, order 0 is tapped at 3 and order 10 at 33.
        tapInRow(orderList(list), 3 * nth + 3, R.id.btn_detail);
        UserOrderDetailFragment detail = waitTop(main, UserOrderDetailFragment.class);
        // The wait ends once the detail's list has an adapter, so detailList and detailRows can be
        // used as soon as this returns.
        AppHost.waitFor("the order's detail", () -> detailList(detail).getAdapter() != null);
        return detail;
    }

    static ListView detailList(UserOrderDetailFragment d) {
        return d.getView().findViewById(R.id.list2);
    }

    /** Each row of the detail (consignee header, store, goods, footers) as its shown texts. */
    static List<List<String>> detailRows(UserOrderDetailFragment d) {
        List<List<String>> out = new ArrayList<>();
        ListView list = detailList(d);
        // Rows come from the adapter's full count and include footer views, which is why the
        // totals line is the last entry.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(visibleTexts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        // The visibility check is made on each view, so a gone or invisible group hides all its
        // children's texts. Texts are collected depth-first, in child order, and empty TextViews
        // add nothing.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                out.addAll(visibleTexts(((android.view.ViewGroup) view).getChildAt(i)));
        return out;
    }

    static String title(Fragment f, int id) {
        // The text is read from title_text inside the TitleView with the given id. The list uses
        // main_title and the detail uses titleBar.
        return ((TextView) ((TitleView) f.getView().findViewById(id)).findViewById(R.id.title_text)).getText().toString();
    }

    /** Taps the detail's footer button (去付款, 确认收货, 联系卖家). */
    static void tapDetailButton(UserOrderDetailFragment d) throws InterruptedException {
        // The button sits in the last adapter row before the footer views: with 5 items and 1
        // footer it is position 3.
        tapInRow(detailList(d), detailList(d).getAdapter().getCount() - 1 - detailList(d).getFooterViewsCount(), R.id.goto_pay_or_confirm);
    }

    /** The app goes behind another app's screen (the UnionPay control) and comes back with its answer, in Android's order; the dialog's text. */
    static String leaveAndReturn(MainActivity main, String payResult) throws InterruptedException {
        // Dialogs from earlier steps are cleared, so the dialog read at the end can only come from
        // this return.
        ShadowAlertDialog.reset();
        AppHost.leave(main);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // These calls follow the order of coming back from another activity: restart, start, the
        // result with request code 10, then resume. A null payResult sends a null Intent.
        host.callActivityOnRestart(main);
        host.callActivityOnStart(main);
        main.onActivityResult(10, Activity.RESULT_OK, payResult == null ? null : new Intent().putExtra("pay_result", payResult));
        host.callActivityOnResume(main);
        AppHost.idle(200);
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        // The result is null when no dialog was shown; otherwise it is the dialog's message text.
        return answer == null ? null : shadowOf(answer).getMessage().toString();
    }

    private JSONObject order(String payApp, int goodsId, int productId, int qty) {
        return order(server, session, payApp, goodsId, productId, qty);
    }

    // ---- 7. lists by state ----

    @Test
    public void listsByStateShowTheOrdersMadeAtCheckoutWithTheButtonsTheirStateAllows() throws Exception {
        CartTest.add(server, session, 102, 1021, 2); // 199 x 2, store 1
        CartTest.add(server, session, 105, 1051, 1); // 59, store 2
        MainActivity main = CartTest.start(member, session);
        // There are no orders yet, so the list waits for 0 rows and shows its empty view.
        UserOrderFragment all = openList(main, R.id.nopay_orders_button, 0);
        assertEquals("所有订单", title(all, R.id.main_title));
        AppHost.waitFor("the empty view", () -> all.getView().findViewById(R.id.empty_button).isShown());
        ((TitleView) all.getView().findViewById(R.id.main_title)).leftButton.performClick(); // only the empty view's title shows
        AppHost.idle(100);

        // Submitting the checkout of both stores' goods creates two unpaid orders and opens an
        // order detail.
        CheckoutTest.checkout(main).getView().findViewById(R.id.order_create_bottom_submitbtn).performClick();
        waitTop(main, UserOrderDetailFragment.class);

        // The list is newest first: store 2's order comes before store 1's, and each footer offers
        // 去付款.
        UserOrderFragment unpaid = openList(main, R.id.order_filter_button, 6);
        assertEquals("待付款订单", title(unpaid, R.id.main_title));
        assertFalse(unpaid.getView().findViewById(R.id.empty_button).isShown());
        assertEquals(Arrays.asList(Arrays.asList("衣橱时尚店"), Arrays.asList("纯棉圆领T恤", "￥59.00", "×1", "黑色 M"),
                Arrays.asList("件数：", "1", "合计：", "￥67.00", "详情", "去付款"),
                Arrays.asList("数码旗舰店"), Arrays.asList("老人手机 S2 大字大声", "￥199.00", "×2", "黑色"),
                Arrays.asList("件数：", "2", "合计：", "￥413.00", "详情", "去付款")), listRows(unpaid));

        List<JSONObject> made = State.where(server.state.orders, "member_id", member.getIntValue("member_id"));
        ship(server, made.get(0)); // store 1's order: cash paid to the courier
        ((TitleView) unpaid.getView().findViewById(R.id.main_title)).middleButton.performClick(); // refresh
        // A shipped order leaves the unpaid list, so only 3 rows remain after the refresh.
        AppHost.waitFor("the shipped order gone", () -> rows(orderList(unpaid)) == 3);
        ((TitleView) unpaid.getView().findViewById(R.id.main_title)).leftButton.performClick();
        AppHost.idle(100);
        UserOrderFragment toReceive = openList(main, R.id.pending_orders_button, 3);
        assertEquals("待收货订单", title(toReceive, R.id.main_title));
        // The shipped cash order now shows 确认收货 on its footer in the to-receive list.
        assertEquals(Arrays.asList("件数：", "2", "合计：", "￥413.00", "详情", "确认收货"), listRows(toReceive).get(2));
    }

    @Test
    public void listsAreNewestFirstInPagesOfTen() throws Exception {
        List<String> ids = new ArrayList<>();
        // Each new id is inserted at the front, so ids runs newest first, matching the list's
        // order.
        for (int i = 0; i < 11; i++) ids.add(0, order("malipay", 105, 1051, 1).getString("order_id"));
        // The first page holds 10 orders of 3 rows each, which is 30 rows. Loading more adds the
        // 11th order's 3 rows, giving 33.
        UserOrderFragment all = openList(CartTest.start(member, session), R.id.nopay_orders_button, 30);
        ListView list = orderList(all);
        MemberTest.loadMore(list);
        AppHost.waitFor("the second page", () -> rows(list) == 33);
        MainActivity main = (MainActivity) all.getActivity();
        assertEquals(ids.get(0), openDetail(main, all, 0).getArguments().getString("order_id"));
        ((TitleView) MemberTest.top(main).getView().findViewById(R.id.titleBar)).leftButton.performClick();
        waitTop(main, UserOrderFragment.class);
        // Going back from the detail reloads only page 1, so the second page must be loaded again
        // before order 10 can be reached.
        AppHost.waitFor("the list reloaded from page 1 on the way back", () -> rows(list) == 30);
        MemberTest.loadMore(list);
        AppHost.waitFor("the second page", () -> rows(list) == 33);
        assertEquals(ids.get(10), openDetail(main, all, 10).getArguments().getString("order_id"));
    }

    // ---- 8. detail ----

    @Test
    public void detailShowsConsigneeGoodsShippingPaymentAndTotalsAndOpensTheGoods() throws Exception {
        order("malipay", 102, 1021, 2);
        MainActivity main = CartTest.start(member, session);
        UserOrderDetailFragment detail = openDetail(main, openList(main, R.id.nopay_orders_button, 3), 0);
        assertEquals("待付款详情", title(detail, R.id.titleBar));
        assertEquals(Arrays.asList(Arrays.asList("收货人：", "张三", "联系电话：", "13900000000", "邮政编码：", "100000", "收货地址：", "北京北京市朝阳区建国路88号"),
                Arrays.asList("数码旗舰店", "待付款"), Arrays.asList("老人手机 S2 大字大声", "￥398.00", "数量：2"),
                Arrays.asList("运费：", "￥15.00", "优惠：", "￥0.00", "合计：", "￥413.00", "去付款")), detailRows(detail));
        // Opening the detail also stores the consignee address in the txmp shared preferences.
        assertEquals("北京北京市朝阳区建国路88号", main.getSharedPreferences("txmp", 0).getString("address", ""));

        // Row 2 is the goods row. Tapping its image opens that goods' detail.
        tapInRow(detailList(detail), 2, R.id.image);
        GoodsDetailFragment goods = waitTop(main, GoodsDetailFragment.class);
        assertEquals("102", goods.getArguments().getString("goods_id"));
    }

    // ---- 9. paying ----

    @Test
    public void payingFromTheListLeavesTheOrderUnpaidWhenAlipayOrUnionPayAnswersUnpaid() throws Exception {
        // The shop gets the upmp payment method before the second order is made, so that order can
        // use it.
        order("malipay", 105, 1051, 1);
        synchronized (server.state) {
            server.state.payments.add(State.obj("payment_id", "upmp", "payment_name", "银联支付", "payout_type", "online"));
        } // the shop takes UnionPay too
        order("upmp", 105, 1051, 1);
        MainActivity main = CartTest.start(member, session);
        // The upmp order is newer, so its footer is position 3; the Alipay order's footer is
        // position 6.
        UserOrderFragment unpaid = openList(main, R.id.order_filter_button, 6);
        // The counter counts calls to member.order.getlist from here on, and is used to tell
        // whether the list reloaded.
        AtomicInteger reloads = AppHost.countCalls("member.order.getlist");
        PayTask.setResultForTests("resultStatus={6001};memo={用户中途取消};result={}");
        try {
            tapInRow(orderList(unpaid), 6, R.id.btn_action); // the older order: Alipay
            toast("用户中途取消"); // the answer's message
        } finally {
            PayTask.setResultForTests(null);
        }
        AppHost.idle(500);
        // After an unpaid Alipay answer, the list makes no getlist call at all.
        assertEquals("only a paid answer reloads the list", 0, reloads.get());

        // The UnionPay hook still holds PLUGIN_NOT_FOUND, so the app asks about installing the
        // control instead of paying.
        tapInRow(orderList(unpaid), 3, R.id.btn_action); // UnionPay: no payment control here
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("完成购买需要安装银联支付控件，是否安装？", shadowOf(install).getMessage().toString());
        install.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 确定
        AppHost.waitFor("the prompt closed", () -> !install.isShowing());
        // Right after the prompt closes the list still has both orders; the wait below then sees
        // the one reload and the loading view go away.
        assertEquals(6, rows(orderList(unpaid)));
        AppHost.waitFor("the reload after the prompt", () -> reloads.get() == 1
                && unpaid.getView().findViewById(R.id.loading).getVisibility() != View.VISIBLE);

        UPPayAssistEx.setStartPayResultForTests(0); // the control is there: it takes the screen, then answers
        try {
            // The counter is set back to zero, so the wait below counts only the reload caused by
            // this tap.
            reloads.set(0);
            tapInRow(orderList(unpaid), 3, R.id.btn_action);
            AppHost.waitFor("the list's pay reply", () -> reloads.get() == 1);
            assertEquals("用户取消了支付", leaveAndReturn(main, "cancel"));
            UserOrderDetailFragment detail = openDetail(main, unpaid, 0);
            // The detail counts its own member.order.detail calls, so the pay step from the detail
            // is observed separately from the list.
            AtomicInteger loads = AppHost.countCalls("member.order.detail");
            tapDetailButton(detail);
            AppHost.waitFor("the detail's pay reply", () -> loads.get() == 1);
            // A fail answer gives a different message from cancel.
            assertEquals("支付失败！", leaveAndReturn(main, "fail"));
        } finally {
            UPPayAssistEx.setStartPayResultForTests(UPPayAssistEx.PLUGIN_NOT_FOUND);
        }
    }

    @Test
    public void payingFromTheDetailShowsTheUnpaidOutcomeAndOnlyAPaidAnswerOpensThePaySuccessPage() throws Exception {
        order("malipay", 102, 1021, 2);
        MainActivity main = CartTest.start(member, session);
        UserOrderDetailFragment detail = openDetail(main, openList(main, R.id.order_filter_button, 3), 0);
        PayTask.setResultForTests("resultStatus={6001};memo={用户中途取消};result={}");
        try {
            tapDetailButton(detail);
            toast("用户中途取消");
            // The detail is still the top fragment after the unpaid answer.
            assertTrue(MemberTest.top(main) == detail); // a paid answer would have opened its page with the toast

            PayTask.setResultForTests("resultStatus={9000};memo={支付成功};result={}");
            tapDetailButton(detail);
            toast("支付成功");
        } finally {
            PayTask.setResultForTests(null);
        }
        // Only the answer with resultStatus 9000 opens UserChoosePageFragment, which shows the
        // address and the total.
        UserChoosePageFragment done = waitTop(main, UserChoosePageFragment.class);
        List<String> texts = AppHost.texts(done.getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("支付成功", "张三", "北京北京市朝阳区建国路88号", "￥413.00")));
    }

    // ---- 10. receipt ----

    @Test
    public void confirmingReceiptFromTheListAndTheDetailFinishesTheOrderAndReloads() throws Exception {
        // Both are cash-on-delivery orders and are marked shipped on the server, so both wait to
        // be received.
        JSONObject first = order("offline", 105, 1051, 1), second = order("offline", 102, 1021, 1);
        ship(server, first);
        ship(server, second);
        MainActivity main = CartTest.start(member, session);
        UserOrderFragment toReceive = openList(main, R.id.pending_orders_button, 6);
        // Position 3 is the first footer, which belongs to the newest order, second.
        tapInRow(orderList(toReceive), 3, R.id.btn_action); // the newer order: 确认收货
        toast("确认收货成功");
        AppHost.waitFor("the finished order gone", () -> rows(orderList(toReceive)) == 3);
        assertEquals("finish", second.getString("status"));

        // Once second is finished, the remaining order, first, is order 0.
        UserOrderDetailFragment detail = openDetail(main, toReceive, 0);
        assertEquals("待收货详情", title(detail, R.id.titleBar));
        tapDetailButton(detail);
        toast("确认收货成功");
        // After the detail's receipt confirmation it reloads, and a finished order's title is
        // 订单详情.
        AppHost.waitFor("the reloaded detail of a finished order", () -> title(detail, R.id.titleBar).equals("订单详情"));
        assertEquals("finish", first.getString("status"));
        List<List<String>> rows = detailRows(detail);
        // A finished order's last row shows the order total and freight, with no action button.
        assertEquals(Arrays.asList("订单总额：", "￥67.00", "运费：", "￥8.00"), rows.get(rows.size() - 1));
    }

    // ---- 11. cancel ----

    @Test
    public void cancellingAnUnpaidOrderAsksFirstThenCancelsIt() throws Exception {
        JSONObject unpaid = order("malipay", 105, 1051, 1);
        MainActivity main = CartTest.start(member, session);
        UserOrderDetailFragment detail = openDetail(main, openList(main, R.id.nopay_orders_button, 3), 0);
        // The confirm panel starts hidden and is shown only by the cancel button.
        View cancel = detail.getView().findViewById(R.id.cancel_order_button), panel = detail.getView().findViewById(R.id.content_layout);
        assertTrue(cancel.isShown());
        assertFalse(panel.isShown());
        cancel.performClick();
        assertTrue(panel.isShown());
        panel.findViewById(R.id.cancel_order_dismiss).performClick(); // 再想想
        assertFalse(panel.isShown());
        // Dismissing the panel leaves the order active on the server.
        assertEquals("active", unpaid.getString("status"));

        cancel.performClick();
        panel.findViewById(R.id.cancel_order_confirm).performClick(); // 确定取消
        toast("订单已取消");
        assertFalse(panel.isShown());
        // Confirming sets the server's order to dead.
        assertEquals("dead", unpaid.getString("status"));
    }

    // ---- 12. call the seller ----

    @Test
    public void anUnshippedOrderOffersToCallTheSeller() throws Exception {
        order("offline", 102, 1021, 1); // cash on delivery: waits for shipping
        MainActivity main = CartTest.start(member, session);
        UserOrderDetailFragment detail = openDetail(main, openList(main, R.id.nopay_orders_button, 3), 0);
        assertEquals("待发货详情", title(detail, R.id.titleBar));
        // An order waiting for shipping has no cancel button, and its footer button calls the
        // seller.
        assertFalse(detail.getView().findViewById(R.id.cancel_order_button).isShown());
        tapDetailButton(detail); // 联系卖家
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要呼叫:13800000001", shadowOf(call).getMessage().toString());
        // The dialog's positive button is the cancel choice, so no activity is started.
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 取消
        AppHost.idle(100);
        assertFalse(call.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        tapDetailButton(detail);
        // The negative button confirms, and the app starts an ACTION_CALL intent for the number
        // shown in the dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 确定
        AppHost.idle(100);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800000001", dial.getData().toString());
    }
}
