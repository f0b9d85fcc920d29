package com.selrotia.technology.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh layout: a pull down at the top calls onRefresh, a pull up at the end calls
 * onLoadMore; refreshFinish / loadmoreFinish (0 succeeded, 1 failed or nothing more) close them.
 */
public class PullToRefreshLayout extends PullLayout {

	private OnRefreshListener listener;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs, true);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	void onPull(boolean refresh) {
		if (refresh) {
			listener.onRefresh(this);
		} else {
			listener.onLoadMore(this);
		}
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
