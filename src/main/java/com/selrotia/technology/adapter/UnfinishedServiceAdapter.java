/*
 * Lists unfinished service orders, with each row showing the order number, appointment time, shop
 * name and one icon per service type in the order. One button starts a call to the row's user
 * telephone and another posts a confirm-order request. When that request succeeds, the adapter
 * refreshes the hosting screen through a weak reference, so a pending response does not keep the
 * activity alive and is dropped once the activity is gone.
 */
package com.selrotia.technology.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.user.MyServiceActivity;
import com.selrotia.technology.bean.UnfinishedServiceBean;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.AndroidUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressWarnings("deprecation")
public class UnfinishedServiceAdapter extends BaseListAdapter {
	/**
	 * This is set in the constructor from the context. The success callback casts what it holds to
	 * MyServiceActivity, so the adapter must be created by that screen.
	 */
	WeakReference<Activity> weak;
	private void confirmOrder() {
		
	}
	/**
	 * The context must be an Activity, because the constructor casts it directly.
	 */
	public UnfinishedServiceAdapter(Context context, List<?> list) {
		super(context, list);
		weak = new WeakReference<Activity>((Activity) context);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.unfinished_service_item_layout, null);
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
			holder.in_evalution_bt = (ImageButton) convertView.findViewById(R.id.in_evalution_bt);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// It is final so that both click handlers capture this row's bean, not whichever bean the
		// view shows after it is recycled.
		final UnfinishedServiceBean.UnfinishedServiceItemBean data = (UnfinishedServiceBean.UnfinishedServiceItemBean) mList.get(position);
		holder.service_item_dingdan.setText("订单号: "+data.getOrderNum());//订单号
		holder.service_item_time.setText(data.getAppointTime());
		holder.in_shop_text.setText(data.getShopName());//店铺名
		holder.in_shop_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.CallPhone(context,data.getUserTel().toString());
			}
		});
		holder.in_evalution_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LBHttpRequestInterface lbhttp = new LBHttpRequestImpl(context,false);
				RequestParams params = new RequestParams();
				params.put("userId", data.getUserId());//用户ID
				params.put("shopId", data.getShopId());//店铺ID
				params.put("shopOrderId", data.getShopOrderId());//服务单ID
				// The request carries the user, shop and service-order IDs from the bean, and only
				// the success case is handled.
				lbhttp.requestConfirmOrderHandler("http://www.carservice.example:8080/birdie/userShop/confirmOrder", params,
						new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(String content){
								super.onSuccess(content);
								// weak.get() returns null once the activity has been collected,
								// and in that case the refresh is skipped.
								MyServiceActivity activity = (MyServiceActivity) weak.get();
								if (activity != null) {
									activity.updateData();//刷新数据
								}
							}
						});
			}
		});
		//根据服务种类赋值显示
		holder.peijian_img.setVisibility(View.GONE);
		// Every icon is hidden first so that a recycled row keeps none of the previous order's
		// icons. The loop then shows only the icons whose codes appear.
		holder.baoyan_img.setVisibility(View.GONE);
		holder.qinjie_img.setVisibility(View.GONE);
		holder.kuaixiu_img.setVisibility(View.GONE);
		// The type string is split on commas, so "0,2" shows peijian_img and qinjie_img and leaves
		// the other two hidden. Unknown codes and repeated codes change nothing.
		for(int i=0;i<data.getServeType().split(",").length;i++){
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
		TextView  service_item_dingdan,service_item_time,service_item_fuwu,in_shop_text;
		ImageView peijian_img,baoyan_img,qinjie_img,kuaixiu_img;
		ImageButton in_shop_bt,in_evalution_bt;
	}

}
