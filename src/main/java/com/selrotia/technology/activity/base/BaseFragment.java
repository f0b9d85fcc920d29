/*
 * Base for support fragments that build their view once and reuse it whenever the view is
 * recreated. onCreateView inflates through getContentView only while no cached view exists, then
 * runs initValues, initViews, initViewAdapter and initControl. Later calls return the same view
 * without repeating setup, and onDestroyView detaches it from its old container so it can be
 * attached again. The host activity, cast in onAttach, is kept for subclasses, and onResume calls
 * updateData.
 */
package com.selrotia.technology.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements SurfaceStandard {

    private View content;

    /**
     * Static, so all fragment instances share it. It holds the activity of whichever fragment
     * built its view most recently.
     */
    public static Context context;

    private Bundle savedInstanceState;

    private BaseFragmentActivity activity;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored per instance and can be replaced later through setSavedInstanceState.
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * 1.当adapter的数据适配完成调用notifyDataSetChanged方法的时候 fragment会重新生成
         * 每次都重新去加载，造成频繁执行http请求
         * 2.当widow有弹窗的时候，切换fragment，弹窗还依然会保持在窗体上，为了解决该问题View需要进行复用
         */
        if (null == content) {
            //重新执行View的生成及网络数据获取
            Log.e("TCL", "onCreateView:重新执行View的生成及网络数据获取");
            // content is never cleared afterwards, so every later call, including after
            // onDestroyView, takes the reuse branch and skips the init hooks.
            content = getContentView(inflater);
            //收集页面中的变量，获取根布局，设定监听事件
            context = getActivity();
            initValues();
            // Unlike the activity bases, initViews here does no @ViewInject injection. Subclasses
            // must find their views in content themselves.
            initViews();
            initViewAdapter();
            initControl();
            return content;
        } else {
            Log.e("TCL", "onCreateView:view重用");
            return content;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view that still has a parent cannot be added to another container, so the cached view
        // is removed here to let the next onCreateView return it.
        if (null != content) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
    }

    /**
     * 获取当前页面显示的view
     *
     * @return @Title:
     */
    protected abstract View getContentView(LayoutInflater inflater);


    /**
     * @param activity
     * @return void
     * @Title: onAttach
     * @Description: 获取父Activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This throws ClassCastException unless the host is a BaseFragmentActivity, so these
        // fragments may only live in such activities.
        this.activity = (BaseFragmentActivity) activity;

    }

    /**
     * @return BaseFragmentActivity
     * @Title: getMyActivity
     * @Description: 获取父Activity方法
     */
    public BaseFragmentActivity getMyActivity() {
        return activity;
    }

    ;

    /**
     * @return void
     * @Title: initValues
     * @Description: 初始化数据
     */
    public void initValues() {
    }

    ;

    /**
     * @return void
     * @Title: initViews
     * @Description: 初始化View控件
     */
    public void initViews() {
    }

    ;

    /**
     * @return void
     * @Title: initControl
     * @Description: 设置监听事件
     */
    public void initControl() {
    }

    ;

    /**
     * @return void
     * @Title: recovery
     * @Description: 回收数据的方法
     */
    public void recovery() {
    }

    ;

    /**
     * @return void
     * @Title: updateData
     * @Description: 刷新数据
     */
    public void updateData() {
    }

    ;


    @Override
    public void initViewAdapter() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after the view is built, so updateData is
        // the place for data that must be refreshed.
        updateData();
    }

    public View getContent() {
        return content;
    }

    /**
     * Static, so it returns the shared context described above rather than this fragment's own
     * activity.
     */
    public static Context getContext() {
        return context;
    }

    public void setSavedInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }
}
