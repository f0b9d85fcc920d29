/*
 * Books car sales on three screens against the replacement server. The sell tab of MainActivity
 * shows the server's booking count as digit images, and counter() reads them back. A booking
 * raises that count, shows the call-me block and a toast, and two buttons dial one fixed number.
 * Without a stored user, a booking opens the login screen instead. The full form gets its brand
 * and series from CarBrandsActivity through an activity result before it submits. The quick sell
 * screen books with a phone number alone and then finishes.
 */
package com.selrotia.technology;

import static com.selrotia.technology.Ui.art;
import static com.selrotia.technology.Ui.click;
import static com.selrotia.technology.Ui.tap;
import static com.selrotia.technology.Ui.tapRow;
import static com.selrotia.technology.Ui.target;
import static com.selrotia.technology.Ui.toast;
import static com.selrotia.technology.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selrotia.technology.activity.carbrands.BrandItem;
import com.selrotia.technology.activity.carbrands.CarBrandsActivity;
import com.selrotia.technology.activity.home.SellCarActivity;
import com.selrotia.technology.activity.home.SellCarsActivity;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.bean.carbrands.BrandDtoBean;
import com.selrotia.technology.fragment.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Booking a car sale: the sell tab (counter, booking, hotline), the full form and the quick sell screen. */
@RunWith(RobolectricTestRunner.class)
public class SellCarTest {

    /**
     * A drawable's index in this list is the digit it shows, so indexOf turns an image back into
     * its digit; an image not in the list adds "-1".
     */
    private static final List<Integer> DIGITS = Arrays.asList(R.drawable.zero, R.drawable.one,
            R.drawable.two, R.drawable.three, R.drawable.four, R.drawable.five, R.drawable.six,
            R.drawable.seven, R.drawable.eight, R.drawable.nine);

    /** The number the digit images show ("-1" while empty). */
    private static String counter(MainActivity main) {
        // Worked example: five children showing the zero, zero, zero, four and two images read as
        // "00042".
        LinearLayout number = (LinearLayout) main.findViewById(R.id.lienar_number);
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < number.getChildCount(); i++) {
            digits.append(DIGITS.indexOf(art(number.getChildAt(i))));
        }
        // An empty layout gives "-1", which sellTab waits past; any shown digits, even a single
        // zero, give a different string.
        return digits.length() == 0 ? "-1" : digits.toString();
    }

    private static MainActivity sellTab() {
        // Not a first run, so the splash goes straight to MainActivity without the guide.
        MainActivity main = StartApp.launch(false);
        click(main, R.id.tab_bt_3);
        // The digits come from an asynchronous count request; waiting on them also means the tab's
        // first reply is in.
        Replies.await(() -> !counter(main).equals("-1"));
        return main;
    }

    private static void assertCalls(Intent intent) {
        assertEquals("tel:4001234567", intent.getDataString());
    }

    @Test
    public void counterShowsTheServersCountAndGrowsAfterABooking() throws Exception {
        // A stored user lets the booking reach the server, whereas the logged-out test below is
        // sent to login.
        LBApp.getSharedPreferences().edit().putString("USER_ID", "u3").putString("USER_NAME", "bob")
                .putString("USER_TYPE", "个人").putString("USER_TEL", "13900000003").commit();
        MainActivity main = sellTab();
        // The server returns its count in errMsg; the tab pads it to five digits, so a count of 42
        // shows as "00042".
        int count = Integer.parseInt(Replies.get("appointSellCar/sellCount").getString("errMsg"));
        assertEquals(String.format("%05d", count), counter(main));

        // With the phone field empty the booking is refused at once by a toast, before any
        // request.
        click(main, R.id.img_submit);
        assertEquals("请填写手机号", toast());
        type(main, R.id.edit_phone, "13911112222");
        click(main, R.id.img_submit);
        // A successful booking adds one on the server, and the tab reloads the counter; 42 would
        // become "00043".
        String grown = String.format("%05d", count + 1);
        Replies.await(() -> counter(main).equals(grown));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lenear_call_me).getVisibility());
        assertEquals("预约成功", toast());

        assertCalls(tap(main, R.id.button_call_me));
        assertCalls(tap(main, R.id.linear_phone));
    }

    @Test
    public void bookingWhileLoggedOutOpensLogin() {
        // No user is stored here, so the phone number alone does not book.
        MainActivity main = sellTab();
        type(main, R.id.edit_phone, "13911112222");
        Intent login = tap(main, R.id.img_submit);
        assertEquals(UserLoginActivity.class.getName(), target(login));
        // The login is started with ISFINISH set to true.
        assertTrue(login.getBooleanExtra("ISFINISH", false));
    }

    @Test
    public void theFullFormShowsTheBrandPickedAndBooks() throws Exception {
        // The full form needs a stored user, which loggedIn writes the way the login screen leaves
        // it.
        Replies.loggedIn();
        SellCarActivity sell = Ui.open(SellCarActivity.class);
        // tap returns the intent the form starts; opening CarBrandsActivity with it gives the
        // brand screen the same extras.
        Intent toBrands = tap(sell, R.id.linear_brand);
        CarBrandsActivity brands = Ui.open(CarBrandsActivity.class, toBrands);
        ListView list = (ListView) brands.findViewById(R.id.listview_brand);
        Replies.await(() -> list.getCount() > 1);
        // The search starts at position 1 and walks the brand rows until it finds the wanted name.
        int i = 1;
        while (!((BrandItem) list.getItemAtPosition(i)).brands().getName().equals("宝马")) {
            i++;
        }
        tapRow(list, i);
        ListView series = (ListView) brands.findViewById(R.id.listview_series);
        String first = ((BrandDtoBean) series.getItemAtPosition(0)).getName();
        tapRow(series, 0);
        // The brand screen's result is handed back to the form by hand, because the two activities
        // are opened separately; the form then shows the brand, a dot and the series name.
        shadowOf(sell).receiveResult(toBrands, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("宝马." + first, Ui.text(sell, R.id.text_car_brand));

        type(sell, R.id.edit_userName, "王五");
        type(sell, R.id.edit_userPhone, "13955556666");
        click(sell, R.id.button_submit);
        // A successful booking finishes the form, so finishing is the sign the server's reply came
        // back.
        Replies.await(() -> sell.isFinishing());
        assertEquals("预约成功", toast());
    }

    @Test
    public void quickSellBooksWithoutLoginAndCloses() {
        // No user is stored; the quick sell screen books anyway.
        SellCarsActivity sell = Ui.open(SellCarsActivity.class);
        click(sell, R.id.img_submit);
        assertEquals("请填写手机号", toast());
        type(sell, R.id.edit_phone, "13933334444");
        click(sell, R.id.img_submit);
        Replies.await(() -> sell.isFinishing());
        assertEquals("预约成功", toast());
    }
}
