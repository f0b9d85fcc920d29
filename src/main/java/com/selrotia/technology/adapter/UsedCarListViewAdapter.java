/*
 * Binds used-car entries to rows that show a title, a price, the age and mileage, and a photo. Row
 * and photo sizes are recomputed on every bind as fixed fractions of the values from
 * LBApp.getDisplayHightAndWightPx(). Photos load asynchronously through the shared Universal Image
 * Loader instance and fade in when a load completes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.bean.OldCarBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.List;

public class UsedCarListViewAdapter extends BaseListAdapter {
	/**
	 * Holds the entry bound most recently, because each getView call overwrites it.
	 */
	private OldCarBean.OldCar data;
	public UsedCarListViewAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		data = (OldCarBean.OldCar) mList.get(position);
		// It is final so the image-loading listener can reach this row's views.
		final ViewHolder holder;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.usedcar_listview_item_layout, parent, false);
			holder = new ViewHolder();
			holder.relative_usedcar = (RelativeLayout) convertView.findViewById(R.id.relative_usedcar);
			holder.usedcar_listview_item_img = (ImageView) convertView.findViewById(R.id.usedcar_listview_item_img);
			holder.text_carName = (TextView) convertView.findViewById(R.id.text_carName);
			holder.text_carPrice = (TextView) convertView
					.findViewById(R.id.text_carPrice);
			holder.text_car_date_mileage = (TextView) convertView
					.findViewById(R.id.text_car_date_mileage);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		RelativeLayout.LayoutParams home_search_user_params = (RelativeLayout.LayoutParams) holder.relative_usedcar
				.getLayoutParams();
		// The row height is element 0 times 0.283, truncated to an int, so a value of 1920 gives
		// 543.36, which becomes 543 pixels.
		home_search_user_params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.283);
		// Setting the params back requests a new layout, while changing them alone would not
		// re-measure the view.
		holder.relative_usedcar.setLayoutParams(home_search_user_params);
		
		RelativeLayout.LayoutParams usedcar_listview_item_img_params = (RelativeLayout.LayoutParams) holder.usedcar_listview_item_img
				.getLayoutParams();
		// With element 0 at 1920 and element 1 at 1080, the photo gets 322 by 443 pixels, since
		// 322.56 and 443.88 are truncated.
		usedcar_listview_item_img_params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.168);
		usedcar_listview_item_img_params.width = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[1] * 0.411);
		holder.usedcar_listview_item_img.setLayoutParams(usedcar_listview_item_img_params);
		
		holder.text_carName.setText(data.getTitle());  
		// A price of 12.5 shows as "12.5万".
		holder.text_carPrice.setText(new StringBuilder().append(data.getPreSalePrice()).append("万").toString());
		// An age of 3 and a mileage of 4.2 show as "3年|4.2万公里".
		holder.text_car_date_mileage.setText(new StringBuilder().append(data.getVehicleAge()).append("年").append("|").append(data.getMileage()).append("万公里").toString());
		// The load is bound to the row's image view, so a load the view no longer shows is dropped.
		// With an empty URL no load starts; a pending one is cancelled and the row shows the
		// layout's placeholder instead of the previous car's image.
		if (!TextUtils.isEmpty(data.getCarImageUrl())) {
			ImageLoader.getInstance().displayImage(data.getCarImageUrl().toString(), holder.usedcar_listview_item_img,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							// Wraps the loaded bitmap in a drawable, sets it on this row's image
							// view and then starts the image_fade_out animation on that view.
							Drawable bitmapDrawable = new BitmapDrawable(
									loadedImage);
							holder.usedcar_listview_item_img.setImageDrawable(bitmapDrawable);
							holder.usedcar_listview_item_img.startAnimation(AnimationUtils
									.loadAnimation(context,
											R.anim.image_fade_out));
						}
					});
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.usedcar_listview_item_img);
			holder.usedcar_listview_item_img.setImageResource(R.drawable.usedcar_carimg);
		}
		
		return convertView;
	}
	class ViewHolder {
		RelativeLayout relative_usedcar;
		ImageView usedcar_listview_item_img;
		TextView text_carName,text_carPrice,text_car_date_mileage;
	}
}
