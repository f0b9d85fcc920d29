/*
 * First registration step: the user types a phone number, asks the server for a verification code,
 * ticks the agreement box and presses the title's next button. A 60-second CountDownTimer locks
 * the code button after each request. Next passes only when both fields are filled, the typed code
 * equals the code held by LBDataManage and the agreement is ticked. The phone number and code are
 * then stored in static fields, this activity is added to LBApp's activity list and
 * UserRegisterActivity is started.
 */
package com.selrotia.technology.activity.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ObtainCodeActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.usedcar_title_user)
	private TextView usedcar_title_user;
	@ViewInject(R.id.usedcar_title_adress)
	private TextView usedcar_title_adress;
	@ViewInject(R.id.usedcar_title_search)
	private TextView usedcar_title_search;
	private TimeCount time;
	@ViewInject(R.id.user_register_code_bt)
	private TextView user_register_code_bt;
	@ViewInject(R.id.user_register_code_content)
	private EditText user_register_code_content;
	@ViewInject(R.id.obtain_code_phone_content)
	private EditText obtain_code_phone_content;
	@ViewInject(R.id.obtain_code_agreement_select)
	private ImageView obtain_code_agreement_select;
	/**
	 * Agreement checkbox state; it starts unticked and flips on each tap of its image.
	 */
	private Boolean isclick=false;
	private LBHttpRequestInterface lbhttp;
	/**
	 * Set just before UserRegisterActivity starts; because they are static, other classes can read
	 * them without going through the Intent.
	 */
	public static String userphone;
	public static String code;
	@ViewInject(R.id.obtain_code_agreement_select_text1)
	private TextView obtain_code_agreement_select_text1;

	@Override
	public int getLayoutId() {
		return R.layout.activity_obtain_code;
	}

	@Override
	public void initViews() {
		super.initViews();
		user_register_code_bt = (TextView) findViewById(R.id.user_register_code_bt);
		Log.d("tag", "打印-----------" + user_register_code_bt);
	}

	@SuppressLint("NewApi")
	@Override
	public void initControl() {
		super.initControl();
		obtain_code_agreement_select_text1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		obtain_code_agreement_select_text1.setOnClickListener(this);
		usedcar_title_search.setText("注册");
		usedcar_title_search.setTextColor(Color.parseColor("#717171"));
		usedcar_title_user.setBackground(null);
		usedcar_title_user.setText("下一步");
		usedcar_title_user.setTextColor(Color.parseColor("#f8b62b"));
		usedcar_title_user.setOnClickListener(this);
		usedcar_title_adress.setOnClickListener(this);
		// One-minute countdown that ticks every second; countdown starts it again on each code
		// request.
		time = new TimeCount(60000, 1000);
		obtain_code_agreement_select.setOnClickListener(this);
	}

	@Override
	public void initValues() {
		super.initValues();
	}

	@Override
	public void initViewAdapter() {
		super.initViewAdapter();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) user_register_code_bt
				.getLayoutParams();
		// The button size scales with the display: height is 0.048 of element 0 of the returned
		// array and width is 0.29 of element 1. Example: 1920 at index 0 gives (int) 92.16 = 92
		// px.
		params.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0] * 0.048);
		params.width = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1] * 0.29);
		user_register_code_bt.setLayoutParams(params);
		user_register_code_bt.setOnClickListener(this);
	}

	/***
	 * 获取验证码
	 */
	private void getCode() {
		lbhttp = new LBHttpRequestImpl(this, true);
		RequestParams params = new RequestParams();
		Log.d("tag", "电话号码-------------"
				+ obtain_code_phone_content.getText().toString());
		// The phone text is sent exactly as typed, with no trimming. The success callback only
		// logs, and clickData later reads the code from LBDataManage.
		params.put("mobile", obtain_code_phone_content.getText().toString());
		lbhttp.requestObtainCodeWithDoneHandler("http://www.autoservice.example:8080/app/user/getVerifyCode",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.d("tag", "验证码--------");
					}
				});

	}

	/***
	 * 计时
	 */
	private void countdown() {
		// Starts the countdown and switches the button to its pressed background; onFinish
		// restores the normal background.
		time.start();
		user_register_code_bt
				.setBackgroundResource(R.drawable.obtain_code_click);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops pending ticks from touching the button after the activity is
		// gone.
		time.cancel();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			user_register_code_bt
					.setBackgroundResource(R.drawable.obtain_code);
			user_register_code_bt.setText("获取验证码");
			user_register_code_bt.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Shows the whole seconds left by integer division, so 42,700 ms shows 42; the button
			// stays unclickable until onFinish.
			user_register_code_bt.setClickable(false);
			user_register_code_bt.setText(millisUntilFinished / 1000 + "");
		}
	}

	/**
	 * Checks in order that the phone is non-empty, the code is non-empty, a stored code exists and
	 * the typed code equals it. Each of the first three failures shows a toast, but a wrong code
	 * returns false with no message. The stored code is compared in its string form through + "".
	 */
	private Boolean clickData() {
		if (obtain_code_phone_content.getText() != null
				&& !obtain_code_phone_content.getText().toString().equals("")) {
			if (user_register_code_content.getText() != null
					&& !user_register_code_content.getText().toString()
							.equals("")) {
				if (LBDataManage.getInstance().getCode() == null) {
					MyToast.Toast(this, "请获取验证码");
				} else {
					if (user_register_code_content.getText().toString()
							.equals(LBDataManage.getInstance().getCode() + "")) {
						return true;
					}
				}
			} else {
				MyToast.Toast(this, "请输入验证码");
			}
		} else {
			MyToast.Toast(this, "手机号不能为空");
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_register_code_bt:
			if (obtain_code_phone_content.getText() != null
					&& !obtain_code_phone_content.getText().toString()
							.equals("")) {
				// The request and the countdown start together, so the button locks even if the
				// request fails.
				getCode();
				countdown();
			} else {
				new AlertDialog.Builder(this).setTitle("温馨提示")
						.setMessage("请输入手机号码").setPositiveButton("确定", null)
						.create().show();
			}
			break;
		case R.id.obtain_code_agreement_select:
			if (!isclick) {
				isclick = true;
				obtain_code_agreement_select
						.setBackgroundResource(R.drawable.selected);
			} else {
				isclick = false;
				obtain_code_agreement_select
						.setBackgroundResource(R.drawable.selected_no);
			}
			break;
		case R.id.usedcar_title_adress:
			this.finish();
			break;
		case R.id.usedcar_title_user:
			// The input checks run before the agreement check; break leaves the switch without
			// starting the next screen.
			if(clickData()){
				if(!isclick){
					MyToast.Toast(this, "请阅读并同意《用户协议》");
					break;
				}
				LBApp.getInstance().getActivityList().add(this);
				userphone=obtain_code_phone_content.getText().toString();
				code=user_register_code_content.getText().toString();
				Intent intent=new Intent(this, UserRegisterActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
