/*
 * Binds rows from a list of OldCarBean.OldCar, reusing a recycled row when one is given and
 * setting only its text.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.bean.OldCarBean;

import java.util.List;

/**
 * One row per found car, showing its title; getItem gives the OldCar.
 */
public class SearchByBrandAdapter extends BaseListAdapter {

	public SearchByBrandAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search_bybrand_layout, parent, false);
		}
		TextView textview = (TextView) convertView.findViewById(R.id.textview);
		// Each bind overwrites the text, so a recycled row never keeps an older title.
		textview.setText(((OldCarBean.OldCar) mList.get(position)).getTitle());
		return convertView;
	}
}
