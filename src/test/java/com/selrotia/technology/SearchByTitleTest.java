package com.selrotia.technology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrotia.technology.activity.carmarket.CarDetailActivity;
import com.selrotia.technology.activity.carmarket.SerachByBrandActivity;
import com.selrotia.technology.bean.OldCarBean.OldCar;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Search by title, as the market's search icon opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchByTitleTest {

    private SerachByBrandActivity search;
    private ListView list;

    /** The car rows, without the footer. */
    private int rows() {
        return list.getCount() - 1;
    }

    private void pullUp() {
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        View layout = search.findViewById(R.id.refresh_view);
        Ui.drag(layout, layout.getHeight() - 10, -layout.getHeight() / 2);
    }

    @Test
    public void typingListsMatchingTitlesPullUpLoadsMoreAndARowOpensItsDetail() {
        Replies.server();
        search = Robolectric.buildActivity(SerachByBrandActivity.class).setup().visible().get();
        list = (ListView) search.findViewById(R.id.usedcar_listview);
        EditText title = (EditText) search.findViewById(R.id.text_pingpai);
        title.setText("宝马");
        Replies.await(() -> rows() > 0);
        for (int i = 0; i < rows(); i++) {
            assertTrue(((OldCar) list.getItemAtPosition(i)).getTitle().contains("宝马"));
        }
        String firstTitle = ((TextView) list.getChildAt(0).findViewById(R.id.textview)).getText().toString();
        assertTrue(firstTitle, firstTitle.startsWith("宝马"));
        int few = rows();
        pullUp();
        Replies.await(() -> "上拉了无数据".equals(Ui.toast()));
        assertEquals(few, rows());

        // A new text pages from its own start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        title.setText("款");
        Replies.await(() -> rows() == 10);
        pullUp();
        Replies.await(() -> rows() > 10);
        assertEquals("上拉了有数据", Ui.toast());
        int all = rows();

        String carId = ((OldCar) list.getItemAtPosition(all - 1)).getCarId();
        Ui.tapRow(list, all - 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), Ui.target(detail));
        assertEquals(carId, detail.getStringExtra("carId"));
        Ui.tapRow(list, all);
        assertEquals("点击清除" + all, Ui.toast());

        search.findViewById(R.id.linear).performClick();
        PopupWindow popup = shadowOf(search.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.text2).performClick();
        assertEquals("平行进口车", ((TextView) search.findViewById(R.id.text_type)).getText().toString());
        Replies.await(() -> rows() == 10);
        search.findViewById(R.id.text_close).performClick();
        assertTrue(search.isFinishing());
    }
}
