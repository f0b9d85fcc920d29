/*
 * Shows a phone-style number as a row of digit images and sends a sell-car booking that carries
 * only the phone number typed by the user. initControl wires the click listeners and draws the
 * fixed number "111111" through setLinearValue. setLinearValue picks one ImageView per slot and
 * hands each digit to setImagviewBackground, which maps it to a drawable. On submit, onClick
 * builds a JSON string with only tel filled and posts it with the login user id. The response is
 * judged from the shared LBDataManage sell-car bean.
 */
package com.selrotia.technology.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

// 卖车
public class SellCarsActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.edit_phone)
	private EditText edit_phone;
	@ViewInject(R.id.img_submit)
	private ImageView img_submit;
	private LBHttpRequestInterface lbhttp;
	@ViewInject(R.id.linear_phone)
	private LinearLayout linear_phone;
	@ViewInject(R.id.lienar_number)
	private LinearLayout lienar_number;
	@ViewInject(R.id.text_phone)
	private TextView text_phone;

	@Override
	public int getLayoutId() {
		return R.layout.activity_sell_cars;
	}

	@Override
	public void initControl() {
		super.initControl();
		linear_phone.setOnClickListener(this);
		img_submit.setOnClickListener(this);
		// Six digits take the long branch of setLinearValue, giving six "one" images and no zero
		// padding.
		String number = "111111";
		setLinearValue(number);
	}

	@Override
	public void initValues() {
		super.initValues();
		lbhttp = new LBHttpRequestImpl(context, true);
	}

	// 设置电话号码图片
	private void setLinearValue(String number) {
		// A single LayoutParams instance with a 3 px right margin is shared by every digit view in
		// the row.
		LinearLayout.LayoutParams image_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		image_params.setMargins(0, 0, 3, 0);
		// Shorter numbers are right-aligned in five slots with leading zero images, so "42" gives
		// slots 0–2 as zero, slot 3 as "4" and slot 4 as "2", shown as 00042.
		if (number.length() < 5) {
			for (int i = 0; i < 5; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(image_params);
				// An empty string reaches the default case, which adds five ImageViews with no
				// background. Any non-digit character makes Integer.valueOf throw
				// NumberFormatException.
				switch (number.length()) {
				case 1:
					if (i == 4) {
						setImagviewBackground(imageView, Integer.valueOf(number));
					} else {
						imageView.setBackgroundResource(R.drawable.zero);
					}
					break;
				case 2:
					if (i == 3) {
						setImagviewBackground(
								imageView,
								Integer.valueOf(number.substring(
										number.length() - 2,
										number.length() - 1)));
					} else if (i == 4) {
						setImagviewBackground(
								imageView,
								Integer.valueOf(number.substring(
										number.length() - 1, number.length())));
					} else {
						imageView.setBackgroundResource(R.drawable.zero);
					}
					break;
				case 3:
					if (i == 2) {
						setImagviewBackground(
								imageView,
								Integer.valueOf(number.substring(
										number.length() - 3,
										number.length() - 2)));

					} else if (i == 3) {
						setImagviewBackground(
								imageView,
								Integer.valueOf(number.substring(
										number.length() - 2,
										number.length() - 1)));

					} else if (i == 4) {
						setImagviewBackground(
								imageView,
								Integer.valueOf(number.substring(
										number.length() - 1, number.length())));
					} else {
						imageView.setBackgroundResource(R.drawable.zero);
					}
					break;
				case 4:

					// Four digits shift by one: slot 0 is zero and slot i shows character i-1, so
					// "1234" becomes 01234.
					if (i == 0) {
						imageView.setBackgroundResource(R.drawable.zero);
					} else {
						setImagviewBackground(imageView, Integer.valueOf(number
								.substring(i - 1, i)));
					}
					break;
				default:
					break;
				}
				// Views are appended without clearing lienar_number, so each call adds another run
				// of digits after any already shown.
				lienar_number.addView(imageView);
			}
		} else {
			// Five or more digits get one image each, in order, with no padding or truncation.
			for (int i = 0; i < number.length(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(image_params);
				setImagviewBackground(imageView,
						Integer.valueOf(number.substring(i, i + 1)));
				lienar_number.addView(imageView);
			}
		}
	}

	// 设置电话号码背景
	private void setImagviewBackground(ImageView imageView, int number) {
		// Only 0–9 have drawables; any other value leaves the view without a background.
		switch (number) {
		case 0:
			imageView.setBackgroundResource(R.drawable.zero);
			break;
		case 1:
			imageView.setBackgroundResource(R.drawable.one);
			break;
		case 2:
			imageView.setBackgroundResource(R.drawable.two);
			break;
		case 3:
			imageView.setBackgroundResource(R.drawable.three);
			break;
		case 4:
			imageView.setBackgroundResource(R.drawable.four);
			break;
		case 5:
			imageView.setBackgroundResource(R.drawable.five);
			break;
		case 6:
			imageView.setBackgroundResource(R.drawable.six);
			break;
		case 7:
			imageView.setBackgroundResource(R.drawable.seven);
			break;
		case 8:
			imageView.setBackgroundResource(R.drawable.eight);
			break;
		case 9:
			imageView.setBackgroundResource(R.drawable.nine);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_submit:
			if (TextUtils.isEmpty(edit_phone.getText().toString())) {
				MyToast.Toast(context, "请填写手机号");
			} else {
				// Only tel carries a value; title, name, brand, vehicleAge and mileage are sent as
				// empty strings. The phone text is inserted as typed, not quoted through a JSON
				// helper.
				String data = "{\"title\":\"" + "" + "\",\"name\":\"" + ""
						+ "\",\"tel\":\"" + edit_phone.getText()
						+ "\",\"brand\":\"" + ""
						+ "\",\"vehicleAge\":\"" + ""
						+ "\",\"mileage\":\"" + "" + "\"}";
				RequestParams params = new RequestParams();
				params.put("userId", LBApp.getInstance().getLoginUserId());
				params.put("data", data);
				lbhttp.requestSellCarHandler(
						"http://www.sellcar-service.example:8080/birdie/appointSellCar/addSellInfo",
						params, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								// errCode "0" shows the success toast and closes the screen; any
								// other code shows the failure toast and keeps the phone field for
								// a retry.
								if (LBDataManage.getInstance()
										.getSellCarResponeBean().getErrCode()
										.equals("0")) {
									MyToast.Toast(context, "预约成功");
									finish();
								} else {
									MyToast.Toast(context, "预约失败，请检查");
								}
							}
						});
			}
			break;
		default:
			break;
		}
	}
}
