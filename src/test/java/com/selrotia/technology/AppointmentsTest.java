package com.selrotia.technology;

import static com.selrotia.technology.Ui.awaitToast;
import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.follow;
import static com.selrotia.technology.Ui.icons;
import static com.selrotia.technology.Ui.open;
import static com.selrotia.technology.Ui.pull;
import static com.selrotia.technology.Ui.reuse;
import static com.selrotia.technology.Ui.rows;
import static com.selrotia.technology.Ui.target;
import static com.selrotia.technology.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selrotia.technology.activity.stores.CarStoresDetailActivity;
import com.selrotia.technology.activity.stores.StoresAppraisalActivity;
import com.selrotia.technology.activity.user.MyAppointmentActivity;
import com.selrotia.technology.activity.user.UserCenterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user's appointments: pending and completed tabs, their pages, the store and the rating. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    @After
    public void up() {
        Replies.down(false);
    }

    @Test
    public void pendingAndCompletedOrdersPageAndOpenTheStoreAndTheRating() throws Exception {
        String userId = Replies.loggedIn().getString("userId");
        List<String> booked = new ArrayList<String>();
        for (int i = 0; i < 12; i++) {
            booked.add(0, "订单号: " + Replies.order(userId, "1", false).getString("orderNum"));
        }
        JSONObject done = Replies.order(userId, "1", true);
        UserCenterActivity centre = open(UserCenterActivity.class);
        click(centre, R.id.user_info_yuyue_car);
        MyAppointmentActivity appointments = follow(centre, MyAppointmentActivity.class);
        final ListView pending = (ListView) appointments.findViewById(R.id.unfinished_listview);
        Replies.await(() -> pending.getAdapter() != null);
        assertEquals(booked.subList(0, 10), rows(pending, R.id.appointment_item_dingdan));
        View row = pending.getAdapter().getView(0, null, pending);
        assertEquals("浦东车之家", text(row, R.id.in_shop_text));
        assertEquals("2030-01-01 10:00", text(row, R.id.appointment_item_time));
        assertEquals(View.VISIBLE, row.findViewById(R.id.baoyan_img).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.peijian_img).getVisibility());

        View pages = appointments.findViewById(R.id.refresh_view);
        pull(pages, pending, true);
        Replies.await(() -> pending.getAdapter().getCount() == 12);
        assertEquals(booked, rows(pending, R.id.appointment_item_dingdan));
        pull(pages, pending, false);
        Replies.await(() -> pending.getAdapter().getCount() == 10);
        assertEquals(booked.subList(0, 10), rows(pending, R.id.appointment_item_dingdan));
        pull(pages, pending, true);
        Replies.await(() -> pending.getAdapter().getCount() == 12);

        click(appointments, R.id.title_bt_2);
        assertEquals(View.VISIBLE, appointments.findViewById(R.id.title_blue_line1).getVisibility());
        assertEquals(View.GONE, appointments.findViewById(R.id.title_blue_line).getVisibility());
        final ListView completed = (ListView) appointments.findViewById(R.id.finished_listview);
        Replies.await(() -> completed.getAdapter() != null);
        assertEquals(1, completed.getAdapter().getCount());
        row = completed.getAdapter().getView(0, null, completed);
        assertEquals("订单号: " + done.getString("orderNum"), text(row, R.id.appointment_item_dingdan));
        row.findViewById(R.id.in_shop_bt).performClick();
        Intent store = shadowOf(appointments).getNextStartedActivity();
        assertEquals(CarStoresDetailActivity.class.getName(), target(store));
        assertEquals("1", store.getStringExtra("carStoreDataId"));
        row.findViewById(R.id.in_evalution_bt).performClick();
        Intent rate = shadowOf(appointments).getNextStartedActivity();
        assertEquals(StoresAppraisalActivity.class.getName(), target(rate));
        assertEquals(done.getString("shopOrderId"), rate.getStringExtra("SHOP_ORDER_ID"));
    }

    @Test
    public void aCompletedTabThatFailedToLoadIsFilledByARefreshAndFailedPullsEnd() throws Exception {
        String userId = Replies.loggedIn().getString("userId");
        List<String> done = new ArrayList<String>();
        for (int i = 0; i < 11; i++) {
            done.add(0, "订单号: " + Replies.order(userId, "1", true).getString("orderNum"));
        }
        MyAppointmentActivity appointments = open(MyAppointmentActivity.class);
        final ListView pending = (ListView) appointments.findViewById(R.id.unfinished_listview);
        Replies.await(() -> pending.getAdapter() != null);
        Replies.down(true);
        click(appointments, R.id.title_bt_2);
        awaitToast("无法读取到相关数据，请检查网络后重试");
        Replies.down(false);
        final View pages = appointments.findViewById(R.id.refresh_view1);
        final ListView completed = (ListView) appointments.findViewById(R.id.finished_listview);
        pull(pages, completed, false);
        Replies.await(() -> completed.getAdapter() != null);
        assertEquals(done.subList(0, 10), rows(completed, R.id.appointment_item_dingdan));

        Replies.down(true);
        pull(pages, completed, true);
        Replies.await(() -> text(pages, R.id.loadstate_tv).equals("加载失败"));
        pull(pages, completed, false);
        Replies.await(() -> text(pages, R.id.state_tv).equals("刷新失败"));
        Replies.down(false);
        pull(pages, completed, true);
        Replies.await(() -> completed.getAdapter().getCount() == 11);
        assertEquals(done, rows(completed, R.id.appointment_item_dingdan));
    }

    @Test
    public void aRowReusedForAnotherOrderShowsOnlyThatOrdersServices() throws Exception {
        String userId = Replies.loggedIn().getString("userId");
        String[] served = { "0,1", "2", "0,1", "2" };
        List<String> booked = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            booked.add("订单号: " + Replies.order(userId, "1", served[i], i > 1).getString("orderNum"));
        }
        UserCenterActivity centre = open(UserCenterActivity.class);
        click(centre, R.id.user_info_yuyue_car);
        MyAppointmentActivity appointments = follow(centre, MyAppointmentActivity.class);
        final ListView pending = (ListView) appointments.findViewById(R.id.unfinished_listview);
        Replies.await(() -> pending.getAdapter() != null);
        assertEquals(Arrays.asList(booked.get(1), booked.get(0)), rows(pending, R.id.appointment_item_dingdan));
        assertEquals("0010", icons(reuse(pending, 1, 0)));

        click(appointments, R.id.title_bt_2);
        final ListView completed = (ListView) appointments.findViewById(R.id.finished_listview);
        Replies.await(() -> completed.getAdapter() != null);
        assertEquals(Arrays.asList(booked.get(3), booked.get(2)), rows(completed, R.id.appointment_item_dingdan));
        assertEquals("0010", icons(reuse(completed, 1, 0)));
    }
}
