/*
 * Lists parent city entries by name and keeps one selected row. A tap stores that row's position
 * and redraws the list so only that row shows its marker view. It then hands the tapped
 * CityValueBean to the OnChangeParentListView callback given at construction.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.bean.CityValueBean;

import java.util.List;

public class CityParentAdapter extends BaseListAdapter {
	private OnChangeParentListView onChangeParentListView;
	private CityValueBean data;
	/**
	 * Position of the selected row; -1 matches no row, so no marker shows until the first tap.
	 */
	private int mPosition = -1;
	public CityParentAdapter(Context context, List<?> list,OnChangeParentListView onChangeParentListView) {
		super(context, list);
		this.onChangeParentListView = onChangeParentListView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		data = (CityValueBean) mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_city_paren, parent,
					false);
			holder = new ViewHolder();
			holder.text_series = (TextView) convertView
					.findViewById(R.id.text_series);
			holder.view = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text_series.setText(data.getName());
		// Visibility is set on every bind because convert views are reused; without the INVISIBLE
		// branch a recycled row would keep the marker of the row it last showed.
		if (mPosition != position) {
			holder.view.setVisibility(View.INVISIBLE);
		} else {
			holder.view.setVisibility(View.VISIBLE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPosition = position;
				notifyDataSetChanged();
				onChangeParentListView.onClickParent((CityValueBean) mList.get(position));
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView text_series;
		View view;
	}

	public interface OnChangeParentListView{
		public void onClickParent(CityValueBean bean);
	}
}
