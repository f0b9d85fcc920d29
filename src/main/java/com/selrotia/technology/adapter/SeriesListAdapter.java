/*
 * Shows BrandDtoBean items one per row, with only the item's name in a text view. A recycled row
 * reuses the holder stored in its tag instead of searching its layout again.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.bean.carbrands.BrandDtoBean;

import java.util.List;

public class SeriesListAdapter extends BaseListAdapter {
	private BrandDtoBean data;
	public SeriesListAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		data = (BrandDtoBean) mList.get(position);
		ViewHolder holder;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.item_series_layout, parent, false);
			holder = new ViewHolder();
			holder.text_series = (TextView) convertView.findViewById(R.id.text_series);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This runs for new and recycled rows alike, so a reused row never keeps an older name.
		holder.text_series.setText(data.getName());
		return convertView;
	}
	class ViewHolder {
		TextView text_series;
	}
}
