/*
 * Lists used cars in a pull-to-refresh grid, fetching them page by page from the car findList
 * endpoint. A fresh load (first setup, a sort tab click, a filter result or a pull down) resets
 * pageIndex to 0 and clears the list. A pull up asks for the next page and appends it. The sort
 * tabs and the filter screen both write into the shared carPropertBean, and isSearch decides
 * whether its filter fields are sent or only its sort code. Replies arrive as a string that is
 * "error" on failure, and the rows are read from the LBDataManage old-car bean rather than parsed
 * from that string.
 */
package com.selrotia.technology.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseFragment;
import com.selrotia.technology.activity.carmarket.CarDetailActivity;
import com.selrotia.technology.activity.carmarket.SerachByBrandActivity;
import com.selrotia.technology.activity.home.SerachCarActivity;
import com.selrotia.technology.activity.user.UserCenterActivity;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.adapter.UsedCarListViewAdapter;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.CarPropertBean;
import com.selrotia.technology.bean.OldCarBean;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.MyToast;
import com.selrotia.technology.widget.pull.PullToRefreshLayout;
import com.selrotia.technology.widget.pull.PullableGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城二手车显示信息
 * 
 */
public class CarMarketFragment extends BaseFragment implements OnClickListener {

	private PullableGridView usedCarListView;
	private UsedCarListViewAdapter adapter;
	/**
	 * Rows shown by the adapter. A fresh load replaces them with the fetched list, and load more
	 * appends to them.
	 */
	private List<OldCarBean.OldCar> oldCarList;
	private PullToRefreshLayout refresh_view;// 上下刷新
	private ImageView img_dow;// 升序
	private ImageView img_levle;
	private ImageView img_search;
	private ImageView img_age;// 车辆年限的升序
	private ImageView img_user; // 用户按钮
	/**
	 * Toggle state for each sort tab. Each click flips it, so a tab alternates between its two
	 * sort codes. A flag keeps its value while another tab is picked.
	 */
	private boolean isProceDown = false;// 车辆价格
	private boolean isMailDown = false;// 里程
	private boolean isAgeDown = false;// 年限
	/**
	 * True only after a filter result comes back. Any sort tab or the all-cars tab clears it, so
	 * later loads send only pageIndex, pageSize and sort.
	 */
	private boolean isSearch = false;//标记是否是筛选排序
	/**
	 * Zero-based page number. Fresh loads set it to 0, and load more adds 1 before asking.
	 */
	private int pageIndex = 0;// 当前加载的页数
	private int pageSize = 10;// 当前加载的条数

	private RelativeLayout car_market_title_layout;
	private LinearLayout usedcar_title_navigation_layout;
	private TextView usedcar_screening_text;
	private TextView usedcar_allcar_text;
	private LinearLayout linear_price_text;
	private TextView text_price;
	private LinearLayout linear_levle_text;
	private TextView text_levle;
	private LinearLayout linear_age_text;
	private TextView text_age;
	private LBHttpRequestInterface lbhttp;
	/**
	 * Holds the sort code and, after filtering, the filter fields sent with every request.
	 */
	private CarPropertBean carPropertBean;
	/**
	 * Shown over the grid for an empty or failed fetch. Touching the refresh view hides it again.
	 */
	private ImageView img_load_error;

