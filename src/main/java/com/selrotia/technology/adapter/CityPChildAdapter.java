/*
 * Lists child entries as text rows using the item_city_child layout, taking the strings from the
 * inherited mList. A tap on a row passes only that row's text to the OnChangeChildListView given
 * to the constructor, and not its position.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrotia.technology.R;

import java.util.List;

public class CityPChildAdapter extends BaseListAdapter {

	/**
	 * The tap callback; if it is null, a tap throws.
	 */
	private OnChangeChildListView onChangeChildListView;
	private String data;

	public CityPChildAdapter(Context context, List<?> list,
			OnChangeChildListView onChangeChildListView) {
		super(context, list);
		this.onChangeChildListView = onChangeChildListView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The elements of mList must be Strings, or the cast throws.
		data = (String) mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_city_child, parent,
					false);
			holder = new ViewHolder();
			holder.text_series = (TextView) convertView
					.findViewById(R.id.text_series);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.text_series.setText(data);

		// The listener is reattached on each bind and reads the entry at tap time, so a recycled
		// row reports its current item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChangeChildListView.onClickChild((String)mList.get(position));
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView text_series;
	}

	/**
	 * Receives only the tapped row's text.
	 */
	public interface OnChangeChildListView {

		void onClickChild(String string);
	}
}
