/*
 * Drives the order review flow end to end under Robolectric against an in-process ShopServer.
 * setUp makes a logged-in member with one default address. The test builds a two-goods order,
 * ships it and finishes it through order.gofinish. It then reviews the order in
 * UserOrderCommentFragment and adds a second review. The private helpers find the review's
 * ListView, type into a goods row and tap the send row, each time through a row view newly made by
 * the adapter. Results are checked both on screen and directly in the server's state lists.
 */
package com.solmetia.mall.bbc;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solmetia.mall.bbc.user.UserOrderCommentFragment;
import com.solmetia.mall.bbc.user.UserOrderFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.server.ShopServer;
import shop.server.State;

import static com.solmetia.mall.bbc.MemberTest.toast;
import static com.solmetia.mall.bbc.MemberTest.waitTop;
import static com.solmetia.mall.bbc.OrderTest.call;
import static com.solmetia.mall.bbc.OrderTest.listRows;
import static com.solmetia.mall.bbc.OrderTest.orderList;
import static com.solmetia.mall.bbc.OrderTest.tapInRow;
import static com.solmetia.mall.bbc.OrderTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reviewing a received order from the order list: store stars and a comment per goods, then an additional review. */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {
    private ShopServer server;
    private JSONObject member;
    private String session;

    /**
     * Each test gets a fresh server, and all writes to server.state are made while holding its
     * lock, as OrderTest.call does.
     */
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

    /**
     * The footer position passed in is one past that footer's index in listRows: the single
     * order's footer is listRows index 3 and is tapped as position 4. The method returns only once
     * the review list has an adapter, so rows(review) can be read right away.
     */
    private UserOrderCommentFragment openReview(MainActivity main, UserOrderFragment list, int footer) throws InterruptedException {
        tapInRow(orderList(list), footer, R.id.btn_action);
        UserOrderCommentFragment review = waitTop(main, UserOrderCommentFragment.class);
        AppHost.waitFor("the goods to review", () -> rows(review).getAdapter() != null);
        return review;
    }

    private static ListView rows(UserOrderCommentFragment review) {
        return review.getView().findViewById(R.id.listview);
    }

    /**
     * The text is set on the comment field of a row view newly made by getView with no
     * convertView, the same way tapInRow clicks. In the first test, row 2 is the second goods row,
     * after the headline at row 0.
     */
    private static void write(UserOrderCommentFragment review, int row, String text) {
        ((EditText) rows(review).getAdapter().getView(row, null, rows(review)).findViewById(R.id.comment_text)).setText(text);
    }

    /**
     * The send button is always on the adapter's last position, whether or not store-rating rows
     * come before it.
     */
    private static void send(UserOrderCommentFragment review) throws InterruptedException {
        tapInRow(rows(review), rows(review).getAdapter().getCount() - 1, R.id.send_review);
    }

    // ---- 13. reviews ----

    @Test
    public void aReceivedOrderIsReviewedWithStoreStarsAndCommentsThenAddedTo() throws Exception {
        // Goods 104 is put in the cart before order() adds 102. Both belong to store 1, so
        // order.create makes one order holding two goods.
        CartTest.add(server, session, 104, 1041, 1);
        JSONObject order = OrderTest.order(server, session, "offline", 102, 1021, 1); // both goods of store 1: one order
        OrderTest.ship(server, order);
        // order.gofinish marks the shipped order as received, which is what makes 我要评价 appear on
        // its footer.
        assertTrue(call(server, "order.gofinish", "session", session, "order_id", order.getString("order_id")).getBooleanValue("success"));
        MainActivity main = CartTest.start(member, session);
        // The list has 4 rows: one store row, two goods rows and one footer.
        UserOrderFragment list = OrderTest.openList(main, R.id.nopay_orders_button, 4);
        assertEquals("我要评价", listRows(list).get(3).get(5));

        UserOrderCommentFragment review = openReview(main, list, 4);
        ListView rows = rows(review);
        assertEquals(7, rows.getAdapter().getCount()); // headline, 2 goods, 3 store ratings, send
        assertEquals(Arrays.asList("平板电脑 Tab 10"), visibleTexts(rows.getAdapter().getView(1, null, rows)));
        assertEquals(Arrays.asList("描述相符"), visibleTexts(rows.getAdapter().getView(3, null, rows)));
        write(review, 2, "字大声音大，老人好用");
        // Sending with a comment but no store stars is refused with the 请为店铺评分 toast, so the stars
        // are set afterwards and the review is sent again.
        send(review);
        toast("请为店铺评分");
        // Each pair is a list position and a star view: rows 3, 4 and 5 are the three store
        // ratings, given 5, 4 and 5 stars.
        for (int[] star : new int[][] {{3, R.id.star_5}, {4, R.id.star_4}, {5, R.id.star_5}}) tapInRow(rows, star[0], star[1]);
        send(review);
        toast("评价成功");
        waitTop(main, UserOrderFragment.class);
        assertEquals(1, State.where(server.state.comments, "order_id", order.getString("order_id")).size()); // none for the goods left blank
        // Returning to the list reloads it, and the footer's action changes to 追加评价.
        AppHost.waitFor("追加评价 on the reloaded list", () -> listRows(list).get(3).contains("追加评价"));
        review = openReview(main, list, 4);
        rows = rows(review);
        assertEquals(4, rows.getAdapter().getCount()); // headline, 2 goods, send: no stars this time
        List<String> first = visibleTexts(rows.getAdapter().getView(2, null, rows));
        // The first review's text is shown first, followed by three spaces and a bracketed part.
        assertTrue(first.toString(), first.get(1).startsWith("字大声音大，老人好用   ["));
        write(review, 2, "用了一个月，依然很好");
        send(review);
        toast("追加评价成功");
        waitTop(main, UserOrderFragment.class);
        // order is the server's own stored object, so comment_status can be read straight after
        // the additional review goes through.
        assertEquals(2, order.getIntValue("comment_status"));
        AppHost.waitFor("no review button left", () -> listRows(list).get(3).equals(Arrays.asList("件数：", "2", "合计：", "￥1713.00", "详情")));

        GoodsTest.openGoods(main, 102, "normal", "老人手机 S2 大字大声"); // both reviews on the goods' reviews tab
        GoodsTest.tap(main, R.id.consultLayout);
        ListView reviews = (ListView) GoodsTest.view(main, R.id.commentList);
        // The reviews list has a header view, so the wrapped adapter's count is compared, and the
        // two reviews sit at positions 1 and 2.
        AppHost.waitFor("the two reviews", () -> ((HeaderViewListAdapter) reviews.getAdapter()).getWrappedAdapter().getCount() == 2);
        View a = reviews.getAdapter().getView(1, null, reviews), b = reviews.getAdapter().getView(2, null, reviews);
        View older = GoodsTest.allTexts(a).contains("字大声音大，老人好用") ? a : b; // made in one second, they may come in either order
        assertTrue(GoodsTest.allTexts(older == a ? b : a).contains("用了一个月，依然很好"));
        assertTrue(GoodsTest.allTexts(older).containsAll(Arrays.asList(member.getString("uname"), "字大声音大，老人好用")));
    }
}
