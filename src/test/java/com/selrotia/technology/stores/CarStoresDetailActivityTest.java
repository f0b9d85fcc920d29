/*
 * Opens a store's detail by shop id through a helper that waits until the server's store name is
 * shown, then checks the detail's fields and the Intents its buttons start. Some tests first
 * create users, completed orders and reviews on the test server through Replies, so that review
 * paging and a new booking can be checked against what the server later returns. Login is
 * simulated by writing USER_ID to shared preferences on a screen that is already open. The map
 * test opens the map from the detail's address and checks the location toasts both before and
 * after a simulated position.
 */
package com.selrotia.technology.stores;

import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.popup;
import static com.selrotia.technology.Ui.rows;
import static com.selrotia.technology.Ui.tap;
import static com.selrotia.technology.Ui.target;
import static com.selrotia.technology.Ui.text;
import static com.selrotia.technology.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;

import com.selrotia.technology.R;
import com.selrotia.technology.Replies;
import com.selrotia.technology.Ui;
import com.selrotia.technology.activity.stores.CarStoreMapActivity;
import com.selrotia.technology.activity.stores.CarStoresDetailActivity;
import com.selrotia.technology.activity.stores.ServiceReservationActivity;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.application.LBApp;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A store's detail, its reviews, and the booking and map screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class CarStoresDetailActivityTest {

    /** The detail of the shop once the server's reply is shown. */
    static CarStoresDetailActivity open(String shopId) {
        // The shop id is passed under the "carStoreDataId" extra, which the detail reads to
        // request the store.
        CarStoresDetailActivity detail = Ui.open(CarStoresDetailActivity.class,
                new Intent().putExtra("carStoreDataId", shopId));
        // The name view stays empty until the reply is bound, so a non-empty name means every
        // field has been filled.
        Replies.await(() -> text(detail, R.id.text_car_store_name).length() > 0);
        return detail;
    }

    @Test
    public void showsTheStoreAndItsLastReviewAndCallsMapsAndBooks() {
        CarStoresDetailActivity detail = open("8");
        assertEquals("门店详情", text(detail, R.id.usedcar_title_search));
        assertEquals("西湖车行", text(detail, R.id.text_car_store_name));
        assertEquals("08:30-18:00", text(detail, R.id.text_time));
        assertTrue(((RatingBar) detail.findViewById(R.id.ratingBar)).getRating() > 0);
        // The count must match a pattern such as "成交12单".
        assertTrue(text(detail, R.id.text_orderCount).matches("成交\\d+单"));
        assertEquals("杭州市西湖区南山路100号", text(detail, R.id.text_car_store_address));
        // The pattern requires spaces inside the parentheses, as in "评价( 3 )".
        assertTrue(text(detail, R.id.text_appraisal).matches("评价\\( \\d+ \\)"));
        ListView reviews = (ListView) detail.findViewById(R.id.list_stores_appraisal);
        // Only position 0 is bound, since the detail shows a single review until more are loaded.
        View last = reviews.getAdapter().getView(0, null, reviews);
        assertTrue(text(last, R.id.text_content).length() > 0);

        Intent call = tap(detail, R.id.img_phone);
        // The phone view starts an Intent whose data is a tel: URI carrying the store's number.
        assertEquals("tel:0571-87770008", call.getDataString());
        assertEquals(CarStoreMapActivity.class.getName(), target(tap(detail, R.id.text_car_store_address)));
        assertEquals(ServiceReservationActivity.class.getName(), target(tap(detail, R.id.button_service)));
    }

    @Test
    public void moreReviewsAskForLoginThenAddTheOthers() {
        CarStoresDetailActivity detail = open("1");
        assertEquals("更多评价", text(detail, R.id.text_appraisal_more));
        // With no USER_ID stored, more reviews leads to login, and ISFINISH is set true.
        Intent login = tap(detail, R.id.text_appraisal_more);
        assertEquals(UserLoginActivity.class.getName(), target(login));
        assertTrue(login.getBooleanExtra("ISFINISH", false));

        // Setting USER_ID on the open screen counts as logged in for the next click.
        LBApp.getSharedPreferences().edit().putString("USER_ID", "u1").commit();
        final ListView reviews = (ListView) detail.findViewById(R.id.list_stores_appraisal);
        // Non-digits are stripped from the title, so "评价( 3 )" yields 3.
        final int count = Integer.parseInt(text(detail, R.id.text_appraisal).replaceAll("\\D", ""));
        click(detail, R.id.text_appraisal_more);
        Replies.await(() -> reviews.getAdapter().getCount() > 1);
        // At most ten reviews load per request, so a count of 3 expects 3 rows and a count of 14
        // would expect 10.
        assertEquals(Math.min(count, 10), reviews.getAdapter().getCount());
        assertEquals("没有更多评价", text(detail, R.id.text_appraisal_more));
        // After the last page, the link changes its text and is disabled so it can't be tapped
        // again.
        assertFalse(detail.findViewById(R.id.text_appraisal_more).isEnabled());
    }

    @Test
    public void twoTapsOnMoreListAllTwelveReviewsOnce() throws Exception {
        String userId = Replies.newUser().getString("userId");
        // Each of the twelve completed orders at shop 11 gets a four-star review with its own
        // text, r0 through r11.
        for (int i = 0; i < 12; i++) {
            String orderId = Replies.order(userId, "11", true).getString("shopOrderId");
            Replies.get("userShop/comment?startLevel=4&comment=r" + i + "&userId=" + userId + "&shopOrderId=" + orderId);
        }
        LBApp.getSharedPreferences().edit().putString("USER_ID", userId).commit();
        CarStoresDetailActivity detail = open("11");
        ListView reviews = (ListView) detail.findViewById(R.id.list_stores_appraisal);
        click(detail, R.id.text_appraisal_more);
        // The first click loads exactly one page of ten reviews.
        Replies.await(() -> reviews.getAdapter().getCount() == 10);
        click(detail, R.id.text_appraisal_more);
        Replies.await(() -> reviews.getAdapter().getCount() > 10);
        // Twelve distinct texts show that no review appears twice, and a count of 12 shows that
        // nothing extra was added.
        assertEquals(12, new HashSet<String>(rows(reviews, R.id.text_content)).size());
        assertEquals(12, reviews.getAdapter().getCount());
    }

    @Test
    public void bookingFromTheStoreBecomesTheUsersPendingOrder() throws Exception {
        String userId = Replies.newUser().getString("userId");
        LBApp.getSharedPreferences().edit().putString("USER_ID", userId).commit();
        CarStoresDetailActivity detail = open("12");
        ServiceReservationActivity booking = Ui.open(ServiceReservationActivity.class,
                tap(detail, R.id.button_service));
        ListView services = (ListView) booking.findViewById(R.id.listview_service);
        assertEquals(3, services.getAdapter().getCount());
        View row = services.getAdapter().getView(1, null, services);
        // The booking screen lists three services, and the one at position 1 is priced 340; its
        // checkbox is ticked on this bound view.
        assertEquals("340", text(row, R.id.text_price));
        ((CheckBox) row.findViewById(R.id.checbox)).performClick();
        click(booking, R.id.text_date);
        // Each popup is confirmed with its preset choice, which fills the date and then the time
        // field.
        popup().findViewById(R.id.text_ok).performClick();
        click(booking, R.id.text_times);
        popup().findViewById(R.id.text_ok_time).performClick();
        // The server should store the appointment as the date, then a space, then the time,
        // exactly as the two fields show them.
        String time = text(booking, R.id.text_date) + " " + text(booking, R.id.text_times);
        click(booking, R.id.button_submit);
        // Submit finishes the screen only after the booking succeeds, so the server query below
        // runs after the order exists.
        Replies.await(() -> booking.isFinishing());

        JSONArray orders = Replies.get("userShop/myBusiness?isCompleted=0&pageIndex=0&pageSize=10&userId=" + userId)
                .getJSONArray("data");
        // The new user's pending business (isCompleted=0) must hold just this one order.
        assertEquals(1, orders.length());
        JSONObject order = orders.getJSONObject(0);
        assertEquals("12", order.getString("shopId"));
        assertEquals("1", order.getString("serveType"));
        assertEquals(time, order.getString("appointTime"));
    }

    @Test
    public void mapShowsTheStoreLocatesTheUserAndRoutes() {
        CarStoresDetailActivity detail = open("3");
        CarStoreMapActivity map = Ui.open(CarStoreMapActivity.class, tap(detail, R.id.text_car_store_address));
        assertEquals("朝阳汽配城", text(map, R.id.store_map_button_item_title));
        assertEquals("北京市朝阳区东三环北路27号", text(map, R.id.store_map_button_item_title_content));

        tap(map, R.id.ding_wei);
        // Before any location is simulated, locating shows the not-found toast.
        assertEquals("暂未定位到位置", toast());
        Ui.locate(map, 39.92, 116.48);
        tap(map, R.id.ding_wei);
        // The toast lists longitude first, so 39.92, 116.48 is shown as "116.48,39.92".
        assertEquals("当前位置：116.48,39.92", toast());

        Intent route = tap(map, R.id.store_map_button);
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The route Intent is a geo: query for the address, and its data string is decoded so that
        // it can be compared with the Chinese text.
        assertEquals("geo:0,0?q=北京市朝阳区东三环北路27号", Uri.decode(route.getDataString()));
    }
}
