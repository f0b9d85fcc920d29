package com.selrotia.technology.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.selrotia.technology.R;
import com.selrotia.technology.application.LBApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The car's pictures, one per row. Rows have a fixed height (as the detail's top image), so the
 * list can be measured before any picture has loaded.
 */
public class CarDatilImagAdapter extends BaseListAdapter {

	public CarDatilImagAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_cardatil_imag_layout, parent, false);
			// Height is 0.726 of element [1] of getDisplayHightAndWightPx: 1080 gives 784 px. It
			// is set only on fresh rows; recycled rows keep it.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) (LBApp.getInstance().getDisplayHightAndWightPx()[1] * 0.726)));
		}
		ImageView img_cardatil = (ImageView) convertView.findViewById(R.id.img_cardatil);
		// Items must be image URL strings.
		ImageLoader.getInstance().displayImage((String) mList.get(position), img_cardatil);
		return convertView;
	}
}
