/*
 * Hosts the app's five bottom tabs, each of which swaps a new fragment into one container and
 * highlights its own button. On start it copies or creates the local database through
 * DBOpenHelper, shows the car market fragment and sizes the tab bar from the display height. The
 * back key needs two presses within two seconds: the first sets a static flag and schedules a
 * handler message that clears it, and the second finishes the activity and ends the process.
 */
package com.selrotia.technology.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseFragmentActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.database.DBOpenHelper;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.IOException;

public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	@ViewInject(R.id.tab_bt_1)
	private ImageButton homebutton;
	@ViewInject(R.id.tab_bt_2)
	private ImageButton samecitybutton;
	@ViewInject(R.id.tab_bt_3)
	private ImageButton addbutton;
	@ViewInject(R.id.tab_bt_4)
	private ImageButton informationbutton;
	@ViewInject(R.id.tab_bt_5)
	private ImageButton usercenterbutton;
	/**
	 * Static, so the flag outlives this activity instance and is shared by all of them; the
	 * handler below clears it.
	 */
	private static boolean isExit = false;
	LBHttpRequestInterface lbhttp;

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void initValues() {
		// The database is prepared before the first fragment is shown, so fragments can rely on it
		// existing.
		super.initValues();
		createDatabase();
		changeFragment(new CarMarketFragment());
	}

	@Override
	public void initControl() {
		super.initControl();
		homebutton.setOnClickListener(this);
		samecitybutton.setOnClickListener(this);
		addbutton.setOnClickListener(this);
		informationbutton.setOnClickListener(this);
		usercenterbutton.setOnClickListener(this);
		adapterPicture();
	}

	private void createDatabase() {
		DBOpenHelper dbHelper = new DBOpenHelper(this);
		try {
			// An IOException is only printed, and startup continues even if the database could not
			// be created.
			dbHelper.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super.onKeyDown, so the default back handling does not run; exit()
		// alone decides, and the method then returns false.
		boolean isback = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		} else {
			isback = super.onKeyDown(keyCode, event);
		}
		return isback;
	}

	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			// After 2000 ms the handler clears isExit, so a second back press counts only inside
			// that window.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
			// System.exit ends the whole process right after finish, instead of leaving it for the
			// system to reclaim.
			System.exit(0);
		}
	}

	/**
	 * Any message clears the exit flag; only the delayed empty message from exit() is sent to it
	 * here.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}

	};

	public void changeFragment(Fragment targetFragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace removes whatever fragment is in the container and tags the new one with its
		// class name; each tab tap creates a fresh instance, so the previous tab's state is lost.
		ft.replace(R.id.main_fragment, targetFragment,
				targetFragment.getClass().getSimpleName());
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tab_bt_1 || v.getId() == R.id.tab_bt_2
				|| v.getId() == R.id.tab_bt_3 || v.getId() == R.id.tab_bt_4
				|| v.getId() == R.id.tab_bt_5) {
			// All five buttons are reset to their normal image first, so only the tapped one ends
			// up with its selected image.
			homebutton.setBackgroundResource(R.drawable.car_normal);
			samecitybutton.setBackgroundResource(R.drawable.shop2);
			addbutton.setBackgroundResource(R.drawable.imported_car_normal);
			informationbutton.setBackgroundResource(R.drawable.news_normal);
			usercenterbutton.setBackgroundResource(R.drawable.more_normal);
			switch (v.getId()) {
			case R.id.tab_bt_1:
				v.setBackgroundResource(R.drawable.car_select);
				changeFragment(new CarMarketFragment());
				break;
			case R.id.tab_bt_2:
				v.setBackgroundResource(R.drawable.shop);
				changeFragment(new CarStoresFragment());
				break;
			case R.id.tab_bt_3:
				v.setBackgroundResource(R.drawable.imported_car_select);
				changeFragment(new SellCarFragment());
				break;
			case R.id.tab_bt_4:
				v.setBackgroundResource(R.drawable.news_select);
				changeFragment(new InformationFragment());
				break;
			case R.id.tab_bt_5:
				v.setBackgroundResource(R.drawable.more_select);
				changeFragment(new MoreFragment());
				break;
			}
		}
	}
	
	private void adapterPicture() {
		homebutton.setBackgroundResource(R.drawable.car_select);
		// Tab height is 7.6% of the display height, for example 1920 × 0.076 = 145.92, truncated
		// to 145 px; the same value becomes the container's bottom margin so fragments end above
		// the tab bar.
		int mheight = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0] * 0.076);
		Log.d("tag", "首页高度-----------------------" + mheight + "========" +LBApp.getInstance().getDisplayHightAndWightPx()[0] * 0.076);
		FrameLayout fram = (FrameLayout) findViewById(R.id.main_fragment);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fram.getLayoutParams();
		params.bottomMargin = mheight; 
		fram.setLayoutParams(params);
		LinearLayout.LayoutParams homebutton_params = (LinearLayout.LayoutParams) homebutton.getLayoutParams();
		homebutton_params.height = mheight;
		homebutton.setLayoutParams(homebutton_params);
		LinearLayout.LayoutParams samecitybutton_params = (LinearLayout.LayoutParams) samecitybutton.getLayoutParams();
		samecitybutton_params.height = mheight;
		samecitybutton.setLayoutParams(samecitybutton_params);
		LinearLayout.LayoutParams addbutton_params = (LinearLayout.LayoutParams) addbutton.getLayoutParams();
		addbutton_params.height = mheight;
		addbutton.setLayoutParams(addbutton_params);
		LinearLayout.LayoutParams informationbutton_params = (LinearLayout.LayoutParams) informationbutton.getLayoutParams();
		informationbutton_params.height = mheight;
		informationbutton.setLayoutParams(informationbutton_params);
		LinearLayout.LayoutParams usercenterbutton_params = (LinearLayout.LayoutParams) usercenterbutton.getLayoutParams();
		usercenterbutton_params.height = mheight;
		usercenterbutton.setLayoutParams(usercenterbutton_params);
	}
}
