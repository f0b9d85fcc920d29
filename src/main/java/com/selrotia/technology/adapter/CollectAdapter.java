/*
 * Binds collected cars (OldCarBean.OldCar) into grid cells with image, title, price and age and
 * mileage, sizing the cell and image from the display array held by LBApp. Selection lives in
 * positionList, which getView reads to draw each mark and the click handler edits.
 * getSelectedPositions returns that same list rather than a copy, so callers see later taps, and
 * any change they make reaches the adapter.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.bean.OldCarBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of collected cars where tapping a cell toggles its selection mark and records the position
 * in positionList.
 */
public class CollectAdapter extends BaseListAdapter {
	private Context context;
	private OldCarBean.OldCar data;
	/**
	 * Raw list of Integer positions added by autoboxing; an entry is added only when the cell's
	 * mark is hidden and removed when the mark is shown.
	 */
	private List positionList = new ArrayList();
	public CollectAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;
	}

	/**
	 * Positions are indices into mList at the time of each tap.
	 */
	public List getSelectedPositions(){
		return positionList ;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// data is a field reassigned on every bind; the click listener captures position instead,
		// so it does not depend on which item was bound last.
		data = (OldCarBean.OldCar) mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.collect_gridview_item_layout, parent, false);
			holder = new ViewHolder();

			// 布局容器
			holder.relative_usedcar = (RelativeLayout) convertView
					.findViewById(R.id.relative_usedcar);
			// 汽车图片
			holder.usedcar_listview_item_img = (ImageView) convertView
					.findViewById(R.id.usedcar_listview_item_img);
			// 汽车名称
			holder.text_carName = (TextView) convertView
					.findViewById(R.id.text_carName);
			// 汽车价格
			holder.text_carPrice = (TextView) convertView
					.findViewById(R.id.text_carPrice);
			// 汽车属性
			holder.text_car_date_mileage = (TextView) convertView
					.findViewById(R.id.text_car_date_mileage);
			// 选择框
			holder.collect_select_img = (TextView) convertView
					.findViewById(R.id.collect_select_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder finalHolder = holder;
		// The mark shows whether this position is in positionList, whatever the view showed before.
		holder.collect_select_img.setVisibility(positionList.contains(position) ? View.VISIBLE : View.GONE);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selection is read from the mark's visibility, which each bind sets for this
				// position.
				if(finalHolder.collect_select_img.getVisibility() == View.VISIBLE){
					finalHolder.collect_select_img.setVisibility(View.GONE);
					// Finds the entry whose string form equals the position, e.g. Integer 4 and
					// position 4 both give "4", and removes only that first match, by index.
					for(int i = 0; i < positionList.size() ; i ++){
						if(positionList.get(i).toString().equals(position+"")){
							positionList.remove(i);
							break;
						}
					}
				}else{
					finalHolder.collect_select_img.setVisibility(View.VISIBLE);
					positionList.add(position);
				}
			}
		});
		// The load is bound to the cell's image view, so a load the view no longer shows is dropped
		// and never lands on a cell recycled for a later position.
		ImageLoader.getInstance().displayImage(data.getCarImageUrl(), holder.usedcar_listview_item_img,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						Drawable d = new BitmapDrawable(loadedImage);
						finalHolder.usedcar_listview_item_img
								.setImageDrawable(d);
						finalHolder.usedcar_listview_item_img
								.startAnimation(AnimationUtils.loadAnimation(
										context, R.anim.image_fade_out));
					}

				});

		// Cell height is 0.283 of element 0 of getDisplayHightAndWightPx; with 1920 there, 1920 ×
		// 0.283 = 543.36, which the cast truncates to 543 px.
		RelativeLayout.LayoutParams home_search_user_params = (RelativeLayout.LayoutParams) holder.relative_usedcar
				.getLayoutParams();
		home_search_user_params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.283);
		holder.relative_usedcar.setLayoutParams(home_search_user_params);

		// The image gets 0.168 of the same value, 322 px for 1920, and its params are cast to
		// FrameLayout.LayoutParams, so its parent in the layout must be a FrameLayout or the cast
		// throws ClassCastException.
		FrameLayout.LayoutParams usedcar_listview_item_img_params = (FrameLayout.LayoutParams) holder.usedcar_listview_item_img
				.getLayoutParams();
		usedcar_listview_item_img_params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.168);
		holder.usedcar_listview_item_img
				.setLayoutParams(usedcar_listview_item_img_params);

		// 汽车品牌，车型
		holder.text_carName.setText(data.getTitle());
		// 均一价
		holder.text_carPrice.setText("$" + data.getPreSalePrice() + "万");
		// 行驶里程
		holder.text_car_date_mileage.setText(data.getVehicleAge()
				+ "年" + "|" + data.getMileage() + "万公里");
		return convertView;
	}

	class ViewHolder {
		RelativeLayout relative_usedcar;
		ImageView usedcar_listview_item_img;
		TextView text_carName, text_carPrice, text_car_date_mileage;
		TextView collect_select_img;
	}
}
