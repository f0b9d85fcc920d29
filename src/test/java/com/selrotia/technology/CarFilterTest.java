/*
 * Robolectric tests drive the filter form SerachCarActivity and check the CarPropertBean it hands
 * back under the "data" extra, either alone or as the market tab's 筛选 opens it. The form's child
 * screens (brands, city) never return on their own, so each test feeds their answer back with
 * receiveResult, and the market gets the form's answer the same way. open, dragToEnd, submit and
 * tapNamed are the shared steps: build the form, move a range bar by touch, submit and read the
 * result, and pick a row by its name.
 */
package com.selrotia.technology;

import static com.selrotia.technology.Ui.art;
import static com.selrotia.technology.Ui.tap;
import static com.selrotia.technology.Ui.tapRow;
import static com.selrotia.technology.Ui.target;
import static com.selrotia.technology.Ui.text;
import static com.selrotia.technology.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.selrotia.technology.activity.carbrands.BrandItem;
import com.selrotia.technology.activity.carbrands.CarBrandsActivity;
import com.selrotia.technology.activity.carmarket.CityActivity;
import com.selrotia.technology.activity.home.SerachCarActivity;
import com.selrotia.technology.bean.CarPropertBean;
import com.selrotia.technology.bean.OldCarBean.OldCar;
import com.selrotia.technology.bean.carbrands.BrandDtoBean;
import com.selrotia.technology.fragment.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The filter form (SerachCarActivity) as the market's 筛选 opens it, and what it sends back. */
@RunWith(RobolectricTestRunner.class)
public class CarFilterTest {

    private static SerachCarActivity open() {
        // 10001 is the request code the form answers with, so submit below expects it back as the
        // result code.
        return Ui.open(SerachCarActivity.class, new Intent().putExtra("markCode", 10001));
    }

    /** Drags the thumb nearest one end of a range bar all the way to that end. */
    private static void dragToEnd(SerachCarActivity filter, int bar, boolean right) {
        View view = filter.findViewById(bar);
        // width - 1 is the last pixel still inside the bar and 0 the first, so the touch lands on
        // the very end without leaving the view.
        float x = right ? view.getWidth() - 1 : 0;
        // Down, move and up share one x and carry rising times (t, t + 10, t + 20), so the thumb
        // nearest that end is caught and left there.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static CarPropertBean submit(SerachCarActivity filter) {
        tap(filter, R.id.button_submit);
        // Submitting must close the form; a form that stays open would leave no result to read.
        assertTrue(filter.isFinishing());
        assertEquals(10001, shadowOf(filter).getResultCode());
        // The cast yields null when the form sent no "data" extra, and the caller's getters then
        // throw.
        return (CarPropertBean) shadowOf(filter).getResultIntent().getSerializableExtra("data");
    }

    /** Taps the row of the brand or series list that holds name, and lets its animation pass. */
    private static void tapNamed(ListView list, String name) {
        // getItemAtPosition counts header rows too; items that are neither BrandItem (brand list)
        // nor BrandDtoBean (series list) give null text and never match.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            String text = item instanceof BrandItem ? ((BrandItem) item).brands().getName()
                    : item instanceof BrandDtoBean ? ((BrandDtoBean) item).getName() : null;
            if (name.equals(text)) {
                tapRow(list, i);
                return;
            }
        }
        // Failing loudly here keeps a renamed or missing brand from passing as an empty selection.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void aBrandAPriceRangeAndAColourBringOnlyMatchingCars() {
        MainActivity main = StartApp.launch(false);
        final GridView grid = StartApp.marketGrid(main);
        // tap returns the Intent the tap started, which later serves as the key for handing the
        // result back.
        Intent toFilter = tap(main, R.id.usedcar_screening_text);
        SerachCarActivity filter = Ui.open(SerachCarActivity.class, toFilter);

