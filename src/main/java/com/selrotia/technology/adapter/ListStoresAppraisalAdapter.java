/*
 * Binds each CommentBean to a recycled row. The row's views are cached in a ViewHolder stored as
 * the view's tag, so later binds skip the lookups.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.bean.CommentBean;

import java.util.List;

/**
 * A store's reviews: reviewer, stars, text and time.
 */
public class ListStoresAppraisalAdapter extends BaseListAdapter {

	public ListStoresAppraisalAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list must hold CommentBean items, since each one is cast here.
		CommentBean data = (CommentBean) mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_list_stores_appraisal_layout, parent, false);
			holder = new ViewHolder();
			holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			holder.text_content = (TextView) convertView.findViewById(R.id.text_content);
			holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text_name.setText(data.getUserName());
		// startLevel must be whole-number text; for example, "4" sets four stars, and the int is
		// widened to the float rating.
		holder.ratingBar.setRating(Integer.parseInt(data.getStartLevel()));
		holder.text_content.setText(data.getComment());
		holder.text_time.setText(data.getCreateTime());
		return convertView;
	}

	/**
	 * Created once per inflated row and reused through the tag.
	 */
	class ViewHolder {
		TextView text_name, text_content, text_time;
		RatingBar ratingBar;
	}
}
