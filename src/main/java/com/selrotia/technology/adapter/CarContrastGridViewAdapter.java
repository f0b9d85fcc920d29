/*
 * Shows a comparison table with one row per attribute, the attribute's label on the left and its
 * values for the first two cars in contrastlist beside it. The constructor fixes eleven labels.
 * Their order must match the position branches in getView, each of which calls the matching getter
 * on cars 0 and 1. The list needs at least two cars, because every branch reads index 1.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.bean.CarDetailContrastBean;

import java.util.ArrayList;
import java.util.List;

public class CarContrastGridViewAdapter extends BaseAdapter{
	private Context context;
	private List<CarDetailContrastBean> contrastlist;
	/**
	 * Row labels, where index i names the attribute that getView renders at position i.
	 */
	private List<String> titlelist=new ArrayList<String>();
	
	public CarContrastGridViewAdapter(Context context,List<CarDetailContrastBean> contrastlist){
		this.context=context;
		this.contrastlist=contrastlist;
		titlelist.add("上牌时间");
		titlelist.add("汽车排量");
		titlelist.add("上市年份");
		titlelist.add("生产状态");
		titlelist.add("使用性质");
		titlelist.add("表显里程");
		titlelist.add("过户次数");
		titlelist.add("排放标准");
		titlelist.add("保养情况");
		titlelist.add("保险到期");
		titlelist.add("生产厂商");
	}
	@Override
	public int getCount() {
		// The row count is always eleven, from the labels, however many cars contrastlist holds.
		return titlelist.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			// Inflated without a parent, so layout params on the item layout's root are not
			// applied.
			convertView=LayoutInflater.from(context).inflate(R.layout.car_contrast_item_layout, null);
			holder=new ViewHolder();
			holder.car_detail_name=(TextView)convertView.findViewById(R.id.car_detail_name);
			holder.car_detail_content=(TextView)convertView.findViewById(R.id.car_detail_content);
			holder.car_detail_content1=(TextView)convertView.findViewById(R.id.car_detail_content1);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		holder.car_detail_name.setText(titlelist.get(position));
		
		// Every branch writes both value columns, so a recycled cell never keeps an earlier row's
		// values. getCount caps positions at 10.
		if(position==0){
			holder.car_detail_content.setText(contrastlist.get(0).getFirstLicenseTime());
			holder.car_detail_content1.setText(contrastlist.get(1).getFirstLicenseTime());
		}else if(position==1){
			holder.car_detail_content.setText(contrastlist.get(0).getDisplacement());
			holder.car_detail_content1.setText(contrastlist.get(1).getDisplacement());
		}else if(position==2){
			holder.car_detail_content.setText(contrastlist.get(0).getTimeToMarket());
			holder.car_detail_content1.setText(contrastlist.get(1).getTimeToMarket());
		}else if(position==3){
			// A production status of "0" shows as on sale and any other value as discontinued. A
			// null status throws.
			if (contrastlist.get(0).getProduceStatus().toString().equals("0"))
				holder.car_detail_content.setText("在售");
			else
				holder.car_detail_content.setText("停产");
			if (contrastlist.get(1).getProduceStatus().toString().equals("0"))
				holder.car_detail_content1.setText("在售");
			else
				holder.car_detail_content1.setText("停产");
		}else if(position==4){
			holder.car_detail_content.setText(contrastlist.get(0).getUseOfNature());
			holder.car_detail_content1.setText(contrastlist.get(1).getUseOfNature());
		}else if(position==5){
			holder.car_detail_content.setText(contrastlist.get(0).getMileage());
			holder.car_detail_content1.setText(contrastlist.get(1).getMileage());
		}else if(position==6){
			holder.car_detail_content.setText(contrastlist.get(0).getTransferTime());
			holder.car_detail_content1.setText(contrastlist.get(1).getTransferTime());
		}else if(position==7){
			holder.car_detail_content.setText(contrastlist.get(0).getEmissionStandard());
			holder.car_detail_content1.setText(contrastlist.get(1).getEmissionStandard());
		}else if(position==8){
			// A maintenance value of "1" shows as regular 4S servicing and any other value as not
			// 4S.
			if (contrastlist.get(0).getMaintain().toString().equals("1"))
				holder.car_detail_content.setText("定期4s保养");
			else
				holder.car_detail_content.setText("非4s保养");
			if (contrastlist.get(1).getMaintain().toString().equals("1"))
				holder.car_detail_content1.setText("定期4s保养");
			else
				holder.car_detail_content1.setText("非4s保养");
		}else if(position==9){
			holder.car_detail_content.setText(contrastlist.get(0).getInsureTerm());
			holder.car_detail_content1.setText(contrastlist.get(1).getInsureTerm());
		}else if(position==10){
			holder.car_detail_content.setText(contrastlist.get(0).getManufacturer());
			holder.car_detail_content1.setText(contrastlist.get(1).getManufacturer());
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView car_detail_name,car_detail_content,car_detail_content1;
	}
}
