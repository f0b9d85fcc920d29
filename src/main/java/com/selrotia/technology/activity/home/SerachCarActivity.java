/*
 * Shows a filter form for searching used cars and returns the chosen criteria to the activity that
 * started it. initValues reads the caller's "markCode" extra and creates the result bean.
 * initViewAdapter sizes the submit button and price boxes from the screen, initViews fills the
 * option arrays, and initControl highlights each group's first option and sends every click to
 * onClick. initControl dereferences the option arrays, so initViews must have filled them before
 * it runs. Clicks expand or collapse panels, pick options, open the brand or city picker (answered
 * through onActivityResult), reset the form, or submit the bean as the result and finish.
 */
package com.selrotia.technology.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.activity.carbrands.CarBrandsActivity;
import com.selrotia.technology.activity.carmarket.CityActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.bean.CarPropertBean;
import com.selrotia.technology.widget.seekbarpressure.SeekBarPressure;

/**
 * 
 * @ClassName: SerachCarActivity
 * @Description:查询车型界面
 */
public class SerachCarActivity extends BaseActivity implements
		View.OnClickListener {

	// 标记码
	private int code;
	/**
	 * Created once in initValues and filled only when submit is pressed; it then goes back to the
	 * caller in the result intent under the "data" key.
	 */
	private CarPropertBean carPropertBean;

	/**
	 * Values kept between clicks. The mileage and age bounds stay null until their seek bar
	 * reports a change, and become null again on reset. The displacement bounds stay null until a
	 * displacement option is picked. brand and series come from the brand picker.
	 */
	private String startDisplacement, endDisplacement, mailMin, mailMax,
			ageMin, ageMax, source, maintain, levle, series,
			speedChangingBox, color, inCome, city, brand;
	// 顶部控件
	private TextView usedcar_title_user, usedcar_title_adress;

	/**
	 * Clicking this row starts the city picker with request code 10002; its answer lands in
	 * text_city.
	 */
	@ViewInject(R.id.relative_city)
	private RelativeLayout relative_city;
	/**
	 * Clicking this row starts the brand picker with request code 10003; its answer fills brand,
	 * series and text_brand_vaule.
	 */
	@ViewInject(R.id.relative_brands)
	private RelativeLayout relative_brands;
	/**
	 * Twelve colour swatches. Each click writes a fixed colour name into text_color, or 不限 for
	 * linear_all, and changes no highlight.
	 */
	@ViewInject(R.id.linear_all)
	private LinearLayout linear_all;
	@ViewInject(R.id.linear_white)
	private LinearLayout linear_white;
	@ViewInject(R.id.linear_yinse)
	private LinearLayout linear_yinse;
	@ViewInject(R.id.linear_gray)
	private LinearLayout linear_gray;
	@ViewInject(R.id.linear_blue)
	private LinearLayout linear_blue;
	@ViewInject(R.id.linear_green)
	private LinearLayout linear_green;
	@ViewInject(R.id.linear_yellow)
	private LinearLayout linear_yellow;
	@ViewInject(R.id.linear_xiangbin)
	private LinearLayout linear_xiangbin;
	@ViewInject(R.id.linear_purple)
	private LinearLayout linear_purple;
	@ViewInject(R.id.linear_pink)
	private LinearLayout linear_pink;
	@ViewInject(R.id.linear_red)
	private LinearLayout linear_red;
	@ViewInject(R.id.linear_black)
	private LinearLayout linear_black;

	// 编辑框
	@ViewInject(R.id.edit_price_min)
	private EditText edit_price_min;
	/**
	 * Both price boxes are read as typed at submit. initViewAdapter gives them the same width.
	 */
	@ViewInject(R.id.edit_price_max)
	private EditText edit_price_max;

	// 标题
	@ViewInject(R.id.text_brand)
	private TextView text_brand;
	/**
	 * Changes only when the brand picker returns both a brand and a series that are non-empty.
	 */
	@ViewInject(R.id.text_brand_vaule)
	private TextView text_brand_vaule;
	@ViewInject(R.id.text_city)
	private TextView text_city;
	/**
	 * text_mail and text_age are written by the seek bar listeners. Each label below takes the
	 * text of the option last picked in its group, and submit reads it back.
	 */
	@ViewInject(R.id.text_mail)
	private TextView text_mail;
	@ViewInject(R.id.text_age)
	private TextView text_age;
	@ViewInject(R.id.text_levle)
	private TextView text_levle;
	@ViewInject(R.id.text_displacment)
	private TextView text_displacment;
	@ViewInject(R.id.text_transmission)
	private TextView text_transmission;
	@ViewInject(R.id.text_color)
	private TextView text_color;
	@ViewInject(R.id.text_propert)
	private TextView text_propert;
	@ViewInject(R.id.text_source)
	private TextView text_source;
	@ViewInject(R.id.text_warranty)
	private TextView text_warranty;

	// seek控件
	@ViewInject(R.id.seek_mail)
	private SeekBarPressure seek_mail;
	/**
	 * Range bars for mileage and age, shown and hidden by their header rows. Both start with the
	 * low thumb at 4 and the high thumb at 9.
	 */
	@ViewInject(R.id.seek_age)
	private SeekBarPressure seek_age;

	// 水平线性布局
	@ViewInject(R.id.linear_levle1)
	private LinearLayout linear_levle1;
	/**
	 * The three level rows are shown and hidden together; only linear_levle1's visibility decides
	 * which way the toggle goes.
	 */
	@ViewInject(R.id.linear_levle2)
	private LinearLayout linear_levle2;
	@ViewInject(R.id.linear_levle3)
	private LinearLayout linear_levle3;
	private TextView text_levle_value1, text_levle_value2, text_levle_value3,
			text_levle_value4, text_levle_value5, text_levle_value6,
			text_levle_value7, text_levle_value8, text_levle_value9,
			text_levle_value10, text_levle_value11, text_levle_value12;

	/**
	 * The transmission options sit in one row, toggled by its header together with img_shrink4.
	 */
	@ViewInject(R.id.linear_transmission)
	private LinearLayout linear_transmission;
	private TextView text_transmission_value1, text_transmission_value2,
			text_transmission_value3, text_transmission_value4;

	/**
	 * The three colour rows toggle together; linear_color1 decides the direction.
	 */
	@ViewInject(R.id.linear_color1)
	private LinearLayout linear_color1;
	@ViewInject(R.id.linear_color2)
	private LinearLayout linear_color2;
	@ViewInject(R.id.linear_color3)
	private LinearLayout linear_color3;

	/**
	 * The two displacement rows toggle together; linear_displacment1 decides the direction.
	 */
	@ViewInject(R.id.linear_displacment1)
	private LinearLayout linear_displacment1;
	@ViewInject(R.id.linear_displacment2)
	private LinearLayout linear_displacment2;
	private TextView text_displacment_value1, text_displacment_value2,
			text_displacment_value3, text_displacment_value4,
			text_displacment_value5, text_displacment_value6,
			text_displacment_value7, text_displacment_value8;

	/**
	 * The ownership, source and warranty groups each hold three options and use the long
	 * backgrounds, with isLong set to true in setTextViewLevleVaule.
	 */
	@ViewInject(R.id.linear_propert)
	private LinearLayout linear_propert;
	private TextView text_propert_value1, text_propert_value2,
			text_propert_value3;

	@ViewInject(R.id.linear_source)
	private LinearLayout linear_source;
	private TextView text_source_value1, text_source_value2,
			text_source_value3;

	@ViewInject(R.id.linear_warranty)
	private LinearLayout linear_warranty;
	private TextView text_warranty_value1, text_warranty_value2,
			text_warranty_value3;

	/**
	 * Header rows. Clicking one shows or hides its panel and swaps its arrow icon between shrink
	 * (open) and unfold (closed).
	 */
	@ViewInject(R.id.relative_mail)
	private RelativeLayout relative_mail;
	@ViewInject(R.id.relative_age)
	private RelativeLayout relative_age;
	@ViewInject(R.id.relative_levle)
	private RelativeLayout relative_levle;
	@ViewInject(R.id.relative_transmission)
	private RelativeLayout relative_transmission;
	@ViewInject(R.id.relative_color)
	private RelativeLayout relative_color;
	@ViewInject(R.id.relative_displacment)
	private RelativeLayout relative_displacment;
	@ViewInject(R.id.relative_propert)
	private RelativeLayout relative_propert;
	@ViewInject(R.id.relative_source)
	private RelativeLayout relative_source;
	@ViewInject(R.id.relative_warranty)
	private RelativeLayout relative_warranty;

	/**
	 * initViewAdapter sets its height from the screen size; clicking it builds and returns the
	 * result.
	 */
	@ViewInject(R.id.button_submit)
	private Button button_submit;

	/**
	 * Arrow icons, one per header row in this order: mileage, age, level, transmission, colour,
	 * displacement, ownership, source, warranty.
	 */
	@ViewInject(R.id.img_shrink1)
	private ImageView img_shrink1;
	@ViewInject(R.id.img_shrink2)
	private ImageView img_shrink2;
	@ViewInject(R.id.img_shrink3)
	private ImageView img_shrink3;
	@ViewInject(R.id.img_shrink4)
	private ImageView img_shrink4;
	@ViewInject(R.id.img_shrink5)
	private ImageView img_shrink5;
	@ViewInject(R.id.img_shrink6)
	private ImageView img_shrink6;
	@ViewInject(R.id.img_shrink7)
	private ImageView img_shrink7;
	@ViewInject(R.id.img_shrink8)
	private ImageView img_shrink8;
	@ViewInject(R.id.img_shrink9)
	private ImageView img_shrink9;

	/**
	 * The caller's intent must carry extras, because getExtras() is dereferenced directly. The
	 * "markCode" value read here becomes the result code at submit.
	 */
	@Override
	public void initValues() {
		super.initValues();
		carPropertBean = new CarPropertBean();
		code = this.getIntent().getExtras().getInt("markCode");
	}

	@Override
	public int getLayoutId() {
		return R.layout.acitvity_search_car;
	}

	@Override
	public void initViewAdapter() {
		super.initViewAdapter();
		// The casts require the button's parent to be a LinearLayout and the price boxes' parent
		// to be a RelativeLayout; any other parent type throws ClassCastException.
		LinearLayout.LayoutParams button_submit__params = (LinearLayout.LayoutParams) button_submit
				.getLayoutParams();
		// Index 0 of LBApp's display sizes scales the button height, and index 1 scales the price
		// box widths. With values of 1920 and 1080, the button gets (int)(1920*0.06) = 115 px and
		// each box gets (int)(1080*0.241) = 260 px, because the cast drops the fraction.
		button_submit__params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.06);
		button_submit.setLayoutParams(button_submit__params);

		RelativeLayout.LayoutParams price__min_params = (android.widget.RelativeLayout.LayoutParams) edit_price_min
				.getLayoutParams();
		price__min_params.width = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[1] * 0.241);
		edit_price_min.setLayoutParams(price__min_params);

		RelativeLayout.LayoutParams price_max_params = (android.widget.RelativeLayout.LayoutParams) edit_price_max
				.getLayoutParams();
		price_max_params.width = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[1] * 0.241);
		edit_price_max.setLayoutParams(price_max_params);

	}

	@Override
	public void initViews() {
		super.initViews();
		// The title bar views are looked up here by id; they have no @ViewInject annotation.
		usedcar_title_user = (TextView) findViewById(R.id.usedcar_title_user);
		usedcar_title_adress = (TextView) findViewById(R.id.usedcar_title_adress);

		// Fills the option arrays slot by slot. Their lengths were fixed by their declarations, so
		// the slots filled here must match them: 12, 4, 8, 3, 3 and 3.
		textViewLevle[0] = (TextView) findViewById(R.id.text_levle_value1);
		textViewLevle[1] = (TextView) findViewById(R.id.text_levle_value2);
		textViewLevle[2] = (TextView) findViewById(R.id.text_levle_value3);
		textViewLevle[3] = (TextView) findViewById(R.id.text_levle_value4);
		textViewLevle[4] = (TextView) findViewById(R.id.text_levle_value5);
		textViewLevle[5] = (TextView) findViewById(R.id.text_levle_value6);
		textViewLevle[6] = (TextView) findViewById(R.id.text_levle_value7);
		textViewLevle[7] = (TextView) findViewById(R.id.text_levle_value8);
		textViewLevle[8] = (TextView) findViewById(R.id.text_levle_value9);
		textViewLevle[9] = (TextView) findViewById(R.id.text_levle_value10);
		textViewLevle[10] = (TextView) findViewById(R.id.text_levle_value11);
		textViewLevle[11] = (TextView) findViewById(R.id.text_levle_value12);

		textViewTransmission[0] = (TextView) findViewById(R.id.text_transmission_value1);
		textViewTransmission[1] = (TextView) findViewById(R.id.text_transmission_value2);
		textViewTransmission[2] = (TextView) findViewById(R.id.text_transmission_value3);
		textViewTransmission[3] = (TextView) findViewById(R.id.text_transmission_value4);

		textViewDisplacment[0] = (TextView) findViewById(R.id.text_displacment_value1);
		textViewDisplacment[1] = (TextView) findViewById(R.id.text_displacment_value2);
		textViewDisplacment[2] = (TextView) findViewById(R.id.text_displacment_value3);
		textViewDisplacment[3] = (TextView) findViewById(R.id.text_displacment_value4);
		textViewDisplacment[4] = (TextView) findViewById(R.id.text_displacment_value5);
		textViewDisplacment[5] = (TextView) findViewById(R.id.text_displacment_value6);
		textViewDisplacment[6] = (TextView) findViewById(R.id.text_displacment_value7);
		textViewDisplacment[7] = (TextView) findViewById(R.id.text_displacment_value8);

		textViewPropert[0] = (TextView) findViewById(R.id.text_propert_value1);
		textViewPropert[1] = (TextView) findViewById(R.id.text_propert_value2);
		textViewPropert[2] = (TextView) findViewById(R.id.text_propert_value3);

		textViewSource[0] = (TextView) findViewById(R.id.text_source_value1);
		textViewSource[1] = (TextView) findViewById(R.id.text_source_value2);
		textViewSource[2] = (TextView) findViewById(R.id.text_source_value3);

		textViewWarranty[0] = (TextView) findViewById(R.id.text_warranty_value1);
		textViewWarranty[1] = (TextView) findViewById(R.id.text_warranty_value2);
		textViewWarranty[2] = (TextView) findViewById(R.id.text_warranty_value3);

	}

	@Override
	@SuppressLint("NewApi")
	public void initControl() {
		super.initControl();
		// Clears the right title view's background and labels it 重置, which turns it into the reset
		// button handled in onClick.
		usedcar_title_user.setBackground(null);
		usedcar_title_user.setText("重置");

		// 车辆级别，变速箱，排量，汽车物权，车源，质保
		setTextViewLevleVaule(textViewLevle, 0, false);
		// Each option gets this activity as its listener, so onClick picks the option by its view
		// id.
		for (int i = 0; i < textViewLevle.length; i++) {
			textViewLevle[i].setOnClickListener(this);
		}
		setTextViewLevleVaule(textViewTransmission, 0, false);
		for (int i = 0; i < textViewTransmission.length; i++) {
			textViewTransmission[i].setOnClickListener(this);
		}
		setTextViewLevleVaule(textViewDisplacment, 0, false);
		for (int i = 0; i < textViewDisplacment.length; i++) {
			textViewDisplacment[i].setOnClickListener(this);
		}
		setTextViewLevleVaule(textViewPropert, 0, true);
		for (int i = 0; i < textViewPropert.length; i++) {
			textViewPropert[i].setOnClickListener(this);
		}
		setTextViewLevleVaule(textViewSource, 0, true);
		for (int i = 0; i < textViewSource.length; i++) {
			textViewSource[i].setOnClickListener(this);
		}
		setTextViewLevleVaule(textViewWarranty, 0, true);
		for (int i = 0; i < textViewWarranty.length; i++) {
			textViewWarranty[i].setOnClickListener(this);
		}

		// The swatches, header rows, submit button, pickers and both title views also all go to
		// the same onClick.
		linear_all.setOnClickListener(this);
		linear_white.setOnClickListener(this);
		linear_yinse.setOnClickListener(this);
		linear_gray.setOnClickListener(this);
		linear_blue.setOnClickListener(this);
		linear_green.setOnClickListener(this);
		linear_yellow.setOnClickListener(this);
		linear_xiangbin.setOnClickListener(this);
		linear_purple.setOnClickListener(this);
		linear_pink.setOnClickListener(this);
		linear_red.setOnClickListener(this);
		linear_black.setOnClickListener(this);

		relative_mail.setOnClickListener(this);
		relative_age.setOnClickListener(this);
		relative_levle.setOnClickListener(this);
		relative_transmission.setOnClickListener(this);
		relative_color.setOnClickListener(this);
		relative_displacment.setOnClickListener(this);
		relative_propert.setOnClickListener(this);
		relative_source.setOnClickListener(this);
		relative_warranty.setOnClickListener(this);
		button_submit.setOnClickListener(this);
		relative_city.setOnClickListener(this);
		usedcar_title_user.setOnClickListener(this);
		relative_brands.setOnClickListener(this);
		usedcar_title_adress.setOnClickListener(this);

		// 里程
		seek_mail.setProgressLowInt(4);
		seek_mail.setProgressHighInt(9);
		// The bounds come from doubles, so they are stored as text such as "4.0". A high value up
		// to 20 is kept, and the label shows "4.0-9.0" for example. A high value above 20 stores
		// 不限 as the upper bound, and the label shows "4.0 - 不限".
		seek_mail
				.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBarPressure seekBar,
							double progressLow, double progressHigh,
							int mprogressLow, int mprogressHigh, double max,
							double min) {
						mailMin = String.valueOf(progressLow);
						if (progressHigh <= 20) {
							mailMax = String.valueOf(progressHigh);
							text_mail.setText(progressLow + "-" + progressHigh);
						} else {
							mailMax = "不限";
							text_mail.setText(progressLow + " - 不限");
						}
					}
				});
		// 车龄
		seek_age.setProgressLowInt(4);
		seek_age.setProgressHighInt(9);
		seek_age.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBarPressure seekBar,
					double progressLow, double progressHigh, int mprogressLow,
					int mprogressHigh, double max, double min) {

				// Same rule as the mileage bar: an upper value over 20 is stored and shown as 不限.
				ageMin = String.valueOf(progressLow);
				if (progressHigh <= 20) {
					ageMax = String.valueOf(progressHigh);
					text_age.setText(progressLow + "-" + progressHigh);
				} else {
					ageMax = "不限";
					text_age.setText(progressLow + " - 不限");
				}

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results that are not cancelled are handled, and cancelled ones also skip the super
		// call. data and its extras are read without checks, so any result that is not cancelled
		// must carry them.
		if (resultCode != RESULT_CANCELED) {

			switch (requestCode) {
			case 10002:// 城市
				// A null or empty city name leaves the label as it was.
				String cityName = data.getExtras().getString("cityName");
				if (!TextUtils.isEmpty(cityName)) {
					text_city.setText(cityName);
				}
				break;
			case 10003:
				// brand and series are stored even when null or empty, and submit sends them as
				// stored. The label changes only when both are present: brand X and series Y show
				// as "X.Y".
				brand = data.getExtras().getString("brand");
				series = data.getExtras().getString("series");
				if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(series)) {
					text_brand_vaule.setText(brand + "." + series);
				}

				break;
			}

			// Request codes other than 10002 and 10003 match no case but still reach the super
			// call.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 点击改变颜色
	 * 
	 * @param textViews
	 * @param index
	 */
	private void setTextViewLevleVaule(TextView[] textViews, int index,
			boolean isLong) {
		// Single-choice highlight. First every option gets a grey background and grey text, then
		// only textViews[index] gets a blue background and white text, so exactly one option looks
		// picked. isLong chooses hui_long/blue_long over hui2/lan2. index must lie in 0..length-1
		// and every slot must be non-null, or the call throws.
		for (int i = 0; i < textViews.length; i++) {
			if (isLong) {
				textViews[i].setBackgroundResource(R.drawable.hui_long);
			} else {
				textViews[i].setBackgroundResource(R.drawable.hui2);
			}
			textViews[i].setTextColor(getResources().getColor(
					R.color.commont_717171));
		}
		if (isLong) { 
			textViews[index].setBackgroundResource(R.drawable.blue_long);
		} else {
			textViews[index].setBackgroundResource(R.drawable.lan2);
		}
		textViews[index]
				.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * These initializers copy the option fields at construction, while they are still null. So
	 * each array starts as nulls with a fixed length, and initViews fills its slots. Adding an
	 * option means growing the initializer and adding its lookup in initViews.
	 */
	private TextView[] textViewLevle = {text_levle_value1, text_levle_value2,
			text_levle_value3, text_levle_value4, text_levle_value5,
			text_levle_value6, text_levle_value7, text_levle_value8,
			text_levle_value9, text_levle_value10, text_levle_value11,
			text_levle_value12, };
	private TextView[] textViewTransmission = { text_transmission_value1,
			text_transmission_value2, text_transmission_value3,
			text_transmission_value4 };
	private TextView[] textViewDisplacment = { text_displacment_value1,
			text_displacment_value2, text_displacment_value3,
			text_displacment_value4, text_displacment_value5,
			text_displacment_value6, text_displacment_value7,
			text_displacment_value8 };
	private TextView[] textViewPropert = { text_propert_value1,
			text_propert_value2, text_propert_value3, };
	private TextView[] textViewSource = { text_source_value1,
			text_source_value2, text_source_value3, };
	private TextView[] textViewWarranty = { text_warranty_value1,
			text_warranty_value2, text_warranty_value3, };

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// One switch on the clicked view's id handles every control. Option cases call
		// setTextViewLevleVaule with the option's index, then copy its text into the group's
		// summary label, which submit later sends.
		switch (v.getId()) {
		// 跳到品牌和系列
		case R.id.relative_brands:
			// Both pickers also get their request code as the "markCode" extra, matching the codes
			// that onActivityResult switches on.
			Intent intentBrands = new Intent(context, CarBrandsActivity.class);
			intentBrands.putExtra("markCode", 10003);
			startActivityForResult(intentBrands, 10003);
			break;
		case R.id.relative_city:
			Intent intentCity = new Intent(context, CityActivity.class);
			intentCity.putExtra("markCode", 10002);
			startActivityForResult(intentCity, 10002);
			break;
		case R.id.relative_mail:
			// The toggle goes by current visibility. GONE opens the bar and shows the shrink icon;
			// anything else, INVISIBLE included, closes it.
			if (seek_mail.getVisibility() == View.GONE) {
				seek_mail.setVisibility(View.VISIBLE);
				img_shrink1.setBackgroundResource(R.drawable.shrink);
			} else {
				img_shrink1.setBackgroundResource(R.drawable.unfold);
				seek_mail.setVisibility(View.GONE);
			}
			break;
		case R.id.relative_age:
			if (seek_age.getVisibility() == View.GONE) {
				seek_age.setVisibility(View.VISIBLE);
				img_shrink2.setBackgroundResource(R.drawable.shrink);
			} else {
				seek_age.setVisibility(View.GONE);
				img_shrink2.setBackgroundResource(R.drawable.unfold);
			}
			break;

		// 车辆级别
		case R.id.relative_levle:
			if (linear_levle1.getVisibility() == View.GONE) {
				linear_levle1.setVisibility(View.VISIBLE);
				linear_levle2.setVisibility(View.VISIBLE);
				linear_levle3.setVisibility(View.VISIBLE);
				img_shrink3.setBackgroundResource(R.drawable.shrink);
			} else {
				linear_levle1.setVisibility(View.GONE);
				linear_levle2.setVisibility(View.GONE);
				linear_levle3.setVisibility(View.GONE);
				img_shrink3.setBackgroundResource(R.drawable.unfold);
			}
			break;
		case R.id.text_levle_value1:
			// Each level option passes its own index, from 0 for value1 up to 11 for value12. The
			// cases must stay matched to the array slots set in initViews.
			setTextViewLevleVaule(textViewLevle, 0, false);
			text_levle.setText(textViewLevle[0].getText().toString());

			break;
		case R.id.text_levle_value2:
			setTextViewLevleVaule(textViewLevle, 1, false);
			text_levle.setText(textViewLevle[1].getText().toString());
			break;
		case R.id.text_levle_value3:
			setTextViewLevleVaule(textViewLevle, 2, false);
			text_levle.setText(textViewLevle[2].getText().toString());
			break;
		case R.id.text_levle_value4:
			setTextViewLevleVaule(textViewLevle, 3, false);
			text_levle.setText(textViewLevle[3].getText().toString());
			break;
		case R.id.text_levle_value5:
			setTextViewLevleVaule(textViewLevle, 4, false);
			text_levle.setText(textViewLevle[4].getText().toString());

			break;
		case R.id.text_levle_value6:
			setTextViewLevleVaule(textViewLevle, 5, false);
			text_levle.setText(textViewLevle[5].getText().toString());
			break;
		case R.id.text_levle_value7:
			setTextViewLevleVaule(textViewLevle, 6, false);
			text_levle.setText(textViewLevle[6].getText().toString());
			break;
		case R.id.text_levle_value8:
			setTextViewLevleVaule(textViewLevle, 7, false);
			text_levle.setText(textViewLevle[7].getText().toString());

			break;
		case R.id.text_levle_value9:
			setTextViewLevleVaule(textViewLevle, 8, false);
			text_levle.setText(textViewLevle[8].getText().toString());

			break;
		case R.id.text_levle_value10:
			setTextViewLevleVaule(textViewLevle, 9, false);
			text_levle.setText(textViewLevle[9].getText().toString());

			break;
		case R.id.text_levle_value11:
			setTextViewLevleVaule(textViewLevle, 10, false);
			text_levle.setText(textViewLevle[10].getText().toString());
			break;
		case R.id.text_levle_value12:
			setTextViewLevleVaule(textViewLevle, 11, false);
			text_levle.setText(textViewLevle[11].getText().toString());
			break;

		// 变速箱
		case R.id.relative_transmission:
			if (linear_transmission.getVisibility() == View.GONE) {
				linear_transmission.setVisibility(View.VISIBLE);
				img_shrink4.setBackgroundResource(R.drawable.shrink);
			} else {
				linear_transmission.setVisibility(View.GONE);
				img_shrink4.setBackgroundResource(R.drawable.unfold);
			}
			break;
		case R.id.text_transmission_value1:
			// The transmission options pass indexes 0 to 3 with the short backgrounds, as set for
			// this group in initControl.
			setTextViewLevleVaule(textViewTransmission, 0, false);
			text_transmission.setText(textViewTransmission[0].getText()
					.toString());
			break;
		case R.id.text_transmission_value2:
			setTextViewLevleVaule(textViewTransmission, 1, false);
			text_transmission.setText(textViewTransmission[1].getText()
					.toString());
			break;
		case R.id.text_transmission_value3:
			setTextViewLevleVaule(textViewTransmission, 2, false);
			text_transmission.setText(textViewTransmission[2].getText()
					.toString());
			break;
		case R.id.text_transmission_value4:
			setTextViewLevleVaule(textViewTransmission, 3, false);
			text_transmission.setText(textViewTransmission[3].getText()
					.toString());
			break;

		// 汽车颜色
		case R.id.relative_color:
			if (linear_color1.getVisibility() == View.GONE) {
				linear_color1.setVisibility(View.VISIBLE);
				linear_color2.setVisibility(View.VISIBLE);
				linear_color3.setVisibility(View.VISIBLE);
				img_shrink5.setBackgroundResource(R.drawable.shrink);
			} else {
				linear_color1.setVisibility(View.GONE);
				linear_color2.setVisibility(View.GONE);
				linear_color3.setVisibility(View.GONE);
				img_shrink5.setBackgroundResource(R.drawable.unfold);
			}
			break;
		case R.id.linear_all:
			// A colour pick only sets the label, and that text is what submit sends as the colour.
			text_color.setText("不限");
			break;
		case R.id.linear_white:
			text_color.setText("白色");
			break;
		case R.id.linear_yinse:
			text_color.setText("银色");
			break;
		case R.id.linear_gray:
			text_color.setText("灰色");
			break;
		case R.id.linear_blue:
			text_color.setText("蓝色");
			break;
		case R.id.linear_green:
			text_color.setText("绿色");
			break;
		case R.id.linear_yellow:
			text_color.setText("黄色");
			break;
		case R.id.linear_xiangbin:
			text_color.setText("香槟");
			break;
		case R.id.linear_purple:
			text_color.setText("紫色");
			break;
		case R.id.linear_pink:
			text_color.setText("粉色");
			break;
		case R.id.linear_red:
			text_color.setText("红色");
			break;
		case R.id.linear_black:
			text_color.setText("黑色");
			break;

		// 汽车排量
		case R.id.relative_displacment:
			if (linear_displacment1.getVisibility() == View.GONE) {
				linear_displacment1.setVisibility(View.VISIBLE);
				linear_displacment2.setVisibility(View.VISIBLE);
				img_shrink6.setBackgroundResource(R.drawable.shrink);
			} else {
				linear_displacment1.setVisibility(View.GONE);
				linear_displacment2.setVisibility(View.GONE);
				img_shrink6.setBackgroundResource(R.drawable.unfold);
			}

			break;
		case R.id.text_displacment_value1:
			// Displacement options also set the numeric bounds sent at submit. The first two
			// options set both bounds to empty strings. value3 to value7 set closed ranges, such
			// as 1.1 to 1.6. value8 sets only a lower bound of 4.0 and leaves the upper bound
			// empty.
			setTextViewLevleVaule(textViewDisplacment, 0, false);
			text_displacment.setText(textViewDisplacment[0].getText()
					.toString());
			startDisplacement = "";
			endDisplacement = "";
			break;
		case R.id.text_displacment_value2:
			setTextViewLevleVaule(textViewDisplacment, 1, false);
			text_displacment.setText(textViewDisplacment[1].getText()
					.toString());
			startDisplacement = "";
			endDisplacement = "";
			break;
		case R.id.text_displacment_value3:
			setTextViewLevleVaule(textViewDisplacment, 2, false);
			text_displacment.setText(textViewDisplacment[2].getText()
					.toString());
			startDisplacement = "1.1";
			endDisplacement = "1.6";
			break;
		case R.id.text_displacment_value4:
			setTextViewLevleVaule(textViewDisplacment, 3, false);
			text_displacment.setText(textViewDisplacment[3].getText()
					.toString());
			startDisplacement = "1.7";
			endDisplacement = "2.0";
			break;
		case R.id.text_displacment_value5:
			setTextViewLevleVaule(textViewDisplacment, 4, false);
			text_displacment.setText(textViewDisplacment[4].getText()
					.toString());
			startDisplacement = "2.1";
			endDisplacement = "2.5";
			break;
		case R.id.text_displacment_value6:
			setTextViewLevleVaule(textViewDisplacment, 5, false);
			text_displacment.setText(textViewDisplacment[5].getText()
					.toString());
			startDisplacement = "2.6";
			endDisplacement = "3.0";
			break;
		case R.id.text_displacment_value7:
			setTextViewLevleVaule(textViewDisplacment, 6, false);
			text_displacment.setText(textViewDisplacment[6].getText()
					.toString());
			startDisplacement = "3.1";
			endDisplacement = "4.0";
			break;
		case R.id.text_displacment_value8:
			setTextViewLevleVaule(textViewDisplacment, 7, false);
			text_displacment.setText(textViewDisplacment[7].getText()
					.toString());
			startDisplacement = "4.0";
			endDisplacement = "";
			break;
		// 物权
		case R.id.relative_propert:
			if (linear_propert.getVisibility() == View.GONE) {
				linear_propert.setVisibility(View.VISIBLE);
				img_shrink7.setBackgroundResource(R.drawable.shrink);
			} else {
				linear_propert.setVisibility(View.GONE);
				img_shrink7.setBackgroundResource(R.drawable.unfold);
			}

			break;
		case R.id.text_propert_value1:
			// Ownership, source and warranty options pass isLong as true, matching the long
			// backgrounds these groups got in initControl.
			setTextViewLevleVaule(textViewPropert, 0, true);
			text_propert.setText(textViewPropert[0].getText().toString());
			break;

		case R.id.text_propert_value2:
			setTextViewLevleVaule(textViewPropert, 1, true);
			text_propert.setText(textViewPropert[1].getText().toString());
			break;

		case R.id.text_propert_value3:
			setTextViewLevleVaule(textViewPropert, 2, true);
			text_propert.setText(textViewPropert[2].getText().toString());
			break;

		// 车源
		case R.id.relative_source:
			if (linear_source.getVisibility() == View.GONE) {
				linear_source.setVisibility(View.VISIBLE);
				img_shrink8.setBackgroundResource(R.drawable.shrink);
			} else {
				linear_source.setVisibility(View.GONE);
				img_shrink8.setBackgroundResource(R.drawable.unfold);
			}
			break;
		case R.id.text_source_value1:
			setTextViewLevleVaule(textViewSource, 0, true);
			text_source.setText(textViewSource[0].getText().toString());
			break;
		case R.id.text_source_value2:
			setTextViewLevleVaule(textViewSource, 1, true);
			text_source.setText(textViewSource[1].getText().toString());
			break;
		case R.id.text_source_value3:
			setTextViewLevleVaule(textViewSource, 2, true);
			text_source.setText(textViewSource[2].getText().toString());
			break;

		// 质保
		case R.id.relative_warranty:
			if (linear_warranty.getVisibility() == View.GONE) {
				linear_warranty.setVisibility(View.VISIBLE);
				img_shrink9.setBackgroundResource(R.drawable.shrink);
			} else {
				linear_warranty.setVisibility(View.GONE);
				img_shrink9.setBackgroundResource(R.drawable.unfold);
			}
			break;
		case R.id.text_warranty_value1:
			setTextViewLevleVaule(textViewWarranty, 0, true);
			text_warranty.setText(textViewWarranty[0].getText().toString());
			break;
		case R.id.text_warranty_value2:
			setTextViewLevleVaule(textViewWarranty, 1, true);
			text_warranty.setText(textViewWarranty[1].getText().toString());
			break;
		case R.id.text_warranty_value3:
			setTextViewLevleVaule(textViewWarranty, 2, true);
			text_warranty.setText(textViewWarranty[2].getText().toString());
			break;

		// Every field but brand is read from the displayed labels at submit time, so a label's
		// text is the value sent. After a reset, that text is the literal 不限. Brand is the
		// picked brand itself, not its brand.series label.
		case R.id.button_submit:
			// brand and series are null until the brand picker answers, and empty strings after a
			// reset.
			carPropertBean.setBrand(brand);
			carPropertBean.setCity(text_city.getText().toString());
			// The price bounds are sent exactly as typed; after a reset they are empty strings.
			carPropertBean.setStartPreSalePrice(edit_price_min.getText()
					.toString());
			carPropertBean.setEndPreSalePrice(edit_price_max.getText()
					.toString());
			// These fields hold whatever the seek bar listeners last stored; a reset clears them.
			carPropertBean.setStartMileage(mailMin);
			carPropertBean.setEndMileage(mailMax);
			carPropertBean.setStartVehicleAge(ageMin);
			carPropertBean.setEndVehicleAge(ageMax);
			carPropertBean.setLevel(text_levle.getText().toString());
			carPropertBean.setSpeedChangingBox(text_transmission.getText()
					.toString());
			carPropertBean.setColor(text_color.getText().toString());
			carPropertBean.setInCome(text_propert.getText().toString());
			carPropertBean.setSource(text_source.getText().toString());
			carPropertBean.setMaintain(text_warranty.getText().toString());
			// Null until a displacement option is picked or after a reset; empty when one of the
			// first two options is picked.
			carPropertBean.setStartDisplacement(startDisplacement);
			carPropertBean.setEndDisplacement(endDisplacement);
			carPropertBean.setSeries(series);
			Intent intent = new Intent();
			intent.putExtra("data", carPropertBean);
			// The result code is the caller's markCode, not RESULT_OK, so the caller has to check
			// for that same code.
			setResult(code, intent);
			finish();
			break;
		case R.id.usedcar_title_adress:
			// Closes without setResult, so the caller gets RESULT_CANCELED and no bean.
			finish();
			break;
		// The reset collapses every panel and resets the labels, the range values, both bars and
		// the row highlights, which go back to 不限 as at start-up.
		case R.id.usedcar_title_user:// 重置
			seek_mail.setVisibility(View.GONE);
			seek_age.setVisibility(View.GONE);
			linear_levle1.setVisibility(View.GONE);
			linear_levle2.setVisibility(View.GONE);
			linear_levle3.setVisibility(View.GONE);
			linear_transmission.setVisibility(View.GONE);
			linear_color1.setVisibility(View.GONE);
			linear_color2.setVisibility(View.GONE);
			linear_color3.setVisibility(View.GONE);
			linear_displacment1.setVisibility(View.GONE);
			linear_displacment2.setVisibility(View.GONE);
			linear_propert.setVisibility(View.GONE);
			linear_source.setVisibility(View.GONE);
			linear_warranty.setVisibility(View.GONE);

			text_brand_vaule.setText("不限");
			text_city.setText("不限");
			// The price boxes are emptied rather than set to 不限.
			edit_price_min.setText("");
			edit_price_max.setText("");
			text_mail.setText("不限");
			text_age.setText("不限");
			text_levle.setText("不限");
			text_transmission.setText("不限");
			text_color.setText("不限");
			text_displacment.setText("不限");
			text_propert.setText("不限");
			text_source.setText("不限");
			text_warranty.setText("不限");
			// brand and series become empty strings, while the range values become null.
			brand = "";
			series = "";
			mailMin = mailMax = ageMin = ageMax = startDisplacement = endDisplacement = null;
			// Both bars return to their start-up positions of 4 and 9.
			seek_mail.setProgressLowInt(4);
			seek_mail.setProgressHighInt(9);
			seek_age.setProgressLowInt(4);
			seek_age.setProgressHighInt(9);
			// Uses the same isLong flags as initControl, so each group keeps its own background
			// style while option 0 is highlighted again.
			setTextViewLevleVaule(textViewLevle, 0, false);
			setTextViewLevleVaule(textViewTransmission, 0, false);
			setTextViewLevleVaule(textViewDisplacment, 0, false);
			setTextViewLevleVaule(textViewPropert, 0, true);
			setTextViewLevleVaule(textViewSource, 0, true);
			setTextViewLevleVaule(textViewWarranty, 0, true);
			break;
		}

	}

}
