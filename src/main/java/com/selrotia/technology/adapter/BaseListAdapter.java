package com.selrotia.technology.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: holds the context, the row list and an inflater; subclasses bind the
 * rows in getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {
	protected Context context;
	protected List<?> mList;
	protected LayoutInflater mInflater;

	/**
	 * Keeps the given list, not a copy.
	 */
	public BaseListAdapter(Context context, List<?> list) {
		this.context = context;
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the very list it is given: callers pass back the list they already handed in after
	 * changing it.
	 */
	public void changeDataList(List<?> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position, so ids change whenever rows move.
		return position;
	}
}
