/*
 * Lists service names as plain text rows using the item_city_paren layout, reading the strings
 * from the inherited mList. Tapping a row passes its position and name to the OnChangeServiceClick
 * given to the constructor.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrotia.technology.R;

import java.util.List;

public class CarStoresServiceAdapter extends BaseListAdapter {

	/**
	 * The callback for row taps; if it is null, a tap throws.
	 */
	private OnChangeServiceClick onChangeServiceClick;
	private String data;

	public CarStoresServiceAdapter(Context context, List<?> list,
			OnChangeServiceClick onChangeServiceClick) {
		super(context, list);
		this.onChangeServiceClick = onChangeServiceClick;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every element of mList must be a String, or the cast throws.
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

		// The listener is replaced on each bind and reads mList when the tap happens, so it
		// reports whatever entry sits at that position then.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChangeServiceClick.onServiceClick(position,
						(String) mList.get(position));
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView text_series;
	}

	/**
	 * Receives the tapped row's index together with its text.
	 */
	public interface OnChangeServiceClick {

		void onServiceClick(int position, String data);
	}
}
