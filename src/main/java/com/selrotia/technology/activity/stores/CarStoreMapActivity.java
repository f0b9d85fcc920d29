/*
 * Shows the store that LBDataManage currently holds, lets the user ask for a one-off position fix,
 * and hands the store's address to an app that can open a geo URI. initValues loads the store and
 * builds the location client, and initViews finds the title bar. initControl fills and wires the
 * views, so it depends on both of those having run first. The locate button starts the location
 * client; its own listener and recovery stop it again.
 */
package com.selrotia.technology.activity.stores;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.CarStoreDetailBean;
import com.selrotia.technology.widget.MyToast;

/**
 * 门店地图: the store's name and address, the user's position on request, and the route handed to
 * Android's map apps. bmapView only marks where a map SDK would draw.
 */
public class CarStoreMapActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.store_map_button_item_title)
	private TextView store_map_button_item_title;
	@ViewInject(R.id.store_map_button_item_title_content)
	private TextView store_map_button_item_title_content;
	@ViewInject(R.id.ding_wei)
	private View ding_wei;
	@ViewInject(R.id.store_map_button)
	private View store_map_button;
	private TextView usedcar_title_adress;
	private CarStoreDetailBean carStoreDetailBean;
	private LocationClient mLocClient;

	@Override
	public int getLayoutId() {
		return R.layout.activity_car_store_map;
	}

	@Override
	public void initValues() {
		super.initValues();
		carStoreDetailBean = LBDataManage.getInstance().getCarStoreDetailBean();
		mLocClient = new LocationClient(context);
		// The listener stops the client on the first result, so each tap on ding_wei yields at
		// most one toast. It shows the city name when there is one, and otherwise
		// "longitude,latitude".
		mLocClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				mLocClient.stop();
				if (location == null) {
					MyToast.Toast(context, "暂未定位到位置");
				} else {
					MyToast.Toast(context, "当前位置：" + (location.getCity() != null ? location.getCity()
							: location.getLongitude() + "," + location.getLatitude()));
				}
			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
	}

	@Override
	public void initViews() {
		super.initViews();
		usedcar_title_adress = (TextView) findViewById(R.id.usedcar_title_adress);
		((TextView) findViewById(R.id.usedcar_title_search)).setText("门店位置");
		findViewById(R.id.usedcar_title_user).setVisibility(View.GONE);
	}

	@Override
	public void initControl() {
		super.initControl();
		store_map_button_item_title.setText(carStoreDetailBean.getName());
		store_map_button_item_title_content.setText(carStoreDetailBean.getAddress());
		usedcar_title_adress.setOnClickListener(this);
		ding_wei.setOnClickListener(this);
		store_map_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ding_wei:
			// Starting the client after the listener has stopped it asks for a fresh fix.
			mLocClient.start();
			break;
		case R.id.store_map_button:
			// The 0,0 point with a q parameter asks the map app to search for the address.
			// Uri.encode escapes spaces, commas and Chinese characters, so the whole address stays
			// one query value.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q="
					+ Uri.encode(carStoreDetailBean.getAddress()))));
			break;
		case R.id.usedcar_title_adress:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void recovery() {
		super.recovery();
		// Stops the client when the screen is recovered, so a pending fix is not left running.
		mLocClient.stop();
	}
}
