/*
 * Lists cars for comparison, one row each with image, title, price and age with mileage, plus a
 * check box when selection mode is on. updateDate switches selection mode and redraws. While the
 * mode is on, tapping a row toggles its position in positionList, and getClickId returns that same
 * list object, so the caller reads the choices live. Row and image heights are recomputed on each
 * bind from the display size array kept by LBApp.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.bean.CarDetailContrastBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CarContrastAdapter extends BaseAdapter {

	private Context context;
	private List<CarDetailContrastBean> list;
	/**
	 * Selection mode flag, false until updateDate is called with true.
	 */
	private Boolean isshow = false;
	/**
	 * Chosen row positions, which are indexes into list rather than car ids. The list is shared
	 * with callers through getClickId and keeps its entries when selection mode is switched off.
	 */
	private List<Integer> positionList = new ArrayList<Integer>();

	public CarContrastAdapter(Context context, List<CarDetailContrastBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	/**
	 * Switching the mode redraws every row but leaves earlier choices in positionList.
	 */
	public void updateDate(Boolean isshow) {
		this.isshow = isshow;
		this.notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy, so later taps show up in it and a caller's edits change
	 * which rows draw as checked.
	 */
	public List<Integer> getClickId() {
		return positionList;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.car_detail_contrast_item_layout, null);
			holder = new ViewHolder();
			holder.relative_usedcar = (RelativeLayout) convertView
					.findViewById(R.id.relative_usedcar);
			holder.contrast_listview_item_img = (ImageView) convertView
					.findViewById(R.id.contrast_listview_item_img);
			holder.text_carName = (TextView) convertView
					.findViewById(R.id.text_carName);
			holder.text_carPrice = (TextView) convertView
					.findViewById(R.id.text_carPrice);
			holder.text_car_date_mileage = (TextView) convertView
					.findViewById(R.id.text_car_date_mileage);
			holder.contrast_select_img = (CheckBox) convertView
					.findViewById(R.id.contrast_select_img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		if (isshow) {
			holder.contrast_select_img.setVisibility(View.VISIBLE);
			// The check shows whether this row's position is chosen, whatever the view showed before.
			holder.contrast_select_img.setChecked(positionList.contains(position));
			holder.contrast_select_img.setBackgroundResource(positionList.contains(position)
					? R.drawable.collect_select : R.drawable.collect_select_none);
			final ViewHolder holder1 = holder;
			// The click listener is only set while selection is shown; hiding it takes the listener
			// off again.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The toggle reads the check box state, which was set from positionList at
					// bind time, so the two stay in step.
					if (holder1.contrast_select_img.isChecked()) {
						holder1.contrast_select_img
								.setBackgroundResource(R.drawable.collect_select_none);
						holder1.contrast_select_img.setChecked(false);
						// get(i) returns an Integer, so remove takes the Object overload and
						// deletes that value, not the entry at index i. For example, with [2, 5]
						// and position 5 the call removes 5 and leaves [2].
						for (int i = 0; i < positionList.size(); i++) {
							if (positionList.get(i) == position)
								positionList.remove(positionList.get(i));
						}
					} else {
						// A position is added only when its box is unchecked, so while box and
						// list agree it appears at most once.
						positionList.add(position);
						holder1.contrast_select_img
								.setBackgroundResource(R.drawable.collect_select);
						holder1.contrast_select_img.setChecked(true);
					}
				}
			});
		} else {
			holder.contrast_select_img.setVisibility(View.GONE);
			convertView.setOnClickListener(null);
		}

		final ViewHolder holder1 = holder;
		
		// The load is bound to the row's image view, so a load the view no longer shows is dropped
		// and never lands on a row now showing another car.
		ImageLoader.getInstance().displayImage(
				list.get(position).getCarImageUrl(), holder.contrast_listview_item_img,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						// The loaded bitmap is wrapped and set explicitly, and then the fade
						// animation is played on the image.
						Drawable d = new BitmapDrawable(loadedImage);
						holder1.contrast_listview_item_img.setImageDrawable(d);
						holder1.contrast_listview_item_img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_fade_out));
					}
				});
		
		// 动态更改list_item 背景图宽高比，使之自适应手机分辨率
		RelativeLayout.LayoutParams home_search_user_params = (RelativeLayout.LayoutParams) holder.relative_usedcar
				.getLayoutParams();
		// The height is 0.283 times element 0 of the array from getDisplayHightAndWightPx. For
		// example, 1920 gives 543 px, because the cast truncates 543.36.
		home_search_user_params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.283);
		holder.relative_usedcar.setLayoutParams(home_search_user_params);
		
		FrameLayout.LayoutParams usedcar_listview_item_img_params=(FrameLayout.LayoutParams)holder.contrast_listview_item_img.getLayoutParams();
		// The image height is 0.168 times the same element, so 1920 gives 322 px.
		usedcar_listview_item_img_params.height=(int)(LBApp.getInstance().getDisplayHightAndWightPx()[0]*0.168);
		holder.contrast_listview_item_img.setLayoutParams(usedcar_listview_item_img_params);

		holder.text_carName.setText(list.get(position).getTitle());
		// For example, a pre-sale price of 12.5 is shown as "$12.5万".
		holder.text_carPrice.setText("$"
				+ list.get(position).getPreSalePrice() + "万");
		// For example, an age of 3 and a mileage of 4.2 are shown as "3年|4.2万公里".
		holder.text_car_date_mileage.setText(new StringBuilder(list.get(
				position).getVehicleAge()
				+ "年").append("|").append(list.get(position).getMileage()
				+ "万公里").toString());
		return convertView;
	}

	/**
	 * Caches a row's child views, filled once when the row is inflated and read back from the
	 * view's tag afterwards.
	 */
	class ViewHolder {
		ImageView contrast_listview_item_img;
		RelativeLayout relative_usedcar;
		TextView text_carName, text_carPrice, text_car_date_mileage;
		CheckBox contrast_select_img;
	}
}
