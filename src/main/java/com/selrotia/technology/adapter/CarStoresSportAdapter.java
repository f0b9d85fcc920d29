/*
 * Lists sport entries as text rows using the item_city_paren layout, taking the strings from the
 * inherited mList. A tap on a row sends its position and text to the OnChangeSportClick passed to
 * the constructor.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrotia.technology.R;

import java.util.List;

public class CarStoresSportAdapter extends BaseListAdapter {

	/**
	 * The tap callback; if it is null, a tap throws.
	 */
	private OnChangeSportClick onChangeSportClick;
	private String data;

	public CarStoresSportAdapter(Context context, List<?> list,
			OnChangeSportClick onChangeSportClick) {
		super(context, list);
		this.onChangeSportClick = onChangeSportClick;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The elements of mList must be Strings, or the cast throws.
		data = (String) mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_city_paren, parent,
					false);
			holder = new ViewHolder();
			holder.text_series = (TextView) convertView
					.findViewById(R.id.text_series);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.text_series.setText(data);

		// A new listener is set on each bind, and it reads mList only at tap time, so it reports
		// the list's current entry at that index.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChangeSportClick.onSportClick(position,
						(String) mList.get(position));
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView text_series;
	}

	/**
	 * Gets the tapped index together with that row's text.
	 */
	public interface OnChangeSportClick {

		void onSportClick(int position, String data);
	}
}
