package com.selrotia.technology;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selrotia.technology.application.LBApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Test helper: a finger on the screens (taps, typing, pulls, rows), the screens they open, and what they show. */
public final class Ui {

    private Ui() {
    }

    /** The Activity built from the Intent, set up and shown, with the server running. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The server is started before the screen is built, so any request the screen sends while
        // it is set up finds it running.
        Replies.server();
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** The Activity built from a plain Intent for it. */
    public static <T extends Activity> T open(Class<T> type) {
        // An explicit Intent on the app context, so target() can read its component.
        return open(type, new Intent(LBApp.getInstance(), type));
    }

    /** Opens the Activity the screen started last (which must be of the type), with the Intent it was given. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Robolectric removes the Intent it returns, so a later call sees the next start, not this
        // one. With no start, it is null and target() throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!target(next).equals(type.getName())) {
            throw new AssertionError("started " + target(next));
        }
        return open(type, next);
    }

    /** The class name of the Intent's target. */
    public static String target(Intent intent) {
        // Only an explicit Intent has a component. An implicit one, such as a tel: call, makes
        // this throw a NullPointerException.
        return intent.getComponent().getClassName();
    }

    /** Clicks the view of the screen. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks the view and lets the looper run; the Intent the screen started, null for none. */
    public static Intent tap(Activity activity, int id) {
        click(activity, id);
        // Runs the work the click posted before the started Intent is read. The read removes the
        // Intent, as in follow().
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Puts the text into the field, as typing would. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text the screen's view shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text the view's child shows. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The content of the latest popup window. */
    public static View popup() {
        // Throws if no popup window was shown yet.
        return shadowOf(LBApp.getInstance()).getLatestPopupWindow().getContentView();
    }

    /** Gives the app the location permission and the context's location manager a fix there. */
    public static void locate(Context context, double latitude, double longitude) {
        // Granted on the application, so permission checks from any of its screens pass.
        shadowOf(LBApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current time, so the fix reads as new.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The drawable resource the view's background was made from. */
    public static int art(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The text of the latest toast, a MyToast or a plain one; null before any. */
    public static String toast() {
        // A MyToast has a custom view holding R.id.toastText. A view without that child, or no
        // view, falls back to the toast's plain text.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : (TextView) view.findViewById(R.id.toastText);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /** Waits for a toast with the text. */
    public static void awaitToast(String text) {
        // Written as text.equals(toast()) so the null before any toast does not throw.
        Replies.await(() -> text.equals(toast()));
    }

    /** Down at y, ten moves by dy in all, then up; then the pull's delay passes. */
    public static void drag(View view, float y, float dy) {
        // All events share the down time t. Moves come every 10 ms and the up comes at t+120. For
        // y=50 and dy=400, the moves reach 90, 130, … 450, and the up is at 450.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
        // Looper time only, so the layout's delayed refresh or load callbacks run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Scrolls the list of the pull layout to its start (or end), lets 2 s pass, and pulls it down (or up). */
    public static void pull(View layout, AbsListView list, boolean up) {
        // The list has to sit at its edge before the layout takes the pull. That edge is the last
        // row for up and the first for down.
        list.setSelection(up ? list.getCount() - 1 : 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        float h = layout.getHeight();
        // For h=1000, a pull up goes from 900 to 100 and a pull down from 50 to 850.
        drag(layout, up ? h * 0.9f : h * 0.05f, (up ? -0.8f : 0.8f) * h);
    }

    /** Taps the shown row (or cell) at position; then 2 s pass (the pickers' animations). */
    public static void tapRow(AbsListView list, int position) {
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        // Child views are indexed from the first visible row, not from the adapter position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Binds row a, then reuses its view for row b, as a scrolling list does; the view, now b's. */
    public static View reuse(AbsListView list, int a, int b) {
        // Row a is bound into a new view, which is then passed as b's convertView.
        return list.getAdapter().getView(b, list.getAdapter().getView(a, null, list), list);
    }

    /** Which of a service row's four icons show, in order: 1 shown, 0 not. */
    public static String icons(View row) {
        String shown = "";
        for (int id : new int[] { R.id.peijian_img, R.id.baoyan_img, R.id.qinjie_img, R.id.kuaixiu_img }) {
            // The order is fixed, so a row with only the first and third icons gives "1010".
            shown += row.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return shown;
    }

    /**
     * With b's picture loaded once and a's not, binds row a and at once reuses its view for row b, as
     * a fast scroll does; once the loads ended, the colour that view shows and the colour of b's own
     * row. Needs native graphics.
     */
    public static int[] reusedImage(AbsListView list, int a, int b, int image) {
        Adapter rows = list.getAdapter();
        // Lets earlier loads finish before the cache is cleared, so only the loads below are
        // measured.
        settle();
        ImageLoader.getInstance().clearMemoryCache();
        View own = rows.getView(b, null, list);
        settle();
        // Row a is bound and at once rebound as b, with no wait, so a's load may still be running
        // when b's is asked for.
        View reused = rows.getView(b, rows.getView(a, null, list), list);
        settle();
        // The reused view's colour comes first and b's own row second.
        return new int[] { colour(reused, image), colour(own, image) };
    }

    private static int colour(View row, int image) {
        // Throws ClassCastException if the image holds anything but a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(image)).getDrawable()).getBitmap();
        // The centre pixel, such as (100, 50) in a 200×100 bitmap.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** A second of real time passes, the looper running. */
    private static void settle() {
        // Real time rather than looper time, because image loads run on other threads.
        final long end = System.currentTimeMillis() + 1000;
        Replies.await(() -> System.currentTimeMillis() > end);
    }

    /** The text of the view id in each row of the list, read by binding each row. */
    public static List<String> rows(AbsListView list, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is bound with no convertView, so rows off screen are read too.
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }
}
