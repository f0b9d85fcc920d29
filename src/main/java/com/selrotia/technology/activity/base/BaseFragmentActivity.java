/*
 * Fragment-hosting counterpart of the plain activity base, with the same fixed startup order plus
 * an initFragments step between initViews and initViewAdapter. Fragments are therefore set up
 * after annotated views are injected and before adapters and listeners. onResume calls updateData
 * on every return to the foreground, and onDestroy calls recovery. Touches that reach the activity
 * hide the soft keyboard, and @ViewInject fields are filled by reflection from the layout.
 */
package com.selrotia.technology.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public abstract class BaseFragmentActivity extends FragmentActivity implements SurfaceStandard {

    public Context context;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content, or the
        // framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        context = this;
        initValues();
        initViews();
        // This runs after injection, so fragment setup can use annotated container views.
        initFragments();
        initViewAdapter();
        initControl();

    }

    protected void onDestroy() {
        super.onDestroy();
        //回收数据
        recovery();
    }

    /**
     * @return @Title:
     * @Description: 引入Layout的方法
     */
    public abstract int getLayoutId();

    /**
     * @return void
     * @Title: initFragments
     * @Description: 初始化Fragment
     */
    protected void initFragments() {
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
        // Overrides must call super, or @ViewInject fields stay null.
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
    protected void onResume() {
        super.onResume();
        updateData();
    }


    @Override
    public void initViewAdapter() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // A null current focus throws inside the try, and the catch still passes the event on.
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
            // Only fields declared on the runtime subclass are scanned; inherited annotated fields
            // are skipped.
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(ViewInject.class)) {
                    ViewInject inject = field.getAnnotation(ViewInject.class);
                    int id = inject.value();
                    // An id of 0, the annotation default, leaves the field untouched.
                    if (id > 0) {
                        field.setAccessible(true);
                        // A type mismatch throws IllegalArgumentException. It is caught outside
                        // the loop, so later fields are not injected.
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

    public interface setInit {
    }
}
