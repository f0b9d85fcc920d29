/*
 * A full-screen overlay that shows a looping frame animation above a loading caption and consumes
 * every touch while it is visible. The single-context constructor builds the layout and starts the
 * drawable. startAnimation() shows the view and starts a worker thread that posts a message every
 * 50 ms, and each message advances currentStep on the handler's looper thread. dismiss() clears
 * the running flag that the worker loop polls, interrupts the worker and hides the view.
 */
package com.selrotia.technology.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;

public class LBLoadingBar extends RelativeLayout {

    private ImageView logoIv;
    // 加载动画
    private AnimationDrawable ad;

    private float progresswidth; // 动画宽度

    private float dotheight;

    private float topMaigin;

    private float progressLeft, progressTop;

    private boolean running = true;

    private Thread animationThread;

    private int currentStep = 0;

    private int count = 7;

    private static final int loging_iv = 0x01;

    /**
     * Created without a Looper, so it binds to the looper of the thread that builds the view,
     * normally the main thread, and currentStep changes only there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            currentStep++;
            // Keeps currentStep in 0..2*count, which is 0..14 for count 7: from 14 the increment
            // gives 15, and 15 % 15 wraps it to 0.
            currentStep = currentStep % (count * 2 + 1);
            super.handleMessage(msg);
        }
    };

    private int getColor(int index) {
        if (currentStep == index) {
            return Color.rgb(0, 150, 200);
        } else if (currentStep < index) {
            return Color.alpha(0);
        } else {
            if ((currentStep - index) == 1) {
                return Color.rgb(0, 150, 200);
            } else {
                return Color.rgb(255, 255, 255);
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
        }
        invalidate();
    }

    /**
     * Builds on the application context instead of the given one, disables the view and paints it
     * black; only this constructor calls prepareLayout().
     */
    public LBLoadingBar(Context context) {
        super(context.getApplicationContext());
        setEnabled(false);
        setBackgroundColor(Color.BLACK);
        prepareLayout();
    }

    public LBLoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Returning true without calling super ends dispatch here, so neither the inner layout nor
     * onTouchEvent gets the event, and views behind the overlay get nothing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * The loop in startAnimation runs while running is true, so setting it false here is what ends
     * that loop.
     */
    public void dismiss() {
        running = false;
        if (animationThread != null) {
            animationThread.interrupt();
        }
        this.setVisibility(View.GONE);
    }

    private void prepareLayout() {
        RelativeLayout ll = new RelativeLayout(this.getContext());

        TextView tv = new TextView(this.getContext());
        tv.setText("拼命加载中...");
        tv.setTextSize(16);
        logoIv = new ImageView(this.getContext());
        // The id lets lp1's BELOW rule place the caption under the image inside the same parent
        // ll.
        logoIv.setId(loging_iv);
        logoIv.setBackgroundResource(R.drawable.lb_loading_layout);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.BELOW, loging_iv);
        lp1.topMargin = 5;
        lp1.leftMargin = 4;
        // The cast needs lb_loading_layout to be an animation-list drawable; any other drawable
        // type throws ClassCastException during construction.
        ad = (AnimationDrawable) this.logoIv.getBackground();
        ad.start();

        logoIv.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ll.setGravity(Gravity.CENTER);
        ll.setBackgroundColor(Color.parseColor("#ffffff"));
        ll.addView(logoIv);
        ll.addView(tv, lp1);
        addView(ll, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setGravity(Gravity.CENTER);
    }

    /**
     * running is not set back to true here, so after dismiss() a later call shows the view but its
     * new thread's loop exits at once.
     */
    public void startAnimation() {
        Log.d("tag", "显示了-------------");
        this.setVisibility(View.VISIBLE);
        // Each call creates a new thread and overwrites the field, so dismiss() interrupts only
        // the most recent one.
        animationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop keeps running until dismiss() sets running to false; the interrupt
                // alone does not end it.
                while (running == true) {
                    try {
                        // Sleeping before each post means the first step comes about 50 ms after
                        // start, and later steps stay roughly 50 ms apart.
                        Thread.sleep(50);
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        // An interrupt during sleep is caught here and the flag restored; the loop
                        // still continues while running is true.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }, "Progress");
        animationThread.start();
    }

}
