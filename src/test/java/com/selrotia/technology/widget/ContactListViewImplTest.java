package com.selrotia.technology.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.carbrands.BrandItem;
import com.selrotia.technology.activity.carbrands.ContactBrandListAdapter;
import com.selrotia.technology.activity.carbrands.ContactItemBrandInterface;
import com.selrotia.technology.activity.carbrands.ContactsBrandSectionIndexer;
import com.selrotia.technology.widget.city.ContactListViewImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The brand list as the brand picker sets it up: pinyin-indexed rows, a header, the A-Z bar. */
@RunWith(RobolectricTestRunner.class)
public class ContactListViewImplTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Three brands for every letter but C, from ZZ.. down to AA.., and one starting with a digit. */
    private static List<ContactItemBrandInterface> brands() {
        List<ContactItemBrandInterface> brands = new ArrayList<ContactItemBrandInterface>();
        for (char c = 'Z'; c >= 'A'; c--) {
            for (int i = 3; i > 0 && c != 'C'; i--) {
                brands.add(new BrandItem(c + "" + c + i, null));
            }
        }
        brands.add(new BrandItem("4S", null));
        return brands;
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void indexerGivesTheFirstRowOfEachLetter() {
        ContactBrandListAdapter adapter = new ContactBrandListAdapter(activity, R.layout.brand_item, brands());
        ContactsBrandSectionIndexer indexer = adapter.getIndexer();
        // brands() adds items from Z to A and 3 to 1, so these positions hold only because the
        // adapter sorts. 4S starts with a digit and comes before AA1.
        assertEquals("4S", adapter.getItem(0).getItemForIndex());
        assertEquals(0, indexer.getPositionForSection(0));
        assertEquals(1, indexer.getPositionForSection(1));
        // Sections are # and then A to Z. Section 1 (A) covers rows 1–3 and section 2 (B) covers
        // rows 4–6.
        assertEquals(4, indexer.getPositionForSection(2));
        // No C: the bar's C goes to the first D.
        assertEquals(7, indexer.getPositionForSection(3));
        assertEquals(7, indexer.getPositionForSection(4));
        // Row 6 is BB3, the last B.
        assertEquals("B", indexer.getSections()[indexer.getSectionForPosition(6)]);
        assertEquals("#", indexer.getSectionTitle("4S"));

        // The rows show the letter on the first row of each letter only.
        TextView first = (TextView) adapter.getView(4, null, null).findViewById(R.id.text_brands);
        // Row 4 (BB1) is the first B and shows the letter. Row 5 (BB2) hides it.
        assertEquals("B", first.getText().toString());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, adapter.getView(5, null, null).findViewById(R.id.text_brands).getVisibility());
    }

    @Test
    public void aTouchOnTheBarSelectsTheFirstRowOfItsLetter() {
        ContactListViewImpl list = new ContactListViewImpl(activity, null);
        list.setFastScrollEnabled(true);
        activity.setContentView(list);
        // Idling runs layout so width and height are not 0; Bitmap.createBitmap throws on a zero
        // size.
        ShadowLooper.idleMainLooper();
        // Before the brands arrive there is no adapter: no bar, and touches are the list's.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        // x is 5 px from the right edge, where the bar would be.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 5, 10);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 5, 10);

        TextView header = new TextView(activity);
        header.setText("不限");
        list.addHeaderView(header);
        list.setAdapter(new ContactBrandListAdapter(activity, R.layout.brand_item, brands()));
        ShadowLooper.idleMainLooper();
        // The bar's height is split over 27 sections: # plus A to Z. 13.5 sections is the middle
        // of M's band, clear of its edges.
        float section = list.getHeight() / 27f;
        // M is section 13; before its first row: the header, 4S, 3 rows each for A, B, D..L.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 5, section * 13.5f);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 5, section * 13.5f);
        ShadowLooper.idleMainLooper();
        assertEquals(1 + 1 + 3 * 11, list.getFirstVisiblePosition());
        // List positions count the header, so MM1, adapter row 34, is list position 35.
        assertEquals("MM1", ((ContactItemBrandInterface) list.getItemAtPosition(35)).getItemForIndex());
    }
}
