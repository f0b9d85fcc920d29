/*
 * Launch screen that shows a full-screen splash image, then after a delay either reveals a
 * three-page guide pager on first launch or goes straight to MainActivity. initViewAdapter sizes
 * the splash image and pager to the screen using LBApp, then initControl inflates the guide pages,
 * attaches them through MyAdapter and posts the delayed decision. The ISFIRST flag in LBApp's
 * shared preferences is written false when the guide is shown. The button on the last guide page
 * opens MainActivity and finishes this screen.
 */
package com.selrotia.technology.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrotia.technology.R;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.fragment.MainActivity;
import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 */
public class LunchActivity extends BaseActivity {

    private ImageButton input_bt;
    private List<View> mViews;
    private View iv1, iv2, iv3;
    @ViewInject(R.id.viewpager)
    private ViewPager viewpager;
    @ViewInject(R.id.lunch_img)
    private ImageView lunch_img;
    private Handler handler;
    @Override
    public int getLayoutId() {
        return R.layout.activity_lunch;
    }

    @Override
    public void initControl() {
        super.initControl();
        mViews = new ArrayList<View>();
        getLayoutInflater();
        LayoutInflater lf= LayoutInflater.from(this);
        iv1 = lf.inflate(R.layout.guide1_layout, null);
        iv2 = lf.inflate(R.layout.guide2_layout, null);
        iv3 = lf.inflate(R.layout.guide4_layout, null);
        // Looked up in iv3 rather than the activity, because the button belongs to the inflated
        // page.
        input_bt= (ImageButton) iv3.findViewById(R.id.input_bt);
        // 把View添加到ViewPager中
        mViews.add(iv1);
        mViews.add(iv2);
        mViews.add(iv3);
        // All three pages are inflated up front and shared with the adapter, which only adds them
        // to and removes them from the pager.
        viewpager.setAdapter(new MyAdapter(mViews, this));
        // Created on the main thread, so the posted Runnable runs on the UI thread and may change
        // visibility and start activities.
        handler = new Handler();
        // After 3000 ms the app either shows the guide pages once or goes straight to
        // MainActivity, unless this screen is destroyed first (onDestroy removes the task).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(LBApp.getInstance().isFirst()){

                    // commit() writes synchronously before the guide appears, so the flag is
                    // already stored if the user leaves before tapping the button.
                    LBApp.getSharedPreferences().edit().putBoolean("ISFIRST",false).commit();
                    lunch_img.setVisibility(View.GONE);
                    viewpager.setVisibility(View.VISIBLE);
                    // The listener is attached only in the first-run branch. The other branch
                    // leaves the screen without showing the guide.
                    input_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(LunchActivity.this,
                                    MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_stop);
                            // Finishing keeps Back from returning to the splash or guide screen.
                            finish();
                        }
                    });
                }else{
                    Intent intent = new Intent(LunchActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_right_in, R.anim.activity_stop);
                    finish();
                }

            }
        }, 3000);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initViewAdapter() {
        // This runs after initViews has injected lunch_img and viewpager and before initControl,
        // so both views exist and are sized before the pager is filled.
        super.initViewAdapter();
        // The cast assumes lunch_img sits directly in a RelativeLayout; any other parent type
        // would throw ClassCastException.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) lunch_img.getLayoutParams();
        // Index 0 is used as the height and index 1 as the width. The helper is called once per
        // dimension, four times in all.
        params.height=LBApp.getInstance().getDisplayHightAndWightPx()[0];
        params.width=LBApp.getInstance().getDisplayHightAndWightPx()[1];
        lunch_img.setLayoutParams(params);
        RelativeLayout.LayoutParams viewpager_params= (RelativeLayout.LayoutParams) viewpager.getLayoutParams();
        viewpager_params.height=LBApp.getInstance().getDisplayHightAndWightPx()[0];
        viewpager_params.width=LBApp.getInstance().getDisplayHightAndWightPx()[1];
        viewpager.setLayoutParams(viewpager_params);
        Log.d("tag","适配图片============"+LBApp.getInstance().getDisplayHightAndWightPx()[0]);

    }

    /**
     * Pager adapter over a fixed list of already inflated views. Each page's key object is the
     * View itself, which is why isViewFromObject compares by identity.
     */
    class MyAdapter extends PagerAdapter {
        // 界面列表
        private List<View> views = null;
        private Context context;

        public MyAdapter(List<View> views, Context context) {
            this.views = views;
            this.context = context;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // 移除一个给定位置的页面。适配器有责任从容器中删除这个视图。
            // 这是为了确保在finishUpdate（viewGroup）返回时视图能够被移除
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            // 获得size
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // 这个方法用来实例化页面
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // 恢复ViewPager的状态。 通常用于fragments可能被允许储存其状态
            // 当它们不在屏幕上的时候。
        }

        @Override
        public Parcelable saveState() {
            // 保存ViewPager的状态。 通常用于fragments可能存储其状态（
            // 和任何引用）当它们不在屏幕上的时候。
            return null;
        }

        @Override
        public void startUpdate(View container) {
            // 当为给定容器更新ViewPager时，这个方法被调用，并允许它完成并
            // 退回。如果你不能立即响应instantiateItem（viewGroup，int）或destroyItem（viewGroup，int，Object）
            // 来修改ViewPager的内容则需要实现该方法。
        }
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }
}
