/*
 * Tests the brand-and-series picker and the city picker. Each is opened with the markCode extra
 * the filter form passes, and that value must come back as the result code. shown scrolls a row
 * into view and reads one of its text views, counting a hidden one as empty, so the checks match
 * what the user sees. Brand rows come from the test server through Replies, while the city list is
 * checked as soon as the picker opens.
 */
package com.selrotia.technology;

import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.tapRow;
import static com.selrotia.technology.Ui.text;
import static com.selrotia.technology.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotia.technology.activity.carbrands.BrandItem;
import com.selrotia.technology.activity.carbrands.CarBrandsActivity;
import com.selrotia.technology.activity.carmarket.CityActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.bean.carbrands.BrandDtoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The brand-and-series picker and the city picker, as the filter form opens them. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private static <T extends Activity> T open(Class<T> type, int markCode) {
        return Ui.open(type, new Intent().putExtra("markCode", markCode));
    }

    private static String shown(ListView list, int position, int textId) {
        // setSelection followed by idling lays out the row. Its child index is the position minus
        // the first visible position, so position 40 with row 38 first on screen is child 2.
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        TextView text = (TextView) row.findViewById(textId);
        // Section letters show only on the first row of a group, so a hidden letter counts as an
        // empty string.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    @Test
    public void brandsComeInPinyinOrderAndABrandShowsItsSeriesForTheResult() {
        CarBrandsActivity picker = open(CarBrandsActivity.class, 10003);
        final ListView brands = (ListView) picker.findViewById(R.id.listview_brand);
        // Row 0 is a header, so the list counts as loaded once it has more than one row.
        Replies.await(() -> brands.getCount() > 1);
        List<String> names = new ArrayList<String>();
        String letters = "";
        // From row 1 on, each row's index key must not sort before the one above it.
        for (int i = 1; i < brands.getCount(); i++) {
            BrandItem item = (BrandItem) brands.getItemAtPosition(i);
            if (i > 1) {
                String before = ((BrandItem) brands.getItemAtPosition(i - 1)).getItemForIndex();
                assertTrue(before.compareTo(item.getItemForIndex()) <= 0);
            }
            names.add(shown(brands, i, R.id.text_brand_values));
            // Joining the visible section letters gives each group's letter once, and the server's
            // brands must give exactly ABDF.
            letters += shown(brands, i, R.id.text_brands);
        }
        assertTrue(names.toString(), names.indexOf("宝马") < names.indexOf("本田"));
        assertEquals("ABDF", letters);

        // names starts at row 1, so a brand's list position is its index plus one.
        int benz = names.indexOf("奔驰") + 1;
        tapRow(brands, benz);
        ListView series = (ListView) picker.findViewById(R.id.listview_series);
        assertEquals(View.GONE, brands.getVisibility());
        assertEquals(View.VISIBLE, series.getVisibility());
        assertEquals("奔驰", text(picker, R.id.list_text));
        assertEquals("C级", ((BrandDtoBean) series.getItemAtPosition(0)).getName());
        assertEquals("GLK级", shown(series, 2, R.id.text_series));
        assertEquals(3, series.getCount());

        // The delete image closes the series list; two seconds of idle time let the brands list
        // come back.
        click(picker, R.id.img_brand_del);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, brands.getVisibility());
        assertEquals(View.GONE, series.getVisibility());
        tapRow(brands, names.indexOf("本田") + 1);
        // Picking the third series must end the picker with markCode as the result code and the
        // brand and series as extras.
        tapRow(series, 2);
        assertTrue(picker.isFinishing());
        assertEquals(10003, shadowOf(picker).getResultCode());
        assertEquals("本田", shadowOf(picker).getResultIntent().getStringExtra("brand"));
        assertEquals("CR-V", shadowOf(picker).getResultIntent().getStringExtra("series"));
    }

    @Test
    public void theHeaderReturnsNothingPicked() {
        CarBrandsActivity picker = open(CarBrandsActivity.class, 10003);
        final ListView brands = (ListView) picker.findViewById(R.id.listview_brand);
        Replies.await(() -> brands.getCount() > 1);
        // Tapping the header row must finish the picker with no brand extra.
        tapRow(brands, 0);
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent().getStringExtra("brand"));
    }

    @Test
    public void aCityOrTheNoLimitHeaderIsReturned() {
        CityActivity picker = open(CityActivity.class, 10002);
        ListView cities = (ListView) picker.findViewById(R.id.listview);
        assertTrue(cities.getCount() > 100);
        // The header row is a plain TextView. Row 1 opens section A, and row 2 belongs to the same
        // section, so it hides its letter.
        assertEquals("不限", ((TextView) cities.getChildAt(0)).getText().toString());
        assertEquals("A", shown(cities, 1, R.id.sectionTextView));
        assertEquals("", shown(cities, 2, R.id.sectionTextView));
        // Row 40's name is read before the tap, so the result can be compared with what that row
        // showed.
        String city = shown(cities, 40, R.id.cityName);
        tapRow(cities, 40);
        assertTrue(picker.isFinishing());
        assertEquals(10002, shadowOf(picker).getResultCode());
        assertEquals(city, shadowOf(picker).getResultIntent().getStringExtra("cityName"));

        picker = open(CityActivity.class, 10002);
        // Tapping the header row of a new picker must return its own text as the city.
        tapRow((ListView) picker.findViewById(R.id.listview), 0);
        assertEquals("不限", shadowOf(picker).getResultIntent().getStringExtra("cityName"));
    }

    @Test
    public void withoutALocationFixOrItsCityTheLocatedCityRowSaysSo() {
        // Runs once with no location and once with a fix. Both runs must give the no-location
        // toast from the GPS image and its row, keep the placeholder text, and leave the picker
        // open.
        for (boolean fix : new boolean[] { false, true }) {
            if (fix) {
                // A fix that the geocoder can't name a city for.
                Ui.locate(LBApp.getInstance(), 31.23, 121.47);
            }
            CityActivity picker = open(CityActivity.class, 10002);
            ShadowLooper.idleMainLooper();
            click(picker, R.id.img_gps);
            assertEquals("暂未定位到位置", toast());
            click(picker, R.id.rlative_gps);
            assertEquals("暂未定位到位置", toast());
            assertEquals("定位当前城市", text(picker, R.id.text_gps));
            assertFalse(picker.isFinishing());
        }
    }
}
