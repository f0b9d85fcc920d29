/*
 * User centre that shows either a personal or a shop profile. initValues rebuilds the user and
 * shop beans from the JSON saved in shared preferences and stores them in the shared data manager.
 * initControl chooses the mode, fills in the name, icons and first menu label, and loads the
 * avatar asynchronously from the bean held by the data manager. Clicks open appointments or
 * service records depending on the mode, or go to collections, settings or the edit screen.
 * initViewAdapter sizes the two header images from the screen dimensions.
 */
package com.selrotia.technology.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.ShangJiaBean;
import com.selrotia.technology.bean.UserInforBean;
import com.selrotia.technology.widget.MyToast;
import com.selrotia.technology.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 用户中心
 */
public class UserCenterActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.user_info_img_layout)
	private RelativeLayout user_info_img_layout;
	@ViewInject(R.id.user_info_set_car)
	private RelativeLayout user_info_set_car;
	@ViewInject(R.id.user_info_img)
	private ImageView user_info_img;
	@ViewInject(R.id.user_info_img1)
	private ImageView user_info_img1;
	@ViewInject(R.id.roundImage_two_border)
	private RoundImageView roundImage_two_border;
	@ViewInject(R.id.user_info_title_text)
	private TextView user_info_title_text;
	@ViewInject(R.id.user_info_shang_img)
	private ImageView user_info_shang_img;
	@ViewInject(R.id.user_info_back)
	private ImageButton user_info_back;
	@ViewInject(R.id.user_info_collect_layout)
	private RelativeLayout user_info_collect_layout;

	@ViewInject(R.id.user_info_adress)
	private TextView user_info_adress;

	@ViewInject(R.id.user_info_yuyue_car)
	private RelativeLayout user_info_yuyue_car;

	@ViewInject(R.id.user_info_browse_layout)
	private RelativeLayout user_info_browse_layout;

	@ViewInject(R.id.user_info_sell_car)
	private RelativeLayout user_info_sell_car;

	@ViewInject(R.id.user_info_zixun_car)
	private RelativeLayout user_info_zixun_car;
	@ViewInject(R.id.user_info_yuyue_img)
	private ImageView user_info_yuyue_img;
	@ViewInject(R.id.user_info_yuyue_text)
	private TextView user_info_yuyue_text;

	/**
	 * Without the extra, a stored personal login (USER_ID) shows the personal view, else the shop's.
	 */
	private Boolean isperson = true;// 判断是否是个人用户，true则是

	@Override
	public int getLayoutId() {
		return R.layout.activity_usercenter;
	}

	/**
	 * Both helpers read shared preferences synchronously. Each one leaves the data manager
	 * unchanged when its key holds an empty string.
	 */
	@Override
	public void initValues() {
		super.initValues();
		setUserInfoBean();
		setShangJiaBean();

	}

	@Override
	public void initControl() {
		super.initControl();
		// When the isperson extra is present it takes priority. For example, a caller passing
		// false opens the shop view even if a personal login is stored.
		isperson = getIntent().getBooleanExtra("isperson", LBApp.getInstance().isLogin());
		Log.d("tag", "是否是个人==============" + isperson
				+ LBApp.getInstance().getUserName());
		// Registering here lets logout in SettingActivity and a successful shop registration
		// finish this screen.
		LBApp.getInstance().getActivityList().add(UserCenterActivity.this);

		// The mode decides which stored name fills the header and whether the first menu entry
		// reads as appointments or service records. onClick reads the same flag to pick the target
		// screen.
		if (isperson == true) {
			// 个人
			user_info_shang_img.setBackgroundResource(R.drawable.ge);
			user_info_adress.setText(LBApp.getInstance().getUserName());
			user_info_yuyue_img.setBackgroundResource(R.drawable.yuyue_img);
			user_info_yuyue_text.setText("我的预约");
		} else {
			user_info_adress.setText(LBApp.getInstance().getShangJiaName());
			user_info_shang_img.setBackgroundResource(R.drawable.user_shang_img);
			user_info_yuyue_img.setBackgroundResource(R.drawable.record_img);
			user_info_yuyue_text.setText("服务记录");
		}
		// Personal mode loads the image only when the URL is neither null nor empty. As a
		// precondition, the data manager must already hold a user bean with a non-null user
		// object.
		if (isperson == true) {
			if (LBDataManage.getInstance().getUserinforbean().getUser()
					.getImgUrl() != null) {
				if (!LBDataManage.getInstance().getUserinforbean().getUser()
						.getImgUrl().equals("")) {
					Log.d("tag",
							"头像地址==============="
									+ LBDataManage.getInstance()
											.getUserinforbean().getUser()
											.getImgUrl());
					// The same URL is requested twice, once for each target view. The first
					// listener sets the image as the header background and the second sets it on
					// the round portrait.
					ImageLoader.getInstance().loadImage(
							LBDataManage.getInstance().getUserinforbean()
									.getUser().getImgUrl(),
							new SimpleImageLoadingListener() {

								// Both setBackground and this lint suppression rely on API 16 or
								// later. The bitmap is wrapped in a drawable so it can serve as a
								// background.
								@SuppressLint("NewApi")
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									Drawable bitmapDrawable = new BitmapDrawable(
											loadedImage);
									user_info_img
											.setBackground(bitmapDrawable);
								}
							});

					ImageLoader.getInstance().loadImage(
							LBDataManage.getInstance().getUserinforbean()
									.getUser().getImgUrl(),
							new SimpleImageLoadingListener() {

								@SuppressLint("NewApi")
								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									super.onLoadingComplete(imageUri, view,
											loadedImage);
									Drawable bitmapDrawable = new BitmapDrawable(
											loadedImage);
									roundImage_two_border
											.setImageDrawable(bitmapDrawable);
								}
							});
				}
			}
		} else {
			// TextUtils.isEmpty covers both null and empty in one check. Shop mode makes a single
			// load, and the one drawable is shared by the portrait and the header background.
			if (!TextUtils.isEmpty(LBDataManage.getInstance()
					.getMshangjiabean().getShop().getImgUrl())) {
				ImageLoader.getInstance().loadImage(
						LBDataManage.getInstance().getMshangjiabean().getShop()
								.getImgUrl(), new SimpleImageLoadingListener() {

					@SuppressLint("NewApi")
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						Drawable bitmapDrawable = new BitmapDrawable(
								loadedImage);
						roundImage_two_border.setImageDrawable(bitmapDrawable);
						user_info_img.setBackground(bitmapDrawable);
					}
				});
			}
		}

		// Listeners are attached in both modes. Only the target of the appointment entry depends
		// on the mode.
		user_info_set_car.setOnClickListener(this);
		user_info_title_text.setOnClickListener(this);
		user_info_back.setOnClickListener(this);
		user_info_collect_layout.setOnClickListener(this);

		user_info_yuyue_car.setOnClickListener(this);
		user_info_browse_layout.setOnClickListener(this);
		user_info_sell_car.setOnClickListener(this);
		user_info_zixun_car.setOnClickListener(this);
	}

	/**
	 * 取出登录的用户信息
	 */
	private void setUserInfoBean() {
		// If USER_INFO is missing or empty, the data manager's current bean stays as it is.
		// Malformed JSON throws inside the try and is only printed, so the previous bean also
		// survives that case.
		Gson gson = new Gson();
		try {
			String content = LBApp.getSharedPreferences().getString(
					"USER_INFO", "");
			if (!content.equals("")) {
				Log.d("tag", "保存后的数据------------" + content);

				UserInforBean userinforbean = gson.fromJson(content,
						UserInforBean.class);
				LBDataManage.getInstance().setUserinforbean(userinforbean);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取出保存的商家信息
	 */
	private void setShangJiaBean() {
		// The shop bean follows the same rule. After logout SHANGJIA_INFO is empty, so nothing is
		// restored, and parse errors are printed and swallowed.
		Gson gson = new Gson();
		try {
			String content = LBApp.getSharedPreferences().getString(
					"SHANGJIA_INFO", "");
			if (!content.equals("")) {
				Log.d("tag", "保存后的数据------------" + content);

				ShangJiaBean mshangjiabean = gson.fromJson(content,
						ShangJiaBean.class);
				LBDataManage.getInstance().setMshangjiabean(mshangjiabean);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	@Override
	public void onClick(View v) {
		// The header title text opens the edit screen. The browse, sell and consult entries only
		// show a toast and open nothing.
		switch (v.getId()) {
		case R.id.user_info_back:
			finish();
			break;
		case R.id.user_info_yuyue_car:
			// Personal mode opens appointments with PORS set to false. Shop mode opens the service
			// list with no extras.
			if (isperson) {
				Intent intent = new Intent(UserCenterActivity.this,
						MyAppointmentActivity.class);
				intent.putExtra("PORS", false);
				startActivity(intent);
			} else {
				Intent intent = new Intent(UserCenterActivity.this,
						MyServiceActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.user_info_collect_layout:// 跳转到汽车收藏页面
			Intent intent2 = new Intent(UserCenterActivity.this,
					CarCollectActivity.class);
			startActivity(intent2);
			break;
		case R.id.user_info_set_car:// 跳转到设置页面
			Intent intent = new Intent(UserCenterActivity.this,
					SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.user_info_title_text:// 跳到编辑界面
			Intent intent1 = new Intent(UserCenterActivity.this,
					EditActivity.class);
			startActivity(intent1);
			break;
		case R.id.user_info_browse_layout:// 浏览足迹
			MyToast.Toast(UserCenterActivity.this, "coming soon");
			break;
		case R.id.user_info_sell_car:// 卖车
			MyToast.Toast(UserCenterActivity.this, "coming soon");
			break;
		case R.id.user_info_zixun_car:// 我的咨询
			MyToast.Toast(UserCenterActivity.this, "coming soon");
			break;
		default:
			break;
		}
	}

	@Override
	public void initViewAdapter() {
		super.initViewAdapter();
		// Header height is 35% of the screen height; its width is the screen width.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) user_info_img.getLayoutParams();
		// For example, if index 0 holds 1920, the height is (int)(1920 * 0.35) = 672. The cast
		// truncates rather than rounds.
		params.height = (int) ((LBApp.getInstance().getDisplayHightAndWightPx()[0]) * 0.35);
		params.width = LBApp.getInstance().getDisplayHightAndWightPx()[1];
		user_info_img.setLayoutParams(params);

		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) user_info_img1.getLayoutParams();

		// The second header image gets the same height, but its width stays as its layout defines.
		params1.height = (int) ((LBApp.getInstance().getDisplayHightAndWightPx()[0]) * 0.35);

		user_info_img1.setLayoutParams(params1);

	}

}
