package com.selrotia.technology;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrotia.technology.application.LBApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Test helper for the account screens: fresh users made on the server, and the screens' views. */
final class Accounts {

    private static final String SERVER = "http://www.carshop.example:8080/birdie/";

    private Accounts() {
    }

    /** The body of a GET on the replacement server. */
    static String get(String path) {
        Replies.server();
        try (InputStream in = new URL(SERVER + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static long last;

    /** A phone number no other test has used. */
    static synchronized String phone() {
        last = Math.max(last + 1, System.nanoTime() / 1000 % 1000000000L);
        return String.format("19%09d", last);
    }

    /** Registers a fresh user (name "t" + phone) on the server and returns the user object. */
    static JSONObject register(String password) throws Exception {
        String tel = phone();
        String code = new JSONObject(get("user/getVerifyCode?mobile=" + tel)).getString("errMsg");
        return new JSONObject(get("user/saveUser?mobile=" + tel + "&verifyCode=" + code + "&userName=t" + tel
                + "&passWord=" + password)).getJSONObject("user");
    }

    /** A fresh user, logged in as the login screen leaves it: USER_ID, USER_NAME and USER_INFO. */
    static JSONObject loggedIn() throws Exception {
        JSONObject user = register("pw123");
        LBApp.getSharedPreferences().edit().putString("USER_ID", user.getString("userId"))
                .putString("USER_NAME", user.getString("userName"))
                .putString("USER_INFO", new JSONObject().put("errCode", "0").put("user", user).toString()).commit();
        return user;
    }

    /** Books a service at the shop for the user on the server; returns the order. */
    static JSONObject book(String userId, String shopId) throws Exception {
        return new JSONObject(get("userShop/appointServe?userId=" + userId + "&shopId=" + shopId
                + "&serveType=1&appointTime=" + URLEncoder.encode("2030-01-01 10:00", "UTF-8"))).getJSONObject("data");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        Replies.server();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(LBApp.getInstance(), type));
    }

    /** Opens the Activity the screen started last, with the Intent it was given. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + next.getComponent().getClassName());
        }
        return open(type, next);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Scrolls the list of the pull layout to its start (or end) and pulls it down (or up). */
    static void pull(View layout, AbsListView list, boolean up) {
        list.setSelection(up ? list.getCount() - 1 : 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        float h = layout.getHeight(), y = up ? h * 0.9f : h * 0.05f, dy = (up ? -0.8f : 0.8f) * h;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /** The text of the latest MyToast, "" when none was shown. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.toastText)).getText().toString();
    }

    /** Waits for a toast with the text. */
    static void awaitToast(final String text) {
        Replies.await(() -> toast().equals(text));
    }
}
