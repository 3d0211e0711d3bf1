/*
 * Drives the member's delivery-address screens end to end on a new shop server, with one new
 * member per test. Addresses are put straight into the server's state, the app logs in and opens
 * the address list, and each test then works the list, the add/edit form, the delete dialog or the
 * default buttons. Each test checks both what the screen shows and what the server stored. Every
 * read and write of server.state here holds its monitor.
 */
package com.solmetia.mall.bbc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solmetia.mall.bbc.user.AddressListFragment;
import com.solmetia.mall.bbc.user.ReceiveAddressAddFragment;
import com.solmetia.mall.bbc.user.UserFragment;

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

import static com.solmetia.mall.bbc.MemberTest.loadMore;
import static com.solmetia.mall.bbc.MemberTest.rowTexts;
import static com.solmetia.mall.bbc.MemberTest.rows;
import static com.solmetia.mall.bbc.MemberTest.tap;
import static com.solmetia.mall.bbc.MemberTest.toast;
import static com.solmetia.mall.bbc.MemberTest.top;
import static com.solmetia.mall.bbc.MemberTest.type;
import static com.solmetia.mall.bbc.MemberTest.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses from the Member page: list, add, edit, delete, default (picking one for an order: CheckoutTest). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private ShopServer server;
    /**
     * Made by setUp with password 123456. Its uname is what openList logs in with, and the object
     * itself is what State.of uses to find this member's addresses.
     */
    private JSONObject member;

    @Before
    public void setUp() throws Exception {
        server = AppHost.freshServer();
        member = MemberTest.newMember(server, "123456");
    }

    // ---- helpers ----

    /** The member's addresses on the server. */
    private JSONArray stored() {
        // Tests change the server's addresses by editing the array this returns, and they hold the
        // same lock around those edits.
        synchronized (server.state) {
            return State.of(server.state.addresses, member, JSONArray::new);
        }
    }

    /** Puts an address on the server (region ids of src/main/sql/b2b2c.sql). */
    private String seed(String name, String mobile, String addr, int regionId, boolean isDefault) {
        synchronized (server.state) {
            // Takes the server's next address id and advances the counter. The id is returned so a
            // test can look the address up later, as the delete test does.
            String id = String.valueOf(server.state.nextAddrId++);
            // zip is always 100000, and def_addr is the string "1" or "0", which is what the edit
            // test and flags() read back.
            stored().add(State.obj("addr_id", id, "name", name, "mobile", mobile, "zip", "100000", "addr", addr,
                    "region_id", String.valueOf(regionId), "def_addr", isDefault ? "1" : "0"));
            return id;
        }
    }

    /** Logs in as this test's member, opens 收货地址 on the Member page and waits for this many rows (none: its message). */
    private AddressListFragment openList(MainActivity[] mainOut, int rows) throws Exception {
        // Each call launches the app anew and logs in. The activity goes out through mainOut
        // because the method returns the fragment.
        MainActivity main = MemberTest.launchLoggedIn(member.getString("uname"), "123456");
        mainOut[0] = main;
        tap(waitTop(main, UserFragment.class), R.id.address_row);
        AddressListFragment f = waitTop(main, AddressListFragment.class);
        // With no addresses the screen's only sign is a toast, so that toast is checked here. The
        // wait below then confirms zero rows.
        if (rows == 0) {
            toast("您还没有收货地址");
        }
        // Waits for exactly this many rows and names the count if it times out.
        AppHost.waitFor(rows + " addresses", () -> rows(list(f)) == rows);
        return f;
    }

    private static ListView list(Fragment f) {
        return f.getView().findViewById(R.id.listView);
    }

    private static View row(ListView list, int row) {
        // Skips adapter position 0, so row 0 is the first address, as the list test's first-row
        // checks confirm.
        return list.getAdapter().getView(row + 1, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Sends a down, two moves and an up 50 ms apart at x 100, with a 40 px move before the jump to
     * toY. Then 200 ms of idling lets the list react. drag(list, 100, 600) pulls 500 px down,
     * which the list test relies on to reload.
     */
    private static void drag(View view, float fromY, float toY) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, fromY + 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
        AppHost.idle(200);
    }

    /** Picks the spinner row with this text and lets its listener run. */
    private static void pick(Fragment f, int spinnerId, String name) throws InterruptedException {
        Spinner s = f.getView().findViewById(spinnerId);
        // If no row with that text appears within 15 s, the assertion fails and gives the name as
        // its message.
        assertTrue(name, AppHost.waitFor(() -> position(s, name) >= 0));
        s.setSelection(position(s, name));
        AppHost.idle(200);
    }

    private static int position(Spinner s, String name) {
        // A null adapter counts as not found instead of throwing. Matching uses each item's
        // String.valueOf, so items need not be strings.
        for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++)
            if (name.equals(String.valueOf(s.getAdapter().getItem(i)))) return i;
        return -1;
    }

    private static String selected(Fragment f, int spinnerId) {
        // String.valueOf turns no selection into "null" instead of throwing.
        return String.valueOf(((Spinner) f.getView().findViewById(spinnerId)).getSelectedItem());
    }

    private ReceiveAddressAddFragment openEdit(MainActivity main, AddressListFragment f, int row) throws Exception {
        // On a list row, default_button opens the edit form for that address.
        row(list(f), row).findViewById(R.id.default_button).performClick();
        ReceiveAddressAddFragment form = waitTop(main, ReceiveAddressAddFragment.class);
        // The form fills in after it appears, so this waits for a non-empty name before the test
        // reads any field.
        AppHost.waitFor("the form filled from the server", () -> text(form.getView(), R.id.nameEdit).length() > 0);
        return form;
    }

    // ---- 1. list ----

    @Test
    public void listIsPagedByTenAndReloadsOnPullDownAndOnRefreshAddress() throws Exception {
        // i runs from 1 to 12. The mobile is 138000000 followed by 10 + i, so i = 1 gives
        // 13800000011, and only the first address is the default.
        for (int i = 1; i <= 12; i++) seed("收货人" + i, "138000000" + (10 + i), "街道" + i + "号", 4, i == 1);
        MainActivity[] main = new MainActivity[1];
        // Twelve are stored but ten are shown, because the list loads a page of ten first.
        AddressListFragment f = openList(main, 10);
        ListView list = list(f);
        View first = row(list, 0);
        assertEquals("收货人1", text(first, R.id.Phone));
        assertEquals("13800000011", text(first, R.id.text_info));
        assertEquals("街道1号", text(first, R.id.name));
        // Loading more fetches the other two, making 12 rows, and row 11 is 收货人12.
        loadMore(list);
        AppHost.waitFor("the second page", () -> rows(list) == 12);
        assertEquals("收货人12", rowTexts(list, 11).get(0));

        // The name changes only on the server, so it can appear on screen only if the pull-down
        // really fetches again.
        synchronized (server.state) {
            stored().getJSONObject(0).put("name", "改过的收货人");
        }
        drag(list, 100, 600);
        // Pulling down goes back to the first page: 10 rows, not the 12 loaded before.
        AppHost.waitFor("page 1 again, changed", () -> rows(list) == 10 && text(row(list, 0), R.id.Phone).equals("改过的收货人"));

        // Removing the first three leaves 9 of the 12, so the reload shows 9 rows starting with
        // 收货人4.
        synchronized (server.state) {
            stored().remove(0);
            stored().remove(0);
            stored().remove(0);
        }
        // The refreshaddress broadcast alone makes the list reload.
        main[0].sendBroadcast(new Intent("refreshaddress"));
        AppHost.waitFor("the 9 left", () -> rows(list) == 9);
        assertEquals("收货人4", text(row(list, 0), R.id.Phone));
    }

    // ---- 2. add ----

    @Test
    public void addWithTheRegionPickersStoresTheAddressAndTheListShowsIt() throws Exception {
        MainActivity[] main = new MainActivity[1];
        // With no addresses the list opens empty, and the title bar's right text opens the add
        // form.
        AddressListFragment f = openList(main, 0);
        f.getView().findViewById(R.id.xtitle_rightText).performClick();
        AppHost.idle(200);
        ReceiveAddressAddFragment form = waitTop(main[0], ReceiveAddressAddFragment.class);
        // A new address shows the save button and hides the edit panel. The edit test checks the
        // reverse.
        assertTrue(form.getView().findViewById(R.id.saveButton).isShown());
        assertTrue(!form.getView().findViewById(R.id.editPanel).isShown());
        pick(form, R.id.provinceSpinner, "广东");
        pick(form, R.id.citySpinner, "深圳市");
        pick(form, R.id.districtSpinner, "南山区");
        type(form, R.id.nameEdit, "王五");
        type(form, R.id.mobileEdit, "13912345678");
        type(form, R.id.zipcodeEdit, "518000");
        type(form, R.id.addressEdit, "科技园1号");
        tap(form, R.id.saveButton);
        toast("添加成功");
        AddressListFragment back = waitTop(main[0], AddressListFragment.class);
        assertEquals(1, stored().size());
        JSONObject a = stored().getJSONObject(0);
        // The picked 广东/深圳市/南山区 is stored as region_id 14, the same id the edit test puts in to
        // get those three back.
        assertEquals(Arrays.asList("王五", "13912345678", "518000", "科技园1号", "14"),
                Arrays.asList(a.getString("name"), a.getString("mobile"), a.getString("zip"), a.getString("addr"),
                        a.getString("region_id")));
        assertTrue(AppHost.waitFor(() -> rows(list(back)) == 1));
        assertEquals("王五", text(row(list(back), 0), R.id.Phone));
    }

    // ---- 3. edit ----

    @Test
    public void editFillsTheFormFromTheServerAndSavingChangesTheAddress() throws Exception {
        // Region 14 is stored so the form must show 广东/深圳市/南山区 when it loads.
        seed("张三", "13800000001", "旧地址", 14, true);
        MainActivity[] main = new MainActivity[1];
        AddressListFragment f = openList(main, 1);
        ReceiveAddressAddFragment form = openEdit(main[0], f, 0);
        View v = form.getView();
        // Waits for the district, the last of the three pickers, before reading them all.
        AppHost.waitFor("the form's region", () -> selected(form, R.id.districtSpinner).equals("南山区"));
        assertEquals(Arrays.asList("张三", "13800000001", "100000", "旧地址"), Arrays.asList(text(v, R.id.nameEdit),
                text(v, R.id.mobileEdit), text(v, R.id.zipcodeEdit), text(v, R.id.addressEdit)));
        assertEquals(Arrays.asList("广东", "深圳市", "南山区"), Arrays.asList(selected(form, R.id.provinceSpinner),
                selected(form, R.id.citySpinner), selected(form, R.id.districtSpinner)));
        // An existing address shows the edit panel instead of the save button.
        assertTrue(v.findViewById(R.id.editPanel).isShown() && !v.findViewById(R.id.saveButton).isShown());

        type(form, R.id.nameEdit, "张三丰");
        pick(form, R.id.provinceSpinner, "上海");
        pick(form, R.id.citySpinner, "上海市");
        pick(form, R.id.districtSpinner, "浦东新区");
        // In edit mode deleteButton carries the 保存修改 label and saves. The delete itself is on
        // locateButton, as the delete test shows.
        assertEquals("保存修改", text(v, R.id.deleteButton));
        tap(form, R.id.deleteButton);
        toast("修改成功");
        AddressListFragment back = waitTop(main[0], AddressListFragment.class);
        assertEquals(1, stored().size());
        assertEquals("张三丰", stored().getJSONObject(0).getString("name"));
        // 上海/上海市/浦东新区 is stored as region 8.
        assertEquals("8", stored().getJSONObject(0).getString("region_id"));
        assertTrue(AppHost.waitFor(() -> rows(list(back)) == 1 && "张三丰".equals(text(row(list(back), 0), R.id.Phone))));
    }

    // ---- 4. delete ----

    @Test
    public void deleteAsksFirstThenRemovesTheAddress() throws Exception {
        seed("甲", "13800000001", "一号", 4, true);
        // The second address's id is kept so the test can check afterwards that exactly this one
        // is gone.
        String id = seed("乙", "13800000002", "二号", 7, false);
        MainActivity[] main = new MainActivity[1];
        AddressListFragment f = openList(main, 2);
        ReceiveAddressAddFragment form = openEdit(main[0], f, 1);
        assertEquals("删除地址", text(form.getView(), R.id.locateButton));
        tap(form, R.id.locateButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels: both addresses stay and the form stays on top.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.waitFor("the dialog closed", () -> !dialog.isShowing());
        assertEquals(2, stored().size());
        assertTrue(top(main[0]) instanceof ReceiveAddressAddFragment);

        tap(form, R.id.locateButton);
        // Confirming this time deletes it: a toast, back to the list, and one address left, which
        // is 甲.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("删除成功");
        AddressListFragment back = waitTop(main[0], AddressListFragment.class);
        assertEquals(1, stored().size());
        assertEquals(null, State.find(stored(), "addr_id", id));
        assertTrue(AppHost.waitFor(() -> rows(list(back)) == 1));
        assertEquals("甲", text(row(list(back), 0), R.id.Phone));
    }

    // ---- 5. default ----

    @Test
    public void setAndCancelTheDefaultFromTheRow() throws Exception {
        seed("甲", "13800000001", "一号", 4, true);
        seed("乙", "13800000002", "二号", 7, false);
        MainActivity[] main = new MainActivity[1];
        ListView list = list(openList(main, 2));
        // The default row's button offers 取消默认 and the other row's offers 设为默认.
        assertEquals(Arrays.asList("取消默认", "设为默认"), defaults(list));

        // edit_button toggles the default. Pressing it on 乙 moves the default there, so 甲 loses it
        // and both the labels and the stored flags swap.
        row(list, 1).findViewById(R.id.edit_button).performClick();
        assertTrue(AppHost.waitFor(() -> Arrays.asList("设为默认", "取消默认").equals(defaults(list))));
        assertEquals(Arrays.asList("0", "1"), flags());

        // Pressing it again on 乙, now the default, cancels it and leaves no default at all.
        row(list, 1).findViewById(R.id.edit_button).performClick();
        assertTrue(AppHost.waitFor(() -> Arrays.asList("设为默认", "设为默认").equals(defaults(list))));
        assertEquals(Arrays.asList("0", "0"), flags());
    }

    /**
     * Reads each row's edit_button label, in list order.
     */
    private static List<String> defaults(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) out.add(((Button) row(list, i).findViewById(R.id.edit_button)).getText().toString());
        return out;
    }

    /**
     * Reads def_addr of each stored address, in the server's order.
     */
    private List<String> flags() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < stored().size(); i++) out.add(stored().getJSONObject(i).getString("def_addr"));
        return out;
    }

    // ---- the form's checks ----

    @Test
    public void theFormChecksNameMobileZipAndAddressInOrderAndSendsNothingUntilAllPass() throws Exception {
        MainActivity[] main = new MainActivity[1];
        AddressListFragment f = openList(main, 0);
        f.getView().findViewById(R.id.xtitle_rightText).performClick();
        ReceiveAddressAddFragment form = waitTop(main[0], ReceiveAddressAddFragment.class);
        // Each step fills the four fields and names the toast it expects, and only one check fails
        // per step, in the order name, mobile, zip, address. 1381234567 has ten digits and fails
        // the format. Step four uses an eleven-digit number, so the zip is the next check reached.
        String[][] steps = {
                {"", "", "", "", "收货人不能为空"},
                {"李四", "", "", "", "填写手机号码"},
                {"李四", "1381234567", "", "", "手机号格式不正确"},
                {"李四", "18512345678", "", "", "邮政编码不能为空"},
                {"李四", "13812345678", "100000", "", "收货地址不能为空"},
        };
        int[] fields = {R.id.nameEdit, R.id.mobileEdit, R.id.zipcodeEdit, R.id.addressEdit};
        for (String[] step : steps) {
            for (int i = 0; i < 4; i++) type(form, fields[i], step[i]);
            tap(form, R.id.saveButton);
            toast(step[4]);
            // After every refusal the form is still on top, and the check after the loop confirms
            // nothing reached the server.
            assertTrue(top(main[0]) == form);
        }
        assertEquals(0, stored().size());
        // The fields still hold the last step's values, so adding an address is all that is
        // missing.
        type(form, R.id.addressEdit, "东城路1号");
        tap(form, R.id.saveButton);
        toast("添加成功");
        assertEquals(1, stored().size());
        // No picker was touched, so the form sends the region it starts with, 3.
        assertEquals("3", stored().getJSONObject(0).getString("region_id"));
    }

    // ---- an ended session, a return to the app, no network ----

    @Test
    public void anEndedSessionIsToldOnceAndTheFormStillAnswersAfterTheAppComesBack() throws Exception {
        MainActivity[] main = new MainActivity[1];
        AddressListFragment f = openList(main, 0);
        synchronized (server.state) {
            server.state.sessions.clear(); // the shop ended the session
        }
        // Counting starts after the session is gone, so only requests set off by the broadcast
        // below are counted.
        AtomicInteger calls = AppHost.countCalls("member.address.getlist");
        main[0].sendBroadcast(new Intent("refreshaddress"));
        toast("请先登录");
        AppHost.idle(500);
        // The broadcast leads to exactly one list request, and the refusal does not set off
        // another in the half second idled.
        assertEquals("asked once", 1, calls.get());

        f.getView().findViewById(R.id.xtitle_rightText).performClick();
        ReceiveAddressAddFragment form = waitTop(main[0], ReceiveAddressAddFragment.class);
        InputMethodManager keyboard = (InputMethodManager) main[0].getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown on the name field before the app is left and resumed, so the check
        // below is about the form after the return.
        keyboard.showSoftInput(form.getView().findViewById(R.id.nameEdit), 0);
        OrderTest.leaveAndReturn(main[0], null);
        // A tap away from the fields after the return must still close the keyboard the form
        // opened.
        main[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 600, 0)); // outside the fields
        assertFalse("the keyboard hides", shadowOf(keyboard).isSoftInputVisible());

        String[] typed = {"李四", "13812345678", "100000", "东城路1号"};
        int[] fields = {R.id.nameEdit, R.id.mobileEdit, R.id.zipcodeEdit, R.id.addressEdit};
        for (int i = 0; i < 4; i++) type(form, fields[i], typed[i]);
        // With the server stopped, a save whose fields pass every check fails on the request and
        // shows the network toast.
        server.stop(); // no network
        tap(form, R.id.saveButton);
        toast("网络连接失败");
    }
}
