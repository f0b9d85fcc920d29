/*
 * Checks MainActivity's five tabs, its back key and the splash screen that opens it. tabFragment
 * clicks a tab, runs the main looper and returns the fragment in the main container. Each tab
 * check then waits for that fragment's data from the test server and compares the tab's art. The
 * splash test recreates the splash before its delay runs out and expects MainActivity to be
 * started exactly once.
 */
package com.selrotia.technology;

import static com.selrotia.technology.Ui.art;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selrotia.technology.activity.base.LunchActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.fragment.CarMarketFragment;
import com.selrotia.technology.fragment.CarStoresFragment;
import com.selrotia.technology.fragment.InformationFragment;
import com.selrotia.technology.fragment.MainActivity;
import com.selrotia.technology.fragment.MoreFragment;
import com.selrotia.technology.fragment.SellCarFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The splash that opens MainActivity, its five tabs and its back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Object tabFragment(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        // Idling runs the work the click posted, so the container holds the new fragment before it
        // is looked up.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    @Test
    public void eachTabShowsItsFragmentAndItsData() {
        final MainActivity main = StartApp.launch(false);
        StartApp.marketGrid(main);
        int[] tabs = { R.id.tab_bt_1, R.id.tab_bt_2, R.id.tab_bt_3, R.id.tab_bt_4, R.id.tab_bt_5 };
        // The art the first four tabs must show while the fifth is selected; tab 2's normal art is
        // shop2.
        int[] normal = { R.drawable.car_normal, R.drawable.shop2, R.drawable.imported_car_normal,
                R.drawable.news_normal, R.drawable.more_normal };

        assertTrue(tabFragment(main, R.id.tab_bt_2) instanceof CarStoresFragment);
        Replies.await(() -> ((ListView) main.findViewById(R.id.listview_car_store)).getCount() > 0);
        assertEquals(R.drawable.shop, art(main.findViewById(R.id.tab_bt_2)));

        assertTrue(tabFragment(main, R.id.tab_bt_3) instanceof SellCarFragment);
        // The sell-car tab counts as loaded once its number row holds five children.
        Replies.await(() -> ((LinearLayout) main.findViewById(R.id.lienar_number)).getChildCount() == 5);
        assertEquals(R.drawable.imported_car_select, art(main.findViewById(R.id.tab_bt_3)));

        assertTrue(tabFragment(main, R.id.tab_bt_4) instanceof InformationFragment);
        Replies.await(() -> ((ListView) main.findViewById(R.id.hangye_zixun_listview)).getCount() > 0);
        assertEquals(R.drawable.news_select, art(main.findViewById(R.id.tab_bt_4)));

        assertTrue(tabFragment(main, R.id.tab_bt_5) instanceof MoreFragment);
        assertTrue(main.findViewById(R.id.more_jiance_img).isShown());
        assertEquals(R.drawable.more_select, art(main.findViewById(R.id.tab_bt_5)));
        // With the fifth tab selected, each of the other four shows its normal art.
        for (int i = 0; i < 4; i++) {
            assertEquals(normal[i], art(main.findViewById(tabs[i])));
        }

        // Going back to the first tab selects its art and returns the fifth to normal.
        assertTrue(tabFragment(main, R.id.tab_bt_1) instanceof CarMarketFragment);
        assertEquals(R.drawable.car_select, art(main.findViewById(R.id.tab_bt_1)));
        assertEquals(R.drawable.more_normal, art(main.findViewById(R.id.tab_bt_5)));
    }

    @Test
    public void firstBackPressAsksForASecond() {
        MainActivity main = StartApp.launch(false);
        // Calls onKeyDown directly. One press must only show the toast and keep the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", Ui.toast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aSplashRecreatedBeforeItsDelayOpensTheMarketOnce() {
        // ISFIRST is set to false before the splash is built.
        LBApp.getSharedPreferences().edit().putBoolean("ISFIRST", false).commit();
        ActivityController<LunchActivity> splash = Robolectric.buildActivity(LunchActivity.class).setup();
        // The splash is recreated one second in. Three more seconds let the delays of both the old
        // and the new instance pass, yet only one start of MainActivity may be recorded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        splash.recreate();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), Ui.target(shadowOf(splash.get()).getNextStartedActivity()));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
