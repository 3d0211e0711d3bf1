/*
 * Covers the order page reached from the cart or from buy-now, against a fresh in-process
 * ShopServer per test. Tests seed addresses, coupons and cart lines directly into server state
 * under its lock and start the app signed in through CartTest.start. They reach the page through
 * the cart tab's checkout button. The page's list has an address header, then the payment rows,
 * then three rows per store. The helpers find rows by the view ids they contain, drive the
 * shipping and shop pickers, and read the total. After submit, orders() checks what the server
 * stored.
 */
package com.solmetia.mall.bbc;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solmetia.mall.bbc.checkout.CreateOrderFragment;
import com.solmetia.mall.bbc.user.AddressListFragment;
import com.solmetia.mall.bbc.user.CouponFragment;
import com.solmetia.mall.bbc.user.UserOrderDetailFragment;
import com.solmetia.mall.bbc.utils.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shop.server.ShopServer;
import shop.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order page from the cart or buy-now: address, payment, shipping, pickup shop, coupon, memo and submit. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    /**
     * Rebuilt for every test by setUp, so addresses, carts and orders never carry over.
     */
    private ShopServer server;
    private JSONObject member;
    private String session;

    @Before
    public void setUp() throws Exception {
        server = AppHost.freshServer();
        member = MemberTest.newMember(server, "123456");
        synchronized (server.state) {
            session = server.state.login(member);
        }
    }

    // ---- helpers ----

    /** Gives the member an address (region: a district of regions.json). */
    private void address(String name, String addr, int region, boolean dflt) {
        synchronized (server.state) {
            // The new address takes nextAddrId and then increments it, so ids stay unique on this
            // server; def_addr "1" marks the address the order page shows first.
            State.of(server.state.addresses, member, JSONArray::new).add(State.obj("addr_id", String.valueOf(server.state.nextAddrId++),
                    "name", name, "mobile", "13900000000", "zip", "100000", "addr", addr, "region_id", String.valueOf(region),
                    "def_addr", dflt ? "1" : "0"));
        }
    }

    /** Opens the Cart tab and checks out, as a user does; waits for the order page's rows. */
    static CreateOrderFragment checkout(MainActivity main) throws InterruptedException {
        // Goes through the cart tab exactly as a user does, so the page gets its cart-origin
        // arguments.
        CartTest.openCart(main).getView().findViewById(R.id.cart_checkout_button).performClick();
        return orderPage(main);
    }

    /** The order page on top once it shows its rows. */
    private static CreateOrderFragment orderPage(MainActivity main) throws InterruptedException {
        CreateOrderFragment order = MemberTest.waitTop(main, CreateOrderFragment.class);
        // A row count above zero means the checkout reply has been rendered.
        AppHost.waitFor("the order page's rows", () -> rows(order).getCount() > 0);
        return order;
    }

    private static void waitTotal(CreateOrderFragment order, String total) throws InterruptedException {
        AppHost.waitFor("the total " + total, () -> total(order).equals(total));
    }

    private static ListView list(CreateOrderFragment order) {
        return order.getView().findViewById(R.id.order_create_list);
    }

    private static ListAdapter rows(CreateOrderFragment order) {
        // The list has header views, so its adapter is a HeaderViewListAdapter; unwrapping it
        // counts and builds only the data rows, without the address header.
        return ((HeaderViewListAdapter) list(order).getAdapter()).getWrappedAdapter();
    }

    /** The nth row (from 0) that has a view of this id, made by the adapter as the list does. */
    private static View row(CreateOrderFragment order, int id, int nth) {
        for (int i = 0; i < rows(order).getCount(); i++) {
            // Each row is built fresh with a null recycled view, so rows off screen are found too.
            View v = rows(order).getView(i, null, list(order));
            // Because of the &&, nth counts down only on rows that contain the id; for nth 1 the
            // first match turns it to 0 and the second match is returned.
            if (v.findViewById(id) != null && nth-- == 0) return v;
        }
        throw new AssertionError("no row with " + id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String total(CreateOrderFragment order) {
        return text(order.getView(), R.id.order_create_bottom_total);
    }

    /** Taps a slip's button and, with its picker open, the picker's row of this text; returns the picker's rows. */
    private static List<String> pick(CreateOrderFragment order, int slip, int button, int layout, String choice) throws Exception {
        // slip counts only rows that have a shipping button, so it indexes stores; button selects
        // either the shipping picker or the pickup-shop picker.
        row(order, R.id.slip_ship_but, slip).findViewById(button).performClick();
        AppHost.waitFor("the picker", () -> order.getView().findViewById(layout).isShown());
        ListView picker = order.getView().findViewById(layout).findViewById(R.id.list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < picker.getAdapter().getCount(); i++)
            names.add(text(picker.getAdapter().getView(i, null, picker), R.id.goods_item_name));
        // Clicks the picker row at the position of the chosen text, as read from each row's name
        // view.
        picker.performItemClick(null, names.indexOf(choice), 0);
        // A choice must close the picker at once; the returned names let tests check the offered
        // options and their order.
        assertFalse(order.getView().findViewById(layout).isShown());
        return names;
    }

    private UserOrderDetailFragment submit(MainActivity main, CreateOrderFragment order) throws Exception {
        order.getView().findViewById(R.id.order_create_bottom_submitbtn).performClick();
        UserOrderDetailFragment detail = MemberTest.waitTop(main, UserOrderDetailFragment.class);
        // A new order opens in its detail with status "nopayed".
        assertEquals("nopayed", detail.getArguments().getString("order_status"));
        return detail;
    }

    /** The member's orders on the server, oldest first. */
    private List<JSONObject> orders() {
        return State.where(server.state.orders, "member_id", member.getIntValue("member_id"));
    }

    // ---- 6. opening ----

    @Test
    public void orderPageFromTheCartShowsAddressGoodsPaymentsShippingAndTotal() throws Exception {
        address("张三", "建国路88号", 4, true);
        CartTest.add(server, session, 101, 1011, 2); // 1999 x 2, store 1
        CartTest.add(server, session, 105, 1051, 1); // 59, store 2
        MainActivity main = CartTest.start(member, session);
        CreateOrderFragment order = checkout(main);
        // From the cart the order type argument is "shopping"; buy-now passes "fastbuy".
        assertEquals("shopping", order.getArguments().getString("ordertype"));
        assertEquals("张三", text(order.getView(), R.id.order_create_header_shipingsection_name));
        assertEquals("13900000000", text(order.getView(), R.id.order_create_header_shipingsection_mobile));
        assertEquals("北京北京市朝阳区建国路88号", text(order.getView(), R.id.order_create_header_shipingsection_addr));
        // Nine rows: three payment rows, then three rows for each of the two stores; the payment
        // rows are the ones holding order_select.
        assertEquals(9, rows(order).getCount());
        assertEquals("支付宝", text(row(order, R.id.order_select, 0), R.id.goods_item_name));
        assertEquals("货到付款", text(row(order, R.id.order_select, 2), R.id.goods_item_name));
        View goods = row(order, R.id.goods_item_quantity, 0);
        assertEquals("智能手机 X1 (黑色 64G)", text(goods, R.id.goods_item_title));
        assertEquals("￥3998.00", text(goods, R.id.goods_item_price));
        assertEquals("数量：2", text(goods, R.id.goods_item_quantity));
        // Each store's slip shows its default shipping together with its fee.
        assertEquals("顺丰快递￥15.00", text(row(order, R.id.slip_ship_tv, 0), R.id.slip_ship_tv));
        assertEquals("圆通快递￥8.00", text(row(order, R.id.slip_ship_tv, 1), R.id.slip_ship_tv));
        // 1999 x 2 + 59 + 15 + 8 = 4080.
        assertEquals("￥4080.00", total(order));
    }

    @Test
    public void buyNowOpensTheOrderWithTheBuyNowLinesOnly() throws Exception {
        address("张三", "建国路88号", 4, true);
        CartTest.add(server, session, 102, 1021, 1);
        MainActivity main = CartTest.start(member, session);
        GoodsTest.openGoods(main, 104, "normal", "平板电脑 Tab 10");
        GoodsTest.tap(main, R.id.purchaseButton); // 立即购买
        GoodsTest.tap(main, R.id.btn_buy);
        CreateOrderFragment order = orderPage(main);
        assertEquals("fastbuy", order.getArguments().getString("ordertype"));
        assertEquals("平板电脑 Tab 10", text(row(order, R.id.goods_item_quantity, 0), R.id.goods_item_title));
        // Six rows: the payments and one store, so the cart's line for goods 102 is left out.
        assertEquals(6, rows(order).getCount());
        assertEquals("￥1514.00", total(order));

        submit(main, order);
        assertEquals(104, orders().get(0).getJSONArray("items").getJSONObject(0).getIntValue("goods_id"));
        // A buy-now order leaves the cart's own line in place.
        assertEquals(1, State.of(server.state.carts, member, JSONArray::new).size());
    }

    // ---- 7. address ----

    @Test
    public void changingTheAddressReloadsTheCheckoutForIt() throws Exception {
        address("张三", "建国路88号", 4, true);
        address("李四", "体育西路100号", 11, false);
        CartTest.add(server, session, 109, 1091, 1); // 49, store 3 ships to 广东 only
        MainActivity main = CartTest.start(member, session);
        CreateOrderFragment order = checkout(main);
        // Store 3 ships only to the second address's region, so at the default address its slip
        // offers no shipping, and the total is the goods alone, 49.
        assertFalse(row(order, R.id.slip_ship_tv, 0).findViewById(R.id.order_ship).getVisibility() == View.VISIBLE);
        assertEquals("￥49.00", total(order));

        list(order).findViewById(R.id.order_create_header_shipingsection).performClick();
        AddressListFragment addresses = MemberTest.waitTop(main, AddressListFragment.class);
        // The address list opens with type "order", and tapping a row returns to the same order
        // page instance rather than a new one.
        assertEquals("order", addresses.getArguments().getString("type"));
        ListView addressList = addresses.getView().findViewById(R.id.listView);
        assertTrue(AppHost.waitFor(() -> MemberTest.rows(addressList) == 2));
        MemberTest.tapRow(addressList, 1);
        assertTrue(MemberTest.waitTop(main, CreateOrderFragment.class) == order);
        // Reloaded for the new region, the slip gets a 12 fee: 49 + 12 = 61.
        waitTotal(order, "￥61.00");
        assertEquals("李四", text(order.getView(), R.id.order_create_header_shipingsection_name));
        assertEquals("广东广州市天河区体育西路100号", text(order.getView(), R.id.order_create_header_shipingsection_addr));
        assertEquals("冷链配送￥12.00", text(row(order, R.id.slip_ship_tv, 0), R.id.slip_ship_tv));
    }

    // ---- 8. payment, shipping, pickup shop ----

    @Test
    public void paymentShippingAndPickupShopPicksReachTheirSlipAndTheTotals() throws Exception {
        address("张三", "建国路88号", 4, true);
        CartTest.add(server, session, 101, 1011, 1); // 1999, store 1
        CartTest.add(server, session, 105, 1051, 1); // 59, store 2
        MainActivity main = CartTest.start(member, session);
        CreateOrderFragment order = checkout(main);
        // 1999 + 59 + 15 + 8 = 2081.
        assertEquals("￥2081.00", total(order));
        // The second payment row selects deposit payment, which the stored order later shows as
        // pay_app_id "deposit".
        row(order, R.id.order_select, 1).findViewById(R.id.order_select).performClick(); // 预存款支付

        // Store 1's options come back in order; the EMS option costs 20 instead of 15, so 2081 + 5
        // = 2086.
        assertEquals(List.of("顺丰快递", "到店自提", "EMS"), pick(order, 0, R.id.slip_ship_but, R.id.order_create_shipping_layout, "EMS"));
        waitTotal(order, "￥2086.00");
        assertEquals("EMS￥20.00", text(row(order, R.id.slip_ship_tv, 0), R.id.slip_ship_tv));
        // Store 2's pickup drops its fee of 8: 2086 - 8 = 2078.
        assertEquals(List.of("圆通快递", "到店自提"), pick(order, 1, R.id.slip_ship_but, R.id.order_create_shipping_layout, "到店自提"));
        waitTotal(order, "￥2078.00");
        // With pickup chosen, the slip's shop button lists the pickup shops, and choosing one
        // fills in the slip's shop name and address.
        assertEquals(List.of("朝阳自提点", "东城自提点"), pick(order, 1, R.id.slip_shop_but, R.id.order_create_store_layout, "东城自提点"));
        View slip = row(order, R.id.slip_ship_tv, 1);
        assertEquals("东城自提点", text(slip, R.id.slip_shop_text));
        assertEquals("北京市东城区王府井大街2号", text(slip, R.id.slip_address_text));

        submit(main, order);
        List<JSONObject> orders = orders();
        // One order per store, in slip order: store 1 totals 1999 + 20 = 2019, store 2 with pickup
        // totals just 59, and its shipping records the chosen shop's id.
        assertEquals(2, orders.size());
        assertEquals("deposit", orders.get(0).getJSONObject("payment").getString("pay_app_id"));
        assertEquals("EMS", orders.get(0).getJSONObject("shipping").getString("dt_name"));
        assertEquals("2019.00", orders.get(0).getString("total_amount"));
        assertEquals("2", orders.get(1).getJSONObject("shipping").getString("shop_id"));
        assertEquals("59.00", orders.get(1).getString("total_amount"));
    }

    // ---- 9. coupon ----

    @Test
    public void couponPickedFromTheListAppliesToItsStoreAndTheTotals() throws Exception {
        address("张三", "建国路88号", 4, true);
        String small = "S" + member.getString("member_id"), big = "B" + member.getString("member_id");
        synchronized (server.state) {
            // Both coupons belong to store 1 and cut 10; min_amount is 5000 for one and 100 for
            // the other, so only the small one fits a 1999 order. The big one is added first and
            // appears as row 0 of the coupon list.
            for (Object[] c : new Object[][] {{big, 5000, "订单满5000元可用"}, {small, 100, "订单满100元可用"}})
                server.state.memberCoupons.add(State.obj("memc_code", c[0], "member_id", member.getIntValue("member_id"),
                        "store_id", 1, "description", "满减券" + c[1], "conditions", c[2], "solutions", "", "solutions_value", "",
                        "from_time", "2024-01-01 12:00:00", "to_time", "2035-12-31 12:00:00", "min_amount", c[1], "cut", 10,
                        "rate", 1, "used", false));
        }
        CartTest.add(server, session, 101, 1011, 1); // 1999, store 1
        MainActivity main = CartTest.start(member, session);
        CreateOrderFragment order = checkout(main);
        // The small coupon is picked first and applied; picking the big one afterwards is refused
        // with its conditions text as a toast, and the small one stays.
        for (String code : new String[] {small, big}) {
            row(order, R.id.slip_coupon_but, 0).findViewById(R.id.slip_coupon_but).performClick();
            ListView couponList = MemberTest.waitTop(main, CouponFragment.class).getView().findViewById(R.id.lv_list);
            AppHost.waitFor("the two coupons", () -> MemberTest.rows(couponList) == 2);
            MemberTest.tapRow(couponList, code.equals(big) ? 0 : 1);
            MemberTest.waitTop(main, CreateOrderFragment.class);
            if (code.equals(small)) waitTotal(order, "￥2004.00"); // 1999 - 10 + 15
        }
        MemberTest.toast("订单满5000元可用");
        assertEquals("满减券100", text(row(order, R.id.slip_ship_tv, 0), R.id.slip_coupon_text));
        pick(order, 0, R.id.slip_ship_but, R.id.order_create_shipping_layout, "EMS");
        // With the EMS option the total becomes 1999 - 10 + 20 = 2009.
        waitTotal(order, "￥2009.00");

        submit(main, order);
        // The stored order keeps the small coupon's code.
        assertEquals(small, orders().get(0).getJSONObject("coupon").getString("memc_code"));
    }

    // ---- 10. memo, 11. submit ----

    @Test
    @Config(qualifiers = "h1700dp") // both slips on screen
    public void submitMakesTheOrderWithItsMemoAndOpensItsDetail() throws Exception {
        address("张三", "建国路88号", 4, true);
        CartTest.add(server, session, 102, 1021, 3); // 199 x 3
        CartTest.add(server, session, 105, 1051, 1); // store 2: a second memo field
        MainActivity main = CartTest.start(member, session);
        CreateOrderFragment order = checkout(main);
        ((EditText) row(order, R.id.slip_memo_et, 0).findViewById(R.id.slip_memo_et)).setText("请周末送货");
        // getChildAt sees only rows that are laid out, which is why the test asks for a tall
        // screen.
        ListView rows = list(order);
        int[] at = new int[2];
        // The last laid-out child is the second store's slip; the touches go to its memo field's
        // screen position.
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.slip_memo_et).getLocationOnScreen(at);
        // Down, up, then down again inside the other memo field: moving focus between memo fields
        // must keep the soft keyboard shown.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN})
            main.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        assertTrue("a touch in the second memo field keeps the keyboard",
                shadowOf(main.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        // A touch 20 pixels above that field, outside any memo, must hide the keyboard.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] - 20, 0));
        assertFalse(shadowOf(main.getSystemService(InputMethodManager.class)).isSoftInputVisible());

        order.getView().findViewById(R.id.order_create_bottom_submitbtn).performClick();
        // The submit reply arrives while the app is in the background; the detail must still open
        // once the app comes back.
        AppHost.leave(main); // the user leaves the app while it sends
        // One order per store; the first holds the three units of goods 102 and the memo.
        AppHost.waitFor("the orders", () -> orders().size() == 2);
        AppHost.idle(300);
        AppHost.comeBack(main);
        UserOrderDetailFragment detail = MemberTest.waitTop(main, UserOrderDetailFragment.class);
        assertEquals("nopayed", detail.getArguments().getString("order_status"));
        JSONObject made = orders().get(0);
        assertEquals(made.getString("order_id"), detail.getArguments().getString("order_id"));
        assertEquals("请周末送货", made.getString("memo"));
        // 199 x 3 = 597 of goods plus 15 shipping gives 612.
        assertEquals("612.00", made.getString("total_amount"));
        assertEquals("张三", made.getJSONObject("consignee").getString("name"));
        assertEquals(3, made.getJSONArray("items").getJSONObject(0).getIntValue("quantity"));
    }

    @Test
    public void submitChecksEachGiveTheirMessage() throws Exception {
        CartTest.add(server, session, 104, 1041, 1); // store 1
        CartTest.add(server, session, 110, 1101, 1); // store 3: no shipping to 北京
        MainActivity main = CartTest.start(member, session);
        // Removing the payment the page selects at first leaves no payment chosen after checkout.
        JSONObject alipay = State.find(server.state.payments, "payment_id", "malipay"); // the one chosen at first
        synchronized (server.state) {
            server.state.payments.remove(alipay);
        }
        CreateOrderFragment order = checkout(main);
        View submit = order.getView().findViewById(R.id.order_create_bottom_submitbtn);
        View refresh = ((TitleView) order.getView().findViewById(R.id.order_create_title)).middleButton;
        submit.performClick();
        // With no address at all, submit is refused first.
        MemberTest.toast("请选择收货地址");

        address("张三", "建国路88号", 4, true);
        // The title's middle button reloads the page and picks up the address just added.
        refresh.performClick();
        AppHost.waitFor("the new address", () -> text(order.getView(), R.id.order_create_header_shipingsection_name).equals("张三"));
        submit.performClick();
        // The second refusal is for the missing payment; putting it back at index 0 restores the
        // initial choice.
        MemberTest.toast("请选择支付方式");

        synchronized (server.state) {
            server.state.payments.add(0, alipay);
        }
        refresh.performClick();
        AppHost.waitFor("3 payments and 2 stores' rows", () -> rows(order).getCount() == 9);
        submit.performClick();
        // Store 3 has no shipping for this address, so its order has no shipping and submit is
        // refused.
        MemberTest.toast("存在没有配送方式的订单，订单无法提交");

        synchronized (server.state) {
            // Index 1 is store 3's line; removing it leaves only store 1, and the page drops to
            // six rows.
            State.of(server.state.carts, member, JSONArray::new).remove(1);
        }
        refresh.performClick();
        AppHost.waitFor("one store's rows left", () -> rows(order).getCount() == 6);
        pick(order, 0, R.id.slip_ship_but, R.id.order_create_shipping_layout, "到店自提");
        submit.performClick();
        // Pickup without a shop is refused as well; since every submit was refused, the server
        // holds no order.
        MemberTest.toast("到店自提请指定门店");
        assertTrue(orders().isEmpty());
    }
}
