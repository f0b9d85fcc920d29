/*
 * Tests a dealer's service records against the replacement server. Each test registers a fresh
 * customer, books orders at shop 1 through Replies, and stores dealer m1 as logged in. It then
 * opens the pending tab and, where needed, the completed tab. It checks that a pull-up appends the
 * next page of ten and a pull-down goes back to the first page. It checks the call and confirm
 * buttons, the failure texts while the server is down, and that a recycled row view shows only its
 * own order's services.
 */
package com.selrotia.technology;

import static com.selrotia.technology.Ui.awaitToast;
import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.follow;
import static com.selrotia.technology.Ui.icons;
import static com.selrotia.technology.Ui.open;
import static com.selrotia.technology.Ui.pull;
import static com.selrotia.technology.Ui.reuse;
import static com.selrotia.technology.Ui.rows;
import static com.selrotia.technology.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.selrotia.technology.activity.user.MyServiceActivity;
import com.selrotia.technology.activity.user.UserCenterActivity;
import com.selrotia.technology.application.LBApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A dealer's service records: pending orders page, the customer is called, a confirmed one is completed. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRecordsTest {

    /**
     * Clears the down flag after every test, because it is a system property and would otherwise
     * stay set in the shared JVM.
     */
    @After
    public void up() {
        Replies.down(false);
    }

    /** Stores the dealer pudong (shop 1) as logged in, as its login does. */
    private static void dealerLoggedIn() throws Exception {
        // SHANGJIA_INFO holds the raw shopLogin reply; the id m1 is the one the myBusiness query
        // below asks for.
        LBApp.getSharedPreferences().edit().putString("SHANGJIA_ID", "m1").putString("SHANGJIA_NAME", "pudong")
                .putString("SHANGJIA_INFO", Replies.get("user/shopLogin?userName=pudong&passWord=shop123").toString())
                .commit();
    }

    @Test
    public void dealerCallsTheCustomerAndConfirmsAPendingOrder() throws Exception {
        JSONObject customer = Replies.newUser();
        JSONObject order = null;
        // Eleven orders are one more than a page of ten; the last one booked is the newest and is
        // expected on the first row.
        for (int i = 0; i < 11; i++) {
            order = Replies.order(customer.getString("userId"), "1", false);
        }
        String number = "订单号: " + order.getString("orderNum");
        dealerLoggedIn();
        UserCenterActivity centre = open(UserCenterActivity.class);
        click(centre, R.id.user_info_yuyue_car);
        MyServiceActivity service = follow(centre, MyServiceActivity.class);
        final ListView pending = (ListView) service.findViewById(R.id.unfinished_listview);
        // The adapter stays null until the first page has arrived, so a non-null adapter means the
        // reply is in.
        Replies.await(() -> pending.getAdapter() != null);
        List<String> first = rows(pending, R.id.service_item_dingdan);
        assertEquals(10, first.size());
        assertEquals(number, first.get(0));

        pull(service.findViewById(R.id.refresh_view), pending, true);
        Replies.await(() -> pending.getAdapter().getCount() > 10);
        // The pull-up must append the second page and leave the first ten rows as they were.
        assertEquals(first, rows(pending, R.id.service_item_dingdan).subList(0, 10));
        // A pull-down reloads from the start, so the list goes back to one page of ten.
        pull(service.findViewById(R.id.refresh_view), pending, false);
        Replies.await(() -> pending.getAdapter().getCount() == 10);
        pull(service.findViewById(R.id.refresh_view), pending, true);
        Replies.await(() -> pending.getAdapter().getCount() > 10);

        // A fresh row view for position 0 is built from the adapter, so its buttons belong to the
        // newest order.
        View row = pending.getAdapter().getView(0, null, pending);
        row.findViewById(R.id.in_shop_bt).performClick();
        // The call button dials the customer's tel from the registration reply.
        assertEquals("tel:" + customer.getString("tel"), shadowOf(service).getNextStartedActivity().getDataString());
        row.findViewById(R.id.in_evalution_bt).performClick();
        // Confirming moves the order out of pending; the eleventh order moves up, so the list
        // again holds ten without it.
        Replies.await(() -> pending.getAdapter().getCount() == 10 && !rows(pending, R.id.service_item_dingdan).contains(number));

        click(service, R.id.title_bt_2);
        final ListView completed = (ListView) service.findViewById(R.id.finished_listview);
        Replies.await(() -> completed.getAdapter() != null);
        assertTrue(rows(completed, R.id.service_item_dingdan).contains(number));
        // Only the confirmed order moved; the second-newest order is still pending and must not
        // appear in the completed list.
        assertFalse(rows(completed, R.id.service_item_dingdan).contains(first.get(1)));
    }

    @Test
    public void aCompletedTabThatFailedToLoadIsFilledByARefreshAndFailedPullsEnd() throws Exception {
        String customer = Replies.newUser().getString("userId");
        for (int i = 0; i < 11; i++) {
            // Eleven confirmed orders give the completed tab a first page of ten and a second page
            // of one.
            Replies.order(customer, "1", true);
        }
        dealerLoggedIn();
        MyServiceActivity service = open(MyServiceActivity.class);
        final ListView pending = (ListView) service.findViewById(R.id.unfinished_listview);
        Replies.await(() -> pending.getAdapter() != null);
        // The server goes down after pending has loaded but before the completed tab's first
        // request, so only that request fails.
        Replies.down(true);
        click(service, R.id.title_bt_2);
        awaitToast("无法读取到相关数据，请检查网络后重试");
        Replies.down(false);
        final View pages = service.findViewById(R.id.refresh_view1);
        final ListView completed = (ListView) service.findViewById(R.id.finished_listview);
        // refresh_view1 is the completed tab's own pull view; a pull-down there loads the first
        // page the failed request missed.
        pull(pages, completed, false);
        Replies.await(() -> completed.getAdapter() != null);
        List<String> first = rows(completed, R.id.service_item_dingdan);
        assertEquals(10, first.size());

        Replies.down(true);
        pull(pages, completed, true);
        // While the server is down, a pull-up ends with the failure text in loadstate_tv, and a
        // pull-down ends with the failure text in state_tv.
        Replies.await(() -> text(pages, R.id.loadstate_tv).equals("加载失败"));
        pull(pages, completed, false);
        Replies.await(() -> text(pages, R.id.state_tv).equals("刷新失败"));
        Replies.down(false);
        // Once the server is back, a pull-up still appends the second page, which shows that the
        // failed pulls left the paging where it was.
        pull(pages, completed, true);
        Replies.await(() -> completed.getAdapter().getCount() > 10);
        List<String> shown = rows(completed, R.id.service_item_dingdan);
        assertEquals(first, shown.subList(0, 10));
        // pageIndex counts from zero, so index 1 is the second page, and its first order must be
        // row 10 of the list.
        String second = Replies.get("userShop/myBusiness?userId=m1&isCompleted=1&pageIndex=1&pageSize=10")
                .getJSONArray("data").getJSONObject(0).getString("orderNum");
        assertEquals("订单号: " + second, shown.get(10));
    }

    @Test
    public void aRowReusedForAnotherOrderShowsOnlyThatOrdersServices() throws Exception {
        String userId = Replies.newUser().getString("userId");
        // Adjacent orders get different service codes, and only the last two (i > 1) are
        // confirmed, so each tab holds one order of each kind.
        String[] served = { "0,1", "2", "0,1", "2" };
        List<String> booked = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            booked.add("订单号: " + Replies.order(userId, "1", served[i], i > 1).getString("orderNum"));
        }
        dealerLoggedIn();
        UserCenterActivity centre = open(UserCenterActivity.class);
        click(centre, R.id.user_info_yuyue_car);
        MyServiceActivity service = follow(centre, MyServiceActivity.class);
        final ListView pending = (ListView) service.findViewById(R.id.unfinished_listview);
        Replies.await(() -> pending.getAdapter() != null);
        // Newest first: order 1 is on top of order 0 in pending, and order 3 on top of order 2 in
        // completed.
        assertEquals(Arrays.asList(booked.get(1), booked.get(0)), rows(pending, R.id.service_item_dingdan).subList(0, 2));
        // Row 1's order is bound into the view made for row 0; the expected pattern is what row 1
        // gives on its own, with none of row 0's codes left over.
        assertEquals("0010", icons(reuse(pending, 1, 0)));

        click(service, R.id.title_bt_2);
        final ListView completed = (ListView) service.findViewById(R.id.finished_listview);
        Replies.await(() -> completed.getAdapter() != null);
        assertEquals(Arrays.asList(booked.get(3), booked.get(2)), rows(completed, R.id.service_item_dingdan).subList(0, 2));
        // The completed tab's row 1 also holds a code-2 order, so the expected pattern is the same
        // as in pending.
        assertEquals("0010", icons(reuse(completed, 1, 0)));
    }
}
