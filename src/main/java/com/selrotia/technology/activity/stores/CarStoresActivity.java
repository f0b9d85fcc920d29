/*
 * Shows a list of car stores with three header icons and a pull-to-refresh list. initControl sets
 * all three icons to the unfold drawable and fills the list through CarStoreAdapter with ten
 * copies of one fixed name. No click handling changes anything yet.
 */
package com.selrotia.technology.activity.stores;

import android.view.View;
import android.widget.ImageView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.adapter.CarStoreAdapter;
import com.selrotia.technology.widget.pull.PullToRefreshLayout;
import com.selrotia.technology.widget.pull.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class CarStoresActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.img_area)
	private ImageView img_area;
	@ViewInject(R.id.img_default)
	private ImageView img_default;
	@ViewInject(R.id.img_maintenance)
	private ImageView img_maintenance;

	@ViewInject(R.id.refresh_view)
	private PullToRefreshLayout refresh_view;
	@ViewInject(R.id.listview_car_store)
	private PullableListView listview_car_store;

	private CarStoreAdapter carStoreAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_car_stores;
	}

	@Override
	public void initControl() {
		super.initControl();
		img_area.setBackgroundResource(R.drawable.unfold);
		img_default.setBackgroundResource(R.drawable.unfold);
		img_maintenance.setBackgroundResource(R.drawable.unfold);
		// The adapter gets ten identical rows, and nothing in this class reloads or extends them
		// on refresh.
		List<String> list = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			list.add("示例车行");
		}
		carStoreAdapter = new CarStoreAdapter(context, list);
		listview_car_store.setAdapter(carStoreAdapter);

	}

	@Override
	public void onClick(View v) {
		// No view ID has its own case, so every click ends in the default branch and does nothing.
		switch (v.getId()) {
		default:
			break;
		}

	}

}
