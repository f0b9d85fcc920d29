/*
 * Sizes rows whose cells hold only the layout's container and image. getView binds no item data;
 * it only sets the container to 0.389 and the image to 0.288 of element 0 of LBApp's display
 * array.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrotia.technology.R;
import com.selrotia.technology.application.LBApp;

import java.util.List;

public class ImportCarListAdapter extends BaseListAdapter {
	private Context context;
	public ImportCarListAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.usedcar_listview_item_layout, parent, false);
			holder = new ViewHolder();
			// 布局容器
			holder.relative_usedcar = (RelativeLayout) convertView
					.findViewById(R.id.relative_usedcar);
			// 汽车图片
			holder.usedcar_listview_item_img = (ImageView) convertView
					.findViewById(R.id.usedcar_listview_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RelativeLayout.LayoutParams home_search_user_params = (RelativeLayout.LayoutParams) holder.relative_usedcar
				.getLayoutParams();
		// For 1920 at element 0, 1920 × 0.389 = 746.88, truncated to 746 px; the image gets 1920 ×
		// 0.288 = 552.96, so 552 px.
		home_search_user_params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.389);
		holder.relative_usedcar.setLayoutParams(home_search_user_params);

		// Both casts require RelativeLayout parents in usedcar_listview_item_layout; another
		// parent type throws ClassCastException.
		RelativeLayout.LayoutParams usedcar_listview_item_img_params = (RelativeLayout.LayoutParams) holder.usedcar_listview_item_img
				.getLayoutParams();
		usedcar_listview_item_img_params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.288);
		holder.usedcar_listview_item_img
				.setLayoutParams(usedcar_listview_item_img_params);
		return convertView;
	}

	class ViewHolder {
		RelativeLayout relative_usedcar;
		ImageView usedcar_listview_item_img;
	}
}
