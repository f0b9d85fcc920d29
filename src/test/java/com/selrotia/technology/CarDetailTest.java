package com.selrotia.technology;

import static com.selrotia.technology.Ui.awaitToast;
import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.reusedImage;
import static com.selrotia.technology.Ui.tap;
import static com.selrotia.technology.Ui.tapRow;
import static com.selrotia.technology.Ui.target;
import static com.selrotia.technology.Ui.text;
import static com.selrotia.technology.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotia.technology.activity.carmarket.CarDetailActivity;
import com.selrotia.technology.adapter.CarContrastAdapter;
import com.selrotia.technology.activity.user.CarContrastActivity;
import com.selrotia.technology.activity.user.CarContrastListActivity;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.bean.OldCarBean.OldCar;
import com.selrotia.technology.fragment.MainActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** A car's detail as a market cell opens it: its fields, images, recommendations and actions. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailTest {

    private MainActivity main;
    private GridView grid;

    @Before
    public void setUp() {
        main = StartApp.launch(false);
        grid = StartApp.marketGrid(main);
    }

    /** Taps the market cell of the car and returns its detail once loaded. */
    private CarDetailActivity open(String carId) {
        int position = 0;
        while (!((OldCar) grid.getItemAtPosition(position)).getCarId().equals(carId)) {
            position++;
        }
        tapRow(grid, position);
        return detail(shadowOf(main).getNextStartedActivity());
    }

    private static CarDetailActivity detail(Intent intent) {
        CarDetailActivity detail = Ui.open(CarDetailActivity.class, intent);
        final TextView name = (TextView) detail.findViewById(R.id.text_carName);
        Replies.await(() -> name.length() > 0);
        ShadowLooper.idleMainLooper();
        return detail;
    }

    private static boolean inRange(GridView cars, double low, double high) {
        for (int i = 0; i < cars.getCount(); i++) {
            double price = Double.parseDouble(((OldCar) cars.getItemAtPosition(i)).getPreSalePrice());
            if (price < low || price > high) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void showsEveryFieldItsImagesAndTheCarsRecommendedInItsPriceRange() {
        CarDetailActivity detail = open("3");
        int[] ids = { R.id.text_carName, R.id.text_carPrice, R.id.text_buy_price, R.id.text_car_adrr, R.id.car_color,
                R.id.car_mileage, R.id.text_firstLicenseTime, R.id.text_displacement, R.id.text_emission_standards,
                R.id.text_availability, R.id.text_maintain, R.id.text_production_status,
                R.id.text_compulsoryInsurance, R.id.text_use_properties, R.id.text_user_phone,
                R.id.text_manufacturer, R.id.text_shopName, R.id.text_configuration, R.id.text_userDcse,
                R.id.text_user_name };
        String[] shown = { "奥迪A4L 2013款 35TFSI", "24.8万元", "35万", "北京", "银灰色", "2.9", "2013-08", "2.0", "国四",
                "2012-09", "4S店保养", "在销", "2016-08", "私家车", "13811110003", "一汽-大众奥迪", "朝阳汽配城",
                "2.0L 自动 倒车雷达 定速巡航", "准新车，无事故", "赵经理" };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(detail, ids[i]));
        }
        assertEquals(2, ((ListView) detail.findViewById(R.id.listview_cardatil_imag)).getCount());

        tap(detail, R.id.relative2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_blueline2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.img_blueline1).getVisibility());
        final GridView recommended = (GridView) detail.findViewById(R.id.usedcar_listview);
        Replies.await(() -> recommended.getCount() > 1 && inRange(recommended, 21.8, 27.8));
        OldCar other = (OldCar) recommended.getItemAtPosition(1);
        tapRow(recommended, 1);
        CarDetailActivity next = detail(shadowOf(detail).getNextStartedActivity());
        assertEquals(other.getTitle(), text(next, R.id.text_carName));
        tap(detail, R.id.relative1);
        assertEquals(2, ((ListView) detail.findViewById(R.id.listview_cardatil_imag)).getCount());
    }

    @Test
    public void aDetailArrivingWhileTheScreenIsStoppedStillBringsItsImagesTab() {
        Intent intent = new Intent(main, CarDetailActivity.class).putExtra("carId", "3");
        ActivityController<CarDetailActivity> screen = Robolectric.buildActivity(CarDetailActivity.class, intent)
                .create().start().resume().pause().saveInstanceState(new Bundle()).stop();
        final TextView name = (TextView) screen.get().findViewById(R.id.text_carName);
        Replies.await(() -> name.length() > 0);
        screen.restart().resume().visible();
        ListView images = (ListView) screen.get().findViewById(R.id.listview_cardatil_imag);
        assertNotNull(images);
        assertEquals(2, images.getCount());
    }

    @Test
    public void theImagesTabIsAsTallAsItsRowsAndDividers() {
        ListView images = (ListView) open("3").findViewById(R.id.listview_cardatil_imag);
        int row = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1] * 0.726);
        assertEquals(2 * row + images.getDividerHeight(), images.getHeight());
    }

    @Test
    public void addedCarsAreComparedTwoAtATimeAndDeletedAfterConfirming() {
        CarDetailActivity detail = null;
        for (String id : new String[] { "3", "4", "8" }) {
            detail = open(id);
            click(detail, R.id.linear_compare);
            assertEquals(View.VISIBLE, detail.findViewById(R.id.img_car_out).getVisibility());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(View.GONE, detail.findViewById(R.id.img_car_out).getVisibility());
        }
        tap(detail, R.id.linear_compare);
        assertEquals("已经添加对比", toast());

        CarContrastListActivity list = Ui.open(CarContrastListActivity.class, tap(detail, R.id.car_detail_vs));
        GridView cars = (GridView) list.findViewById(R.id.car_contrast_gridview);
        assertEquals(3, cars.getCount());
        assertEquals(View.GONE, list.findViewById(R.id.contrast_bt).getVisibility());
        tap(list, R.id.usedcar_title_user);
        assertEquals("取消", text(list, R.id.usedcar_title_user));
        assertEquals(View.VISIBLE, cars.getChildAt(0).findViewById(R.id.contrast_select_img).getVisibility());
        tap(list, R.id.contrast_bt);
        assertEquals("对比数目必须选择两个", toast());
        for (int i = 0; i < 3; i++) {
            cars.getChildAt(i).performClick();
        }
        tap(list, R.id.contrast_bt);
        assertEquals("对比数目不能超过两个", toast());
        cars.getChildAt(1).performClick();
        String kept = text(cars.getChildAt(1), R.id.text_carName);

        CarContrastActivity compare = Ui.open(CarContrastActivity.class, tap(list, R.id.contrast_bt));
        assertEquals("奥迪", text(compare, R.id.contrast_name_content));
        assertEquals("丰田", text(compare, R.id.contrast_name_content1));
        GridView rows = (GridView) compare.findViewById(R.id.car_contrast_gridview);
        assertEquals(11, rows.getCount());
        assertEquals("上牌时间", text(rows.getChildAt(0), R.id.car_detail_name));
        assertEquals("2013-08", text(rows.getChildAt(0), R.id.car_detail_content));
        assertEquals("2013-04", text(rows.getChildAt(0), R.id.car_detail_content1));
        View maintain = rows.getAdapter().getView(8, null, rows);
        assertEquals("定期4s保养", text(maintain, R.id.car_detail_content));
        assertEquals("非4s保养", text(maintain, R.id.car_detail_content1));

        tap(list, R.id.contrast_delete_bt);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否删除", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, cars.getCount());
        assertEquals(kept, text(cars.getChildAt(0), R.id.text_carName));
        assertEquals("4,", LBApp.getSharedPreferences().getString("CAR_DETAIL_ID", ""));
    }

    @Test
    public void collectingNeedsALoginThenTheServerKeepsTheCar() throws Exception {
        CarDetailActivity detail = open("5");
        Intent login = tap(detail, R.id.car_collect);
        assertEquals(UserLoginActivity.class.getName(), target(login));
        assertTrue(login.getBooleanExtra("ISFINISH", false));

        String userId = Replies.loggedIn().getString("userId");
        tap(detail, R.id.car_collect);
        awaitToast("收藏成功");
        assertEquals("5", Replies.get("userCar/typeList?type=2&userId=" + userId).getJSONArray("data")
                .getJSONObject(0).getString("carId"));
        tap(detail, R.id.car_collect);
        awaitToast("已收藏");
    }

    @Test
    public void eachShareTargetGetsTitleDescriptionAndLinkAndTheSellerCanBeTextedOrCalled() {
        final CarDetailActivity detail = open("1");
        Replies.await(() -> ((ImageView) detail.findViewById(R.id.img_car_out)).getDrawable() != null);
        tap(detail, R.id.img_share);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.relative_share).getVisibility());
        int[] targets = { R.id.img_weixin, R.id.img_friend, R.id.img_qq, R.id.img_space, R.id.img_webo };
        for (int target : targets) {
            Intent chooser = tap(detail, target);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            String shared = send.getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(shared, shared.contains("超实惠宝马X6 2013款 xDrive35i仅售45.8万元，点击查看！"));
            assertTrue(shared, shared.contains("download.html"));
            if (target != R.id.img_webo) {
                assertEquals("我在优车汇找到一辆宝马X6 2013款 xDrive35i,小伙伴快来围观吧！", send.getStringExtra(Intent.EXTRA_SUBJECT));
            }
        }
        tap(detail, R.id.img_share_close);
        assertEquals(View.GONE, detail.findViewById(R.id.relative_share).getVisibility());

        Intent sms = tap(detail, R.id.button_sendMess);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13811110001", sms.getDataString());
        assertEquals("tel:13811110001", tap(detail, R.id.button_phone).getDataString());
    }

    @Test
    public void theScreenIsRebuiltOnTheRecommendedTab() {
        tapRow(grid, 0);
        ActivityController<CarDetailActivity> screen = Robolectric.buildActivity(CarDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible();
        final TextView name = (TextView) screen.get().findViewById(R.id.text_carName);
        Replies.await(() -> name.length() > 0);
        tap(screen.get(), R.id.relative2);
        screen.recreate();
        final TextView again = (TextView) screen.get().findViewById(R.id.text_carName);
        Replies.await(() -> again.length() > 0);
        assertEquals(name.getText().toString(), again.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reusedCompareRowsKeepTheirOwnPictureAndCheckAndTapsOutsideEditingChooseNothing() {
        CarDetailActivity detail = null;
        for (String id : new String[] { "3", "4", "8" }) {
            detail = open(id);
            click(detail, R.id.linear_compare);
        }
        CarContrastListActivity list = Ui.open(CarContrastListActivity.class, tap(detail, R.id.car_detail_vs));
        GridView cars = (GridView) list.findViewById(R.id.car_contrast_gridview);
        int[] shown = reusedImage(cars, 0, 1, R.id.contrast_listview_item_img);
        assertEquals(shown[1], shown[0]);

        tap(list, R.id.usedcar_title_user);
        View row = cars.getAdapter().getView(0, null, cars);
        row.performClick();
        row = cars.getAdapter().getView(1, row, cars);
        assertFalse(((CheckBox) row.findViewById(R.id.contrast_select_img)).isChecked());
        row.performClick();
        tap(list, R.id.usedcar_title_user);
        cars.getChildAt(2).performClick();
        tap(list, R.id.usedcar_title_user);
        assertEquals(Arrays.asList(0, 1), ((CarContrastAdapter) cars.getAdapter()).getClickId());
        assertEquals(CarContrastActivity.class.getName(), target(tap(list, R.id.contrast_bt)));
    }
}
