/*
 * Checks SeekBarPressure, built with a 0 to 25 range from layout attributes. It reports only
 * changes made by touch, in value units rather than pixels, and the low thumb cannot pass the high
 * one. The bar is put in a FrameLayout and laid out 520 by 40 px before any touch, and the pixel
 * values in the worked numbers below rest on that size.
 */
package com.selrotia.technology.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selrotia.technology.R;
import com.selrotia.technology.widget.seekbarpressure.SeekBarPressure;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mileage/age range bar of the filter form, 0 to 25 as its layout attributes give it. */
@RunWith(RobolectricTestRunner.class)
public class SeekBarPressureTest {

    @Test
    public void draggingAThumbReportsTheRangeInValueUnits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // minValue and maxValue come in as attributes, the way the filter form's layout gives
        // them.
        SeekBarPressure bar = new SeekBarPressure(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.minValue, "0").addAttribute(R.attr.maxValue, "25").build());
        new FrameLayout(activity).addView(bar);
        final List<String> reports = new ArrayList<String>();
        bar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh,
                    int mprogressLow, int mprogressHigh, double max, double min) {
                // Each report is kept as "low-high", so the order and the values of the changes
                // can be compared at once.
                reports.add(progressLow + "-" + progressHigh);
            }
        });
        // As the filter form starts it: the setters tell the listener nothing.
        bar.setProgressLowInt(4);
        bar.setProgressHighInt(9);
        // Setting 4 and 9 through the setters must not call the listener.
        assertEquals(0, reports.size());

        // Thumbs 40 px wide: their centres run from x 20 (0) to x 500 (25), 19.2 px a unit.
        bar.measure(View.MeasureSpec.makeMeasureSpec(520, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 520, 40);
        long t = SystemClock.uptimeMillis();
        // x 193 is (193 − 20) / 19.2 ≈ 9 units, so the down lands on the high thumb, whose centre
        // is at 20 + 9 × 19.2 = 192.8.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 193, 20, 0));
        // x 404 is (404 − 20) / 19.2 = 20 units, which gives the report "4.0-20.0".
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 404, 20, 0));
        // x 515 would be about 25.8 units, so it is held at the maximum, giving "4.0-25.0".
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 515, 20, 0));
        // Lifting the finger adds no report.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 515, 20, 0));
        // The low thumb, taken near 4, cannot pass the high one.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // The down at x 100 is about 4.2 units, which takes the low thumb at 96.8. Moving it to x
        // 20 gives 0 and the report "0.0-25.0".
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20, 20, 0));
        // x 518 is past the high thumb at 25, so the low thumb stops there, giving "25.0-25.0".
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 518, 20, 0));
        assertEquals("[4.0-20.0, 4.0-25.0, 0.0-25.0, 25.0-25.0]", reports.toString());
    }
}
