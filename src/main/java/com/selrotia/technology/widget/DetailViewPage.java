package com.selrotia.technology.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager of the tabbed screens. Their pages change only from the tabs (a swipe would leave the
 * tab and its data behind), so it does not page on swipes; the touches reach the pages.
 */
public class DetailViewPage extends ViewPager {

	public DetailViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
