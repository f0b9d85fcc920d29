package com.selrotia.technology;

import static org.junit.Assert.fail;

import com.selrotia.technology.application.LBApp;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/** Test helper: the replacement server in this JVM, the data tests make on it, and waiting for its replies. */
public final class Replies {

    /**
     * The last suffix phone() handed out; phone() only ever raises it.
     */
    private static long last;

    private Replies() {
    }

    /** Starts the replacement server in this JVM, once. */
    public static void server() {
        StubServer.startIfNeeded();
    }

    /** Takes the replacement server down (each request fails, as with no network) or brings it back. */
    public static void down(boolean down) {
        // The server is started first so that the switch below applies to a running server.
        server();
        if (down) {
            // This is a system property, so it holds for the whole JVM until it is cleared,
            // including across tests.
            System.setProperty(StubServer.DOWN, "true");
        } else {
            System.clearProperty(StubServer.DOWN);
        }
    }

    /**
     * Lets the main looper run, its clock moving as fast as real time, until the condition holds;
     * 15 s at most.
     */
    public static void await(BooleanSupplier condition) {
        // 750 passes of 20 ms looper time make the 15 s limit. The real sleep between passes gives
        // the server thread time to answer.
        for (int i = 0; i < 750; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller; the loop still runs to its limit.
                Thread.currentThread().interrupt();
            }
        }
        fail("no reply in time");
    }

    /** The JSON reply of a plain GET on the server; route is the path after its first segment. */
    public static JSONObject get(String route) throws Exception {
        server();
        // The route goes into the URL unescaped, so callers pass query values already encoded
        // (e.g. %20 for a space).
        try (InputStream in = new URL("http://127.0.0.1:8080/birdie/" + route).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A phone number no other test has used. */
    public static synchronized String phone() {
        // A microsecond clock cut to 9 digits, kept strictly above the last value handed out.
        // Example: 1234567890123 µs gives 567890123, then "19567890123". It is synchronized so two
        // callers never get the same number.
        last = Math.max(last + 1, System.nanoTime() / 1000 % 1000000000L);
        return String.format("19%09d", last);
    }

    /** Registers a fresh user (name "t" + phone, password pw123) on the server; returns the user object. */
    public static JSONObject newUser() throws Exception {
        String tel = phone();
        // The server returns the verify code in errMsg.
        String code = get("user/getVerifyCode?mobile=" + tel).getString("errMsg");
        return get("user/saveUser?mobile=" + tel + "&verifyCode=" + code + "&userName=t" + tel + "&passWord=pw123")
                .getJSONObject("user");
    }

    /** A fresh user, logged in as the login screen leaves it: USER_ID, USER_NAME and USER_INFO. */
    public static JSONObject loggedIn() throws Exception {
        JSONObject user = newUser();
        // commit() rather than apply(), so the values are written before the next screen reads
        // them.
        LBApp.getSharedPreferences().edit().putString("USER_ID", user.getString("userId"))
                .putString("USER_NAME", user.getString("userName"))
                .putString("USER_INFO", new JSONObject().put("errCode", "0").put("user", user).toString()).commit();
        return user;
    }

    /** Books a service (2030-01-01 10:00) at the shop for the user, confirmed by the shop if completed; the order. */
    public static JSONObject order(String userId, String shopId, boolean completed) throws Exception {
        return order(userId, shopId, "1", completed);
    }

    /** The same with the services booked, a comma list of codes. */
    public static JSONObject order(String userId, String shopId, String serveType, boolean completed) throws Exception {
        JSONObject order = get("userShop/appointServe?serveType=" + serveType + "&appointTime=2030-01-01%2010:00&userId="
                + userId + "&shopId=" + shopId).getJSONObject("data");
        // A completed order takes a second request, the shop's confirmation.
        if (completed) {
            get("userShop/confirmOrder?shopOrderId=" + order.getString("shopOrderId") + "&shopId=" + shopId);
        }
        return order;
    }
}
