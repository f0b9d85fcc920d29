/*
 * Compares two cars passed in from the comparison list. It reads the serialized list from the
 * intent, feeds all of it to the grid adapter and shows the first two brands as column headings.
 * The title's left view closes the screen.
 */
package com.selrotia.technology.activity.user;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.adapter.CarContrastGridViewAdapter;
import com.selrotia.technology.bean.CarDetailContrastBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆对比数据
 *
 * */
public class CarContrastActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.usedcar_title_search)
	private TextView usedcar_title_search;
	@ViewInject(R.id.usedcar_title_user)
	private TextView usedcar_title_user;
	@ViewInject(R.id.usedcar_title_adress)
	private TextView usedcar_title_adress;
	@ViewInject(R.id.car_contrast_gridview)
	private GridView car_contrast_gridview;
	private CarContrastGridViewAdapter adapter;
	@ViewInject(R.id.contrast_name_content)
	private TextView contrast_name_content;
	@ViewInject(R.id.contrast_name_content1)
	private TextView contrast_name_content1;
	@ViewInject(R.id.contrast_name_text)
	private TextView contrast_name_text;
	private List<CarDetailContrastBean> contrastlist;

	@Override
	public int getLayoutId() {
		return R.layout.activity_car_detail_contrast;
	}

	@Override
	@SuppressLint("NewApi")
	public void initControl() {
		super.initControl();
		contrastlist = new ArrayList<CarDetailContrastBean>();
		// The empty list made on the line above is discarded and replaced by the intent extra; a
		// missing extra leaves null here.
		contrastlist = (List<CarDetailContrastBean>) getIntent()
				.getSerializableExtra("CONTRASTLIST");
		// The log, the first heading and the second heading need at least two entries.
		// CarContrastListActivity starts this screen only with exactly two.
		Log.d("tag", "打印的对象====id" + contrastlist.get(0).getCarId() + "----"
				+ contrastlist.get(0).getBrand());
		adapter = new CarContrastGridViewAdapter(this, contrastlist);
		car_contrast_gridview.setAdapter(adapter);
		contrast_name_content.setText(contrastlist.get(0).getBrand());
		contrast_name_content1.setText(contrastlist.get(1).getBrand());

		// setBackground needs API level 16, which is why the NewApi lint check is suppressed on
		// this method.
		usedcar_title_user.setBackground(null);
		usedcar_title_adress.setOnClickListener(this);
		usedcar_title_search.setText("对比");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usedcar_title_adress:
			finish();
			break;
		default:
			break;
		}
	}
}
