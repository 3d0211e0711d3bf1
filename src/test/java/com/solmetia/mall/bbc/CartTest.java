/*
 * Drives the app's cart tab under Robolectric against an in-process ShopServer, checking loading,
 * quantity editing, deletion and opening goods. Each test gets a fresh server and a logged-in
 * member from setUp. It seeds the cart by calling the server's cart.set_cart method directly, then
 * starts the app with that session saved as auto-login and opens the tab. Assertions read row
 * views built straight from the list adapter and compare them with the cart the server stored.
 * CheckoutTest also uses the static helpers start, add, openCart, list, rows and row, so their
 * behaviour must stay stable.
 */
package com.solmetia.mall.bbc;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solmetia.mall.bbc.checkout.CartFragment;
import com.solmetia.mall.bbc.goods.GoodsDetailFragment;
import com.solmetia.mall.bbc.utils.AppConfig;
import com.solmetia.mall.bbc.utils.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.server.ShopServer;
import shop.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Cart tab: loading grouped by store, quantity, delete, opening goods (check out: CheckoutTest.checkout). */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * setUp rebuilds the server, member and session for every test, so no test sees another's
     * cart.
     */
    private ShopServer server;
    private JSONObject member;
    private String session;

    @Before
    public void setUp() throws Exception {
        server = AppHost.freshServer();
        member = MemberTest.newMember(server, "123456");
        // Server state is touched only while holding its monitor, the same lock the helpers take,
        // so the login cannot interleave with the server's own work.
        synchronized (server.state) {
            session = server.state.login(member);
        }
    }

    // ---- helpers (shared with CheckoutTest) ----

    /** Saves the app's auto-login for the member's session and starts the app. */
    static MainActivity start(JSONObject member, String session) throws Exception {
        // Writes the auto-login flag, session and user name to the "user_info" preferences before
        // launch, so the app starts already signed in as this member; commit is synchronous, so
        // the values are stored before the launch reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_AUTO", true).putString("SESSION_ID", session)
                .putString("USER_NAME", member.getString("uname")).commit();
        return AppHost.launch();
    }

    /** Puts goods in the member's cart the way the buy panel does (cart.set_cart). */
    static void add(ShopServer server, String session, int goodsId, int productId, int num) {
        JSONObject reply;
        synchronized (server.state) {
            // Calls the same server method the buy panel uses, with products as a JSON object
            // naming the product id, so goods reach the cart without going through the UI.
            reply = server.methods.get("cart.set_cart").call(MemberTest.params("session", session,
                    "goods_id", String.valueOf(goodsId), "type", "normal", "status", "",
                    "products", "{\"product_id\":\"" + productId + "\"}", "num", String.valueOf(num)));
        }
        // The whole reply is the failure message, so a refused add reports the server's reason.
        assertTrue(reply.toJSONString(), reply.getBooleanValue("success"));
    }

    /** Opens the Cart tab and waits for the rows of the cart (one with goods). */
    static CartFragment openCart(MainActivity main) throws InterruptedException {
        // Tab index 2 is the cart tab; a non-null adapter means the first load has returned,
        // because rows() treats a missing adapter as an empty cart.
        MemberTest.tapTab(main, 2);
        CartFragment cart = MemberTest.waitTop(main, CartFragment.class);
        AppHost.waitFor("the cart's rows", () -> list(cart, R.id.cart_list).getAdapter() != null);
        return cart;
    }

    private static String total(CartFragment cart) {
        return ((TextView) cart.getView().findViewById(R.id.cart_total_text)).getText().toString();
    }

    static ListView list(Fragment f, int id) {
        return (ListView) f.getView().findViewById(id);
    }

    /** Each row of the cart list as its texts. */
    static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        // A null adapter means nothing has loaded yet and yields an empty list rather than an
        // exception.
        if (list.getAdapter() == null) return rows;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(GoodsTest.allTexts(list.getAdapter().getView(i, null, list)));
        return rows;
    }

    /** The row view at this position, made by the list's adapter as the list does. */
    static View row(ListView list, int position) {
        // Builds a detached row the same way rows() does; the tests click views inside it to reach
        // the handlers the adapter sets on them.
        return list.getAdapter().getView(position, null, list);
    }

    private JSONArray cart() {
        // Reads the member's cart array straight from server state, so assertions check what the
        // server stored rather than what the screen shows.
        return State.of(server.state.carts, member, JSONArray::new);
    }

    private static View panel(CartFragment cart, int panelId, int buttonId) {
        // The overlay is looked up first because the quantity editor and the delete prompt reuse
        // the same button ids.
        return cart.getView().findViewById(panelId).findViewById(buttonId);
    }

    // ---- 1. loading ----

    @Test
    public void cartLoadsOnOpeningOnTheBroadcastAndOnRefreshGroupedByStoreAndAnEmptyOneShowsTheOverlay() throws Exception {
        add(server, session, 101, 1012, 2); // 2299 x 2
        add(server, session, 105, 1051, 1); // 59, in store 2
        MainActivity main = start(member, session);
        CartFragment cart = openCart(main);
        View goShopping = cart.getView().findViewById(R.id.cart_go_shopping);
        assertFalse(goShopping.isShown());
        // 2299 x 2 + 59 = 4657.
        assertEquals("￥4657.00", total(cart));
        List<List<String>> rows = rows(list(cart, R.id.cart_list));
        // With one goods line per store, each store gives three rows: a header with the store
        // name, the goods row, and a row whose second text is the store's amount.
        assertEquals(6, rows.size());
        assertEquals(List.of("数码旗舰店"), rows.get(0));
        assertEquals(List.of("智能手机 X1 (黑色 128G)", "￥4598.00", "￥4598.00", "2"), rows.get(1));
        assertEquals("￥4598.00", rows.get(2).get(1));
        assertEquals("衣橱时尚店", rows.get(3).get(0));
        assertEquals("纯棉圆领T恤 (黑色 M)", rows.get(4).get(0));

        // After one more of product 1051 is added on the server, the refresh broadcast must reload
        // the rows, so the quantity text (index 3) of store 2's goods row goes from 1 to 2.
        add(server, session, 105, 1051, 1);
        main.sendBroadcast(new Intent(AppConfig.cartRefreshAction));
        AppHost.waitFor("the new quantity", () -> rows(list(cart, R.id.cart_list)).get(4).get(3).equals("2"));

        add(server, session, 109, 1091, 1); // 49, a third store
        ((TitleView) cart.getView().findViewById(R.id.cart_title)).middleButton.performClick();
        // The title's middle button reloads; the third store adds three rows, for nine, and the
        // total becomes 4598 + 118 + 49 = 4765.
        AppHost.waitFor("the third store's rows", () -> list(cart, R.id.cart_list).getAdapter().getCount() == 9);
        assertEquals("￥4765.00", total(cart));

        synchronized (server.state) {
            // Clearing the array in place empties the cart without notifying the app; only
            // re-entering the tab, away to tab 0 and back, reloads it and shows the overlay.
            cart().clear(); // emptied elsewhere: opening the tab again shows the empty overlay
        }
        MemberTest.tapTab(main, 0);
        MemberTest.tapTab(main, 2);
        AppHost.waitFor("the empty cart's overlay", goShopping::isShown);
        goShopping.performClick();
        AppHost.idle(200);
        // The overlay's button switches the main activity to tab 1.
        assertEquals(1, main.getTabAdapter().getCurrentTab());
    }

    // ---- 2. quantity ----

    @Test
    public void quantityEditorSendsTheNewQuantityAndTheCartReloads() throws Exception {
        add(server, session, 102, 1021, 1); // 199
        MainActivity main = start(member, session);
        CartFragment cart = openCart(main);
        // Row 1 is the goods row under the store header; tapping its quantity opens the edit panel
        // seeded with the current quantity.
        row(list(cart, R.id.cart_list), 1).findViewById(R.id.goods_item_quantity).performClick();
        AppHost.idle(200);
        assertTrue(cart.getView().findViewById(R.id.cart_edit_layout).isShown());
        EditText quantity = cart.getView().findViewById(R.id.cart_quantity_edit);
        assertEquals("1", quantity.getText().toString());
        panel(cart, R.id.cart_edit_layout, R.id.cart_plus_button).performClick();
        panel(cart, R.id.cart_edit_layout, R.id.cart_plus_button).performClick();
        panel(cart, R.id.cart_edit_layout, R.id.cart_minus_button).performClick();
        // Plus, plus, minus takes 1 to 3 and back to 2; the typed 4 then replaces it, and
        // confirming sends it, giving 199 x 4 = 796.
        assertEquals("2", quantity.getText().toString());
        quantity.setText("4");
        panel(cart, R.id.cart_edit_layout, R.id.cart_cancel_button).performClick(); // 确定
        // The panel closes as soon as confirm is tapped, before the reload returns, hence the wait
        // on the total.
        assertFalse(cart.getView().findViewById(R.id.cart_edit_layout).isShown());
        AppHost.waitFor("the new subtotal", () -> total(cart).equals("￥796.00"));
        assertEquals(4, cart().getJSONObject(0).getIntValue("quantity"));
        assertEquals("4", rows(list(cart, R.id.cart_list)).get(1).get(3));
    }

    @Test
    public void quantityRulesGiveTheCodesAndTheServersMessages() throws Exception {
        // Product 1032 has only 5 in stock, so 6 passes the app's local checks and is refused by
        // the server.
        add(server, session, 103, 1032, 1); // 5 in stock
        MainActivity main = start(member, session);
        CartFragment cart = openCart(main);
        row(list(cart, R.id.cart_list), 1).findViewById(R.id.goods_item_quantity).performClick();
        AppHost.idle(200);
        EditText quantity = cart.getView().findViewById(R.id.cart_quantity_edit);
        // Minus at 1 is refused locally with a toast, and the field keeps 1.
        panel(cart, R.id.cart_edit_layout, R.id.cart_minus_button).performClick();
        MemberTest.toast("数量不能小于0");
        assertEquals("1", quantity.getText().toString());
        quantity.setText("");
        panel(cart, R.id.cart_edit_layout, R.id.cart_plus_button).performClick();
        // Plus on an empty field yields 1, so an empty field counts as zero for the buttons.
        assertEquals("1", quantity.getText().toString());
        quantity.setText(" ");
        // A blank entry and then 0 are each refused on confirm with their own toast, and the panel
        // stays open for another try.
        panel(cart, R.id.cart_edit_layout, R.id.cart_cancel_button).performClick();
        MemberTest.toast("数量为空");
        quantity.setText("0");
        panel(cart, R.id.cart_edit_layout, R.id.cart_cancel_button).performClick();
        MemberTest.toast("数量不能小于0");
        assertTrue(cart.getView().findViewById(R.id.cart_edit_layout).isShown());
        quantity.setText("6");
        panel(cart, R.id.cart_edit_layout, R.id.cart_cancel_button).performClick();
        MemberTest.toast("库存不足");
        // The server's stock message is shown, and the stored quantity stays 1.
        assertEquals(1, cart().getJSONObject(0).getIntValue("quantity"));

        row(list(cart, R.id.cart_list), 1).findViewById(R.id.goods_item_quantity).performClick();
        AppHost.idle(200);
        // Reopening the editor and tapping the other button closes it without sending anything.
        panel(cart, R.id.cart_edit_layout, R.id.cart_submit_button).performClick(); // 取消
        assertFalse(cart.getView().findViewById(R.id.cart_edit_layout).isShown());
        assertEquals(1, cart().getJSONObject(0).getIntValue("quantity"));
    }

    // ---- 3. delete ----

    @Test
    public void deleteAsksFirstAndOnlyTheConfirmedRowGoes() throws Exception {
        add(server, session, 102, 1021, 1);
        add(server, session, 104, 1041, 1);
        MainActivity main = start(member, session);
        CartFragment cart = openCart(main);
        // Row 2 is the row of goods 104, since deleting it leaves only 102.
        row(list(cart, R.id.cart_list), 2).findViewById(R.id.cart_goods_delete_btn).performClick();
        AppHost.idle(200);
        // Delete first opens the confirm panel; the cancel-labelled button closes it, and the
        // server still holds both lines.
        assertTrue(cart.getView().findViewById(R.id.cart_bottom_layout).isShown());
        panel(cart, R.id.cart_bottom_layout, R.id.cart_submit_button).performClick(); // 取消
        assertFalse(cart.getView().findViewById(R.id.cart_bottom_layout).isShown());
        assertEquals(2, cart().size());

        row(list(cart, R.id.cart_list), 2).findViewById(R.id.cart_goods_delete_btn).performClick();
        AppHost.idle(200);
        panel(cart, R.id.cart_bottom_layout, R.id.cart_cancel_button).performClick(); // 删除
        // Confirming removes only that line; one store's three rows remain, and the total falls to
        // 199.
        AppHost.waitFor("the row gone", () -> rows(list(cart, R.id.cart_list)).size() == 3);
        assertEquals(1, cart().size());
        assertEquals(102, cart().getJSONObject(0).getIntValue("goods_id"));
        assertTrue(rows(list(cart, R.id.cart_list)).get(1).get(0).startsWith("老人手机"));
        assertEquals("￥199.00", total(cart));
    }

    // ---- 4. open goods ----

    @Test
    public void tappingARowOpensItsGoods() throws Exception {
        add(server, session, 104, 1041, 1);
        MainActivity main = start(member, session);
        CartFragment cart = openCart(main);
        // Tapping the title opens the goods detail, with the goods id and the object type "normal"
        // as its arguments.
        row(list(cart, R.id.cart_list), 1).findViewById(R.id.goods_item_title).performClick();
        GoodsDetailFragment detail = MemberTest.waitTop(main, GoodsDetailFragment.class);
        assertEquals("104", detail.getArguments().getString("goods_id"));
        assertEquals("normal", detail.getArguments().getString("object_type"));
    }
}
