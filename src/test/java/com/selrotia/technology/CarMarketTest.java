package com.selrotia.technology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.selrotia.technology.activity.carmarket.CarDetailActivity;
import com.selrotia.technology.activity.carmarket.SerachByBrandActivity;
import com.selrotia.technology.activity.home.SerachCarActivity;
import com.selrotia.technology.activity.user.UserCenterActivity;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.bean.OldCarBean.OldCar;
import com.selrotia.technology.fragment.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The car market tab: its grid of the server's cars, the sort bar, paging and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class CarMarketTest {

    private MainActivity main;
    private GridView grid;

    @Before
    public void setUp() {
        main = StartApp.launch(false);
        grid = StartApp.marketGrid(main);
    }

    private List<OldCar> cars() {
        List<OldCar> cars = new ArrayList<OldCar>();
        for (int i = 0; i < grid.getCount(); i++) {
            cars.add((OldCar) grid.getItemAtPosition(i));
        }
        return cars;
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<String>();
        for (OldCar car : cars()) {
            ids.add(car.getCarId());
        }
        return ids;
    }

    /** Taps a sort label and waits for the cars it brings. */
    private void sortBy(int label) {
        main.findViewById(label).performClick();
        Replies.await(() -> grid.getCount() > 0);
    }

    private static double value(OldCar car, int column) {
        String[] values = { car.getPreSalePrice(), car.getMileage(), car.getVehicleAge() };
        return Double.parseDouble(values[column]);
    }

    private int arrow(int id) {
        return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachSortOrdersTheCarsAndASecondTapReversesIt() {
        int[] labels = { R.id.linear_price_text, R.id.linear_levle_text, R.id.linear_age_text };
        int[] arrows = { R.id.img_dow, R.id.img_levle, R.id.img_age };
        for (int column = 0; column < 3; column++) {
            for (int direction : new int[] { -1, 1 }) {
                sortBy(labels[column]);
                List<OldCar> cars = cars();
                for (int i = 1; i < cars.size(); i++) {
                    assertTrue(direction * Double.compare(value(cars.get(i), column), value(cars.get(i - 1), column)) >= 0);
                }
                assertEquals(direction < 0 ? R.drawable.down : R.drawable.up, arrow(arrows[column]));
                assertEquals(R.drawable.unfold, arrow(arrows[(column + 1) % 3]));
            }
        }
        TextView firstPrice = (TextView) grid.getChildAt(0).findViewById(R.id.text_carPrice);
        assertEquals(cars().get(0).getPreSalePrice() + "万", firstPrice.getText().toString());

        sortBy(R.id.usedcar_allcar_text);
        assertEquals("1", cars().get(0).getCarId());
        assertEquals(R.drawable.unfold, arrow(R.id.img_age));
        assertEquals(main.getResources().getColor(R.color.commont_28a7e1),
                ((TextView) main.findViewById(R.id.usedcar_allcar_text)).getCurrentTextColor());
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownStartsAgain() {
        List<String> firstPage = ids();
        assertEquals(10, firstPage.size());
        View layout = main.findViewById(R.id.refresh_view);
        grid.setSelection(9);
        ShadowLooper.idleMainLooper();
        Ui.drag(layout, layout.getHeight() - 10, -layout.getHeight() / 2);
        Replies.await(() -> grid.getCount() > 10);
        List<String> both = ids();
        assertEquals(firstPage, both.subList(0, 10));
        for (String id : both.subList(10, both.size())) {
            assertFalse(firstPage.contains(id));
        }

        // The footer shows its result for a second before the next pull.
        grid.setSelection(0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Ui.drag(layout, 10, layout.getHeight() / 2);
        Replies.await(() -> grid.getCount() == 10);
        assertEquals(firstPage, ids());
    }

    @Test
    public void aFilterThatMatchesNothingShowsTheNoDataImage() {
        main.findViewById(R.id.usedcar_screening_text).performClick();
        Intent toFilter = shadowOf(main).getNextStartedActivity();
        assertEquals(10001, toFilter.getIntExtra("markCode", 0));
        SerachCarActivity filter = Robolectric.buildActivity(SerachCarActivity.class, toFilter).setup().get();
        ((EditText) filter.findViewById(R.id.edit_price_min)).setText("1000");
        filter.findViewById(R.id.button_submit).performClick();
        shadowOf(main).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        final View noData = main.findViewById(R.id.img_load_error);
        Replies.await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getCount());
        assertEquals(R.drawable.nodate, shadowOf(noData.getBackground()).getCreatedFromResId());
        assertEquals("当前没有数据", Ui.toast());
    }

    @Test
    public void aCellOpensItsDetailAndTheTitleIconsOpenSearchAndTheUserScreens() {
        String carId = cars().get(3).getCarId();
        Ui.tapRow(grid, 3);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), Ui.target(detail));
        assertEquals(carId, detail.getStringExtra("carId"));

        main.findViewById(R.id.img_search).performClick();
        assertEquals(SerachByBrandActivity.class.getName(), Ui.target(shadowOf(main).getNextStartedActivity()));
        main.findViewById(R.id.img_user).performClick();
        assertEquals(UserLoginActivity.class.getName(), Ui.target(shadowOf(main).getNextStartedActivity()));
        LBApp.getSharedPreferences().edit().putString("USER_ID", "u3").putString("USER_NAME", "bob").commit();
        main.findViewById(R.id.img_user).performClick();
        assertEquals(UserCenterActivity.class.getName(), Ui.target(shadowOf(main).getNextStartedActivity()));
    }
}
