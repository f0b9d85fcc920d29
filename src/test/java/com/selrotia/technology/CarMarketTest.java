/*
 * Robolectric tests of the market tab of MainActivity: the grid of cars from the server, the sort
 * bar, paging by pulling, the no-data state, and where cells and title icons lead. Each test
 * starts the app afresh and keeps the activity and its grid in fields; cars and ids read the grid
 * in its shown order, and the sort test compares neighbours through value. Replies.down switches
 * replies to failing and back, and the After method always turns failures off so one test's outage
 * cannot reach the next.
 */
package com.selrotia.technology;

import static com.selrotia.technology.Ui.art;
import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.pull;
import static com.selrotia.technology.Ui.tap;
import static com.selrotia.technology.Ui.tapRow;
import static com.selrotia.technology.Ui.target;
import static com.selrotia.technology.Ui.text;
import static com.selrotia.technology.Ui.toast;
import static com.selrotia.technology.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The car market tab: its grid of the server's cars, the sort bar, paging and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class CarMarketTest {

    /**
     * Set anew before each test by setUp; no test reuses another's activity.
     */
    private MainActivity main;
    private GridView grid;

    @Before
    public void setUp() {
        main = StartApp.launch(false);
        grid = StartApp.marketGrid(main);
    }

    @After
    public void up() {
        Replies.down(false);
    }

    /**
     * Reads by adapter position, so rows scrolled out of view are counted too.
     */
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
        click(main, label);
        // The grid is refilled after the tap, so waiting for any row means the new order has
        // arrived.
        Replies.await(() -> grid.getCount() > 0);
    }

    private static double value(OldCar car, int column) {
        // Column 0 is price, 1 mileage and 2 vehicle age, in the same order as labels and arrows
        // in the sort test; a non-numeric value throws NumberFormatException.
        String[] values = { car.getPreSalePrice(), car.getMileage(), car.getVehicleAge() };
        return Double.parseDouble(values[column]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReusedCellShowsItsOwnCarsPicture() {
        // Native graphics make the pictures really draw; the helper gives one value for each of
        // rows 0 and 1, and the cell is right only when they match.
        int[] shown = Ui.reusedImage(grid, 0, 1, R.id.usedcar_listview_item_img);
        assertEquals(shown[1], shown[0]);
    }

    @Test
    public void eachSortOrdersTheCarsAndASecondTapReversesIt() {
        int[] labels = { R.id.linear_price_text, R.id.linear_levle_text, R.id.linear_age_text };
        int[] arrows = { R.id.img_dow, R.id.img_levle, R.id.img_age };
        for (int column = 0; column < 3; column++) {
            // The first tap on a label sorts descending (-1) and the second ascending (1); for
            // example prices 30 then 20 under -1 give -1 × compare(20, 30) = 1, which passes.
            for (int direction : new int[] { -1, 1 }) {
                sortBy(labels[column]);
                List<OldCar> cars = cars();
                for (int i = 1; i < cars.size(); i++) {
                    assertTrue(direction * Double.compare(value(cars.get(i), column), value(cars.get(i - 1), column)) >= 0);
                }
                assertEquals(direction < 0 ? R.drawable.down : R.drawable.up, art(main.findViewById(arrows[column])));
                // Sorting one column resets the next column's arrow to unfold; after age (2) that
                // wraps to price (0).
                assertEquals(R.drawable.unfold, art(main.findViewById(arrows[(column + 1) % 3])));
            }
        }
        // The price cell appends 万 to the raw price string.
        assertEquals(cars().get(0).getPreSalePrice() + "万", text(grid.getChildAt(0), R.id.text_carPrice));

        // The all-cars label returns to the server's default order, whose first car has id "1",
        // clears the age arrow and takes the commont_28a7e1 colour.
        sortBy(R.id.usedcar_allcar_text);
        assertEquals("1", cars().get(0).getCarId());
        assertEquals(R.drawable.unfold, art(main.findViewById(R.id.img_age)));
        assertEquals(main.getResources().getColor(R.color.commont_28a7e1),
                ((TextView) main.findViewById(R.id.usedcar_allcar_text)).getCurrentTextColor());
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownStartsAgain() {
        List<String> firstPage = ids();
        assertEquals(10, firstPage.size());
        View layout = main.findViewById(R.id.refresh_view);
        // true pulls up for the next page; the first page holds exactly 10 cars.
        pull(layout, grid, true);
        Replies.await(() -> grid.getCount() > 10);
        List<String> both = ids();
        // Paging appends: the first ten keep their order and no new id repeats one of them.
        assertEquals(firstPage, both.subList(0, 10));
        for (String id : both.subList(10, both.size())) {
            assertFalse(firstPage.contains(id));
        }

        pull(layout, grid, false);
        // Pulling down replaces the list with just the first page rather than keeping the appended
        // rows.
        Replies.await(() -> grid.getCount() == 10);
        assertEquals(firstPage, ids());
    }

    @Test
    public void aFailedPullUpAddsNothingAndTheNextOneBringsTheNextPage() {
        List<String> firstPage = ids();
        final View layout = main.findViewById(R.id.refresh_view);
        Replies.down(true);
        pull(layout, grid, true);
        // The footer's text, not the grid, is the sign that the failed load has ended.
        Replies.await(() -> text(layout, R.id.loadstate_tv).equals("加载失败"));
        assertEquals(firstPage, ids());

        Replies.down(false);
        pull(layout, grid, true);
        // The next pull after a failure still brings new cars, so a failed load does not leave
        // page 1 to be appended again.
        Replies.await(() -> grid.getCount() > 10);
        List<String> both = ids();
        assertEquals(firstPage, both.subList(0, 10));
        for (String id : both.subList(10, both.size())) {
            assertFalse(firstPage.contains(id));
        }
    }

    @Test
    public void aFilterThatMatchesNothingShowsTheNoDataImage() {
        Intent toFilter = tap(main, R.id.usedcar_screening_text);
        assertEquals(10001, toFilter.getIntExtra("markCode", 0));
        SerachCarActivity filter = Ui.open(SerachCarActivity.class, toFilter);
        // No car costs 1000 or more, so the filtered reply is empty.
        type(filter, R.id.edit_price_min, "1000");
        click(filter, R.id.button_submit);
        shadowOf(main).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        final View noData = main.findViewById(R.id.img_load_error);
        Replies.await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getCount());
        assertEquals(R.drawable.nodate, art(noData));
        // An empty reply clears the grid, shows the nodate picture and raises this toast.
        assertEquals("当前没有数据", toast());
    }

    @Test
    public void aCellOpensItsDetailAndTheTitleIconsOpenSearchAndTheUserScreens() {
        String carId = cars().get(3).getCarId();
        tapRow(grid, 3);
        // The cell tap starts the detail screen itself, so its Intent is read from the activity
        // rather than from tap.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), target(detail));
        assertEquals(carId, detail.getStringExtra("carId"));

        assertEquals(SerachByBrandActivity.class.getName(), target(tap(main, R.id.img_search)));
        assertEquals(UserLoginActivity.class.getName(), target(tap(main, R.id.img_user)));
        // With no USER_ID stored the user icon leads to login; commit writes at once, so the very
        // next tap sees the user and opens the user centre.
        LBApp.getSharedPreferences().edit().putString("USER_ID", "u3").putString("USER_NAME", "bob").commit();
        assertEquals(UserCenterActivity.class.getName(), target(tap(main, R.id.img_user)));
    }
}
