/*
 * Robolectric tests of the logged-in user's collection screen, CarCollectActivity. A user is
 * logged in through Replies, cars are collected by calling the server's addCollect path for each
 * id, and the screen is reached from the user centre or opened directly. The tests check
 * newest-first order, pages of ten that grow on pull up and restart on pull down, failed loads
 * that leave the list as it was, and deleting the cells chosen by tapping. Replies.down switches
 * failing replies on and off, and the After method always turns them off.
 */
package com.selrotia.technology;

import static com.selrotia.technology.Ui.awaitToast;
import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.follow;
import static com.selrotia.technology.Ui.open;
import static com.selrotia.technology.Ui.pull;
import static com.selrotia.technology.Ui.reusedImage;
import static com.selrotia.technology.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.selrotia.technology.activity.user.CarCollectActivity;
import com.selrotia.technology.activity.user.UserCenterActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.bean.OldCarBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The user's collected cars: pages, refresh, and deleting the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    /**
     * Reads the adapter rather than the grid, so rows not laid out yet still count.
     */
    private static List<String> ids(ListAdapter adapter) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((OldCarBean.OldCar) adapter.getItem(i)).getCarId());
        }
        return ids;
    }

    @After
    public void up() {
        Replies.down(false);
    }

    /** A logged-in user collects cars 1 to n and opens the collection from the user centre, its first page loaded. */
    private static CarCollectActivity collected(int n) throws Exception {
        // Each call to loggedIn supplies the userId that the collect requests must carry.
        String userId = Replies.loggedIn().getString("userId");
        for (int car = 1; car <= n; car++) {
            // Cars are collected in id order, so car n is the newest and shows first.
            Replies.get("userCar/addCollect?type=2&userId=" + userId + "&carId=" + car);
        }
        UserCenterActivity centre = open(UserCenterActivity.class);
        click(centre, R.id.user_info_collect_layout);
        CarCollectActivity collect = follow(centre, CarCollectActivity.class);
        final GridView grid = (GridView) collect.findViewById(R.id.collect_gridview_content);
        // The adapter is set only when the first page arrives, so waiting for it waits for the
        // load.
        Replies.await(() -> grid.getAdapter() != null);
        return collect;
    }

    @Test
    public void collectedCarsPageOnRefreshAndTheChosenOnesAreDeleted() throws Exception {
        CarCollectActivity collect = collected(12);
        final GridView grid = (GridView) collect.findViewById(R.id.collect_gridview_content);
        List<String> first = ids(grid.getAdapter());
        // Twelve collected cars fill a first page of ten, ids 12 down to 3.
        assertEquals(10, first.size());
        // Running the main looper lays out the cells, so getChildAt(0) below finds a view.
        ShadowLooper.idleMainLooper();
        OldCarBean.OldCar newest = (OldCarBean.OldCar) grid.getAdapter().getItem(0);
        assertEquals("12", newest.getCarId());
        assertEquals(newest.getTitle(), ((TextView) grid.getChildAt(0).findViewById(R.id.text_carName)).getText());
        // The collection's price cell shows "$" before the price and 万 after, unlike the market's.
        assertEquals("$" + newest.getPreSalePrice() + "万", text(grid.getChildAt(0), R.id.text_carPrice));

        pull(collect.findViewById(R.id.collect_refresh_view), grid, true);
        Replies.await(() -> grid.getAdapter().getCount() == 12);
        List<String> all = ids(grid.getAdapter());
        assertEquals(first, all.subList(0, 10));
        // Pulling up adds the last two, in the same newest-first order.
        assertEquals(Arrays.asList("2", "1"), all.subList(10, 12));

        final ListAdapter paged = grid.getAdapter();
        pull(collect.findViewById(R.id.collect_refresh_view), grid, false);
        // A refresh installs a new adapter, so the wait compares identity rather than count.
        Replies.await(() -> grid.getAdapter() != paged);
        assertEquals(first, ids(grid.getAdapter()));

        final ListAdapter before = grid.getAdapter();
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        // Tapping cell 2 a second time clears its choice, so only the first two cars are deleted.
        grid.getChildAt(2).performClick();
        click(collect, R.id.collect_delete_bt);
        Replies.await(() -> grid.getAdapter() != before);
        List<String> left = ids(grid.getAdapter());
        assertFalse(left.contains(first.get(0)) || left.contains(first.get(1)));
        assertTrue(left.contains(first.get(2)));
        JSONArray server = Replies.get("userCar/typeList?type=2&pageSize=20&userId="
                + LBApp.getSharedPreferences().getString("USER_ID", "")).getJSONArray("data");
        // The server's own list, asked for up to 20, holds 10 after two of the 12 were removed.
        assertEquals(10, server.length());
    }

    @Test
    public void failedLoadsEndTheirPullAndTheNextPullsCarryOn() throws Exception {
        String userId = Replies.loggedIn().getString("userId");
        for (int car = 1; car <= 12; car++) {
            Replies.get("userCar/addCollect?type=2&userId=" + userId + "&carId=" + car);
        }
        Replies.down(true);
        CarCollectActivity collect = open(CarCollectActivity.class);
        // With replies failing, opening the screen ends in this toast and no adapter.
        awaitToast("无法读取到相关数据，请检查网络后重试");
        // Delete is pressed with nothing loaded or chosen, and the test goes on from there.
        click(collect, R.id.collect_delete_bt);
        final View pages = collect.findViewById(R.id.collect_refresh_view);
        final GridView grid = (GridView) collect.findViewById(R.id.collect_gridview_content);
        pull(pages, grid, false);
        // A failed refresh shows 刷新失败 in the header state text.
        Replies.await(() -> text(pages, R.id.state_tv).equals("刷新失败"));

        Replies.down(false);
        pull(pages, grid, false);
        Replies.await(() -> grid.getAdapter() != null);
        List<String> first = ids(grid.getAdapter());
        pull(pages, grid, true);
        Replies.await(() -> grid.getAdapter().getCount() == 12);
        pull(pages, grid, false);
        Replies.await(() -> grid.getAdapter().getCount() == 10);

        Replies.down(true);
        pull(pages, grid, true);
        // A failed pull up shows 加载失败 in the footer, and the pull after it still brings cars 2 and
        // 1.
        Replies.await(() -> text(pages, R.id.loadstate_tv).equals("加载失败"));
        Replies.down(false);
        pull(pages, grid, true);
        Replies.await(() -> grid.getAdapter().getCount() == 12);
        assertEquals(first, ids(grid.getAdapter()).subList(0, 10));
        assertEquals(Arrays.asList("2", "1"), ids(grid.getAdapter()).subList(10, 12));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReusedCellShowsItsOwnCarsMarkAndPictureAndTheChosenCarsAreDeleted() throws Exception {
        CarCollectActivity collect = collected(3);
        final GridView grid = (GridView) collect.findViewById(R.id.collect_gridview_content);
        assertEquals(Arrays.asList("3", "2", "1"), ids(grid.getAdapter()));
        int[] shown = reusedImage(grid, 0, 1, R.id.usedcar_listview_item_img);
        assertEquals(shown[1], shown[0]);

        // getView with null builds a fresh cell; tapping it chooses car 3.
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.performClick();
        // The same view is reused for row 1, and its choice mark must be hidden, since car 2 was
        // never chosen.
        cell = grid.getAdapter().getView(1, cell, grid);
        assertEquals(View.GONE, cell.findViewById(R.id.collect_select_img).getVisibility());
        // Tapping the reused cell chooses car 2, so deleting leaves only car 1.
        cell.performClick();
        final ListAdapter before = grid.getAdapter();
        click(collect, R.id.collect_delete_bt);
        Replies.await(() -> grid.getAdapter() != before);
        assertEquals(Arrays.asList("1"), ids(grid.getAdapter()));
    }
}
