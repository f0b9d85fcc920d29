/*
 * Registers a personal account using the phone number and verification code held in static fields
 * of ObtainCodeActivity, plus the name and passwords typed here. The confirm title button runs
 * clickInfo and calls initData only if it passes. A server error code of "0" stores the account in
 * shared preferences under the same USER_ keys the login screen writes. The screen then closes
 * itself and every activity in LBApp's list, which the login screen joins before starting
 * registration.
 */
package com.selrotia.technology.activity.user;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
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
 * 注册
 * 
 */
public class UserRegisterActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	@ViewInject(R.id.usedcar_title_adress)
	private TextView usedcar_title_adress;
	@ViewInject(R.id.usedcar_title_search)
	private TextView usedcar_title_search;
	@ViewInject(R.id.usedcar_title_user)
	private TextView usedcar_title_user;

	@ViewInject(R.id.user_register_name_content)
	private EditText user_register_name_content;
	@ViewInject(R.id.user_register_pws_content)
	private EditText user_register_pws_content;
	@ViewInject(R.id.user_register_code_content)
	private EditText user_register_code_content;
	@ViewInject(R.id.user_register_confirm_pws_content)
	private EditText user_register_confirm_pws_content;

	private LBHttpRequestInterface lbhttp;

	@Override
	public int getLayoutId() {
		return R.layout.activity_user_register;
	}

	@SuppressLint("NewApi")
	@Override
	public void initViews() {
		super.initViews();
		// The shared title bar is repurposed: the search text becomes the title, the user item
		// becomes a confirm button, and the address item acts as back.
		usedcar_title_search.setText("注册");
		usedcar_title_search.setTextColor(Color.parseColor("#717171"));
		usedcar_title_user.setText("确认");
		// setBackground on a View needs API 16, hence the NewApi suppression on this method.
		usedcar_title_user.setBackground(null);
		usedcar_title_user.setTextColor(Color.parseColor("#f8b62b"));
		usedcar_title_user.setOnClickListener(this);
		usedcar_title_adress.setOnClickListener(this);

	}

	@Override
	public void initControl() {
		super.initControl();

	}

	/**
	 * 注册接口
	 */
	private void initData() {
		lbhttp = new LBHttpRequestImpl(this, true);
		RequestParams params = new RequestParams();
		// Read from ObtainCodeActivity's static fields, so they hold whatever that screen last
		// set.
		params.put("mobile", ObtainCodeActivity.userphone);
		params.put("verifyCode", ObtainCodeActivity.code);
		params.put("userName", user_register_name_content.getText().toString());
		params.put("passWord", user_register_pws_content.getText().toString());

		lbhttp.requestRegisterWithDoneHandler(
				"http://www.carshop.example:8080/birdie/user/saveUser", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Success is judged from the bean held by LBDataManage, not from content;
						// any code other than "0" only shows a failure toast.
						if (LBDataManage.getInstance().getUserinforbean()
								.getErrCode().equals("0")) {
							MyToast.Toast(UserRegisterActivity.this, "注册成功");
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
							UserRegisterActivity.this.finish();
							// Finishing every listed activity and then clearing the list keeps the
							// list from holding finished screens. When registration began from the
							// login screen, that screen is among them.
							for (int i = 0; i < LBApp.getInstance()
									.getActivityList().size(); i++) {
								LBApp.getInstance().getActivityList().get(i)
										.finish();
							}
							LBApp.getInstance().getActivityList().clear();

						} else {

							MyToast.Toast(UserRegisterActivity.this, "注册失败");
						}
					}
				});
	}

	/**
	 * Checks run in order and stop at the first failure, so only one toast appears. Example: an
	 * empty name with mismatched passwords shows only the empty-name message. The passwords must
	 * match exactly, because String.equals compares them untrimmed.
	 */
	private Boolean clickInfo() {
		Boolean isclick = true;
		if (user_register_name_content.getText() == null
				|| user_register_name_content.getText().toString().equals("")) {
			MyToast.Toast(this, "用户名不能为空");
			isclick = false;
		} else if (user_register_pws_content.getText() == null
				|| user_register_pws_content.getText().toString().equals("")) {
			MyToast.Toast(this, "密码不能为空");
			isclick = false;
		} else if (user_register_confirm_pws_content.getText() == null
				|| user_register_confirm_pws_content.getText().toString()
						.equals("")) {
			MyToast.Toast(this, "确认密码不能为空");
			isclick = false;
		} else if (!user_register_confirm_pws_content.getText().toString()
				.equals(user_register_pws_content.getText().toString())) {
			MyToast.Toast(this, "确认密码不正确");
			isclick = false;
		}
		return isclick;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usedcar_title_adress:
			finish();
			break;
		case R.id.usedcar_title_user:
			if (clickInfo()) {
				initData();
			}
			break;

		default:
			break;
		}
	}

}