        Intent toBrands = tap(filter, R.id.relative_brands);
        CarBrandsActivity brands = Ui.open(CarBrandsActivity.class, toBrands);
        final ListView brandList = (ListView) brands.findViewById(R.id.listview_brand);
        // The brand list fills from the server after the screen opens, so the taps wait until it
        // holds more than one row.
        Replies.await(() -> brandList.getCount() > 1);
        tapNamed(brandList, "宝马");
        tapNamed((ListView) brands.findViewById(R.id.listview_series), "3系");
        // The brand screen's result code and Intent go back to the form unchanged, as the system
        // would deliver them.
        shadowOf(filter).receiveResult(toBrands, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        // The form's label joins brand and series with a dot, while car titles below join them
        // without one ("宝马3系").
        assertEquals("宝马.3系", text(filter, R.id.text_brand_vaule));

        type(filter, R.id.edit_price_min, "10");
        type(filter, R.id.edit_price_max, "30");
        tap(filter, R.id.relative_color);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.linear_color3).getVisibility());
        tap(filter, R.id.linear_black);
        assertEquals("黑色", text(filter, R.id.text_color));
        tap(filter, R.id.button_submit);
        // Handing the form's result to the market is what starts the filtered reload of the grid.
        shadowOf(main).receiveResult(toFilter, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        // The grid empties while the filtered cars load, so waiting for one row is waiting for the
        // reply.
        Replies.await(() -> grid.getCount() > 0);
        for (int i = 0; i < grid.getCount(); i++) {
            OldCar car = (OldCar) grid.getItemAtPosition(i);
            assertTrue(car.getTitle(), car.getTitle().startsWith("宝马3系"));
            double price = Double.parseDouble(car.getPreSalePrice());
            // The bounds are inclusive: a car priced exactly 10 or 30 passes, matching the typed
            // minimum and maximum.
            assertTrue(price >= 10 && price <= 30);
        }
    }

    @Test
    public void theCityRowOpensThePickerAndShowsTheCityItReturns() {
        SerachCarActivity filter = open();
        Intent toCity = tap(filter, R.id.relative_city);
        // The city row starts CityActivity with request code 10002, distinct from the form's own
        // 10001.
        assertEquals(CityActivity.class.getName(), target(toCity));
        assertEquals(10002, toCity.getIntExtra("markCode", 0));
        // A made-up picker answer with "cityName" stands in for a real pick; the label and the
        // submitted bean must both carry it.
        shadowOf(filter).receiveResult(toCity, 10002, new Intent().putExtra("cityName", "南京"));
        assertEquals("南京", text(filter, R.id.text_city));
        assertEquals("南京", submit(filter).getCity());
    }

    @Test
    public void submitSendsThePickedSeriesAndDisplacementAndResetClearsEveryRange() {
        // Both passes build the same selections; the first submits them and the second resets
        // first, so each pass checks the other's starting point.
        for (boolean reset : new boolean[] { false, true }) {
            SerachCarActivity filter = open();
            // Code 10003 with "brand" and "series" extras is how the brand screen's answer
            // arrives.
            shadowOf(filter).receiveResult(tap(filter, R.id.relative_brands), 10003,
                    new Intent().putExtra("brand", "奔驰").putExtra("series", "E级"));
            // Opens the displacement panel and picks its fourth option, then opens the mileage and
            // age panels so their bars can be dragged.
            for (int id : new int[] { R.id.relative_displacment, R.id.text_displacment_value4, R.id.relative_mail,
                    R.id.relative_age }) {
                tap(filter, id);
            }
            // Mileage takes its low thumb to the start and age its high thumb to the end; the
            // labels show the two formats, "0.0-9.0" for a bounded range and "4.0 - 不限" when the
            // top is open.
            dragToEnd(filter, R.id.seek_mail, false);
            dragToEnd(filter, R.id.seek_age, true);
            assertEquals("0.0-9.0", text(filter, R.id.text_mail));
            assertEquals("4.0 - 不限", text(filter, R.id.text_age));
            if (!reset) {
                CarPropertBean bean = submit(filter);
                assertEquals("奔驰", bean.getBrand());
                assertEquals("E级", bean.getSeries());
                // The fourth displacement option sends 1.7 and 2.0 as strings.
                assertEquals("1.7", bean.getStartDisplacement());
                assertEquals("2.0", bean.getEndDisplacement());
                assertEquals("0.0", bean.getStartMileage());
                assertEquals("9.0", bean.getEndMileage());
                // An open top of the age range is sent as the text 不限, not as a number or null.
                assertEquals("不限", bean.getEndVehicleAge());
                // continue skips the reset branch, so the first pass ends with this submit.
                continue;
            }
            // In this form the title's user icon is the reset control.
            tap(filter, R.id.usedcar_title_user);
            // Reset hides the mileage bar again, which is why it is reopened before dragging
            // below.
            assertEquals(View.GONE, filter.findViewById(R.id.seek_mail).getVisibility());
            for (int label : new int[] { R.id.text_brand_vaule, R.id.text_mail, R.id.text_age, R.id.text_displacment }) {
                assertEquals("不限", text(filter, label));
            }
            // After reset the first displacement option shows lan2 again and the fourth, picked
            // earlier, shows hui2.
            assertEquals(R.drawable.lan2, art(filter.findViewById(R.id.text_displacment_value1)));
            assertEquals(R.drawable.hui2, art(filter.findViewById(R.id.text_displacment_value4)));
            // The mileage bar is back at 4-9: its high thumb taken to the end leaves the low one at 4.
            tap(filter, R.id.relative_mail);
            dragToEnd(filter, R.id.seek_mail, true);
            assertEquals("4.0 - 不限", text(filter, R.id.text_mail));
            CarPropertBean bean = submit(filter);
            // After reset brand and series come back as empty strings, while displacement and age
            // come back as null; both kinds of empty are checked.
            assertEquals("", bean.getBrand());
            assertEquals("", bean.getSeries());
            assertNull(bean.getStartDisplacement());
            assertNull(bean.getEndDisplacement());
            assertNull(bean.getStartVehicleAge());
            assertNull(bean.getEndVehicleAge());
        }
    }
}
