package com.selrotia.technology.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.Replies;
import com.selrotia.technology.activity.stores.CarStoresDetailActivity;
import com.selrotia.technology.activity.stores.StoresAppraisalActivity;
import com.selrotia.technology.application.LBApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rating a store for a completed appointment. */
@RunWith(RobolectricTestRunner.class)
public class StoresAppraisalActivityTest {

    /** The store's detail screen once it shows the server's reply. */
    private static CarStoresDetailActivity detail(String shopId) {
        final CarStoresDetailActivity detail = Robolectric.buildActivity(CarStoresDetailActivity.class,
                new Intent().putExtra("carStoreDataId", shopId)).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.text_car_store_name);
        Replies.await(() -> name.length() > 0);
        return detail;
    }

    /** The review count the detail shows (0 for "评价"). */
    private static int reviews(CarStoresDetailActivity detail) {
        String count = ((TextView) detail.findViewById(R.id.text_appraisal)).getText().toString().replaceAll("\\D", "");
        return count.isEmpty() ? 0 : Integer.parseInt(count);
    }

    @Test
    public void emptyTextIsRefusedAndAReviewRaisesTheStoresCount() throws Exception {
        String userId = ServerData.newUser();
        String order = ServerData.completedOrder(userId, "2");
        LBApp.getSharedPreferences().edit().putString("USER_ID", userId).commit();
        int before = reviews(detail("2"));
        final StoresAppraisalActivity appraisal = Robolectric.buildActivity(StoresAppraisalActivity.class,
                new Intent().putExtra("SHOP_ORDER_ID", order)).setup().get();
        assertEquals("评价", ((TextView) appraisal.findViewById(R.id.usedcar_title_search)).getText().toString());

        appraisal.findViewById(R.id.button_submit).performClick();
        assertEquals("请填写评价内容", toast());
        assertFalse(appraisal.isFinishing());

        ((RatingBar) appraisal.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) appraisal.findViewById(R.id.edit_appraisal)).setText("换机油很快");
        appraisal.findViewById(R.id.button_submit).performClick();
        Replies.await(() -> appraisal.isFinishing());
        assertEquals("评价成功", toast());
        CarStoresDetailActivity after = detail("2");
        assertEquals(before + 1, reviews(after));
        ListView list = (ListView) after.findViewById(R.id.list_stores_appraisal);
        View last = list.getAdapter().getView(0, null, list);
        assertEquals("换机油很快", ((TextView) last.findViewById(R.id.text_content)).getText().toString());
        assertEquals(4f, ((RatingBar) last.findViewById(R.id.ratingBar)).getRating(), 0f);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }
}
