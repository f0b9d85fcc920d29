/*
 * Shows how many car-sale appointments the logged-in user has made and lets them book another by
 * phone number. initValues creates the request helper and a shared params object holding the user
 * id, and initViews binds the views. initControl wires the clicks and starts the first count
 * query, so it relies on the other two having run first. A count reply is drawn digit by digit as
 * images in lienar_number, and a successful booking reveals the call-me row and queries the count
 * again.
 */
package com.selrotia.technology.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseFragment;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.AndroidUtil;
import com.selrotia.technology.widget.MyToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class SellCarFragment extends BaseFragment implements OnClickListener {
	/** RelativeLayout */
	private RelativeLayout relative_sell_car;
	/** LinearLayout */
	private LinearLayout linear_phone, lienar_number, lenear_call_me;
	/** EditText */
	private EditText edit_phone;
	/** ImageView */
	private ImageView img_submit;
	/** LBHttpRequestInterface */
	private LBHttpRequestInterface lbhttp;
	/** BUTTON */
	private Button button_call_me;
	/** RequestParams */
	private RequestParams params;
	/** 手机号码 */
	private TextView text_phone;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		// Inflating with a null parent means the root element's layout_ attributes from the XML
		// are not applied.
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_sell_cars, null);
	}

	@Override
	public void initValues() {
		super.initValues();
		lbhttp = new LBHttpRequestImpl(context, true);
		// params is reused by every count query; querySellCoun overwrites userId before each send,
		// so this first put only seeds it.
		params = new RequestParams();
		params.put("userId", LBApp.getInstance().getLoginUserId());
	}

	@Override
	public void initViews() {
		super.initViews();
		linear_phone = (LinearLayout) getContent()
				.findViewById(R.id.linear_phone);
		text_phone = (TextView) getContent().findViewById(R.id.text_phone);
		lienar_number = (LinearLayout) getContent().findViewById(
				R.id.lienar_number);
		img_submit = (ImageView) getContent().findViewById(R.id.img_submit);
		edit_phone = (EditText) getContent().findViewById(R.id.edit_phone);
		lenear_call_me = (LinearLayout) getContent().findViewById(
				R.id.lenear_call_me);
		button_call_me = (Button) getContent()
				.findViewById(R.id.button_call_me);
		relative_sell_car = (RelativeLayout) getContent().findViewById(
				R.id.relative_sell_car);
	}

	@Override
	public void initControl() {
		super.initControl();
		linear_phone.setOnClickListener(this);
		img_submit.setOnClickListener(this);
		button_call_me.setOnClickListener(this);
		relative_sell_car.setOnClickListener(this);
		// The count is fetched each time the controls are set up; this needs lbhttp and params
		// from initValues and lienar_number from initViews.
		querySellCoun();
	}

	/**
	 * 查询预约卖车的次数
	 */
	private void querySellCoun() {
		// The user is read on each query, so a count after logging in is the new user's.
		params.put("userId", LBApp.getInstance().getLoginUserId());
		// The reply text itself is not read: the handler takes the outcome from LBDataManage's
		// sell-count bean instead.
		lbhttp.requestSellCountHandler(
				LBHttpRequestImpl.SELL_COUNT, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// errCode "0" means success, and then errMsg carries the count as a digit
						// string; any other code shows errMsg as a toast.
						if (LBDataManage.getInstance().getSellCountBeab()
								.getErrCode().equals("0")) {
							setLinearValue(LBDataManage.getInstance()
									.getSellCountBeab().getErrMsg());
						} else {
							MyToast.Toast(context, LBDataManage.getInstance()
									.getSellCountBeab().getErrMsg());
						}
					}
				});
	}

	/**
	 * 用数字图片显示预约次数，不足五位时前面补零
	 * 
	 * @param number 预约次数
	 */
	private void setLinearValue(String number) {
		LayoutParams params;
		// Old digit images are cleared first, so a repeated query replaces the count instead of
		// appending to it.
		lienar_number.removeAllViews();
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 3, 0);
		// Counts shorter than five digits are padded to five images, and longer ones get one image
		// per digit with no padding. For "37", case 2 gives zero, zero, zero, then 3 at i == 3 and
		// 7 at i == 4; "123456" takes the else branch and draws six images.
		if (number.length() < 5) {
			for (int i = 0; i < 5; i = i + 1) {
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(params);
				// Each case puts the digits in the last slots and zeros before them. Every
				// character must be a digit or Integer.valueOf throws NumberFormatException, and a
				// length of 0 matches no case, so five images with no background are added.
				switch (number.length()) {
				case 1:
					if (i == 4) {
						setImagviewBackground(imageView,
								Integer.valueOf(number));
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
					// With four digits only slot 0 is padding, and slot i shows character i - 1,
					// so "1234" fills slots 1 to 4 with 1, 2, 3, 4.
					if (i == 0) {
						imageView.setBackgroundResource(R.drawable.zero);
					} else {
						setImagviewBackground(
								imageView,
								Integer.valueOf(number.substring(i - 1, i)));
					}
					break;
				default:
					break;
				}
				lienar_number.addView(imageView);
			}
		} else {
			for (int i = 0; i < number.length(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(params);
				setImagviewBackground(imageView,
						Integer.valueOf(number.substring(i, i + 1)));
				lienar_number.addView(imageView);
			}
		}
	}

	/**
	 * 设置图片
	 */
	private void setImagviewBackground(ImageView imageView, int index) {
		// Maps a single digit to its drawable; any value outside 0 to 9 leaves the image without a
		// background.
		switch (index) {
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
		case R.id.relative_sell_car:
			try {
				// Hides the keyboard when the background is tapped; the catch also absorbs the
				// NullPointerException raised when getCurrentFocus returns null because no view
				// has focus.
				InputMethodManager im = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(getActivity().getCurrentFocus()
						.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.linear_phone:
			AndroidUtil.CallPhone(context, "4001234567");
			break;
		case R.id.img_submit:
			// Booking needs a logged-in user and a non-empty phone field; a guest is sent to the
			// login screen instead and nothing is submitted.
			if (LBApp.getInstance().isLogin()) {
				if (!TextUtils.isEmpty(edit_phone.getText().toString())) {
					// Only tel is filled in the JSON payload, and the other fields are sent as
					// empty strings.
					String data = "{\"title\":\"\",\"name\":\"\",\"tel\":\""
							+ edit_phone.getText()
							+ "\",\"brand\":\"\",\"vehicleAge\":\"\",\"mileage\":\"\"}";
					// A fresh RequestParams is used here so that the shared count params keep only
					// userId.
					RequestParams params = new RequestParams();
					params.put("userId", LBApp.getInstance().getLoginUserId());
					params.put("data", data);
					lbhttp.requestSellCarHandler(
							LBHttpRequestImpl.SELL_CAR, params,
							new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String content) {
									super.onSuccess(content);
									// On errCode "0" the call-me row becomes visible and the count
									// is fetched again so the new booking shows up; any other code
									// gives a generic failure toast.
									if (LBDataManage.getInstance()
											.getSellCarResponeBean()
											.getErrCode().equals("0")) {
										lenear_call_me.setVisibility(View.VISIBLE);
										querySellCoun();
										MyToast.Toast(context, "预约成功");
									} else {
										MyToast.Toast(context, "预约失败，请检查");
									}
								}
							});
				} else {
					MyToast.Toast(context, "请填写手机号");
				}
			} else {
				Intent intent = new Intent(context, UserLoginActivity.class);
				// ISFINISH is passed as true to the login screen, and the slide-in animation is
				// applied right after startActivity.
				intent.putExtra("ISFINISH", true);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.activity_buttom_in, R.anim.activity_stop);
			}

			break;
		case R.id.button_call_me:
			AndroidUtil.CallPhone(context, "4001234567");
			break;
		default:
			break;
		}
	}
}
