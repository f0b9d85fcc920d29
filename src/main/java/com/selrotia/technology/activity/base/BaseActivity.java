/*
 * Base for plain activities that fixes the startup order. onCreate hides the title bar, sets the
 * subclass layout, then calls initValues, initViews, initViewAdapter and initControl in that
 * order. initViews fills @ViewInject fields by reflection, so an override must call super or its
 * annotated views stay null. onResume calls updateData on every return to the foreground,
 * onDestroy calls recovery, and touches that reach the activity hide the soft keyboard.
 */
package com.selrotia.technology.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public abstract class BaseActivity extends Activity implements SurfaceStandard {

    public Context context;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The framework requires window features to be requested before content is added, so this
        // must stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        context = this;
        if (this instanceof SurfaceStandard) {
            initValues();
            initViews();
            initViewAdapter();
            initControl();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this instanceof SurfaceStandard) {
            //            初始化init接口回收数据
            recovery();
        }
    }

    /**
     * @return @Title:
     * @Description: 引入Layout的方法
     */
    public abstract int getLayoutId();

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
        this.autoInjectAllField();
    }

    /**
     * @return void
     * @Title: initControl
     * @Description: 设置监听事件
     */
    public void initControl() {
    }

    /**
     * @return void
     * @Title: recovery
     * @Description: 回收数据的方法
     */
    public void recovery() {
    }

    /**
     * @return void
     * @Title: updateData
     * @Description: 刷新数据
     */
    public void updateData() {
    }

    ;

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate's init chain on first show, so updateData can rely
        // on injected views.
        updateData();
    }

    public void cancleClickable() {
    }

    @Override
    public void initViewAdapter() {
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCurrentFocus() is null when no view has focus. The catch then falls through to normal
        // handling, so the event is passed on either way.
        try {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(getCurrentFocus()
                    .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            return super.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }


    public void autoInjectAllField() {
        try {
            Class<?> clazz = this.getClass();
            // getDeclaredFields covers only the runtime subclass, not inherited fields, so
            // annotated fields in an intermediate base class are not injected.
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(ViewInject.class)) {
                    ViewInject inject = field.getAnnotation(ViewInject.class);
                    int id = inject.value();
                    // An id of 0, the annotation default, is skipped and the field keeps its
                    // value.
                    if (id > 0) {
                        field.setAccessible(true);
                        // findViewById gives null for an id not in the layout. A view whose type
                        // does not fit the field throws IllegalArgumentException, which is caught
                        // outside the loop, so the remaining fields are not injected.
                        field.set(this, this.findViewById(id));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

}
