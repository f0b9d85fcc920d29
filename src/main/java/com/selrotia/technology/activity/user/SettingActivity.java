/*
 * Settings screen: it sets the title, shows the app version, toggles a push switch image, clears
 * the JSON cache and logs the user out. Logout blanks each stored user and shop preference key
 * with an empty string. It then finishes this screen and every activity registered in the
 * application's activity list, and clears that list.
 */
package com.selrotia.technology.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.database.CacheJsonDao;
import com.selrotia.technology.widget.MyToast;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.usedcar_title_adress)
	private TextView usedcar_title_adress;
	@ViewInject(R.id.usedcar_title_search)
	private TextView usedcar_title_search;
	@ViewInject(R.id.usedcar_title_user)
	private TextView usedcar_title_user;
	@ViewInject(R.id.exit_user_bt)
	private Button exit_user_bt;
	@ViewInject(R.id.user_info_set_verson_content)
	private TextView user_info_set_verson_content;
	@ViewInject(R.id.push_click_bt)
	private ImageView push_click_bt;
	/**
	 * Push toggle state. It is held only in this field and is never saved, so each new instance of
	 * the screen starts at true again.
	 */
	private Boolean isclick = true;
	@ViewInject(R.id.user_info_set_clean_layout)
	private RelativeLayout user_info_set_clean_layout;

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	public void initControl() {
		super.initControl();
		usedcar_title_search.setText("设置");
		push_click_bt.setOnClickListener(this);
		exit_user_bt.setOnClickListener(this);
		usedcar_title_adress.setOnClickListener(this);
		// GONE hides the right title view and frees its space, unlike INVISIBLE.
		usedcar_title_user.setVisibility(View.GONE);
		// The version gets a V prefix, so a version of 1.2 displays as V1.2.
		user_info_set_verson_content.setText("V"
				+ LBApp.getInstance().getVersion());
		user_info_set_clean_layout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.push_click_bt:
			// Each tap flips the flag and swaps the background. A tap while true sets it to false
			// and shows click_bt_no; the next tap sets it back to true and shows click_bt.
			if (isclick) {
				isclick = false;
				push_click_bt.setBackgroundResource(R.drawable.click_bt_no);
			} else {
				isclick = true;
				push_click_bt.setBackgroundResource(R.drawable.click_bt);
			}
			break;
		case R.id.usedcar_title_adress:
			finish();
			break;
		case R.id.exit_user_bt:
			// Each key is overwritten with an empty string rather than removed. Each write commits
			// synchronously in its own editor. Readers such as UserCenterActivity treat an empty
			// string as no stored data, so blanking USER_INFO and SHANGJIA_INFO stops them from
			// restoring the beans.
			LBApp.getSharedPreferences().edit().putString("USER_ID", "")
					.commit();
			LBApp.getSharedPreferences().edit().putString("USER_NAME", "")
					.commit();
			LBApp.getSharedPreferences().edit().putString("USER_TYPE", "")
					.commit();
			LBApp.getSharedPreferences().edit().putString("USER_TEL", "")
					.commit();
			LBApp.getSharedPreferences().edit().putString("USER_INFO", "")
					.commit();
			LBApp.getSharedPreferences().edit().putString("SHANGJIA_ID", "")
					.commit();
			LBApp.getSharedPreferences().edit().putString("SHANGJIA_NAME", "")
					.commit();
			LBApp.getSharedPreferences().edit().putString("SHANGJIA_INFO", "")
					.commit();

			MyToast.Toast(SettingActivity.this, "退出成功");

			// This screen finishes first. The loop then finishes each activity added to the
			// application's list, such as a UserCenterActivity that registered itself. clear()
			// drops the references so the list starts empty for later screens.
			finish();
			for (int i = 0; i < LBApp.getInstance().activityList.size(); i++) {
				LBApp.getInstance().activityList.get(i).finish();
			}
			LBApp.getInstance().activityList.clear();

			break;
		case R.id.user_info_set_clean_layout:

			// The DAO is built on the application context, which outlives this screen.
			CacheJsonDao dao = new CacheJsonDao(getApplicationContext());
			dao.clearCacheData();
			MyToast.Toast(SettingActivity.this, "缓存清理成功");
			break;
		default:
			break;
		}
	}

}
