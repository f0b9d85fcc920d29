/*
 * Lists news items held in the LBDataManage singleton rather than in the adapter. getCount and
 * getView both read getNewsinfobean().getData() on each call, so the list shows whatever that
 * singleton holds when the ListView next asks. Each row shows title, creation time and an image
 * loaded through ImageLoader, sized from both elements of LBApp's display array.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.NewsInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class InfoAdapte extends BaseAdapter {
	private Context context;

	public InfoAdapte(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null data list counts as zero rows; getNewsinfobean() itself must be non-null.
		return LBDataManage.getInstance().getNewsinfobean().getData() == null ? 0
				: LBDataManage.getInstance().getNewsinfobean().getData().size();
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
	public View getView(int position, View view, ViewGroup parent) {
		final Holder holder1;
		// The list is looked up again here, so it must still hold this position when the row is
		// drawn, before any view setup runs.
		final NewsInfoBean.NewsInfoItemBean data = LBDataManage.getInstance()
				.getNewsinfobean().getData().get(position);
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.info_listview_item_layout, null);
			Holder holder = new Holder();
			holder.info_img = (ImageView) view.findViewById(R.id.info_img);
			holder.info_text = (TextView) view.findViewById(R.id.info_text);
			holder.info_time_text = (TextView) view.findViewById(R.id.info_time_text);
			view.setTag(holder);
			holder1 = holder;
		} else {
			holder1 = (Holder) view.getTag();
		}
		// The load is bound to the row's image view, so a slow load the view no longer shows is
		// dropped and never lands on a row recycled for another position.
		ImageLoader.getInstance().displayImage(data.getImgUrl(), holder1.info_img,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						holder1.info_img.setImageBitmap(loadedImage);
					}
				});

		// 标题
		holder1.info_text.setText(data
				.getTitle());
		// 时间
		holder1.info_time_text.setText(data
				.getCreateTime());

		RelativeLayout.LayoutParams info_img_params = (RelativeLayout.LayoutParams) holder1.info_img.getLayoutParams();
		// Height uses element 0 and width element 1: with values 1920 and 1080, 1920 × 0.115 =
		// 220.8 gives 220 px high and 1080 × 0.280 = 302.4 gives 302 px wide.
		info_img_params.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0] * 0.115);
		info_img_params.width = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1] * 0.280);
		holder1.info_img.setLayoutParams(info_img_params);
		return view;
	}

	class Holder {
		ImageView info_img;
		TextView info_text, info_time_text;
	}

}
