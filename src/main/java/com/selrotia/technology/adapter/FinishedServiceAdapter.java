/*
 * Binds finished service orders, read as UnfinishedServiceItemBean items from the inherited mList,
 * into rows showing order number, appointment time, shop name and service-type icons. The row's
 * button passes the item's user phone number to AndroidUtil.CallPhone.
 */
package com.selrotia.technology.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.bean.UnfinishedServiceBean;
import com.selrotia.technology.widget.AndroidUtil;

import java.util.List;

/**
 * 
 * 该适配器用于已完成服务
 *
 */
public class FinishedServiceAdapter extends BaseListAdapter {

	public FinishedServiceAdapter(Context context, List<?> list) {
		super(context, list);
	}
	
	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// context is inherited from BaseListAdapter; inflating with a null parent drops the
			// item root's layout_ attributes.
			convertView = LayoutInflater.from(context).inflate(R.layout.finished_service_item_layout, null);
			holder = new ViewHolder();
			holder.service_item_dingdan = (TextView) convertView.findViewById(R.id.service_item_dingdan);
			holder.service_item_time = (TextView) convertView.findViewById(R.id.service_item_time);
			holder.service_item_fuwu = (TextView) convertView.findViewById(R.id.service_item_fuwu);
			holder.in_shop_text = (TextView) convertView.findViewById(R.id.in_shop_text);
			holder.in_shop_bt = (ImageButton) convertView.findViewById(R.id.in_shop_bt);
			holder.peijian_img = (ImageView) convertView.findViewById(R.id.peijian_img);
			holder.baoyan_img = (ImageView) convertView.findViewById(R.id.baoyan_img);
			holder.qinjie_img = (ImageView) convertView.findViewById(R.id.qinjie_img);
			holder.kuaixiu_img = (ImageView) convertView.findViewById(R.id.kuaixiu_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast assumes mList holds only UnfinishedServiceItemBean; any other item type throws
		// ClassCastException here.
		final UnfinishedServiceBean.UnfinishedServiceItemBean data = (UnfinishedServiceBean.UnfinishedServiceItemBean) mList
				.get(position);
		// 订单号
		holder.service_item_dingdan.setText("订单号: "+data.getOrderNum());
		// 时间
		holder.service_item_time.setText(data.getAppointTime());
		// 在xxx店
		holder.in_shop_text.setText(data.getShopName());
		// 打电话
		holder.in_shop_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read at tap time from the captured item, and getUserTel() must be
				// non-null then, since toString() is called on it.
				AndroidUtil.CallPhone(context, data.getUserTel().toString());
			}
		});

		// 按服务类型显示对应图标
		holder.peijian_img.setVisibility(View.GONE);
		holder.baoyan_img.setVisibility(View.GONE);
		holder.qinjie_img.setVisibility(View.GONE);
		holder.kuaixiu_img.setVisibility(View.GONE);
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
		private TextView service_item_dingdan;
		// 时间
		private TextView service_item_time;
		// 服务项目
		private TextView service_item_fuwu;
		// 在4S店
		private TextView in_shop_text;
		// 打电话
		private ImageButton in_shop_bt;
		private ImageView peijian_img;
		private ImageView baoyan_img;
		private ImageView qinjie_img;
		private ImageView kuaixiu_img;
	}
}
