package com.selrotia.technology.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Load-more layout: like PullToRefreshLayout, but only the pull up at the end works (it calls
 * onLoadMore); the head never shows.
 */
public class PullToNoRefreshLayout extends PullLayout {

	private OnRefreshListener listener;

	public PullToNoRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	void onPull(boolean refresh) {
		listener.onLoadMore(this);
	}

	public interface OnRefreshListener {
		void onRefresh(PullToNoRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToNoRefreshLayout pullToRefreshLayout);
	}
}
