package com.selrotia.technology.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView for a pull layout: pullable down when empty or the first row is fully shown, up when
 * empty or the last row is fully shown.
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return getChildCount() == 0
				|| getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0;
	}

	@Override
	public boolean canPullUp() {
		return getChildCount() == 0 || getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight();
	}
}
