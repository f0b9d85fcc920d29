package com.selrotia.technology.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selrotia.technology.R;
import com.selrotia.technology.Replies;
import com.selrotia.technology.activity.stores.CarStoreMapActivity;
import com.selrotia.technology.activity.stores.CarStoresDetailActivity;
import com.selrotia.technology.activity.stores.ServiceReservationActivity;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.application.LBApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A store's detail, its reviews, and the booking and map screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class CarStoresDetailActivityTest {

    /** The detail of the shop once the server's reply is shown. */
    private static CarStoresDetailActivity open(String shopId) {
        Replies.server();
        Intent intent = new Intent().putExtra("carStoreDataId", shopId);
        final CarStoresDetailActivity detail = Robolectric.buildActivity(CarStoresDetailActivity.class, intent)
                .setup().get();
        Replies.await(() -> text(detail, R.id.text_car_store_name).length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheStoreAndItsLastReviewAndCallsMapsAndBooks() {
        CarStoresDetailActivity detail = open("8");
        assertEquals("门店详情", text(detail, R.id.usedcar_title_search));
        assertEquals("西湖车行", text(detail, R.id.text_car_store_name));
        assertEquals("08:30-18:00", text(detail, R.id.text_time));
        assertTrue(((RatingBar) detail.findViewById(R.id.ratingBar)).getRating() > 0);
        assertTrue(text(detail, R.id.text_orderCount).matches("成交\\d+单"));
        assertEquals("杭州市西湖区南山路100号", text(detail, R.id.text_car_store_address));
        assertTrue(text(detail, R.id.text_appraisal).matches("评价\\( \\d+ \\)"));
        ListView reviews = (ListView) detail.findViewById(R.id.list_stores_appraisal);
        View last = reviews.getAdapter().getView(0, null, reviews);
        assertTrue(text(last, R.id.text_content).length() > 0);

        Intent call = tap(detail, R.id.img_phone);
        assertEquals("tel:0571-87770008", call.getDataString());
        assertEquals(CarStoreMapActivity.class.getName(),
                tap(detail, R.id.text_car_store_address).getComponent().getClassName());
        assertEquals(ServiceReservationActivity.class.getName(),
                tap(detail, R.id.button_service).getComponent().getClassName());
    }

    @Test
    public void moreReviewsAskForLoginThenAddTheOthers() {
        CarStoresDetailActivity detail = open("1");
        assertEquals("更多评价", text(detail, R.id.text_appraisal_more));
        Intent login = tap(detail, R.id.text_appraisal_more);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("ISFINISH", false));

        LBApp.getSharedPreferences().edit().putString("USER_ID", "u1").commit();
        final ListView reviews = (ListView) detail.findViewById(R.id.list_stores_appraisal);
        final int count = Integer.parseInt(text(detail, R.id.text_appraisal).replaceAll("\\D", ""));
        detail.findViewById(R.id.text_appraisal_more).performClick();
        Replies.await(() -> reviews.getAdapter().getCount() > 1);
        assertEquals(Math.min(count, 10), reviews.getAdapter().getCount());
        assertEquals("没有更多评价", text(detail, R.id.text_appraisal_more));
        assertFalse(detail.findViewById(R.id.text_appraisal_more).isEnabled());
    }

    @Test
    public void bookingFromTheStoreBecomesTheUsersPendingOrder() throws Exception {
        String userId = ServerData.newUser();
        LBApp.getSharedPreferences().edit().putString("USER_ID", userId).commit();
        CarStoresDetailActivity detail = open("12");
        final ServiceReservationActivity booking = Robolectric
                .buildActivity(ServiceReservationActivity.class, tap(detail, R.id.button_service)).setup().get();
        ListView services = (ListView) booking.findViewById(R.id.listview_service);
        assertEquals(3, services.getAdapter().getCount());
        View row = services.getAdapter().getView(1, null, services);
        assertEquals("340", text(row, R.id.text_price));
        ((CheckBox) row.findViewById(R.id.checbox)).performClick();
        booking.findViewById(R.id.text_date).performClick();
        shadowOf(booking.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.text_ok).performClick();
        booking.findViewById(R.id.text_times).performClick();
        shadowOf(booking.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.text_ok_time).performClick();
        String time = text(booking, R.id.text_date) + " " + text(booking, R.id.text_times);
        booking.findViewById(R.id.button_submit).performClick();
        Replies.await(() -> booking.isFinishing());

        JsonObject orders = ServerData.get("userShop/myBusiness?isCompleted=0&pageIndex=0&pageSize=10&userId=" + userId);
        assertEquals(1, orders.getAsJsonArray("data").size());
        JsonObject order = orders.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("12", order.get("shopId").getAsString());
        assertEquals("1", order.get("serveType").getAsString());
        assertEquals(time, order.get("appointTime").getAsString());
    }

    @Test
    public void mapShowsTheStoreLocatesTheUserAndRoutes() {
        CarStoresDetailActivity detail = open("3");
        CarStoreMapActivity map = Robolectric
                .buildActivity(CarStoreMapActivity.class, tap(detail, R.id.text_car_store_address)).setup().get();
        assertEquals("朝阳汽配城", text(map, R.id.store_map_button_item_title));
        assertEquals("北京市朝阳区东三环北路27号", text(map, R.id.store_map_button_item_title_content));

        map.findViewById(R.id.ding_wei).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("暂未定位到位置", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.92);
        fix.setLongitude(116.48);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        map.findViewById(R.id.ding_wei).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("当前位置：116.48,39.92", toast());

        Intent route = tap(map, R.id.store_map_button);
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("geo:0,0?q=北京市朝阳区东三环北路27号", Uri.decode(route.getDataString()));
    }

    private static String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.toastText);
    }
}
