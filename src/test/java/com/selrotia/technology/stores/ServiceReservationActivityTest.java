package com.selrotia.technology.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.Replies;
import com.selrotia.technology.activity.stores.ServiceReservationActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.CarStoreDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Booking a service at the store held in LBDataManage. */
@RunWith(RobolectricTestRunner.class)
public class ServiceReservationActivityTest {

    private ServiceReservationActivity activity;

    @Before
    public void setUp() {
        Replies.server();
        LBApp.getSharedPreferences().edit().putString("USER_ID", "u3").commit();
        CarStoreDetailBean store = new CarStoreDetailBean();
        store.setShopId("6");
        store.setName("南山车管家");
        store.setServeType("0,1,3");
        store.setServePrice("{\"0\":\"140\",\"1\":\"400\",\"2\":\"\",\"3\":\"220\"}");
        LBDataManage.getInstance().setCarStoreDetailBean(store);
        activity = Robolectric.buildActivity(ServiceReservationActivity.class).setup().get();
    }

    private View row(int position) {
        ListView list = (ListView) activity.findViewById(R.id.listview_service);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        return list.getChildAt(position);
    }

    private String price(int position) {
        return ((TextView) row(position).findViewById(R.id.text_price)).getText().toString();
    }

    @Test
    public void listsTheStoresServicesWithPrices() {
        ListView list = (ListView) activity.findViewById(R.id.listview_service);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("140", price(0));
        assertEquals("400", price(1));
        assertEquals("快修", ((TextView) row(2).findViewById(R.id.text_open_date)).getText().toString());
        assertEquals("220", price(2));
    }

    @Test
    public void refusesUntilServiceDateAndTimeAreChosenThenBooks() {
        View submit = activity.findViewById(R.id.button_submit);
        submit.performClick();
        assertEquals("请选择服务项目", toast());
        ((CheckBox) row(1).findViewById(R.id.checbox)).performClick();
        ((CheckBox) row(0).findViewById(R.id.checbox)).performClick();
        submit.performClick();
        assertEquals("请选择预约日期", toast());
        activity.findViewById(R.id.text_date).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.text_ok).performClick();
        submit.performClick();
        assertEquals("请选择预约时间", toast());
        activity.findViewById(R.id.img_time).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.text_ok_time).performClick();
        String appointTime = ((TextView) activity.findViewById(R.id.text_date)).getText() + " "
                + ((TextView) activity.findViewById(R.id.text_times)).getText();
        assertTrue(appointTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        submit.performClick();
        Replies.await(() -> activity.isFinishing());
        assertEquals("预约成功", toast());
    }

    private static String toast() {
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        return text.getText().toString();
    }
}
