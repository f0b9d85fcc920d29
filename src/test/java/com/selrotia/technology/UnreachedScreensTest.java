/*
 * Runs HomeFragment and ImportCarFragment by swapping each into a launched MainActivity's fragment
 * container, and reaches ActiveActivity by following the Intent a home row tap starts. Tests wait
 * on the server's replies with Replies.await, then compare lists, pagers, toasts and started
 * Intents with what those replies should produce. One test tells HomeFragment's banner thread
 * apart from other JVM threads by taking a snapshot of the threads before the fragment starts and
 * reading stack traces afterwards, then checks that the thread ends when another tab is chosen.
 */
package com.selrotia.technology;

import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.follow;
import static com.selrotia.technology.Ui.pull;
import static com.selrotia.technology.Ui.reusedImage;
import static com.selrotia.technology.Ui.tap;
import static com.selrotia.technology.Ui.tapRow;
import static com.selrotia.technology.Ui.target;
import static com.selrotia.technology.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.selrotia.technology.activity.active.ActiveActivity;
import com.selrotia.technology.activity.carmarket.CarDetailActivity;
import com.selrotia.technology.activity.carmarket.SerachByBrandActivity;
import com.selrotia.technology.activity.home.SellCarsActivity;
import com.selrotia.technology.bean.HomeKvPublictyBean;
import com.selrotia.technology.fragment.HomeFragment;
import com.selrotia.technology.fragment.ImportCarFragment;
import com.selrotia.technology.fragment.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** HomeFragment, ImportCarFragment and ActiveActivity, which nothing in the app starts, started directly. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    /**
     * The replace is only committed, so the looper must run before the fragment's views exist and
     * before any test looks them up by id.
     */
    private static MainActivity show(Fragment fragment) {
        MainActivity main = StartApp.launch(false);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void homeShowsBannersAndActivitiesAndAnActivityOpensItsPage() {
        final MainActivity main = show(new HomeFragment());
        final ListView activities = (ListView) main.findViewById(R.id.listview_home_active);
        // The list stays empty until the server's reply is bound, so nothing can be read before at
        // least one row appears.
        Replies.await(() -> activities.getCount() > 0);
        ViewPager banners = (ViewPager) main.findViewById(R.id.home_kv_store_img);
        // The indicator group holds one dot per banner page, so its child count must equal the
        // pager adapter's count.
        assertEquals(banners.getAdapter().getCount(), ((ViewGroup) main.findViewById(R.id.home_kv_viewGroup)).getChildCount());
        assertEquals("请求成功", toast());

        // The row's bean is read before the tap so that the expected URL is built from the same
        // row's links.
        HomeKvPublictyBean.DataBean item = (HomeKvPublictyBean.DataBean) activities.getItemAtPosition(0);
        tapRow(activities, 0);
        // follow fails unless the screen's last started Intent targets ActiveActivity, then opens
        // that screen with the same Intent and its extras.
        ActiveActivity active = follow(main, ActiveActivity.class);
        WebView web = (WebView) active.findViewById(R.id.webView_active);
        // The web view loads the fixed host with the row's links appended, for example links "a/1"
        // becomes the host followed by "a/1".
        assertEquals("http://www.app-host.example:8080/" + item.getLinks(), shadowOf(web).getLastLoadedUrl());

        // Buy only shows a toast and starts no screen, while the sell and search views each start
        // a screen, whose target is read from the Intent tap returns.
        click(main, R.id.button_buy_car);
        assertEquals("我要买车", toast());
        assertEquals(SellCarsActivity.class.getName(), target(tap(main, R.id.button_sell_car)));
        assertEquals(SerachByBrandActivity.class.getName(), target(tap(main, R.id.img_home_search)));
    }

    /** The threads, other than those given, that run HomeFragment's code. */
    private static List<Thread> homeThreads(Set<Thread> others) {
        // A thread is kept when it is not in the given set and the class name of HomeFragment
        // appears anywhere in the text of its stack frames.
        List<Thread> home = new ArrayList<Thread>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (!others.contains(thread.getKey())
                    && Arrays.toString(thread.getValue()).contains(HomeFragment.class.getName())) {
                home.add(thread.getKey());
            }
        }
        return home;
    }

    @Test
    public void theBannerThreadEndsWhenHomeIsLeft() {
        // The snapshot keeps threads that already existed, such as the runner's own, from being
        // counted as the fragment's.
        final Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        MainActivity main = show(new HomeFragment());
        // Exactly one new thread must be running HomeFragment code, and the await keeps polling
        // until the fragment has started it.
        Replies.await(() -> homeThreads(before).size() == 1);
        final Thread banner = homeThreads(before).get(0);
        // The second tab replaces home, and the wait passes only once the banner thread is no
        // longer alive.
        main.findViewById(R.id.tab_bt_2).performClick();
        Replies.await(() -> !banner.isAlive());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReusedActivityRowShowsItsOwnPicture() {
        final MainActivity main = show(new HomeFragment());
        final ListView activities = (ListView) main.findViewById(R.id.listview_home_active);
        // Rows 0 and 1 are both bound, so at least two rows must have arrived.
        Replies.await(() -> activities.getCount() > 1);
        int[] shown = reusedImage(activities, 0, 1, R.id.usedcar_listview_item_img);
        // Row 1's own view and the view reused from row 0 must show the same centre colour, so row
        // 0's picture is not left behind.
        assertEquals(shown[1], shown[0]);
    }

    @Test
    public void importedCarsShowTenCellsPullUpAddsTenAndACellOpensADetail() {
        MainActivity main = show(new ImportCarFragment());
        GridView cars = (GridView) main.findViewById(R.id.imported_cars_listview);
        // Ten cells are counted without waiting, so the first page must already be bound once show
        // returns.
        assertEquals(10, cars.getCount());
        tapRow(cars, 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), target(detail));
        // Cell 2 passes its car id to the detail screen under the "carId" extra.
        assertEquals("6a817ec3-4057-4bdf-b00f-574c0661393c", detail.getStringExtra("carId"));

        // Passing true scrolls the grid to its last cell and drags from 90% of the layout's height
        // upward by 80% of it.
        pull(main.findViewById(R.id.refresh_view), cars, true);
        assertEquals("加载", toast());
        // Two more seconds let the next page load, so the count goes from 10 to 20.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(20, cars.getCount());
    }
}
