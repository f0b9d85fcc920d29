/*
 * Drives the two pull layouts with the children the screens give them. Each gets a refresh head, a
 * three-row PullableListView and a load-more foot. In PullToRefreshLayout, a pull of only the
 * head's height does nothing. A pull of three head heights calls onRefresh once and holds the head
 * in view until refreshFinish, after which the layout settles back. Taps still reach the layout's
 * own touch listener and the list's item click. PullToNoRefreshLayout ignores a pull down and
 * answers a pull up at the list's end with onLoadMore.
 */
package com.selrotia.technology.widget;

import static com.selrotia.technology.Ui.drag;
import static com.selrotia.technology.Ui.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.selrotia.technology.R;
import com.selrotia.technology.widget.pull.PullToNoRefreshLayout;
import com.selrotia.technology.widget.pull.PullToRefreshLayout;
import com.selrotia.technology.widget.pull.PullableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Pulls on a list in the pull layouts, built as the screens' layouts build them. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Records listener calls in the order they happen. JUnit makes a new instance for each test,
     * so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * Set by show, so tests can reach the list's rows and listeners.
     */
    private PullableListView list;

    /** refresh_head, a list of three rows, load_more: the children the screens give the layout. */
    private <T extends ViewGroup> T show(T layout) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with a root attaches the view to layout, so the head goes in first, the list
        // second and the foot third.
        inflater.inflate(R.layout.refresh_head, layout);
        list = new PullableListView(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] { "宝马X6", "奥迪A6L", "大众途观" }));
        layout.addView(list, new ViewGroup.LayoutParams(-1, -1));
        inflater.inflate(R.layout.load_more, layout);
        activity.setContentView(layout);
        // Runs the pending main-looper work after setContentView, before the tests read view
        // heights and positions.
        ShadowLooper.idleMainLooper();
        return layout;
    }

    private PullToRefreshLayout refreshLayout() {
        PullToRefreshLayout layout = show(new PullToRefreshLayout(activity, null));
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout l) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout l) {
                calls.add("loadMore");
            }
        });
        return layout;
    }

    @Test
    public void pullPastTheHeadRefreshesOnceAndFinishHidesTheHead() {
        PullToRefreshLayout layout = refreshLayout();
        int head = layout.findViewById(R.id.head_view).getHeight();
        // A pull of just the head's height is not enough: nothing is called and the layout springs
        // back to scroll 0.
        drag(layout, 50, head);
        assertEquals("[]", calls.toString());
        assertEquals(0, layout.getScrollY());

        // Three head heights pass the threshold, and the layout stays scrolled by minus the head's
        // height while refreshing.
        drag(layout, 50, 3 * head);
        assertEquals("[refresh]", calls.toString());
        assertEquals("正在刷新...", text(layout, R.id.state_tv));
        assertEquals(-head, layout.getScrollY());

        // Result 0 gives the success text here; the foot's result 1 below gives the failure text.
        layout.refreshFinish(0);
        assertEquals("刷新成功", text(layout, R.id.state_tv));
        assertEquals(View.VISIBLE, layout.findViewById(R.id.state_iv).getVisibility());
        // Advances the clock two seconds, so the delayed return to scroll 0 and the head's reset
        // text have run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, layout.getScrollY());
        assertEquals("下拉刷新", text(layout, R.id.state_tv));
    }

    @Test
    public void tapsReachTheListAndTheLayoutsTouchListener() {
        PullToRefreshLayout layout = refreshLayout();
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                calls.add("touch");
                // Returning false leaves the event unconsumed, so it still goes on to the layout
                // and the list.
                return false;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                calls.add("item " + parent.getItemAtPosition(position));
            }
        });
        // A drag of distance 0, five pixels below the top of row 1, acts as a tap on 奥迪A6L.
        drag(layout, list.getChildAt(1).getTop() + 5, 0);
        // The touch listener sees the tap first and the item click comes last.
        assertEquals("touch", calls.get(0));
        assertEquals("item 奥迪A6L", calls.get(calls.size() - 1));
    }

    @Test
    public void noRefreshLayoutOnlyLoadsMoreAtTheEnd() {
        PullToNoRefreshLayout layout = show(new PullToNoRefreshLayout(activity, null));
        layout.setOnRefreshListener(new PullToNoRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToNoRefreshLayout l) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullToNoRefreshLayout l) {
                calls.add("loadMore");
            }
        });
        int foot = layout.findViewById(R.id.loadmore_view).getHeight();
        // A pull down of three foot heights must call nothing in this layout.
        drag(layout, 50, 3 * foot);
        assertEquals("[]", calls.toString());

        // A pull up of three foot heights from y 300, where the three-row list is already at its
        // end, triggers loadMore and holds the foot in view.
        drag(layout, 300, -3 * foot);
        assertEquals("[loadMore]", calls.toString());
        assertEquals(foot, layout.getScrollY());
        // Result 1 shows the failure text, and after two seconds the layout is back at scroll 0.
        layout.loadmoreFinish(1);
        assertEquals("加载失败", text(layout, R.id.loadstate_tv));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, layout.getScrollY());
    }
}
