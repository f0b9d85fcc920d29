/*
 * Shows the user's personal page. initValues restores the user record saved as JSON in shared
 * preferences into LBDataManage. initControl then reads its image URL and replaces the default
 * avatar once the remote image loads. Taps on the title, collection, appointment, consultation and
 * settings rows each start another screen, and the back button closes this one. The header image
 * area is sized as a fraction of the display in initViewAdapter.
 */
package com.selrotia.technology.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.UserInforBean;
import com.selrotia.technology.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class CommerciaActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.roundImage_two_border)
	private RoundImageView roundImage_two_border;
	@ViewInject(R.id.sh_info_back)
	private ImageButton sh_info_back;
	@ViewInject(R.id.sh_info_title_text)
	private TextView sh_info_title_text;
	@ViewInject(R.id.sh_info_collect_layout)
	private RelativeLayout sh_info_collect_layout;
	@ViewInject(R.id.sh_info_yuyue_car)
	private RelativeLayout sh_info_yuyue_car;
	@ViewInject(R.id.sh_info_zixun_car)
	private RelativeLayout sh_info_zixun_car;
	@ViewInject(R.id.sh_info_set_car)
	private RelativeLayout sh_info_set_car;
	@ViewInject(R.id.sh_info_img_layout)
	private RelativeLayout sh_info_img_layout;

	@Override
	public int getLayoutId() {
		return R.layout.activity_commercia;
	}

	@Override
	public void initValues() {
		super.initValues();
		setUserInfoBean();
	}

	@Override
	public void initControl() {
		super.initControl();
		// Adds this screen to the app-wide activity list kept by LBApp.
		LBApp.getInstance().getActivityList().add(this);
		// The bundled image shows first, and it stays when the URL is empty or until the download
		// completes.
		roundImage_two_border.setImageResource(R.drawable.user_info_img1);
		// This reads the bean stored by setUserInfoBean, so it depends on initValues having run
		// first.
		if (!TextUtils.isEmpty(LBDataManage.getInstance().getUserinforbean()
				.getUser().getImgUrl())) {
			Log.d("tag", "头像地址==============="
					+ LBDataManage.getInstance().getUserinforbean().getUser()
							.getImgUrl());
			ImageLoader.getInstance().loadImage(
					LBDataManage.getInstance().getUserinforbean().getUser()
							.getImgUrl(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					Drawable bitmapDrawable = new BitmapDrawable(loadedImage);
					roundImage_two_border.setImageDrawable(bitmapDrawable);
				}
			});

		}
		sh_info_set_car.setOnClickListener(this);
		sh_info_title_text.setOnClickListener(this);
		sh_info_back.setOnClickListener(this);
		sh_info_collect_layout.setOnClickListener(this);
		sh_info_yuyue_car.setOnClickListener(this);
		sh_info_zixun_car.setOnClickListener(this);
	}

	private void setUserInfoBean() {
		Gson gson = new Gson();
		try {
			// With nothing saved, the default empty string is parsed, and Gson returns null for
			// empty input. A parse error is caught and its stack trace printed, leaving the
			// previous bean in place.
			String userString = LBApp.getSharedPreferences()
					.getString("USER_INFO", "");
			Log.d("tag", "保存后的数据------------" + userString);
			UserInforBean userinforbean = gson.fromJson(userString,
					UserInforBean.class);
			LBDataManage.getInstance().setUserinforbean(userinforbean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sh_info_back:
			finish();
			break;
		case R.id.sh_info_title_text:
			Intent intent1 = new Intent(CommerciaActivity.this,
					EditActivity.class);
			startActivity(intent1);
			break;
		case R.id.sh_info_collect_layout:
			Intent intent2 = new Intent(CommerciaActivity.this,
					CarCollectActivity.class);
			startActivity(intent2);
			break;
		case R.id.sh_info_yuyue_car:
			// 预约
			Intent intent3 = new Intent(CommerciaActivity.this,
					MyAppointmentActivity.class);
			intent3.putExtra("PORS", true);
			startActivity(intent3);
			break;
		case R.id.sh_info_zixun_car:
			// 业务咨询
			Intent intent4 = new Intent(CommerciaActivity.this,
					MyYeWuActivity.class);
			startActivity(intent4);
			break;
		// This case has no break and falls into default, which only breaks, so the outcome is the
		// same.
		case R.id.sh_info_set_car:
			Intent intent = new Intent(CommerciaActivity.this,
					SettingActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}

	@Override
	public void initViewAdapter() {
		super.initViewAdapter();
		// The cast requires the image area's parent to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sh_info_img_layout
				.getLayoutParams();
		// The height is 25.2% of index 0 of the display array, truncated by the int cast, e.g.
		// 1920 * 0.252 = 483.84 becomes 483.
		params.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0] * 0.252);
		sh_info_img_layout.setLayoutParams(params);
	}
}
