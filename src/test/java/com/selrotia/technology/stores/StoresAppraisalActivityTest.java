/*
 * Tests the review screen end to end. Replies creates a new user and an order at store 8, and the
 * store's review count is read from its detail screen. An empty review is then refused and a
 * four-star review is sent. Afterwards the detail screen shows one more review, with that text and
 * rating first in its list.
 */
package com.selrotia.technology.stores;

import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.text;
import static com.selrotia.technology.Ui.toast;
import static com.selrotia.technology.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.selrotia.technology.R;
import com.selrotia.technology.Replies;
import com.selrotia.technology.Ui;
import com.selrotia.technology.activity.stores.CarStoresDetailActivity;
import com.selrotia.technology.activity.stores.StoresAppraisalActivity;
import com.selrotia.technology.application.LBApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rating a store for a completed appointment. */
@RunWith(RobolectricTestRunner.class)
public class StoresAppraisalActivityTest {

    /** The review count the store's detail shows (0 for "评价"). */
    private static int reviews(CarStoresDetailActivity detail) {
        // Keeps only the digits of the label, so "评价(12)" gives "12" and 12, while a bare "评价"
        // gives "" and 0.
        String count = text(detail, R.id.text_appraisal).replaceAll("\\D", "");
        return count.isEmpty() ? 0 : Integer.parseInt(count);
    }

    @Test
    public void emptyTextIsRefusedAndAReviewRaisesTheStoresCount() throws Exception {
        String userId = Replies.newUser().getString("userId");
        String order = Replies.order(userId, "8", true).getString("shopOrderId");
        // The new user becomes the signed-in user before the review screen opens.
        LBApp.getSharedPreferences().edit().putString("USER_ID", userId).commit();
        // The count is read before reviewing, so the later check is relative to whatever store 8
        // already had.
        int before = reviews(CarStoresDetailActivityTest.open("8"));
        StoresAppraisalActivity appraisal = Ui.open(StoresAppraisalActivity.class,
                new Intent().putExtra("SHOP_ORDER_ID", order));
        assertEquals("评价", text(appraisal, R.id.usedcar_title_search));

        click(appraisal, R.id.button_submit);
        assertEquals("请填写评价内容", toast());
        // A refused submission must leave the screen open.
        assertFalse(appraisal.isFinishing());

        ((RatingBar) appraisal.findViewById(R.id.ratingBar)).setRating(4);
        type(appraisal, R.id.edit_appraisal, "换机油很快");
        click(appraisal, R.id.button_submit);
        // The success toast is read only once the screen has finished.
        Replies.await(() -> appraisal.isFinishing());
        assertEquals("评价成功", toast());
        CarStoresDetailActivity after = CarStoresDetailActivityTest.open("8");
        assertEquals(before + 1, reviews(after));
        ListView list = (ListView) after.findViewById(R.id.list_stores_appraisal);
        // The new review is expected at position 0, which means the newest review comes first.
        View last = list.getAdapter().getView(0, null, list);
        assertEquals("换机油很快", text(last, R.id.text_content));
        // A delta of 0 demands exactly four stars.
        assertEquals(4f, ((RatingBar) last.findViewById(R.id.ratingBar)).getRating(), 0f);
    }
}
