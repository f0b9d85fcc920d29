/*
 * Shows finished appointments from a plain list of AppointmentItemBean: order number, time, shop
 * name and one icon per service code. One button opens the shop detail screen by shop id, and
 * another opens the appraisal screen by shop order id. changeDataList swaps the whole list and
 * redraws. getItem and getItemId return null and 0, so callers must read items from the list they
 * passed in.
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
import com.selrotia.technology.activity.stores.StoresAppraisalActivity;
import com.selrotia.technology.bean.AppointmentBean;

import java.util.List;

/**
 * 
 * 该适配器用于已完成预约
 * 
 */
public class FinishedAppointmentAdapter extends BaseAdapter {

	private Context context;
	private List<AppointmentBean.AppointmentItemBean> mylist;

	public FinishedAppointmentAdapter(Context context, List<AppointmentBean.AppointmentItemBean> mylist) {
		this.context = context;
		this.mylist = mylist;
	}

	@Override
	public int getCount() {
		// The result equals mylist.size(); the list must not be null, since size() is called on
		// it.
		return mylist.size() > 0 ? mylist.size() : 0;
	}

	public void changeDataList(List<AppointmentBean.AppointmentItemBean> mylist){
		// The caller's list reference is kept as is, so later edits to that list show after the
		// next notifyDataSetChanged.
		this.mylist = mylist;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so layout_ attributes on the item's root element are
			// not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.finished_appointment_item_layout, null);
			holder = new ViewHolder();
			holder.appointment_item_dingdan = (TextView) convertView.findViewById(R.id.appointment_item_dingdan);
			holder.appointment_item_time = (TextView) convertView.findViewById(R.id.appointment_item_time);
			holder.appointment_item_fuwu = (TextView) convertView.findViewById(R.id.appointment_item_fuwu);
			holder.in_shop_text = (TextView) convertView.findViewById(R.id.in_shop_text);
			holder.in_shop_bt = (ImageButton) convertView.findViewById(R.id.in_shop_bt);
			holder.peijian_img = (ImageView) convertView.findViewById(R.id.peijian_img);
			holder.baoyan_img = (ImageView) convertView.findViewById(R.id.baoyan_img);
			holder.qinjie_img = (ImageView) convertView.findViewById(R.id.qinjie_img);
			holder.kuaixiu_img = (ImageView) convertView.findViewById(R.id.kuaixiu_img);
			holder.in_evalution_bt = (ImageButton) convertView.findViewById(R.id.in_evalution_bt);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// data is final so the click listeners below capture this row's item; a recycled row gets
		// new listeners on each bind, replacing the old ones.
		final AppointmentBean.AppointmentItemBean data = mylist.get(position);
		// 订单号
		holder.appointment_item_dingdan.setText("订单号: "+data.getOrderNum());
		// 时间
		holder.appointment_item_time.setText(data.getAppointTime());
		// 在xxx店
		holder.in_shop_text.setText(data.getShopName());
		// 进入门店详情
		holder.in_shop_bt.setBackground(context.getResources().getDrawable(R.drawable.in_shop_img));
		holder.in_shop_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CarStoresDetailActivity.class);
				intent.putExtra("carStoreDataId", data.getShopId());
				context.startActivity(intent);
			}
		});

		// 评价4S店
		holder.in_evalution_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, StoresAppraisalActivity.class);
				intent.putExtra("SHOP_ORDER_ID", data.getShopOrderId());
				context.startActivity(intent);
			}
		});

		// 按服务类型显示对应图标
		holder.peijian_img.setVisibility(View.GONE);
		holder.baoyan_img.setVisibility(View.GONE);
		holder.qinjie_img.setVisibility(View.GONE);
		holder.kuaixiu_img.setVisibility(View.GONE);
		// getServeType() must be non-null; an empty string splits into one empty token that
		// matches no code, and tokens are not trimmed, so "0, 1" shows only peijian_img.
		for(int i = 0 ; i < data.getServeType().split(",").length ; i ++){
			if(data.getServeType().split(",")[i].equals("0")){
				holder.peijian_img.setVisibility(View.VISIBLE);
			}
			if(data.getServeType().split(",")[i].equals("1")){
				holder.baoyan_img.setVisibility(View.VISIBLE);
			}
			if(data.getServeType().split(",")[i].equals("2")){
				holder.qinjie_img.setVisibility(View.VISIBLE);
			}
			if(data.getServeType().split(",")[i].equals("3")){
				holder.kuaixiu_img.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	class ViewHolder {
		// 订单号
		private TextView appointment_item_dingdan;
		// 时间
		private TextView appointment_item_time;
		// 服务项目
		private TextView appointment_item_fuwu;
		// 在4S店
		private TextView in_shop_text;
		// 进入门店
		private ImageButton in_shop_bt;
		// 评价4S店
		private ImageButton in_evalution_bt;

		private ImageView peijian_img;
		private ImageView baoyan_img;
		private ImageView qinjie_img;
		private ImageView kuaixiu_img;
	}
}
