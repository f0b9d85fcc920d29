package com.selrotia.technology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrotia.technology.activity.home.SellCarsActivity;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.fragment.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Booking a car sale: the sell tab (counter, booking, hotline) and the quick sell screen. */
@RunWith(RobolectricTestRunner.class)
public class SellCarTest {

    private static final List<Integer> DIGITS = Arrays.asList(R.drawable.zero, R.drawable.one,
            R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six,
            R.drawable.seven, R.drawable.eight, R.drawable.nine);

    /** A plain GET to the server, as text. */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String toast() {
        ShadowLooper.idleMainLooper();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText()
                .toString();
    }

    /** The number the digit images show ("-1" while empty). */
    private static String counter(MainActivity main) {
        LinearLayout number = (LinearLayout) main.findViewById(R.id.lienar_number);
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < number.getChildCount(); i++) {
            digits.append(DIGITS.indexOf(shadowOf(number.getChildAt(i).getBackground()).getCreatedFromResId()));
        }
        return digits.length() == 0 ? "-1" : digits.toString();
    }

    private static MainActivity sellTab() {
        MainActivity main = StartApp.launch(false);
        main.findViewById(R.id.tab_bt_3).performClick();
        Replies.await(() -> !counter(main).equals("-1"));
        return main;
    }

    private static void assertCalls(Intent intent) {
        assertEquals("tel:4001234567", intent.getDataString());
    }

    @Test
    public void counterShowsTheServersCountAndGrowsAfterABooking() throws Exception {
        LBApp.getSharedPreferences().edit().putString("USER_ID", "u3").putString("USER_NAME", "bob")
                .putString("USER_TYPE", "个人").putString("USER_TEL", "13900000003").commit();
        MainActivity main = sellTab();
        String count = get("http://www.sellcar-service.example:8080/birdie/appointSellCar/sellCount")
                .replaceAll(".*\"errMsg\":\"(\\d+)\".*", "$1");
        assertEquals(String.format("%05d", Integer.parseInt(count)), counter(main));

        main.findViewById(R.id.img_submit).performClick();
        assertEquals("请填写手机号", toast());
        ((EditText) main.findViewById(R.id.edit_phone)).setText("13911112222");
        main.findViewById(R.id.img_submit).performClick();
        String grown = String.format("%05d", Integer.parseInt(count) + 1);
        Replies.await(() -> counter(main).equals(grown));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lenear_call_me).getVisibility());
        assertEquals("预约成功", toast());

        main.findViewById(R.id.button_call_me).performClick();
        assertCalls(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.linear_phone).performClick();
        assertCalls(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bookingWhileLoggedOutOpensLogin() {
        MainActivity main = sellTab();
        ((EditText) main.findViewById(R.id.edit_phone)).setText("13911112222");
        main.findViewById(R.id.img_submit).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("ISFINISH", false));
    }

    @Test
    public void quickSellBooksWithoutLoginAndCloses() {
        Replies.server();
        SellCarsActivity sell = Robolectric.buildActivity(SellCarsActivity.class).setup().get();
        sell.findViewById(R.id.img_submit).performClick();
        assertEquals("请填写手机号", toast());
        ((EditText) sell.findViewById(R.id.edit_phone)).setText("13933334444");
        sell.findViewById(R.id.img_submit).performClick();
        Replies.await(() -> sell.isFinishing());
        assertEquals("预约成功", toast());
    }
}
