/*
 * Opens MainActivity's stores tab and drives its list through the region, sort and service popups,
 * pull paging and a row tap, comparing rows with the test server's stores. Every test calls
 * openTab first, which sets the shared main and list fields that the helpers read. choose opens a
 * popup through its tab view and taps rows matched by their text, and awaitRows then waits for the
 * reloaded list. Row texts come from Ui.rows, which binds each adapter position, so rows scrolled
 * out of view are read too.
 */
package com.selrotia.technology.stores;

import static com.selrotia.technology.Ui.art;
import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.popup;
import static com.selrotia.technology.Ui.pull;
import static com.selrotia.technology.Ui.rows;
import static com.selrotia.technology.Ui.tapRow;
import static com.selrotia.technology.Ui.target;
import static com.selrotia.technology.Ui.text;
import static com.selrotia.technology.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selrotia.technology.R;
import com.selrotia.technology.Replies;
import com.selrotia.technology.Ui;
import com.selrotia.technology.activity.stores.CarStoresDetailActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.fragment.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The stores tab: its list, the region, sort and service popups, paging, and opening a store. */
@RunWith(RobolectricTestRunner.class)
public class CarStoresFragmentTest {

    /**
     * These stay null until openTab sets them, so each test must call openTab before using any
     * helper.
     */
    private MainActivity main;
    private ListView list;

    /** MainActivity's second tab, once its first page arrived. */
    private void openTab() {
        main = Ui.open(MainActivity.class);
        click(main, R.id.tab_bt_2);
        // The looper must run after the click so the tab's views exist before the list is looked
        // up.
        ShadowLooper.idleMainLooper();
        list = (ListView) main.findViewById(R.id.listview_car_store);
        awaitRows();
    }

    private void awaitRows() {
        // The wait only passes once at least one row exists, so when a choice leaves the list
        // empty the test waits on the error image instead.
        Replies.await(() -> list.getAdapter().getCount() > 0);
    }

    /** Opens the popup of the tab and taps the rows with these texts, in its first list then its second. */
    private void choose(int tab, String... texts) {
        click(main, tab);
        View popup = popup();
        ListView first = (ListView) popup.findViewById(R.id.listview_parent);
        // The region popup has a parent list, while the sort and service popups use listview_sport
        // instead; the child list is only used when a second text is given.
        ListView[] lists = { first != null ? first : (ListView) popup.findViewById(R.id.listview_sport),
                (ListView) popup.findViewById(R.id.listview_child) };
        for (int n = 0; n < texts.length; n++) {
            // Text n is tapped in list n, so the province goes into the first list and the city
            // into the child list.
            tap(lists[n], texts[n]);
        }
    }

    private static void tap(ListView popupList, String text) {
        // Each row is bound fresh, and the first one whose text matches exactly is clicked; the
        // test fails if none matches.
        for (int i = 0; i < popupList.getAdapter().getCount(); i++) {
            View row = popupList.getAdapter().getView(i, null, popupList);
            if (text(row, R.id.text_series).equals(text)) {
                row.performClick();
                return;
            }
        }
        fail("no row " + text);
    }

    private static float km(String distance) {
        // The unit is stripped before parsing, so "12.5km" gives 12.5.
        return Float.parseFloat(distance.replace("km", ""));
    }

    @Test
    public void firstPageLoadsWithoutAFixAndARowOpensTheStore() {
        openTab();
        assertEquals("门店", text(main, R.id.usedcar_title_search));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("浦东车之家", text(first, R.id.text_car_store_name));
        // With no position known, each store shows a distance of "0.0km".
        assertEquals("0.0km", text(first, R.id.text_distance));
        assertTrue(text(first, R.id.text_orderCount).matches("成交\\d+单"));
        assertEquals("上海市浦东新区张杨路500号", text(first, R.id.text_address));

        tapRow(list, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CarStoresDetailActivity.class.getName(), target(next));
        // The first row opens store "1", passing its id under the same extra that the detail
        // screen reads.
        assertEquals("1", next.getStringExtra("carStoreDataId"));
    }

