/*
 * Renders store rows with an image, name, distance in km, star rating, order count and address,
 * built from CarStoreData items in the inherited mList. On each bind the row, image and text-block
 * sizes are set from fractions of the LBApp display size array. At the start of getView the row's
 * store goes into the field data, and the rest of that call reads it.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.bean.CarStoreData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class CarStoreAdapter extends BaseListAdapter {

	/**
	 * Overwritten at the start of every getView call and read only during that call.
	 */
	private CarStoreData data;
	
	public CarStoreAdapter (Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every element of mList must be a CarStoreData; any other type throws ClassCastException.
		data = (CarStoreData) mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			// The parent is passed with attachToRoot false, so the item layout's root params are
			// kept without adding the row to the parent.
			convertView = mInflater.inflate(R.layout.item_car_store_layout,
					parent, false);
			holder = new ViewHolder();
			holder.liner_car_store = (LinearLayout) convertView
					.findViewById(R.id.liner_car_store);
			holder.linear_desc = (LinearLayout) convertView
					.findViewById(R.id.linear_desc);
			holder.img_store = (ImageView) convertView
					.findViewById(R.id.img_store);
			holder.text_car_store_name = (TextView) convertView
					.findViewById(R.id.text_car_store_name);
			holder.text_distance = (TextView) convertView
					.findViewById(R.id.text_distance);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.ratingBar);
			holder.text_orderCount = (TextView) convertView
					.findViewById(R.id.text_orderCount);
			holder.text_address = (TextView) convertView
					.findViewById(R.id.text_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 动态更改list_item 背景图宽高比，使之自适应手机分辨率
		LinearLayout.LayoutParams liner_car_store_params = (LinearLayout.LayoutParams) holder.liner_car_store
				.getLayoutParams();
		// The row height is 0.153 times element 0 of the display array, so 1920 gives 293 px.
		liner_car_store_params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.153);
		holder.liner_car_store.setLayoutParams(liner_car_store_params);

		LinearLayout.LayoutParams img_store_params = (LinearLayout.LayoutParams) holder.img_store
				.getLayoutParams();
		// The image height is 0.115 times element 0, so 1920 gives 220 px.
		img_store_params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.115);
		// The image width comes from element 1 instead, so 1080 times 0.279 gives 301 px.
		img_store_params.width = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[1] * 0.279);
		holder.img_store.setLayoutParams(img_store_params);

		LinearLayout.LayoutParams linear_desc_params = (LinearLayout.LayoutParams) holder.linear_desc
				.getLayoutParams();
		// The text block uses the same 0.115 factor as the image, so the two have equal height.
		linear_desc_params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.115);
		holder.linear_desc.setLayoutParams(linear_desc_params);

		final String imageUrl = data.getImgUrl();
		// The load is bound to the row's image view, so a load the view no longer shows is dropped.
		// With an empty URL no load is started, and a pending one is cancelled and the row shows
		// the layout's placeholder instead of the previous store's image.
		if (!TextUtils.isEmpty(imageUrl)) {
			// Captured for the listener, which runs after getView has returned.
			final ViewHolder holder1 = holder;
			ImageLoader.getInstance().displayImage(imageUrl, holder.img_store,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							Drawable d = new BitmapDrawable(loadedImage);
							holder1.img_store.setImageDrawable(d);
							holder1.img_store.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_fade_out));
						}
					});
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.img_store);
			holder.img_store.setImageResource(R.drawable.usedcar_carimg);
		}
		holder.text_car_store_name.setText(data.getName());
		// The distance string is parsed and divided by 1000, so "1500" shows as "1.5km". A
		// distance that is not numeric throws.
		holder.text_distance.setText(Float.parseFloat(data.getDistance()) / 1000
				+ "km");

		// The star level must be an integer string. "4" gives four stars, and "4.5" throws
		// NumberFormatException.
		holder.ratingBar.setRating(Integer.parseInt(data.getStartLevel()));
		// For example, an order count of 12 shows as "成交12单".
		holder.text_orderCount.setText("成交" + data.getOrderCount() + "单");

		holder.text_address.setText(data.getAddress());

		return convertView;
	}

	class ViewHolder {
		LinearLayout liner_car_store;
		LinearLayout linear_desc;
		ImageView img_store;
		TextView text_car_store_name;
		TextView text_distance;
		RatingBar ratingBar;
		TextView text_orderCount;
		TextView text_address;
	}
}
