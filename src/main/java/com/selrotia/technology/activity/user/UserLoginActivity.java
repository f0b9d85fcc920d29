/*
 * Lets a user sign in either as a person or as a shop. It also slides between the sign-in form and
 * a panel for choosing which kind of account to register. The login button reads isperson to pick
 * initData or initShangJiaData. Both post the device identifier, user name and password, check the
 * error code held in the LBDataManage singleton, copy account fields into shared preferences, and
 * then either close or open UserCenterActivity. isregister records whether the register panel is
 * in view, so the back button reverses the slide instead of closing. The panel view is inflated in
 * initControl and attached only when first shown.
 */
package com.selrotia.technology.activity.user;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.MyToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 用户登陆
 * 
 */
public class UserLoginActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	@ViewInject(R.id.user_login_bt)
	private Button user_login_bt;
	@ViewInject(R.id.login_back)
	private ImageView login_back;
	@ViewInject(R.id.login_logo)
	private ImageView login_logo;
	@ViewInject(R.id.user_name_content)
	private EditText user_name_content;
	@ViewInject(R.id.user_pws_content)
	private EditText user_pws_content;
	@ViewInject(R.id.user_name_layout)
	private RelativeLayout user_name_layout;
	@ViewInject(R.id.user_pws_layout)
	private RelativeLayout user_pws_layout;
	@ViewInject(R.id.login_register_new_user)
	private TextView login_register_new_user;
	@ViewInject(R.id.login_register_forget_pws)
	private TextView login_register_forget_pws;
	@ViewInject(R.id.login_context_layout)
	private LinearLayout login_context_layout;
	@ViewInject(R.id.login_person_shangjia_in_layout)
	private RelativeLayout login_person_shangjia_in_layout;
	@ViewInject(R.id.login_register_layout)
	private RelativeLayout login_register_layout;
	@ViewInject(R.id.person_shangjia_bt)
	private ImageView person_shangjia_bt;
	/**
	 * Buttons inside mview, the register-choice panel. They are looked up in initControl rather
	 * than injected, because that panel is not part of the activity layout until setAnimation1
	 * adds it.
	 */
	private ImageView person_register_bt;
	private ImageView shangjia_register_bt;
	private TranslateAnimation animation;
	private TranslateAnimation animation1;
	private TranslateAnimation animation2;
	private TranslateAnimation animation3;
	/**
	 * True selects the personal login endpoint and false the shop one. person_shangjia_bt flips
	 * it, and its background shows the current choice.
	 */
	private boolean isperson = true;
	private LBHttpRequestInterface lbhttp;
	/**
	 * Slide distance in pixels, taken from index 1 of the display size array in setAnimation.
	 * setAnimation2 and setAnimation3 reuse it, which works because they only run after the
	 * register link has run setAnimation.
	 */
	private int wight;
	private View mview;
	String imei;
	/**
	 * When true, a successful login just closes this screen to return to the caller; otherwise it
	 * opens UserCenterActivity.
	 */
	private Boolean isfinish = false;
	/**
	 * True while the register panel is in view instead of the sign-in form.
	 */
	private Boolean isregister = false;

	@Override
	public int getLayoutId() {
		return R.layout.activity_userlogin;
	}

	@Override
	public void initViews() {
		super.initViews();
		user_login_bt.setOnClickListener(this);
		login_back.setOnClickListener(this);
		login_register_new_user.setOnClickListener(this);
		login_register_forget_pws.setOnClickListener(this);
		person_shangjia_bt.setOnClickListener(this);
	}

	@Override
	public void initControl() {
		super.initControl();
		// ----获取设备标识码
		isfinish = getIntent().getBooleanExtra("ISFINISH", false);
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		Log.d("tag", "标识----------------" + imei);
		
		// Inflated with no parent so setAnimation1 can add it to login_person_shangjia_in_layout
		// later. Its listeners are wired here so they already work once it is attached.
		mview = LayoutInflater.from(this).inflate(
				R.layout.login_person_shangjia_layout, null);
		person_register_bt = (ImageView) mview
				.findViewById(R.id.person_register_bt);
		shangjia_register_bt = (ImageView) mview
				.findViewById(R.id.shangjia_register_bt);
		person_register_bt.setOnClickListener(this);
		shangjia_register_bt.setOnClickListener(this);

	}

	/**
	 * 用户登陆接口
	 */
	private void initData() {
		lbhttp = new LBHttpRequestImpl(this, false);

		RequestParams params = new RequestParams();
		params.put("diver_token", imei);
		params.put("userName", user_name_content.getText().toString());
		params.put("passWord", user_pws_content.getText().toString());
		lbhttp.requestLoginWithDoneHandler("http://www.carshop.example:8080/birdie/user/login", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.d("tag", "登陆----------" + content);
						// Success is judged from the result held by LBDataManage, not by parsing
						// content, and errCode must be the string "0". Any other code only shows a
						// failure toast and leaves the screen open.
						if (LBDataManage.getInstance().getUserinforbean()
								.getErrCode().equals("0")) {
							MyToast.Toast(UserLoginActivity.this, "登陆成功");
							// Each key gets its own edit and commit, and the raw response is also
							// kept under USER_INFO.
							LBApp.getSharedPreferences()
									.edit()
									.putString(
											"USER_ID",
											LBDataManage.getInstance()
													.getUserinforbean()
													.getUser().getUserId()
													.toString()).commit();
							LBApp.getSharedPreferences()
									.edit()
									.putString(
											"USER_NAME",
											LBDataManage.getInstance()
													.getUserinforbean()
													.getUser().getUserName()
													.toString()).commit();
							LBApp.getSharedPreferences()
									.edit()
									.putString(
											"USER_TYPE",
											LBDataManage.getInstance()
													.getUserinforbean()
													.getUser().getUserType()
													.toString()).commit();
							LBApp.getSharedPreferences()
									.edit()
									.putString(
											"USER_TEL",
											LBDataManage.getInstance()
													.getUserinforbean()
													.getUser().getTel()
													.toString()).commit();
							
							LBApp.getSharedPreferences()
							.edit()
							.putString("USER_INFO", content).commit();
							if (isfinish) {
								UserLoginActivity.this.finish();
								// overridePendingTransition follows finish or startActivity
								// directly so that this transition uses these animations.
								overridePendingTransition(
										R.anim.activity_stop,
										R.anim.activity_buttom_out);
							} else {
								Intent intent = new Intent(
										UserLoginActivity.this,
										UserCenterActivity.class);
								// Tells UserCenterActivity this is a personal account; the shop
								// path passes false.
								intent.putExtra("isperson", true);
								startActivity(intent);
								overridePendingTransition(
										R.anim.slide_in_from_top,
										R.anim.activity_buttom_out);
								UserLoginActivity.this.finish();
							}
						} else {
							MyToast.Toast(UserLoginActivity.this, "登陆失败");
						}

					}
				});
	}

	/**
	 * 商家登陆接口
	 */
	private void initShangJiaData() {
		lbhttp = new LBHttpRequestImpl(this, false);

		RequestParams params = new RequestParams();
		params.put("diver_token", imei);
		params.put("userName", user_name_content.getText().toString());
		params.put("passWord", user_pws_content.getText().toString());
		// Mirrors initData but uses the shop login call and reads the shop bean. It stores
		// SHANGJIA_ID, SHANGJIA_NAME and SHANGJIA_INFO instead of the USER_ keys.
		lbhttp.requestShangJiaLonginHandler("http://www.carshop.example:8080/birdie/user/shopLogin",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (LBDataManage.getInstance().getMshangjiabean()
								.getErrCode().equals("0")) {
							MyToast.Toast(UserLoginActivity.this, "登陆成功");
							LBApp.getSharedPreferences()
									.edit()
									.putString(
											"SHANGJIA_ID",
											LBDataManage.getInstance()
													.getMshangjiabean()
													.getShop().getUserId()
													.toString()).commit();
							LBApp.getSharedPreferences()
									.edit()
									.putString(
											"SHANGJIA_NAME",
											LBDataManage.getInstance()
													.getMshangjiabean()
													.getShop().getUserName()
													.toString()).commit();
							LBApp.getSharedPreferences()
									.edit()
									.putString(
											"SHANGJIA_INFO", content).commit();
							if (isfinish) {
								UserLoginActivity.this.finish();
								overridePendingTransition(
										R.anim.activity_stop,
										R.anim.activity_buttom_out);
							} else {
								Intent intent = new Intent(
										UserLoginActivity.this,
										UserCenterActivity.class);
								intent.putExtra("isperson", false);
								startActivity(intent);
								overridePendingTransition(
										R.anim.slide_in_from_top,
										R.anim.activity_buttom_out);
								UserLoginActivity.this.finish();
							}

						} else {
							MyToast.Toast(UserLoginActivity.this, "登陆失败");
						}

					}
				});
	}

	@Override
	public void onClick(View v) {
		// The two register buttons live in mview, so their clicks arrive here only after the panel
		// has been attached.
		switch (v.getId()) {
		case R.id.user_login_bt:
			if (isperson) {
				initData();
			} else {
				initShangJiaData();
			}

			break;
		case R.id.login_back:
			// Back first undoes the register slide; only when the form is showing does it close
			// the screen.
			if (isregister) {
				setAnimation2();
				isregister = false;
			} else {

				finish();
				overridePendingTransition(R.anim.activity_stop,
						R.anim.activity_buttom_out);
			}

			break;
		case R.id.login_register_new_user:
			isregister = true;
			// The back icon switches to a white variant while the panel is showing; setAnimation3
			// restores it when the form returns.
			login_back.setBackgroundResource(R.drawable.whiteback);
			setAnimation();
			break;
		case R.id.login_register_forget_pws:
			Intent intent1 = new Intent(this, ForgetPasswordActivity.class);
			startActivity(intent1);
			break;
		case R.id.person_register_bt:
			// Adds this screen to the app-wide activity list, so a later screen that finishes
			// every listed activity, as UserRegisterActivity does on success, also closes the
			// login screen.
			LBApp.getInstance().getActivityList().add(this);
			Intent intent = new Intent(this, ObtainCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.shangjia_register_bt:
			LBApp.getInstance().getActivityList().add(this);
			Intent intent3 = new Intent(this, ShangJiaRegisterActivity.class);
			startActivity(intent3);
			break;
		case R.id.person_shangjia_bt:
			if (isperson) {
				isperson = false;
				person_shangjia_bt.setBackgroundResource(R.drawable.shangjia_bt);
			} else {
				person_shangjia_bt.setBackgroundResource(R.drawable.person_bt);
				isperson = true;
			}
			break;

		default:
			break;
		}
	}

	private void setAnimation() {
		// Example: on a display 1080 pixels wide, wight is 1080, so the form moves from x 0 to x
		// -1080, fully off the left edge, in 600 ms.
		wight = LBApp.getInstance().getDisplayHightAndWightPx()[1];
		animation = new TranslateAnimation(0, -wight, 0, 0);
		animation.setDuration(600);
		login_context_layout.startAnimation(animation);
		// onAnimationStart shows the panel and starts its slide-in so both views move together.
		// onAnimationEnd hides the form because a TranslateAnimation without fill-after snaps the
		// view back to its laid-out place when it ends.
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				login_person_shangjia_in_layout.setVisibility(View.VISIBLE);
				setAnimation1();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				login_context_layout.setVisibility(View.INVISIBLE);

			}
		});
	}

	private void setAnimation1() {
		// the register panel stays attached after the first time it is shown
		if (mview.getParent() == null) {
			login_person_shangjia_in_layout.addView(mview);
		}
		// Moves the panel from one screen width right of its place to its laid-out position, in
		// step with the form leaving to the left.
		animation1 = new TranslateAnimation(wight, 0, 0, 0);
		animation1.setDuration(600);
		login_person_shangjia_in_layout.startAnimation(animation1);
		animation1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	private void setAnimation3() {
		// Brings the form back from the left edge to its place. When it ends, the back icon is
		// reset and the panel hidden, since the panel's slide-out does not persist after ending.
		animation3 = new TranslateAnimation(-wight, 0, 0, 0);
		animation3.setDuration(600);
		login_context_layout.startAnimation(animation3);
		animation3.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				login_back.setBackgroundResource(R.drawable.login_del);
				login_person_shangjia_in_layout.setVisibility(View.INVISIBLE);
			}
		});
	}

	private void setAnimation2() {
		// Slides the panel out to the right; at its start the form is made visible and slid back
		// in by setAnimation3.
		animation2 = new TranslateAnimation(0, wight, 0, 0);
		animation2.setDuration(600);
		login_person_shangjia_in_layout.startAnimation(animation2);
		animation2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				login_context_layout.setVisibility(View.VISIBLE);
				setAnimation3();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen at once, even while the register panel is
		// showing. A repeat count of 0 limits this to the first event of a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {// 判断是否为按下按钮
			this.finish();
			overridePendingTransition(R.anim.activity_stop,
					R.anim.activity_buttom_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initViewAdapter() {
		super.initViewAdapter();
		// Index 0 of the display size array serves as height and index 1 as width, and the casts
		// truncate. Example on a 1920 by 1080 display: height (int)(1920*0.063)=120 and width
		// (int)(1080*0.729)=787.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) user_login_bt
				.getLayoutParams();
		params.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0] * 0.063);
		params.width = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1] * 0.729);
		user_login_bt.setLayoutParams(params);

		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) user_name_layout
				.getLayoutParams();
		params1.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0] * 0.075);
		params1.width = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1] * 0.729);
		user_name_layout.setLayoutParams(params1);

		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) user_pws_layout
				.getLayoutParams();
		params2.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0] * 0.075);
		params2.width = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1] * 0.729);
		user_pws_layout.setLayoutParams(params2);

		// The cast requires the logo's parent in activity_userlogin to be a RelativeLayout, and
		// the other casts require LinearLayout parents; another parent type makes them throw
		// ClassCastException. On 1920 by 1080 the logo becomes 349 high and 270 wide.
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) login_logo
				.getLayoutParams();
		params3.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0] * 0.182);
		params3.width = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1] * 0.25);
		login_logo.setLayoutParams(params3);

		// Only the width of the register row is set, matching the 0.729 share used for the rows
		// above.
		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) login_register_layout
				.getLayoutParams();
		params4.width = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1] * 0.729);
		login_register_layout.setLayoutParams(params4);

	}

}
