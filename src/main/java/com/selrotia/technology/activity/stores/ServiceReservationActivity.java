/*
 * Builds a service booking for the store held by LBDataManage. initValues turns the store's price
 * text and service-type text into the static hashMap and the shared serve-type list.
 * initViewAdapter then shows those types as checkable rows, and two bottom popups with number
 * wheels pick the date and time. Checked types collect in checkedList through onClickService.
 * submit checks login, services, date and time in that order, then posts userId, shopId, the
 * sorted types and "date time", and reports the server's answer. initValues has to run before
 * initViewAdapter, which reads the type list it stores.
 */
package com.selrotia.technology.activity.stores;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.adapter.ListViewServiceAdapter;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.CarStoreAppointServeBean;
import com.selrotia.technology.bean.CarStoreDetailBean;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.MyToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 服务预约: books services of the store shown in CarStoresDetailActivity on a chosen date and time.
 */
public class ServiceReservationActivity extends BaseActivity implements
		View.OnClickListener, ListViewServiceAdapter.OnChangeServiceClick {
	/** Service prices as ListViewServiceAdapter reads them: the pieces of the store's price text. */
	public static HashMap<String, String> hashMap = new HashMap<String, String>();
	@ViewInject(R.id.listview_service)
	private ListView listview_service;
	@ViewInject(R.id.text_date)
	private TextView text_date;
	@ViewInject(R.id.img_date)
	private ImageView img_date;
	@ViewInject(R.id.text_times)
	private TextView text_times;
	@ViewInject(R.id.img_time)
	private ImageView img_time;
	@ViewInject(R.id.button_submit)
	private Button button_submit;
	private TextView usedcar_title_adress;
	private PopupWindow datePopup, timePopup;
	private NumberPicker wheel_year, wheel_month, wheel_date, wheel_hour, wheel_minute;
	private LBHttpRequestInterface lbhttp;
	private CarStoreDetailBean carStoreDetailBean;
	/**
	 * Types the user has checked, each at most once; their order follows the clicks until submit
	 * sorts them.
	 */
	private List<String> checkedList = new ArrayList<String>();

	@Override
	public int getLayoutId() {
		return R.layout.activity_service_reservation;
	}

	@Override
	public void initValues() {
		super.initValues();
		lbhttp = new LBHttpRequestImpl(context, true);
		carStoreDetailBean = LBDataManage.getInstance().getCarStoreDetailBean();
		// {"0":"150","1":"380"} splits into {"0" / "150" and "1" / "380"}: the first price goes
		// under "key", the others under their quoted code, as the adapter reads them.
		hashMap.clear();
		// The map is static and outlives this screen, so it is cleared just above before
		// refilling. Each comma piece must contain a colon, since the value is taken from the part
		// after it.
		String[] prices = carStoreDetailBean.getServePrice().split(",");
		for (int i = 0; i < prices.length; i++) {
			String[] price = prices[i].split(":");
			hashMap.put(i == 0 ? "key" : price[0], price[1]);
		}
		// The service codes go to LBDataManage, where initViewAdapter reads them back to build one
		// row per code.
		LBDataManage.getInstance().setServeTypeList(
				Arrays.asList(carStoreDetailBean.getServeType().split(",")));
	}

	@Override
	public void initViews() {
		super.initViews();
		usedcar_title_adress = (TextView) findViewById(R.id.usedcar_title_adress);
		((TextView) findViewById(R.id.usedcar_title_search)).setText("服务预约");
		findViewById(R.id.usedcar_title_user).setVisibility(View.GONE);

		View dateView = LayoutInflater.from(this).inflate(R.layout.popuwindow_date, null);
		Calendar today = Calendar.getInstance();
		// Years run from the current year to the next. Months and days start at 1, and the day
		// wheel starts at today's date.
		wheel_year = picker(dateView, R.id.wheel_year, today.get(Calendar.YEAR), today.get(Calendar.YEAR) + 1);
		wheel_month = picker(dateView, R.id.wheel_month, 1, 12);
		wheel_date = picker(dateView, R.id.wheel_date, 1, 31);
		// Calendar.MONTH is zero-based, so adding 1 gives the wheel's 1..12 value; for example,
		// MONTH 2 shows March as 3.
		wheel_month.setValue(today.get(Calendar.MONTH) + 1);
		wheel_date.setValue(today.get(Calendar.DAY_OF_MONTH));
		// Recomputes the last day of the chosen month whenever the year or month changes. It sets
		// day 1 of that month (month wheel minus one, for Calendar), which keeps the date inside
		// that month. getActualMaximum then gives 30 for April, 29 for February of a leap year and
		// 28 otherwise. NumberPicker.setMaxValue pulls a day that is now too large down to the new
		// maximum, so 31 becomes 30 when April is picked.
		NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Calendar month = Calendar.getInstance();
				month.set(wheel_year.getValue(), wheel_month.getValue() - 1, 1);
				wheel_date.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		};
		wheel_year.setOnValueChangedListener(monthLength);
		wheel_month.setOnValueChangedListener(monthLength);
		// Runs once by hand so the day wheel fits the current month before the user scrolls
		// anything; the arguments are ignored.
		monthLength.onValueChange(wheel_month, 0, 0);
		dateView.findViewById(R.id.text_ok).setOnClickListener(this);
		dateView.findViewById(R.id.text_close).setOnClickListener(this);
		datePopup = popup(dateView);

		View timeView = LayoutInflater.from(this).inflate(R.layout.popuwindow_time, null);
		// Hours are limited to 8 through 18, and minutes cover 0 through 59.
		wheel_hour = picker(timeView, R.id.wheel_hour, 8, 18);
		wheel_minute = picker(timeView, R.id.wheel_minute, 0, 59);
		timeView.findViewById(R.id.text_ok_time).setOnClickListener(this);
		timeView.findViewById(R.id.text_close_time).setOnClickListener(this);
		timePopup = popup(timeView);
	}

	/**
	 * Finds the wheel in the popup's layout and fixes its range; the caller sets any starting
	 * value afterwards.
	 */
	private NumberPicker picker(View parent, int id, int min, int max) {
		NumberPicker picker = (NumberPicker) parent.findViewById(id);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		return picker;
	}

	private PopupWindow popup(View view) {
		// The popup is focusable, so it takes key events, including back, while it is shown.
		PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.AlterDialogAnima);
		// An empty bitmap drawable gives the window a background, which PopupWindow uses to close
		// on an outside touch.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		return popupWindow;
	}

	@Override
	public void initViewAdapter() {
		super.initViewAdapter();
		// The adapter calls onClickService on this activity when a row's check state changes.
		listview_service.setAdapter(new ListViewServiceAdapter(context,
				LBDataManage.getInstance().getServeTypeList(), this));
	}

	@Override
	public void initControl() {
		super.initControl();
		usedcar_title_adress.setOnClickListener(this);
		text_date.setOnClickListener(this);
		img_date.setOnClickListener(this);
		text_times.setOnClickListener(this);
		img_time.setOnClickListener(this);
		button_submit.setOnClickListener(this);
	}

	@Override
	public void onClickService(int position, String type, boolean isChecked) {
		checkedList.remove(type);
		if (isChecked) {
			checkedList.add(type);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_date:
		case R.id.img_date:
			// Both popups open at the bottom of the root view R.id.main.
			datePopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.text_times:
		case R.id.img_time:
			timePopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.text_ok:
			// Formats the wheels as year-month-day with a two-digit month and day; for example,
			// month 3 and day 7 give "-03-07". The text is set only on OK, so closing the popup
			// keeps the previous choice.
			text_date.setText(String.format("%d-%02d-%02d", wheel_year.getValue(),
					wheel_month.getValue(), wheel_date.getValue()));
			datePopup.dismiss();
			break;
		case R.id.text_close:
			datePopup.dismiss();
			break;
		case R.id.text_ok_time:
			// Two-digit hour and minute; for example, 9 and 5 give "09:05".
			text_times.setText(String.format("%02d:%02d", wheel_hour.getValue(),
					wheel_minute.getValue()));
			timePopup.dismiss();
			break;
		case R.id.text_close_time:
			timePopup.dismiss();
			break;
		case R.id.button_submit:
			submit();
			break;
		case R.id.usedcar_title_adress:
			finish();
			break;
		default:
			break;
		}
	}

	private void submit() {
		// A user who is not logged in goes to the login screen and nothing else is checked, so the
		// booking has to be submitted again afterwards.
		if (!LBApp.getInstance().isLogin()) {
			Intent loginIntent = new Intent(context, UserLoginActivity.class);
			loginIntent.putExtra("ISFINISH", true);
			startActivity(loginIntent);
			overridePendingTransition(R.anim.activity_buttom_in, R.anim.activity_stop);
			return;
		}
		// The checks stop at the first missing item, so only one hint appears at a time, in the
		// order services, date, time.
		if (checkedList.isEmpty()) {
			MyToast.Toast(context, "请选择服务项目");
			return;
		}
		if (TextUtils.isEmpty(text_date.getText())) {
			MyToast.Toast(context, "请选择预约日期");
			return;
		}
		if (TextUtils.isEmpty(text_times.getText())) {
			MyToast.Toast(context, "请选择预约时间");
			return;
		}
		// Sorting makes the joined list independent of click order; for example, checking "3" then
		// "1" sends "1,3". Because this is a string sort, "10" comes before "2".
		Collections.sort(checkedList);
		RequestParams params = new RequestParams();
		params.put("userId", LBApp.getInstance().getLoginUserId());
		params.put("shopId", carStoreDetailBean.getShopId());
		params.put("serveType", TextUtils.join(",", checkedList));
		// Joins the date text and the time text with one space, for example "...-03-07 09:05".
		params.put("appointTime", text_date.getText() + " " + text_times.getText());
		lbhttp.requestStoresHandler(LBHttpRequestInterface.SELL_STORES, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// The result is read from LBDataManage rather than from content, so this
						// relies on the request layer having stored the parsed reply there before
						// onSuccess. An errCode of "0" means success and closes the screen; any
						// other code shows the server's errMsg.
						CarStoreAppointServeBean bean = LBDataManage.getInstance()
								.getCarStoreAppointServeBean();
						if (bean.getErrCode().equals("0")) {
							MyToast.Toast(context, "预约成功");
							finish();
						} else {
							MyToast.Toast(context, bean.getErrMsg());
						}
					}
				});
	}
}