    @Test
    public void regionPopupShowsOnlyTheChosenCitysOrProvincesStores() {
        openTab();
        choose(R.id.linear_price_text, "广东", "深圳");
        awaitRows();
        // When a city is chosen, the title shows the city and the list is narrowed to that city's
        // one store.
        assertEquals("深圳", text(main, R.id.text_price));
        assertEquals(Arrays.asList("南山车管家"), rows(list, R.id.text_car_store_name));

        choose(R.id.linear_price_text, "广东", "全部");
        awaitRows();
        // Choosing all under a province shows the province in the title and that province's two
        // stores, in the order the server returns them.
        assertEquals("广东", text(main, R.id.text_price));
        assertEquals(Arrays.asList("天河汽车美容", "南山车管家"), rows(list, R.id.text_car_store_name));

        choose(R.id.linear_price_text, "天津", "全部");
        final View error = main.findViewById(R.id.img_error);
        Replies.await(() -> error.getVisibility() == View.VISIBLE);
        // A province with no stores shows the nodate image, an empty adapter and a toast.
        assertEquals(R.drawable.nodate, art(error));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("当前没有数据", toast());

        // The nationwide choice is a single tap in the first list; it hides the error image and
        // brings back a full first page of ten.
        choose(R.id.linear_price_text, "全国");
        awaitRows();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void distanceSortOrdersByDistanceFromTheFix() {
        // The position is simulated before the tab opens, so the first request can already use it.
        Ui.locate(LBApp.getInstance(), 39.99, 116.31);
        openTab();

        choose(R.id.linear_levle_text, "距离最近");
        awaitRows();
        assertEquals("距离最近", text(main, R.id.text_levle));
        assertEquals("朝阳汽配城", rows(list, R.id.text_car_store_name).get(0));
        List<String> distances = rows(list, R.id.text_distance);
        // The nearest store must come first and lie within 20 km, and every later distance must be
        // at least as large as the one before it.
        assertTrue(distances.toString(), km(distances.get(0)) < 20);
        for (int i = 1; i < distances.size(); i++) {
            assertTrue(distances.toString(), km(distances.get(i - 1)) <= km(distances.get(i)));
        }
    }

    @Test
    public void serviceAndSalesChoicesEachReloadWithTheirParameter() {
        openTab();
        choose(R.id.linear_age_text, "汽车快修");
        awaitRows();
        assertEquals("汽车快修", text(main, R.id.text_age));
        List<String> fixers = Arrays.asList("浦东车之家", "徐汇快修站", "南山车管家", "新街口汽修", "武昌汽配行");
        // The quick-repair choice narrows the list to these five stores, in this order.
        assertEquals(fixers, rows(list, R.id.text_car_store_name));

        choose(R.id.linear_levle_text, "销量最高");
        awaitRows();
        List<String> sold = rows(list, R.id.text_orderCount);
        for (int i = 1; i < sold.size(); i++) {
            // The digits of each sales count must never increase down the list; for example
            // "成交30单" must come before "成交12单".
            assertTrue(sold.toString(), Integer.parseInt(sold.get(i - 1).replaceAll("\\D", ""))
                    >= Integer.parseInt(sold.get(i).replaceAll("\\D", "")));
        }
        assertEquals(fixers.size(), sold.size());
        // The service choice still applies after sorting, so the same five stores remain.
        assertTrue(rows(list, R.id.text_car_store_name).containsAll(fixers));

        choose(R.id.linear_levle_text, "默认排序");
        awaitRows();
        // Default sort restores the order the service filter gave on its own.
        assertEquals(fixers, rows(list, R.id.text_car_store_name));
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownReloadsTheFirst() {
        openTab();
        assertEquals(10, list.getAdapter().getCount());
        View layout = main.findViewById(R.id.refresh_view);
        pull(layout, list, true);
        Replies.await(() -> list.getAdapter().getCount() > 10);
        // A pull up appends the second page after the first ten rows, so position 10 holds the
        // first store of that page.
        assertEquals("雁塔汽车养护", rows(list, R.id.text_car_store_name).get(10));

        pull(layout, list, false);
        Replies.await(() -> list.getAdapter().getCount() == 10);
        // A pull down replaces the list with the first page again, so ten rows remain and the
        // first store is back at position 0.
        assertEquals("浦东车之家", rows(list, R.id.text_car_store_name).get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReusedStoreRowShowsItsOwnPicture() {
        openTab();
        int[] shown = Ui.reusedImage(list, 0, 1, R.id.img_store);
        // Row 1's own view and the view reused from row 0 must show the same centre colour.
        assertEquals(shown[1], shown[0]);
    }
}
