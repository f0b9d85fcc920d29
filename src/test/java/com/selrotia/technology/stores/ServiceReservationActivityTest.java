/*
 * Checks the service-booking screen against a store that setUp puts in LBDataManage before the
 * activity opens. The list shows the store's three offered services with their prices. Submitting
 * is refused with a toast until a service, a date and a time are chosen, and then the booking
 * succeeds and the activity finishes.
 */
package com.selrotia.technology.stores;

import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.popup;
import static com.selrotia.technology.Ui.text;
import static com.selrotia.technology.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.selrotia.technology.R;
import com.selrotia.technology.Replies;
import com.selrotia.technology.Ui;
import com.selrotia.technology.activity.stores.ServiceReservationActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.CarStoreDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Booking a service at the store held in LBDataManage. */
@RunWith(RobolectricTestRunner.class)
public class ServiceReservationActivityTest {

    private ServiceReservationActivity activity;

    @Before
    public void setUp() {
        // Written before Ui.open, so the activity starts with a user id already in preferences.
        LBApp.getSharedPreferences().edit().putString("USER_ID", "u3").commit();
        CarStoreDetailBean store = new CarStoreDetailBean();
        store.setShopId("6");
        store.setName("南山车管家");
        // Three codes are offered, and code 2 has an empty price, so the list should hold three
        // rows: codes 0, 1 and 3 in that order.
        store.setServeType("0,1,3");
        store.setServePrice("{\"0\":\"140\",\"1\":\"400\",\"2\":\"\",\"3\":\"220\"}");
        LBDataManage.getInstance().setCarStoreDetailBean(store);
        activity = Ui.open(ServiceReservationActivity.class);
    }

    /**
     * Measuring and laying out the ListView in a 1080 by 1600 frame makes it create its child
     * rows, so getChildAt can return them.
     */
    private View row(int position) {
        ListView list = (ListView) activity.findViewById(R.id.listview_service);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        return list.getChildAt(position);
    }

    private String price(int position) {
        return text(row(position), R.id.text_price);
    }

    @Test
    public void listsTheStoresServicesWithPrices() {
        ListView list = (ListView) activity.findViewById(R.id.listview_service);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("140", price(0));
        assertEquals("400", price(1));
        // Row 2 is code 3, so it should read 快修 and 220, not the values for code 2.
        assertEquals("快修", text(row(2), R.id.text_open_date));
        assertEquals("220", price(2));
    }

    @Test
    public void refusesUntilServiceDateAndTimeAreChosenThenBooks() {
        click(activity, R.id.button_submit);
        // The first refusal comes with nothing chosen at all.
        assertEquals("请选择服务项目", toast());
        ((CheckBox) row(1).findViewById(R.id.checbox)).performClick();
        ((CheckBox) row(0).findViewById(R.id.checbox)).performClick();
        // Two services are now checked and no date is set, so the refusal moves on to the date.
        click(activity, R.id.button_submit);
        assertEquals("请选择预约日期", toast());
        click(activity, R.id.text_date);
        // Confirming the popup as it opens accepts its default date.
        popup().findViewById(R.id.text_ok).performClick();
        click(activity, R.id.button_submit);
        assertEquals("请选择预约时间", toast());
        click(activity, R.id.img_time);
        popup().findViewById(R.id.text_ok_time).performClick();
        String appointTime = text(activity, R.id.text_date) + " " + text(activity, R.id.text_times);
        // The date and time shown must join into the yyyy-MM-dd HH:mm shape of digits.
        assertTrue(appointTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        click(activity, R.id.button_submit);
        // Waits until the activity is finishing before reading the toast the booking left.
        Replies.await(() -> activity.isFinishing());
        assertEquals("预约成功", toast());
    }
}
