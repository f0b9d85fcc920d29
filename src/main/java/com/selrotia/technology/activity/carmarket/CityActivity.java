/*
 * Lets the user pick a city and hands it back to the caller as an activity result. Cities from
 * CityData fill a fast-scroll list whose header row stands for "no limit". A location client
 * started in initValues stores the latest fix in mLocation, which the GPS controls read only when
 * tapped. Every selection path ends the same way: it puts "cityName" in an Intent, calls setResult
 * with the code received as "markCode", and finishes.
 */
package com.selrotia.technology.activity.carmarket;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.adapter.CityAdapter;
import com.selrotia.technology.widget.MyToast;
import com.selrotia.technology.widget.city.CityData;
import com.selrotia.technology.widget.city.ContactItemInterface;
import com.selrotia.technology.widget.city.ContactListViewImpl;

import java.util.List;

//城市
public class CityActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Returned as the city when the list header at position 0 is tapped.
	 */
	private static final String CITY_NONELIMIT = "不限";

	@ViewInject(R.id.listview)
	private ContactListViewImpl city_list;
	@ViewInject(R.id.img_gps)
	private ImageView img_gps;
	@ViewInject(R.id.rlative_gps)
	private RelativeLayout rlative_gps;
	private TextView usedcar_title_adress;
	@ViewInject(R.id.text_gps)
	private TextView text_gps;

	private CityAdapter cityAdapter;
	/**
	 * Backs the adapter; because the header occupies list position 0, a row at position p shows
	 * element p - 1 of this list.
	 */
	private List<ContactItemInterface> mCityNames;

	private View headerView;

	/**
	 * Null until the first location callback arrives; the click handlers treat null, or a fix
	 * without a city, as not located yet.
	 */
	private BDLocation mLocation;
	private LocationClient mLocClient;

	/**
	 * Read from the "markCode" extra and passed to setResult as the result code, so the launching
	 * intent must carry extras.
	 */
	private int code;

	@Override
	public int getLayoutId() {
		return R.layout.activity_city;
	}

	@Override
	public void initValues() {
		super.initValues();

		mCityNames = CityData.getSampleContactList();
		code = getIntent().getExtras().getInt("markCode");


		// 定位
		gpsLoction();
	}

	/**
	 * The fix arrives asynchronously through the listener, which only stores it; nothing on screen
	 * changes until the user taps a GPS control.
	 */
	private void gpsLoction() {
		mLocClient = new LocationClient(context);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 是否打开GPS
		option.setCoorType("bd09ll");// 设置返回值的坐标类型。
		option.setAddrType("all");// 设置地址信息，all:返回所有地址信息。
		option.setPriority(LocationClientOption.NetWorkFirst);// 设置网络优先
		mLocClient.setLocOption(option);
		mLocClient.start();
		mLocClient.requestLocation();

		mLocClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
			}

			@Override
			public void onReceiveLocation(BDLocation location) {
				mLocation = location;
			}
		});
	}

	@Override
	public void initViews() {
		super.initViews();
		// Not injected like the other views, so it is looked up here; initControl attaches a click
		// listener to it.
		usedcar_title_adress = (TextView) findViewById(R.id.usedcar_title_adress);
	}

	@Override
	public void initControl() {
		super.initControl();

		img_gps.setOnClickListener(this);
		rlative_gps.setOnClickListener(this);
		usedcar_title_adress.setOnClickListener(this);

		city_list.setFastScrollEnabled(true);
		cityAdapter = new CityAdapter(context, R.layout.city_item, mCityNames);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.city_list_header, null, false);
		// The header takes list position 0, so every city row sits one position after its index in
		// mCityNames.
		city_list.addHeaderView(headerView);

		city_list.setAdapter(cityAdapter);

		city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: position 0 gives CITY_NONELIMIT, and position 3 gives the display text
				// of mCityNames element 2.
				if (position == 0) {
					cityName = CityActivity.CITY_NONELIMIT;
				} else {
					cityName = mCityNames.get(position - 1).getDisplayInfo();
				}

				Intent intent = new Intent();
				intent.putExtra("cityName", cityName);
				setResult(code, intent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Relies on gpsLoction having run, since mLocClient is only created there.
		mLocClient.stop();
		mLocClient = null;
	}

	/**
	 * Set by the list click handler just before it is put into the result intent.
	 */
	private String cityName;

	/**
	 * String.replace removes every "市" character, so "北京市" becomes "北京".
	 */
	private String getCity(String city) {
		return city.replace("市", "");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Only fills in the located city; it does not return a result or close the screen.
		case R.id.img_gps:
			// A fix without a city counts as no fix.
			if (mLocation != null && mLocation.getCity() != null) {
				String name = mLocation.getCity();
				text_gps.setText(getCity(name));
			} else {
				MyToast.Toast(context, "暂未定位到位置");
			}

			break;
		case R.id.rlative_gps:
			// While text_gps still shows this prompt text, a tap locates as img_gps does; once it
			// shows a city, a tap returns that city.
			if (text_gps.getText().equals("定位当前城市")) {
				if (mLocation != null && mLocation.getCity() != null) {
					String name = mLocation.getCity();
					text_gps.setText(getCity(name));
				} else {
					MyToast.Toast(context, "暂未定位到位置");
				}
			} else {
				intent = new Intent();
				intent.putExtra("cityName", text_gps.getText());
				setResult(code, intent);
				finish();
			}

			break;
		// Closes without setting a result.
		case R.id.usedcar_title_adress:
			finish();
			break;
		}
	}
}
