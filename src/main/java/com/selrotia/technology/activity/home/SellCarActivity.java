/*
 * Lets a logged-in user book a car sale: it collects name, phone, car age, mileage and a
 * brand.series label picked in a separate brand screen, then posts them with the user id to a
 * sell-car endpoint. initValues creates the HTTP helper and initViews looks up the title view, so
 * both must run before initControl, which hides that view and routes the brand row and submit
 * button to onClick. A brand pick comes back through onActivityResult and only rewrites the label,
 * which submit reads later.
 */
package com.selrotia.technology.activity.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.activity.carbrands.CarBrandsActivity;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.MyToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SellCarActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in initValues; the submit path assumes it already exists.
	 */
	private LBHttpRequestInterface lbhttp;
	/**
	 * Rebuilt on every valid submit just before it is sent, so it never carries values from an
	 * earlier tap.
	 */
	private String data;
	@ViewInject(R.id.edit_userName)
	private EditText edit_userName;
	@ViewInject(R.id.edit_userPhone)
	private EditText edit_userPhone;
	@ViewInject(R.id.edit_car_age)
	private EditText edit_car_age;
	@ViewInject(R.id.edit_car_mile)
	private EditText edit_car_mile;
	// 品牌
	@ViewInject(R.id.text_car_brand)
	private TextView text_car_brand;
	@ViewInject(R.id.button_submit)
	private Button button_submit;
	@ViewInject(R.id.linear_brand)
	private LinearLayout linear_brand;
	
	/**
	 * Looked up by hand in initViews rather than through ViewInject, then hidden in initControl.
	 */
	private TextView usedcar_title_user;

	@Override
	public int getLayoutId() {
		return R.layout.activity_sell_car;
	}

	@Override
	public void initValues() {
		super.initValues();
		lbhttp = new LBHttpRequestImpl(context, true);
	}

	@Override
	public void initViews() {
		super.initViews();
		usedcar_title_user = (TextView) findViewById(R.id.usedcar_title_user);
	}

	@Override
	public void initControl() {
		super.initControl();
		usedcar_title_user.setVisibility(View.GONE);
		button_submit.setOnClickListener(this);
		linear_brand.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_brand:
			Intent intent = new Intent(context, CarBrandsActivity.class);
			// The same 10003 is sent as the markCode extra and used as the request code, and
			// onActivityResult reacts only to request code 10003.
			intent.putExtra("markCode", 10003);
			startActivityForResult(intent, 10003);
			break;
		case R.id.button_submit:
			// Without a login nothing is sent: the login screen opens with ISFINISH true, and
			// nothing here resubmits, so the user must tap submit again.
			if (!LBApp.getInstance().isLogin()) {
				// 当前没有登录
				Intent intent1 = new Intent(context, UserLoginActivity.class);
				intent1.putExtra("ISFINISH", true);
				startActivity(intent1);
				overridePendingTransition(R.anim.activity_buttom_in,
						R.anim.activity_stop);
			} else {
				// Only name and phone are required, checked in that order so just the first
				// missing one is reported; empty age, mileage or label are still sent as empty
				// JSON strings.
				if (TextUtils.isEmpty(edit_userName.getText().toString())) {
					MyToast.Toast(context, "请填写姓名");
				} else if (TextUtils.isEmpty(edit_userPhone.getText()
						.toString())) {
					MyToast.Toast(context, "请填写手机号");
				} else {
					// Both title and brand take the brand TextView's text, and every value is sent
					// as a JSON string, quoted and escaped.
					data = "{\"title\":" + JSONObject.quote(text_car_brand.getText().toString())
							+ ",\"name\":" + JSONObject.quote(edit_userName.getText().toString())
							+ ",\"tel\":" + JSONObject.quote(edit_userPhone.getText().toString())
							+ ",\"brand\":" + JSONObject.quote(text_car_brand.getText().toString())
							+ ",\"vehicleAge\":" + JSONObject.quote(edit_car_age.getText().toString())
							+ ",\"mileage\":" + JSONObject.quote(edit_car_mile.getText().toString())
							+ "}";
					RequestParams params = new RequestParams();
					params.put("userId", LBApp.getInstance().getLoginUserId());
					params.put("data", data);
					// Only onSuccess is overridden, so this screen shows a toast only when the
					// HTTP call succeeds.
					lbhttp.requestSellCarHandler(
							"http://www.sellcar-service.example:8080/birdie/appointSellCar/addSellInfo",
							params, new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String content) {
									super.onSuccess(content);
									// The verdict comes from the error code in LBDataManage's
									// sell-car bean, not from content: "0" toasts and finishes the
									// activity, and any other code keeps the form open for another
									// try.
									if (LBDataManage.getInstance()
											.getSellCarResponeBean()
											.getErrCode().equals("0")) {
										MyToast.Toast(context, "预约成功");
										finish();
									} else {
										MyToast.Toast(context, "预约失败，请检查");
									}
								}
							});
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The brand picker returns its markCode as the result code; a cancelled pick changes
		// nothing, and the label shows brand.series once both are picked.
		if (requestCode == 10003 && resultCode != RESULT_CANCELED) {
			String brand = data.getExtras().getString("brand");
			String series = data.getExtras().getString("series");
			// Both extras must be non-empty; brand "B" with series "S" shows "B.S", otherwise the
			// old label stays.
			if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(series)) {
				text_car_brand.setText(brand + "." + series);
			}
		}
	}
}