	public CarMarketFragment() {
		super();
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		return LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_samecity, null);
	}

	@Override
	public void initValues() {
		super.initValues();
		carPropertBean = new CarPropertBean();
		// Sort 0 is in place before the first request, which initControl sends.
		carPropertBean.setSort(0);
	}

	@Override
	public void initViews() {
		super.initViews();
		// The request helper is made here, before initControl issues the first request with it.
		lbhttp = new LBHttpRequestImpl(getContext(), true);
		usedCarListView = (PullableGridView) getContent().findViewById(
				R.id.usedcar_listview);
		refresh_view = (PullToRefreshLayout) getContent().findViewById(
				R.id.refresh_view);
		car_market_title_layout = (RelativeLayout) getContent().findViewById(
				R.id.car_market_title_layout);
		usedcar_title_navigation_layout = (LinearLayout) getContent()
				.findViewById(R.id.usedcar_title_navigation_layout);
		usedcar_screening_text = (TextView) getContent().findViewById(
				R.id.usedcar_screening_text);
		usedcar_allcar_text = (TextView) getContent().findViewById(
				R.id.usedcar_allcar_text);
		linear_price_text = (LinearLayout) getContent().findViewById(
				R.id.linear_price_text);
		text_price = (TextView) getContent().findViewById(R.id.text_price);
		img_dow = (ImageView) getContent().findViewById(R.id.img_dow);
		linear_levle_text = (LinearLayout) getContent().findViewById(
				R.id.linear_levle_text);
		text_levle = (TextView) getContent().findViewById(R.id.text_levle);
		img_levle = (ImageView) getContent().findViewById(R.id.img_levle);
		linear_age_text = (LinearLayout) getContent().findViewById(
				R.id.linear_age_text);
		text_age = (TextView) getContent().findViewById(R.id.text_age);
		img_age = (ImageView) getContent().findViewById(R.id.img_age);
		img_load_error = (ImageView) getContent().findViewById(R.id.img_load_error);
		img_search = (ImageView)getContent().findViewById(R.id.img_search);
		img_user = (ImageView) getContent().findViewById(R.id.img_user);
	}

	@Override
	public void initViewAdapter() {
		super.initViewAdapter();
		LinearLayout.LayoutParams title_parmas = (LinearLayout.LayoutParams) car_market_title_layout
				.getLayoutParams();
		// The title bar height is 7.5% of element 0 of the display-size array. With 1920 there,
		// (int)(1920 * 0.075) = 144 px.
		title_parmas.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.075);
		Log.d("tag",
				"高度---------------"
						+ LBApp.getInstance().getDisplayHightAndWightPx()[0]+"------"+usedcar_title_navigation_layout.getHeight());
		car_market_title_layout.setLayoutParams(title_parmas);
		LinearLayout.LayoutParams usedcar_title_navigation_layout_params = (LinearLayout.LayoutParams) usedcar_title_navigation_layout
				.getLayoutParams();
		// The navigation row gets 6.1% of the same value, for example (int)(1920 * 0.061) = 117
		// px.
		usedcar_title_navigation_layout_params.height = (int) (LBApp
				.getInstance().getDisplayHightAndWightPx()[0] * 0.061);
		usedcar_title_navigation_layout
				.setLayoutParams(usedcar_title_navigation_layout_params);
		
		RelativeLayout.LayoutParams usedcar_title_user_params = (RelativeLayout.LayoutParams) img_user
		.getLayoutParams();
		// The user icon is square, with both sides 8.6% of element 1. With 1080 there, (int)(1080
		// * 0.086) = 92 px.
		usedcar_title_user_params.height = (int) (LBApp
				.getInstance().getDisplayHightAndWightPx()[1] * 0.086);
		usedcar_title_user_params.width = (int)(LBApp
				.getInstance().getDisplayHightAndWightPx()[1] * 0.086);
		img_user.setLayoutParams(usedcar_title_user_params);
		
	}

	@Override
	public void initControl() {
		super.initControl();
		usedcar_screening_text.setOnClickListener(this);
		usedcar_allcar_text.setOnClickListener(this);
		linear_price_text.setOnClickListener(this);
		linear_levle_text.setOnClickListener(this);
		linear_age_text.setOnClickListener(this);
		img_search.setOnClickListener(this);
		img_user.setOnClickListener(this);

		// All three sort arrows start in the unfold state. A tab click sets its own arrow to up or
		// down and resets the others.
		img_dow.setBackgroundResource(R.drawable.unfold);
		img_levle.setBackgroundResource(R.drawable.unfold);
		img_age.setBackgroundResource(R.drawable.unfold);
		refresh_view.setOnRefreshListener(myListener);
		// The list and adapter must exist before onRefreshData at the end, which clears the list
		// and pushes it to the adapter.
		oldCarList = new ArrayList<OldCarBean.OldCar>();
		adapter = new UsedCarListViewAdapter(getContext(), oldCarList);
		usedCarListView.setAdapter(adapter);
		usedCarListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The clicked item is taken from the adapter, and only its carId is passed
						// to the detail screen.
						OldCarBean.OldCar oldCar = (OldCarBean.OldCar) parent
								.getItemAtPosition(position);
						Intent carDetailIntent = new Intent(getContext(),
								CarDetailActivity.class);
						carDetailIntent.putExtra("carId", oldCar.getCarId());
						startActivity(carDetailIntent);

					}
				});
		// Any touch on the refresh view hides the error image. Returning false lets the layout
		// still handle the touch for pulling.
		refresh_view.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				img_load_error.setVisibility(View.GONE);
				return false;
			}
		});
		// First load, with sort 0 and no filter.
		onRefreshData();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Filter results use request code 10001, the code the screening tab starts
		// SerachCarActivity with. A cancelled result keeps the current bean and list.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case 10001:
				isSearch = true;
				// The returned bean replaces the current one whole, so the filter fields come from
				// the filter screen and the sort is reset to 0.
				carPropertBean = (CarPropertBean) data.getExtras().getSerializable("data");
				carPropertBean.setSort(0);
				onRefreshData();
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Fresh load: resets paging to page 0 of size 10, empties the grid at once, then asks for the
	 * first page. The same steps are repeated in onRefresh, and the same parameters in onLoadMore,
	 * so a new request field has to be added in all three places.
	 */
	private void onRefreshData() {
		pageIndex = 0;
		pageSize = 10;
		oldCarList.clear();
		adapter.changeDataList(oldCarList);
		RequestParams params = new RequestParams();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		// Filter fields go out only while isSearch is set. The sort code is always sent.
		if(isSearch){
			params.put("startMileage", carPropertBean.getStartMileage());
			params.put("endMileage", carPropertBean.getEndMileage());
			params.put("brand", carPropertBean.getBrand());
			params.put("color", carPropertBean.getColor());
			params.put("level", carPropertBean.getLevel());
			params.put("startVehicleAge", carPropertBean.getStartVehicleAge());
			params.put("endVehicleAge", carPropertBean.getEndVehicleAge());
			params.put("startPreSalePrice", carPropertBean.getStartPreSalePrice());
			params.put("endPreSalePrice", carPropertBean.getEndPreSalePrice());
			params.put("city", carPropertBean.getCity());
			params.put("speedChangingBox", carPropertBean.getSpeedChangingBox());
			params.put("inCome", carPropertBean.getInCome());
			params.put("maintain", carPropertBean.getMaintain());
			params.put("source", carPropertBean.getSource());
			params.put("startDisplacement", carPropertBean.getStartDisplacement());
			params.put("endDisplacement", carPropertBean.getEndDisplacement());
			params.put("series", carPropertBean.getSeries());
		}
		params.put("sort", String.valueOf(carPropertBean.getSort()));
		lbhttp.requestCarfindListHandler("http://www.carmarket.example:8080/birdie/car/findList", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// On a non-error reply, the grid shows the page stored in LBDataManage,
						// and an empty page shows the error image with a no-data toast. An error
						// reply leaves the grid empty and shows the outwork image.
						if (!content.equals("error")) {
							oldCarList = LBDataManage.getInstance()
									.getOldCarBean().getData();
							adapter.changeDataList(oldCarList);
							if (oldCarList.size() == 0) {
								img_load_error.setVisibility(View.VISIBLE);
								MyToast.Toast(context, "当前没有数据");
							}else {
								img_load_error.setVisibility(View.GONE);
							}
						}else {
							img_load_error.setVisibility(View.VISIBLE);
							img_load_error.setBackgroundResource(R.drawable.outwork);
						}
					}
				});

	}

	/**
	 * Pull handlers. Each waits 200 ms through a Handler on the calling thread's looper, then
	 * sends its request from handleMessage.
	 */
	PullToRefreshLayout.OnRefreshListener myListener = new PullToRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Same reset and parameters as onRefreshData. The pull indicator is finished
					// with 0 on any reply, error or not, before the result is shown.
					pageIndex = 0;
					pageSize = 10;
					oldCarList.clear();
					adapter.changeDataList(oldCarList);
					RequestParams params = new RequestParams();
					params.put("pageIndex", String.valueOf(pageIndex));
					params.put("pageSize", String.valueOf(pageSize));
					if(isSearch){
						params.put("startMileage", carPropertBean.getStartMileage());
						params.put("endMileage", carPropertBean.getEndMileage());
						params.put("brand", carPropertBean.getBrand());
						params.put("color", carPropertBean.getColor());
						params.put("level", carPropertBean.getLevel());
						params.put("startVehicleAge", carPropertBean.getStartVehicleAge());
						params.put("endVehicleAge", carPropertBean.getEndVehicleAge());
						params.put("startPreSalePrice", carPropertBean.getStartPreSalePrice());
						params.put("endPreSalePrice", carPropertBean.getEndPreSalePrice());
						params.put("city", carPropertBean.getCity());
						params.put("speedChangingBox", carPropertBean.getSpeedChangingBox());
						params.put("inCome", carPropertBean.getInCome());
						params.put("maintain", carPropertBean.getMaintain());
						params.put("source", carPropertBean.getSource());
						params.put("startDisplacement", carPropertBean.getStartDisplacement());
						params.put("endDisplacement", carPropertBean.getEndDisplacement());
						params.put("series", carPropertBean.getSeries());
					}
					params.put("sort", String.valueOf(carPropertBean.getSort()));
					lbhttp.requestCarfindListHandler("http://www.carmarket.example:8080/birdie/car/findList",
							params, new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String content) {
									super.onSuccess(content);
									pullToRefreshLayout
											.refreshFinish(0);
									if (content.equals("error")) {
										img_load_error.setVisibility(View.VISIBLE);
										img_load_error.setBackgroundResource(R.drawable.outwork);
									}else {
										oldCarList = LBDataManage.getInstance()
												.getOldCarBean().getData();
										adapter.changeDataList(oldCarList);
										if (oldCarList.size() == 0) {
											img_load_error.setVisibility(View.VISIBLE);
											MyToast.Toast(context, "当前没有数据");
										}else {
											img_load_error.setVisibility(View.GONE);
										}
									}
									
								}
							});
				}
			}.sendEmptyMessageDelayed(0, 200);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 上拉加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The page is advanced before the request and rolled back only on a failure, so
					// an empty page still moves pageIndex on; the next pull continues from the new
					// index.
					pageIndex++;
					// Load more keeps pageSize and the current sort and filter, so the new page
					// follows the query of the last fresh load.
					RequestParams params = new RequestParams();
					params.put("pageIndex", String.valueOf(pageIndex));
					params.put("pageSize", String.valueOf(pageSize));
					if(isSearch){
						params.put("startMileage", carPropertBean.getStartMileage());
						params.put("endMileage", carPropertBean.getEndMileage());
						params.put("brand", carPropertBean.getBrand());
						params.put("color", carPropertBean.getColor());
						params.put("level", carPropertBean.getLevel());
						params.put("startVehicleAge", carPropertBean.getStartVehicleAge());
						params.put("endVehicleAge", carPropertBean.getEndVehicleAge());
						params.put("startPreSalePrice", carPropertBean.getStartPreSalePrice());
						params.put("endPreSalePrice", carPropertBean.getEndPreSalePrice());
						params.put("city", carPropertBean.getCity());
						params.put("speedChangingBox", carPropertBean.getSpeedChangingBox());
						params.put("inCome", carPropertBean.getInCome());
						params.put("maintain", carPropertBean.getMaintain());
						params.put("source", carPropertBean.getSource());
						params.put("startDisplacement", carPropertBean.getStartDisplacement());
						params.put("endDisplacement", carPropertBean.getEndDisplacement());
						params.put("series", carPropertBean.getSeries());
					}
					params.put("sort", String.valueOf(carPropertBean.getSort()));
					lbhttp.requestCarfindListHandler(
							"http://www.carmarket.example:8080/birdie/car/findList", params,
							new AsyncHttpResponseHandler() {
								// Set on the first error reply, so a later call on this handler
								// neither adds rows nor moves pageIndex back a second time.
								private boolean failed;

								@Override
								public void onSuccess(String content) {
									super.onSuccess(content);
									// A failure comes as "error", then maybe as the helper's
									// cached reply, an earlier page: neither is added, and the
									// page is asked for again on the next pull.
									if (!failed && content.equals("error")) {
										failed = true;
										pageIndex--;
									}
									// Rows are appended only when the new page is non-empty, and
									// the indicator then finishes with 0. A failure or an empty
									// page finishes it with 1. Example: pages 0 and 1 of size 10
									// give 20 rows, and a third pull returning 4 rows gives 24.
									if (!failed && LBDataManage.getInstance()
											.getOldCarBean().getData().size() > 0) {
										oldCarList.addAll(LBDataManage
												.getInstance().getOldCarBean()
												.getData());
										adapter.changeDataList(oldCarList);
										pullToRefreshLayout
												.loadmoreFinish(0);
									} else {
										pullToRefreshLayout
												.loadmoreFinish(1);
									}
								}
							});
				}
			}.sendEmptyMessageDelayed(0, 200);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_price_text: {
			// Price tab: drops the filter and alternates the sort between 1 and 2. The first click
			// gives 1 with the down arrow, the next gives 2 with the up arrow. The other tab texts
			// turn black and their arrows reset before the reload.
			isSearch = false;
			text_price.setTextColor(getContext().getResources().getColor(
					R.color.commont_28a7e1));
			if (isProceDown) {
				carPropertBean.setSort(2);
				isProceDown = false;
				img_dow.setBackgroundResource(R.drawable.up);
			} else {
				carPropertBean.setSort(1);
				isProceDown = true;
				img_dow.setBackgroundResource(R.drawable.down);
			}
			usedcar_allcar_text.setTextColor(Color.BLACK);
			text_levle.setTextColor(Color.BLACK);
			text_age.setTextColor(Color.BLACK);
			usedcar_screening_text.setTextColor(Color.BLACK);
			img_levle.setBackgroundResource(R.drawable.unfold);
			img_age.setBackgroundResource(R.drawable.unfold);
			onRefreshData();
		}
			break;
		case R.id.linear_levle_text: {
			// The levle tab alternates the sort between 5 and 7 through isMailDown, starting with
			// 5, and resets the other tabs the same way.
			isSearch = false;
			text_levle.setTextColor(getContext().getResources().getColor(
					R.color.commont_28a7e1));
			if (isMailDown) {
				carPropertBean.setSort(7);
				isMailDown = false;
				img_levle.setBackgroundResource(R.drawable.up);
			} else {
				carPropertBean.setSort(5);
				isMailDown = true;
				img_levle.setBackgroundResource(R.drawable.down);
			}
			usedcar_allcar_text.setTextColor(Color.BLACK);
			text_price.setTextColor(Color.BLACK);
			text_age.setTextColor(Color.BLACK);
			usedcar_screening_text.setTextColor(Color.BLACK);
			img_dow.setBackgroundResource(R.drawable.unfold);
			img_age.setBackgroundResource(R.drawable.unfold);
			onRefreshData();
		}

			break;
		case R.id.linear_age_text: {
			// The age tab alternates the sort between 4 and 6 through isAgeDown, starting with 4.
			isSearch = false;
			text_age.setTextColor(getContext().getResources().getColor(
					R.color.commont_28a7e1));
			if (isAgeDown) {
				carPropertBean.setSort(6);
				isAgeDown = false;
				img_age.setBackgroundResource(R.drawable.up);
			} else {
				carPropertBean.setSort(4);
				isAgeDown = true;
				img_age.setBackgroundResource(R.drawable.down);
			}
			usedcar_allcar_text.setTextColor(Color.BLACK);
			text_price.setTextColor(Color.BLACK);
			text_levle.setTextColor(Color.BLACK);
			usedcar_screening_text.setTextColor(Color.BLACK);
			img_dow.setBackgroundResource(R.drawable.unfold);
			img_levle.setBackgroundResource(R.drawable.unfold);
			onRefreshData();
		}
			break;
		case R.id.usedcar_allcar_text: {
			// The all-cars tab clears the filter, sets sort 0 and resets every arrow. The toggle
			// flags keep their values, so the next price click continues from where it left off.
			isSearch = false;
			carPropertBean.setSort(0);
			usedcar_allcar_text.setTextColor(getContext().getResources()
					.getColor(R.color.commont_28a7e1));
			text_price.setTextColor(Color.BLACK);
			text_levle.setTextColor(Color.BLACK);
			text_age.setTextColor(Color.BLACK);
			usedcar_screening_text.setTextColor(Color.BLACK);
			img_dow.setBackgroundResource(R.drawable.unfold);
			img_levle.setBackgroundResource(R.drawable.unfold);
			img_age.setBackgroundResource(R.drawable.unfold);
			onRefreshData();
		}
			break;
		case R.id.img_user:
			// The user centre opens when logged in or when getShangjiaId is non-empty. Otherwise
			// the login screen opens with the bottom-in animation, set right after startActivity
			// as overridePendingTransition requires.
			if (LBApp.getInstance().isLogin() || !LBApp.getInstance().getShangjiaId().equals("")) {
				Intent intent = new Intent(getActivity(),
						UserCenterActivity.class);
				getActivity().startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), UserLoginActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.activity_buttom_in, R.anim.activity_stop);
			}
			break;
		case R.id.img_search: {
			// Brand search is started without asking for a result, so it does not change this
			// list.
			Intent intent_search = new Intent(getContext(),SerachByBrandActivity.class);
			startActivity(intent_search);
			}
			break;
		case R.id.home_search_user:
			if (LBApp.getInstance().isLogin()) {
				Intent intent = new Intent(getActivity(),
						UserCenterActivity.class);
				getActivity().startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), UserLoginActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.activity_buttom_in, R.anim.activity_stop);
			}
			break;
		case R.id.usedcar_screening_text: {
			// The screening tab highlights itself, resets the other tabs, then opens the filter
			// screen. The list changes only when onActivityResult gets code 10001 back.
			usedcar_screening_text.setTextColor(getContext().getResources()
					.getColor(R.color.commont_28a7e1));
			text_price.setTextColor(Color.BLACK);
			text_levle.setTextColor(Color.BLACK);
			text_age.setTextColor(Color.BLACK);
			usedcar_allcar_text.setTextColor(Color.BLACK);
			img_dow.setBackgroundResource(R.drawable.unfold);
			img_levle.setBackgroundResource(R.drawable.unfold);
			img_age.setBackgroundResource(R.drawable.unfold);
			Intent intentSearch = new Intent(context,
					SerachCarActivity.class);
			intentSearch.putExtra("markCode", 10001);
			startActivityForResult(intentSearch, 10001);
			}
			break;
		default:
			break;
		}
	}

}
