/*
 * Lets the user pick a car brand and then one of its series, and returns both names to the calling
 * screen under the result code passed in as "markCode". Brands come from the shared data manager
 * when it already holds a non-empty list. Otherwise a request is sent, and the list is built in
 * its success callback from that same manager. Tapping a brand fills the series list, slides the
 * series panel in from the tapped row and fades the brand list out; the delete button runs the
 * reverse. Tapping the header row or a series sets the result and closes; the title view at
 * usedcar_title_adress closes without one.
 */
package com.selrotia.technology.activity.carbrands;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.adapter.SeriesListAdapter;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.carbrands.BrandDtoBean;
import com.selrotia.technology.bean.carbrands.BrandDtosBean;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.city.CityData;
import com.selrotia.technology.widget.city.ContactListViewImpl;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class CarBrandsActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.listview_brand)
	private ContactListViewImpl listview_brand;
	
	/**
	 * The adapter constructor sorts this same list in place, so its order matches the rows shown
	 * and position - 1 indexes it directly.
	 */
	private List<ContactItemBrandInterface> mBrandNames;
	private BrandAdapter brandAdapter;
	@ViewInject(R.id.listview_series)
	private ListView listview_series;
	private TextView usedcar_title_adress;
	private TextView usedcar_title_user;
	private View headerView;
	/**
	 * Start offset of the slide-in, kept so the slide-back ends where the panel came from.
	 */
	private float startMove1;
	@ViewInject(R.id.view)
	private View view;
	@ViewInject(R.id.img_brand_del)
	private ImageView img_brand_del;
	/**
	 * Measured panel height used to lift the slide start above the tapped row, minus the row's
	 * section header when that header is visible.
	 */
	private int height;
	@ViewInject(R.id.list_text)
	private TextView list_text;
	@ViewInject(R.id.linear_series)
	private LinearLayout linear_series;
	/**
	 * Result code passed to setResult.
	 */
	private int code;
	/**
	 * Handed to seriesListAdapter at creation and refilled on every brand tap.
	 */
	private List<BrandDtoBean> brandDtos;
	private SeriesListAdapter seriesListAdapter;
	private LBHttpRequestInterface lbhttp;
	/**
	 * Names put in the result intent; series stays null unless a series row was tapped.
	 */
	private String brand;
	private String series;

	@Override
	public int getLayoutId() {
		return R.layout.activity_car_brands;
	}

	@Override
	public void initValues() {
		super.initValues();
		lbhttp = new LBHttpRequestImpl(context, true);
		// Requires the launching intent to carry extras; getInt gives 0 when "markCode" is absent.
		code = getIntent().getExtras().getInt("markCode");
	}

	@Override
	public void initViews() {
		super.initViews();
		usedcar_title_user = (TextView) findViewById(R.id.usedcar_title_user);
		usedcar_title_adress = (TextView) findViewById(R.id.usedcar_title_adress);
	}

	@Override
	public void initControl() {
		super.initControl();
		img_brand_del.setOnClickListener(this);
		usedcar_title_adress.setOnClickListener(this);
		usedcar_title_user.setVisibility(View.GONE);
		listview_brand.setFastScrollEnabled(true);
		brandDtos = new ArrayList<BrandDtoBean>();
		seriesListAdapter = new SeriesListAdapter(context, brandDtos);
		listview_series.setAdapter(seriesListAdapter);
		if (null != LBDataManage.getInstance().getListBrandDtos() && LBDataManage.getInstance().getListBrandDtos().size() > 0) {
			mBrandNames = CityData.getSampleContactBrandList(LBDataManage.getInstance().getListBrandDtos());
			brandAdapter = new BrandAdapter(context, R.layout.brand_item, mBrandNames);
			// The header occupies list position 0, which the brand click listener treats as a
			// close action.
			headerView = ((LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.city_list_header, null, false);
			listview_brand.addHeaderView(headerView);
			listview_brand.setAdapter(brandAdapter);
		} else {
			RequestParams params = new RequestParams();
			String url = "http://www.carport-service.example:8080/birdie/json/getCarPort";
			// The callback reads the brands from the data manager, not from the response content.
			lbhttp.requestCarBrandsHandler(url, params, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					mBrandNames = CityData.getSampleContactBrandList(LBDataManage.getInstance().getListBrandDtos());
					brandAdapter = new BrandAdapter(context, R.layout.city_item, mBrandNames);
					headerView = ((LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.city_list_header, null, false);
					listview_brand.addHeaderView(headerView);
					listview_brand.setFastScrollEnabled(true);
					listview_brand.setAdapter(brandAdapter);
				}

			}, context);
		}
		listview_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header view, and tapping it returns the current result and
				// closes.
				if (position != 0) {
					BrandItem brandItem = (BrandItem) parent.getItemAtPosition(position);
					brand = brandItem.getListBrandDtosBean().getName();
					list_text.setText(brand);
					List<BrandDtosBean> brandDtos1 = new ArrayList<BrandDtosBean>();
					// position 0 is the header view, so the data index is shifted by one
					brandDtos1.addAll(mBrandNames.get(position - 1).brands().getBrandDtos());
					// Cleared first so series from a previously tapped brand do not remain.
					brandDtos.clear();
					// Flattens two levels: each BrandDtosBean of the chosen brand holds its own
					// BrandDtoBean series, and all of them are appended in order.
					for(int j = 0; j < brandDtos1.size(); j++) {
						brandDtos.addAll(brandDtos1.get(j).getBrandDtos());
					}
					seriesListAdapter.changeDataList(brandDtos);
					// The tapped row's section header; its visibility decides how far the panel
					// travels.
					TextView textview = (TextView) view.findViewById(R.id.text_brands);
					int[] position1 = new int[2];
					view.getLocationInWindow(position1);
					linear_series.setVisibility(View.VISIBLE);
					// UNSPECIFIED specs make the views report their natural size even before they
					// are laid out.
					int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					linear_series.measure(w, h);
					int w1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					int h1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					textview.measure(w1, h1);
					// Example: panel 600 px, header 40 px and row top 900 give height 560 and a
					// start offset of 340, before the status bar is subtracted.
					if (textview.getVisibility() == View.VISIBLE) {
						height = linear_series.getMeasuredHeight() - textview.getMeasuredHeight();
						setLinearAnimation(linear_series, position1[1] - height, listview_brand);
					} else {
						height = linear_series.getMeasuredHeight();
						setLinearAnimation(linear_series, position1[1] - height, listview_brand);
					}
					// Runs alongside the slide: the brand list fades out, then the series list
					// fades in.
					setListviewAnimation(listview_brand, listview_series);
				} else {
					finishAcitivy();
				}
			}
		});
		listview_series.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only a non-null series item sets the series and finishes; otherwise the tap is
				// ignored.
				BrandDtoBean brandbean = (BrandDtoBean) parent.getItemAtPosition(position);
				if (null != brandbean) {
					series = brandbean.getName();
					finishAcitivy();
				}
			}
		});
	}

	/**
	 * Slides the panel over 500 ms from y1, less the visible frame's top taken as the status bar
	 * height, up to its layout position. Example: y1 340 and top 60 give a start 280 px below.
	 * When the slide ends, the given list is hidden and the dim view is shown.
	 */
	private void setLinearAnimation(final LinearLayout panel, float y1, final ListView listview) {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int StatusHeight = frame.top;
		startMove1 = y1- StatusHeight;
		Animation animation = new TranslateAnimation(0, 0, y1 - StatusHeight, 0);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				listview.setVisibility(View.GONE);
				view.setVisibility(View.VISIBLE);
			}
		});
		panel.startAnimation(animation);
	}
	
	/**
	 * Fades the first list out over 500 ms, then hides it and disables it until the back fade
	 * re-enables it. After that it shows the second list and starts its fade-in, so the two fades
	 * run one after the other.
	 */
	private void setListviewAnimation(final ListView listview, final ListView listview1) {
		Animation animation = new AlphaAnimation(1, 0);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				listview.setVisibility(View.GONE);
				listview.setEnabled(false);
				listview1.setVisibility(View.VISIBLE);
				setListview1Animation(listview1);
			}
		});
		listview.startAnimation(animation);
	}

	/**
	 * Fades the list in over 500 ms; fill-after keeps it fully opaque.
	 */
	private void setListview1Animation(final ListView listview) {
		Animation animation = new AlphaAnimation(0, 1);
		animation.setDuration(500);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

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
		listview.startAnimation(animation);
	}
	
	/**
	 * Reverse of the slide-in. It moves the panel down by startMove1 over 1000 ms, hiding the dim
	 * view at the start and the panel at the end.
	 */
	private void setBackTranslateAnimation() {
		Animation animation = new TranslateAnimation(0, 0, 0, startMove1);
		animation.setDuration(1000);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.GONE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				linear_series.setVisibility(View.GONE);
			}
		});
		linear_series.startAnimation(animation);
	}
	
	/**
	 * Fades the series list out, then shows the brand list, re-enables it and fades it back in
	 * over 500 ms, undoing setListviewAnimation.
	 */
	private void setListViewAlphaAnimation() {
		Animation animation = new AlphaAnimation(1, 0);
		animation.setDuration(500);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				listview_series.setVisibility(View.GONE);
				listview_brand.setVisibility(View.VISIBLE);
				Animation animation2 = new AlphaAnimation(0, 1);
				animation2.setDuration(500);
				listview_brand.setAnimation(animation2);
				listview_brand.setEnabled(true);
			}
		});
		listview_series.setAnimation(animation);
	}
	
	/**
	 * Either extra may be null, for example when the header is tapped before any brand.
	 */
	private void finishAcitivy() {
		Intent intent = new Intent();
		intent.putExtra("brand", brand);
		intent.putExtra("series", series);
		setResult(code, intent);
		CarBrandsActivity.this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both reverse animations run together to return to the brand list.
		case R.id.img_brand_del:
			setBackTranslateAnimation();
			setListViewAlphaAnimation();			
			break;
		// Closes without calling setResult, unlike finishAcitivy.
		case R.id.usedcar_title_adress:
			CarBrandsActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
