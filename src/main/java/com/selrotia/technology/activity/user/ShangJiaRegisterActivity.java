/*
 * Shop registration form. The confirm text in the title bar reads the name and phone fields and
 * posts them as name and tel parameters to the shop-application endpoint. A reply whose errCode
 * reads as "0" shows a pending-review toast, finishes every activity in the application's activity
 * list and then this screen. Any other code shows the server's errMsg, and a reply that cannot be
 * parsed shows a failure toast.
 */
package com.selrotia.technology.activity.user;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ShangJiaRegisterActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.shangjia_register_name_content)
	private EditText shangjia_register_name_content;
	@ViewInject(R.id.shangjia_register_phone_content)
	private EditText shangjia_register_phone_content;

	@ViewInject(R.id.usedcar_title_adress)
	private TextView usedcar_title_adress;
	@ViewInject(R.id.usedcar_title_search)
	private TextView usedcar_title_search;
	@ViewInject(R.id.usedcar_title_user)
	private TextView usedcar_title_user;

	@Override
	public int getLayoutId() {
		return R.layout.activity_shangjia_register;
	}

	/**
	 * setBackground needs API 16, which is why NewApi is suppressed. Passing null removes the
	 * title view's background so only the confirm text shows.
	 */
	@SuppressLint("NewApi")
	@Override
	public void initControl() {
		super.initControl();
		usedcar_title_search.setText("商家注册");
		usedcar_title_user.setBackground(null);
		usedcar_title_user.setText("确认");
		usedcar_title_adress.setOnClickListener(this);
		usedcar_title_user.setOnClickListener(this);
	}

	/**
	 * A new instance is assigned on every confirm tap in initData.
	 */
	private LBHttpRequestInterface lbhttp;

	private void initData() {
		lbhttp = new LBHttpRequestImpl(ShangJiaRegisterActivity.this, false);
		RequestParams params = new RequestParams();
		// Field text is sent exactly as typed with no checks, so an empty field goes out as an
		// empty string.
		params.put("name", shangjia_register_name_content.getText().toString());
		params.put("tel", shangjia_register_phone_content.getText().toString());
		lbhttp.requestShangJiaRegisterHandler("http://api.carshop.example:8080/birdie/shop/applyShop",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject jsob = new JSONObject(content);
							// getString returns the value as text, so both "0" and a numeric 0 in
							// the JSON pass. A reply without errCode throws and goes to the catch
							// block.
							if (jsob.getString("errCode").equals("0")) {
								MyToast.Toast(ShangJiaRegisterActivity.this, "注册成功,请等待审核");
								// Screens that registered themselves in the list, such as the user
								// centre, are finished here. The list itself is not cleared on
								// this path.
								for (int i = 0; i < LBApp.getInstance()
										.getActivityList().size(); i++) {
									LBApp.getInstance().getActivityList()
											.get(i).finish();
								}
								finish();
							} else {
								MyToast.Toast(ShangJiaRegisterActivity.this,
										jsob.getString("errMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Reached when the body is not JSON, or when errCode is missing, or
							// when errMsg is missing on a non-zero code.
							MyToast.Toast(ShangJiaRegisterActivity.this, "注册失败");
						}

					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usedcar_title_adress:
			finish();
			break;
		case R.id.usedcar_title_user:
			// Each tap builds and sends a separate request.
			initData();
			break;

		default:
			break;
		}
	}
}
