/*
 * Drives the title search screen against the replacement server. Typing a title fills the list
 * with matching cars, and a pull-up either pages further or leaves the list as it is. A row opens
 * that car's detail, and the footer row reports a count. The popup picks a car type, which refills
 * the list, and the close button ends the screen. Each step reads the list through rows(), which
 * leaves out the footer, and each step waits on the server's reply before checking it.
 */
package com.selrotia.technology;

import static com.selrotia.technology.Ui.awaitToast;
import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.pull;
import static com.selrotia.technology.Ui.tapRow;
import static com.selrotia.technology.Ui.target;
import static com.selrotia.technology.Ui.text;
import static com.selrotia.technology.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selrotia.technology.activity.carmarket.CarDetailActivity;
import com.selrotia.technology.activity.carmarket.SerachByBrandActivity;
import com.selrotia.technology.bean.OldCarBean.OldCar;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Search by title, as the market's search icon opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchByTitleTest {

    /**
     * Set at the start of the test and read inside the await lambdas through rows(), so the
     * lambdas see the same list.
     */
    private SerachByBrandActivity search;
    private ListView list;

    /** The car rows, without the footer. */
    private int rows() {
        // getCount includes the footer row, so an empty result gives 0, and a list with no adapter
        // yet gives -1; both keep await(rows() > 0) waiting.
        return list.getCount() - 1;
    }

    @Test
    public void typingListsMatchingTitlesPullUpLoadsMoreAndARowOpensItsDetail() {
        search = Ui.open(SerachByBrandActivity.class);
        list = (ListView) search.findViewById(R.id.usedcar_listview);
        EditText title = (EditText) search.findViewById(R.id.text_pingpai);
        title.setText("宝马");
        // Setting the text is enough to start the search; the reply arrives asynchronously, so the
        // list is only checked after await.
        Replies.await(() -> rows() > 0);
        for (int i = 0; i < rows(); i++) {
            assertTrue(((OldCar) list.getItemAtPosition(i)).getTitle().contains("宝马"));
        }
        // Child 0 is the view of the first row; its title must begin with the typed text, not just
        // contain it as the loop above checks.
        String firstTitle = text(list.getChildAt(0), R.id.textview);
        assertTrue(firstTitle, firstTitle.startsWith("宝马"));
        // Here the first search ends in one short page, so the pull-up must find nothing more and
        // leave the count unchanged.
        int few = rows();
        pull(search.findViewById(R.id.refresh_view), list, true);
        awaitToast("上拉了无数据");
        assertEquals(few, rows());

        // A new text pages from its own start.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        title.setText("款");
        // Exactly ten rows means the new text started again from its first page instead of
        // appending to the earlier results.
        Replies.await(() -> rows() == 10);
        pull(search.findViewById(R.id.refresh_view), list, true);
        Replies.await(() -> rows() > 10);
        assertEquals("上拉了有数据", toast());
        int all = rows();

        // With all car rows, the last car sits at position all - 1 and the footer at position all.
        String carId = ((OldCar) list.getItemAtPosition(all - 1)).getCarId();
        tapRow(list, all - 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(CarDetailActivity.class.getName(), target(detail));
        assertEquals(carId, detail.getStringExtra("carId"));
        // Tapping the footer position reports the current row count in its toast, e.g. 20 rows
        // gives the text followed by 20.
        tapRow(list, all);
        assertEquals("点击清除" + all, toast());

        click(search, R.id.linear);
        PopupWindow popup = shadowOf(search.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing text2 in the popup sets the type label and reloads the list, which again holds
        // one page of ten.
        popup.getContentView().findViewById(R.id.text2).performClick();
        assertEquals("平行进口车", text(search, R.id.text_type));
        Replies.await(() -> rows() == 10);
        click(search, R.id.text_close);
        assertTrue(search.isFinishing());
    }
}
