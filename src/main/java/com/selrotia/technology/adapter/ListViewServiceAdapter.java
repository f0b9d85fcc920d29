/*
 * Binds a list of service-type codes ("0" to "3") to rows that each show an icon, a label and a
 * price. It reports each row's checkbox changes to the OnChangeServiceClick given at construction.
 * Prices are read from the static ServiceReservationActivity.hashMap, so that map must already
 * hold an entry for every code in the list before rows are drawn.
 */
package com.selrotia.technology.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.stores.ServiceReservationActivity;

import java.util.List;

public class ListViewServiceAdapter extends BaseListAdapter {
	/**
	 * Holds only the code of the row bound most recently, because each getView call overwrites it.
	 */
	private String data;
	private OnChangeServiceClick onChangeServiceClick;
	public interface OnChangeServiceClick {
		public void onClickService(int position,String type,boolean isChecked);
	}
	public ListViewServiceAdapter(Context context, List<?> list,OnChangeServiceClick onChangeServiceClick) {
		super(context, list);
		this.onChangeServiceClick = onChangeServiceClick;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		data = (String) mList.get(position);
		ViewHolder holder;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.item_list_service, parent,false);
			holder = new ViewHolder();
			holder.img_name = (ImageView) convertView.findViewById(R.id.img_name);
			holder.text_open_date = (TextView) convertView.findViewById(R.id.text_open_date);
			holder.text_price = (TextView) convertView.findViewById(R.id.text_price);
			holder.checbox = (CheckBox) convertView.findViewById(R.id.checbox);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A code other than "0" to "3" leaves the recycled row's previous icon and texts in place.
		if(data.equals("0")) {
			holder.img_name.setBackgroundResource(R.drawable.parts_service);
			holder.text_open_date.setText("配件");
			// Code "0" is looked up under "key" and the others under their code wrapped in double
			// quotes. The substring drops the first and last characters, so a value of length 7
			// shows characters 1 to 5.
			holder.text_price.setText(ServiceReservationActivity.hashMap.get("key").substring(1, ServiceReservationActivity.hashMap.get("key").length()-1));
		}else if(data.equals("1")) {
			holder.img_name.setBackgroundResource(R.drawable.baoyang_service);
			holder.text_open_date.setText("保养");
			holder.text_price.setText(ServiceReservationActivity.hashMap.get("\"1\"").substring(1, ServiceReservationActivity.hashMap.get("\"1\"").length()-1));
		}else if(data.equals("2")) {
			holder.img_name.setBackgroundResource(R.drawable.clean_service);
			holder.text_open_date.setText("清洁");
			holder.text_price.setText(ServiceReservationActivity.hashMap.get("\"2\"").substring(1, ServiceReservationActivity.hashMap.get("\"2\"").length()-1));
		}else if(data.equals("3")) {
			holder.img_name.setBackgroundResource(R.drawable.fix_service);
			holder.text_open_date.setText("快修");
			holder.text_price.setText(ServiceReservationActivity.hashMap.get("\"3\"").substring(1, ServiceReservationActivity.hashMap.get("\"3\"").length()-2));
		}
		// The listener is replaced on every bind, so a recycled checkbox reports for its current
		// position. It reads the code from the list at that position rather than from the shared
		// field, which later binds overwrite.
		holder.checbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				onChangeServiceClick.onClickService(position, (String) mList.get(position), isChecked);
			}
		});
		return convertView;
	}
	
	 class ViewHolder {
		ImageView img_name;
		TextView text_open_date,text_price;
		CheckBox checbox;
	}
}
