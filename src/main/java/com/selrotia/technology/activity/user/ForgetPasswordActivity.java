/*
 * Resets a forgotten password in two steps: the code button sends the typed phone number to
 * request a verification code, then the title-bar confirm button checks that phone, code and new
 * password are all non-empty and posts the three values. Both requests create a fresh
 * LBHttpRequestImpl stored in lbhttp and act only in onSuccess: the code request just logs, while
 * the reset request shows a success toast and closes the screen. The left title button closes the
 * screen without any request.
 */
package com.selrotia.technology.activity.user;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.MyToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 忘记密码界面
 * 
 */
@SuppressLint("NewApi")
public class ForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.usedcar_title_search)
	private TextView usedcar_title_search;// 中间内容
	@ViewInject(R.id.usedcar_title_user)
	private TextView usedcar_title_user;// 右边
	@ViewInject(R.id.usedcar_title_adress)
	private TextView usedcar_title_adress;// 左边
	@ViewInject(R.id.forget_password_code)
	private EditText forget_password_code;// 验证码编辑框
	@ViewInject(R.id.forget_password_phone)
	private EditText forget_password_phone;// 手机号编辑框
	@ViewInject(R.id.forget_password_new_password)
	private EditText forget_password_new_password;// 新密码编辑框
	@ViewInject(R.id.forget_password_code_bt)
	private TextView forget_password_code_bt;// 获取验证码按钮
	/**
	 * Replaced with a new instance on every request, so it only ever refers to the most recent
	 * call.
	 */
	private LBHttpRequestInterface lbhttp;// 网络请求接口

	@Override
	public int getLayoutId() {
		return R.layout.activity_forget_password;
	}

	@Override
	public void initViews() {
		super.initViews();
		usedcar_title_search.setText("重置密码");// 设置中间内容
		usedcar_title_user.setText("确认");

		usedcar_title_user.setOnClickListener(this);
		// Clears the title button's background so the confirm action shows as plain colored text.
		usedcar_title_user.setBackground(null);
		usedcar_title_user.setTextColor(Color.parseColor("#f8b62b"));// 设置文字颜色

		usedcar_title_adress.setOnClickListener(this);
		forget_password_code_bt.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usedcar_title_user:
			//确认
			if(clickData()){
				initData();
			}else{
				MyToast.Toast(this, "修改密码失败");
			}
			break;
		case R.id.forget_password_code_bt:
			//获取验证码
			if(forget_password_phone.getText() == null || forget_password_phone.getText().toString().equals("")){
				MyToast.Toast(this, "手机号不能为空");
			}else{
				getCode();
			}
			break;
		case R.id.usedcar_title_adress:
			finish();
			break;
		}
	}
	/**
	 * 数据请求
	 */
	private void initData() {
		lbhttp = new LBHttpRequestImpl(this, true);
		RequestParams requestParams = new RequestParams();
		// Values are sent as typed, without trimming, so a field holding only spaces passes the
		// empty check in clickData.
		requestParams.put("mobile", forget_password_phone.getText().toString());
		requestParams.put("verifyCode", forget_password_code.getText().toString());
		requestParams.put("passWord", forget_password_new_password.getText().toString());
		lbhttp.requestRegisterWithDoneHandler(
				"http://app-server.example:8080/app/user/saveUser",
				requestParams, new AsyncHttpResponseHandler() {

					/**
					 * 请求成功
					 */
					public void onSuccess(String content) {
						// Only success is handled, so a failed request leaves the screen open with
						// no message from this class.
						super.onSuccess(content);
						MyToast.Toast(ForgetPasswordActivity.this, "修改密码成功");
						finish();
					}

				});
	}
	/**
	 * 编辑框判空函数
	 */
	private Boolean clickData(){
		// Checks phone, then code, then new password, and stops at the first empty one so only one
		// toast shows; returns true only when all three hold text.
		Boolean flag = false;
		if(forget_password_phone.getText() == null || forget_password_phone.getText().toString().equals("")){
			MyToast.Toast(this, "手机号不能为空");
		}else{
			if(forget_password_code.getText() == null || forget_password_code.getText().toString().equals("")){
				MyToast.Toast(this, "验证码不能为空");
			}else{
				if(forget_password_new_password.getText() == null || forget_password_new_password.getText().toString().equals("")){
					MyToast.Toast(this, "新密码不能为空");
				}else{
					flag = true;
				}
			}
		}
		return flag;
	}
	/**
	 * 获取验证码
	 */
	private void getCode() {
		lbhttp = new LBHttpRequestImpl(this, true);
		RequestParams requestParams = new RequestParams();
		requestParams.put("mobile", forget_password_phone.getText().toString());
		lbhttp.requestObtainCodeWithDoneHandler(
				"http://app-server.example:8080/app/user/getVerifyCode",
				requestParams, new AsyncHttpResponseHandler() {

					/**
					 * 请求成功
					 */
					public void onSuccess(String content) {
						super.onSuccess(content);

						// No on-screen feedback on success; this log line is the only trace.
						Log.d("tag", "验证码已获取");
					}

				});
	}
	@Override
	public void initViewAdapter() {
		super.initViewAdapter();
		//自适应宽高
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) forget_password_code_bt.getLayoutParams();
		// Element 0 of the display array scales the height and element 1 the width; for example
		// 1920 and 1080 give 92 and 313 pixels after the int cast truncates 92.16 and 313.2.
		params.height = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[0]*0.048);
		params.width = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1]*0.29);
		forget_password_code_bt.setLayoutParams(params);
	}
	
	
}
