/*
 * Renders one list row per appointment, showing the order number, the appointment time, the shop
 * name, a button that opens that shop's detail screen, and icons for the booked services. The
 * adapter holds the caller's list by reference, and changeDataList swaps in a whole new list and
 * tells the attached list view to redraw. Rows are recycled through a ViewHolder stored in each
 * view's tag. Because of that, getView must set every shown field for every position, or a reused
 * row keeps values from the item it showed before.
 */
package com.selrotia.technology.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.stores.CarStoresDetailActivity;
import com.selrotia.technology.bean.AppointmentBean.AppointmentItemBean;

import java.util.List;

public class AppointmentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference as given, so the caller's later edits appear only after the adapter is
	 * told to redraw.
	 */
	private List<AppointmentItemBean> mylist;

	public AppointmentAdapter(Context context,
			List<AppointmentItemBean> mylist) {
		this.context = context;
		this.mylist = mylist;
	}

	@Override
	public int getCount() {
		// Yields the list's size, and an empty list gives zero rows; a null list throws here.
		return this.mylist.size() > 0 ? this.mylist.size() : 0;
	}

	/**
	 * Replaces the whole backing list and triggers a redraw, so pass the complete new list rather
	 * than only the changed items.
	 */
	public void changeDataList(List<AppointmentItemBean> mylist) {
		this.mylist = mylist;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and the findViewById lookups run only when no recycled view is offered;
		// otherwise the holder cached in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.appointment_item_layout, null);
			holder = new ViewHolder();
			holder.appointment_item_dingdan = (TextView) convertView
					.findViewById(R.id.appointment_item_dingdan);
			holder.appointment_item_time = (TextView) convertView
					.findViewById(R.id.appointment_item_time);
			holder.appointment_item_fuwu = (TextView) convertView
					.findViewById(R.id.appointment_item_fuwu);
			holder.in_shop_text = (TextView) convertView
					.findViewById(R.id.in_shop_text);
			holder.in_shop_bt = (ImageButton) convertView
					.findViewById(R.id.in_shop_bt);
			holder.peijian_img = (ImageView) convertView
					.findViewById(R.id.peijian_img);
			holder.baoyan_img = (ImageView) convertView
					.findViewById(R.id.baoyan_img);
			holder.qinjie_img = (ImageView) convertView
					.findViewById(R.id.qinjie_img);
			holder.kuaixiu_img = (ImageView) convertView
					.findViewById(R.id.kuaixiu_img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The position indexes the current list directly, so it must stay below getCount after any
		// changeDataList call.
		final AppointmentItemBean data = mylist.get(position);
		// For example, order number A1 is shown as "订单号: A1".
		holder.appointment_item_dingdan.setText("订单号: " + data.getOrderNum());
		holder.appointment_item_time.setText(data.getAppointTime());
		holder.in_shop_text.setText(data.getShopName());
		holder.in_shop_bt.setBackground(context.getResources().getDrawable(
				R.drawable.in_shop_img));

		// A new listener is attached on each bind and captures this row's data, so a recycled view
		// opens the shop of the item it now shows.
		holder.in_shop_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						CarStoresDetailActivity.class);
				// The shop id is passed to the detail screen under the extra key carStoreDataId.
				intent.putExtra("carStoreDataId", data.getShopId());
				context.startActivity(intent);
			}
		});

		// Every icon is hidden first, so a recycled row shows only this item's services. Codes "0"
		// to "3" each map to one icon; other codes are ignored. A null serve type throws.
		holder.peijian_img.setVisibility(View.GONE);
		holder.baoyan_img.setVisibility(View.GONE);
		holder.qinjie_img.setVisibility(View.GONE);
		holder.kuaixiu_img.setVisibility(View.GONE);
		// For example, a serve type of "0,3" splits into "0" and "3", which shows peijian_img and
		// kuaixiu_img. An empty string splits into one empty entry, which matches no code and so
		// shows no icon.
		for (int i = 0; i < data.getServeType().split(",").length; i++) {
			if (data.getServeType().split(",")[i].equals("0")) {
				holder.peijian_img.setVisibility(View.VISIBLE);
			}
			if (data.getServeType().split(",")[i].equals("1")) {
				holder.baoyan_img.setVisibility(View.VISIBLE);
			}

			if (data.getServeType().split(",")[i].equals("2")) {
				holder.qinjie_img.setVisibility(View.VISIBLE);
			}
			if (data.getServeType().split(",")[i].equals("3")) {
				holder.kuaixiu_img.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so that findViewById runs only once, when the row is inflated.
	 */
	class ViewHolder {
		TextView appointment_item_dingdan;
		TextView appointment_item_time;
		TextView appointment_item_fuwu;
		TextView in_shop_text;
		ImageButton in_shop_bt;
		ImageView peijian_img, baoyan_img, qinjie_img, kuaixiu_img;
	}
}
