/*
 * Shows the user's appointments on two pages of a DetailViewPage, unfinished (isCompleted 0) at
 * index 0 and finished (isCompleted 1) at index 1, each a pull-to-refresh list. Tab clicks restyle
 * the tabs, switch the page and reload its first page through initData; pull-down reloads page
 * zero and pull-up appends the next page, each after a 200 ms Handler delay. Every request uses a
 * fresh LBHttpRequestImpl, and each success handler reads the parsed list from the LBDataManage
 * singleton, getMappointment for unfinished and getFinishedappointment for finished, instead of
 * parsing the response text.
 */
package com.selrotia.technology.activity.user;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.adapter.AppointmentAdapter;
import com.selrotia.technology.adapter.FinishedAppointmentAdapter;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.AppointmentBean;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.DetailViewPage;
import com.selrotia.technology.widget.pull.PullToRefreshLayout;
import com.selrotia.technology.widget.pull.PullableListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约界面
 *
 */
public class MyAppointmentActivity extends BaseActivity implements
View.OnClickListener {
	@ViewInject(R.id.title_bt_1)
	private RelativeLayout title_bt_1;//第一个选项卡
	@ViewInject(R.id.title_bt_2)
	private RelativeLayout title_bt_2;//第二个选项卡
	@ViewInject(R.id.title_blue_line)
	private View title_blue_line;//第一条蓝色线
	@ViewInject(R.id.title_blue_line1)
	private View title_blue_line1;//第二条蓝色线
	@ViewInject(R.id.appointment_nav_layout_text)
	private TextView appointment_nav_layout_text;//第一个选项卡文字
	@ViewInject(R.id.appointment_nav_layout_text1)
	private TextView appointment_nav_layout_text1;//第二个选项卡文字
	@ViewInject(R.id.usedcar_title_search)
	private TextView usedcar_title_search;// 标题栏
	@ViewInject(R.id.usedcar_title_user)
	private TextView usedcar_title_user;// 标题栏右边
	@ViewInject(R.id.usedcar_title_adress)
	private TextView usedcar_title_adress;// 标题栏左边
	private int currentposition = 0;// 当前位置
	/**
	 * Last page index appended to the unfinished list; reset to 0 by any first-page load and
	 * advanced before each load-more request.
	 */
	private int pageIndex = 0;// 未完成分页页码
	private int pageSize = 10;// 未完成每页条数
	/**
	 * Same role as pageIndex, for the finished list.
	 */
	private int pageIndex1 = 0;// 已完成分页页码
	private int pageSize1 = 10;// 已完成每页条数
	private LBHttpRequestInterface lbhttp;// 网络请求接口
	/**
	 * Holds the list object returned by LBDataManage on the last first-page load; load-more
	 * appends to it in place and hands it back to the adapter.
	 */
	private List<AppointmentBean.AppointmentItemBean> mylist;//未完成的数据
	private List<AppointmentBean.AppointmentItemBean> mylist1;//已完成的数据
	private AppointmentAdapter adapter;
	private FinishedAppointmentAdapter adapter1;
	private DetailViewPage mviewpage;// 选项卡的viewpage
	/**
	 * Fixed order: index 0 is the unfinished view and 1 the finished view, matching the tab and
	 * initData numbering.
	 */
	private ArrayList<View> mViews;// 滑动控件的内容视图
	private View unfinished_layout;// 未完成视图
	private View finished_layout;// 已完成视图
	private PullableListView unfinished_listview;// 未完成listview
	private PullableListView finished_listview;// 已完成listView
	private PullToRefreshLayout refresh_view;// 未完成下拉刷新控件
	private PullToRefreshLayout refresh_view1;// 已完成下拉刷新控件

	@Override
	public int getLayoutId() {
		return R.layout.activity_appointment;
	}

	@SuppressLint("NewApi")
	@Override
	public void initControl() {
		super.initControl();
		// Drops the right title button's background; this screen sets no text or click handler for
		// it.
		usedcar_title_user.setBackground(null);
		usedcar_title_adress.setOnClickListener(this);
		
		title_bt_1.setOnClickListener(this);
		title_bt_2.setOnClickListener(this);
		mviewpage = (DetailViewPage) findViewById(R.id.appointment_content_layout);
		// 分别要加载的视图
		unfinished_layout = LayoutInflater.from(this).inflate(
				R.layout.unfinished_layout, null);
		finished_layout = LayoutInflater.from(this).inflate(
				R.layout.finished_layout, null);
		
		unfinished_listview = (PullableListView) unfinished_layout
				.findViewById(R.id.unfinished_listview);
		finished_listview = (PullableListView) finished_layout
				.findViewById(R.id.finished_listview);

		refresh_view = (PullToRefreshLayout) unfinished_layout
				.findViewById(R.id.refresh_view);
		refresh_view1 = (PullToRefreshLayout) finished_layout
				.findViewById(R.id.refresh_view1);
		
		mViews = new ArrayList<View>();
		mViews.add(unfinished_layout);
		mViews.add(finished_layout);
		
		mylist = new ArrayList<AppointmentBean.AppointmentItemBean>();
		mylist1 = new ArrayList<AppointmentBean.AppointmentItemBean>();
		
		
		
		usedcar_title_search.setText("我的预约");// 中间内容

		// Starts with the first tab highlighted, matching page 0 and the second underline hidden
		// below.
		appointment_nav_layout_text
				.setTextColor(getResources().getColor(R.color.zixun_title_blue));
		
		
		
		mviewpage.setAdapter(new MyPagerAdapter());
		mviewpage.setOnPageChangeListener(new MyPagerOnPageChangeListener());
		// 默认当前显示位置
		mviewpage.setCurrentItem(0);
		// Loads unfinished data right away because page 0 shows first; finished data loads only
		// when its tab is clicked or its list is pulled.
		initData(0);
		title_blue_line1.setVisibility(View.GONE);
		
		// Each list has its own listener, so pull actions on one page never touch the other list's
		// fields.
		refresh_view.setOnRefreshListener(myListener);
		refresh_view1.setOnRefreshListener(myListener1);
	}


	/**
	 * value 0 requests unfinished items and any other value finished items; both ask for page 0
	 * with 10 rows, literals that match pageSize and the pageIndex reset in the handler. The
	 * boolean passed to requestMyAppointment (false or true) pairs with the LBDataManage accessor
	 * read on success.
	 */
	private void initData(int value) {
		if(value == 0){
			lbhttp = new LBHttpRequestImpl(this, true);
			RequestParams requestParams = new RequestParams();
			// userId comes from the login state held by LBApp.
			requestParams.put("userId", LBApp.getInstance().getLoginUserId());
			requestParams.put("pageIndex", "0");
			requestParams.put("pageSize", "10");
			requestParams.put("isCompleted", "0");
			lbhttp.requestMyAppointment(
					"http://app-server.example:8080/app/userShop/myBusiness",
					requestParams, false, new AsyncHttpResponseHandler() {

						/**
						 * 请求成功
						 */
						public void onSuccess(String content) {
							super.onSuccess(content);
							
							// Builds a new adapter on the latest page-zero data instead of
							// updating the existing one, so the list view shows only that first
							// page.
							mylist = LBDataManage.getInstance().getMappointment().getData();
							pageIndex = 0;
							adapter = new AppointmentAdapter(MyAppointmentActivity.this, LBDataManage.getInstance().getMappointment().getData());
							unfinished_listview.setAdapter(adapter);
							
						}

					});
		}else{
			lbhttp = new LBHttpRequestImpl(this, true);
			RequestParams requestParams = new RequestParams();
			requestParams.put("userId", LBApp.getInstance().getLoginUserId());
			requestParams.put("pageIndex", "0");
			requestParams.put("pageSize", "10");
			requestParams.put("isCompleted", "1");
			lbhttp.requestMyAppointment(
					"http://app-server.example:8080/app/userShop/myBusiness",
					requestParams, true, new AsyncHttpResponseHandler() {

						/**
						 * 请求成功
						 */
						public void onSuccess(String content) {
							super.onSuccess(content);
							
							// When getData() is null the previous list and adapter stay in place.
							if(LBDataManage.getInstance().getFinishedappointment().getData() != null){
								mylist1 = LBDataManage.getInstance().getFinishedappointment().getData();
								pageIndex1 = 0;
								adapter1 = new FinishedAppointmentAdapter(MyAppointmentActivity.this, LBDataManage.getInstance().getFinishedappointment().getData());
								finished_listview.setAdapter(adapter1);
							}
						}

					});
		}
		
	}
	

	@Override
	public void onClick(View v) {
		// Tab clicks reload data each time, even when that tab is already showing.
		switch (v.getId()) {
		case R.id.title_bt_1:
			appointment_nav_layout_text
					.setTextColor(getResources().getColor(R.color.zixun_title_blue));
			appointment_nav_layout_text1
					.setTextColor(getResources().getColor(R.color.black_text));
			title_blue_line.setVisibility(View.VISIBLE);
			title_blue_line1.setVisibility(View.GONE);
			mviewpage.setCurrentItem(0);
			initData(0);
			break;
		case R.id.title_bt_2:
			appointment_nav_layout_text
					.setTextColor(getResources().getColor(R.color.black_text));
			appointment_nav_layout_text1
					.setTextColor(getResources().getColor(R.color.zixun_title_blue));
			title_blue_line.setVisibility(View.GONE);
			title_blue_line1.setVisibility(View.VISIBLE);
			mviewpage.setCurrentItem(1);
			initData(1);
			break;
		case R.id.usedcar_title_adress:
			finish();
			break;
		}
	}
	/**
	 * Only records the selected index; tab colors and underlines change in onClick alone, so a
	 * swipe neither restyles the tabs nor loads data.
	 */
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			Log.d("tag", "是第几页-----------" + position);
			currentposition = position;

		}
	}

	/**
	 * 适配器
	 * 
	 * 
	 */
	private class MyPagerAdapter extends PagerAdapter {

	
		/**
		 * Uses the older View-container overloads; views are added on instantiate and removed on
		 * destroy but never recreated, since both come from mViews.
		 */
		@Override
		public void destroyItem(View container, int position, Object arg2) {
			((ViewPager) container).removeView(mViews.get(position));

		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		/**
		 * Returns the view itself as the page key, which isViewFromObject matches by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position));
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}
	/**
	 * Listener for the unfinished list; both callbacks post a message to a Handler bound to the
	 * calling thread's Looper, and the request is built when that message arrives 200 ms later.
	 */
	PullToRefreshLayout.OnRefreshListener myListener = new PullToRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					
					// Same first-page request as initData(0), but it also ends the refresh
					// indicator with 0 on success and 1 on failure.
					lbhttp = new LBHttpRequestImpl(context, true);
					RequestParams requestParams = new RequestParams();
					requestParams.put("userId", LBApp.getInstance().getLoginUserId());
					requestParams.put("pageIndex", "0");
					requestParams.put("pageSize", "10");
					requestParams.put("isCompleted", "0");
					lbhttp.requestMyAppointment(
							"http://app-server.example:8080/app/userShop/myBusiness",
							requestParams, false, new AsyncHttpResponseHandler() {

								/**
								 * 请求成功
								 */
								public void onSuccess(String content) {
									super.onSuccess(content);
									
									mylist = LBDataManage.getInstance().getMappointment().getData();
									pageIndex = 0;
									adapter = new AppointmentAdapter(MyAppointmentActivity.this, LBDataManage.getInstance().getMappointment().getData());
									unfinished_listview.setAdapter(adapter);
									// 千万别忘了告诉控件刷新完毕了哦！(0 表示成功)
									pullToRefreshLayout.refreshFinish(0);
								}

								@Override
								public void onFailure(Throwable error, String content) {
									pullToRefreshLayout.refreshFinish(1);
								}

							});
				}
			}.sendEmptyMessageDelayed(0, 200);
			
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
				
					// Advanced before the request so it names the new page; for example, after a
					// refresh pageIndex is 0 and the first pull-up asks for page 1.
					pageIndex += 1;
					
					lbhttp = new LBHttpRequestImpl(context, true);
					RequestParams requestParams = new RequestParams();
					requestParams.put("userId", LBApp.getInstance().getLoginUserId());
					requestParams.put("pageIndex", String.valueOf(pageIndex));
					requestParams.put("pageSize", String.valueOf(pageSize));
					requestParams.put("isCompleted", "0");
					lbhttp.requestMyAppointment(
							"http://app-server.example:8080/app/userShop/myBusiness",
							requestParams, false, new AsyncHttpResponseHandler() {

								/**
								 * 请求成功
								 */
								public void onSuccess(String content) {
									super.onSuccess(content);
									
									// 0 表示成功，1 表示没有更多数据
									if(LBDataManage.getInstance().getMappointment().getData().size() > 0){
										mylist.addAll(LBDataManage.getInstance().getMappointment().getData());
										// changeDataList gets the same grown list object, so the
										// adapter shows every page loaded so far.
										adapter.changeDataList(mylist);
										pullToRefreshLayout.loadmoreFinish(0);
									}else{
										pullToRefreshLayout.loadmoreFinish(1);
									}
								}

								@Override
								public void onFailure(Throwable error, String content) {
									// Rolls the counter back so the next pull-up asks for the same
									// page again; a failed request for page 2 returns pageIndex to
									// 1.
									pageIndex -= 1;
									pullToRefreshLayout.loadmoreFinish(1);
								}

							});
					
				}
			}.sendEmptyMessageDelayed(0, 200);
			
		}
	};
	/**
	 * Mirror of myListener for the finished list, using pageIndex1, mylist1, adapter1 and the true
	 * flag with getFinishedappointment.
	 */
	PullToRefreshLayout.OnRefreshListener myListener1 = new PullToRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout1) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					
					lbhttp = new LBHttpRequestImpl(context, true);
					RequestParams requestParams = new RequestParams();
					requestParams.put("userId", LBApp.getInstance().getLoginUserId());
					requestParams.put("pageIndex", "0");
					requestParams.put("pageSize", "10");
					requestParams.put("isCompleted", "1");
					lbhttp.requestMyAppointment(
							"http://app-server.example:8080/app/userShop/myBusiness",
							requestParams, true, new AsyncHttpResponseHandler() {

								/**
								 * 请求成功
								 */
								public void onSuccess(String content) {
									super.onSuccess(content);
									
									mylist1 = LBDataManage.getInstance().getFinishedappointment().getData();
									// Resets paging for the finished list, so later pull-ups start
									// again from page 1.
									pageIndex1 = 0;
									adapter1 = new FinishedAppointmentAdapter(MyAppointmentActivity.this, LBDataManage.getInstance().getFinishedappointment().getData());
									finished_listview.setAdapter(adapter1);
									// 千万别忘了告诉控件刷新完毕了哦！(0 表示成功)
									pullToRefreshLayout1.refreshFinish(0);
								}

								@Override
								public void onFailure(Throwable error, String content) {
									pullToRefreshLayout1.refreshFinish(1);
								}

							});
				}
			}.sendEmptyMessageDelayed(0, 200);
			
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout1) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
				
					// Same advance-then-request pattern as the unfinished list, with pageSize1
					// rows per page.
					pageIndex1 += 1;
					lbhttp = new LBHttpRequestImpl(context, true);
					RequestParams requestParams = new RequestParams();
					requestParams.put("userId", LBApp.getInstance().getLoginUserId());
					requestParams.put("pageIndex", String.valueOf(pageIndex1));
					requestParams.put("pageSize", String.valueOf(pageSize1));
					requestParams.put("isCompleted", "1");
					lbhttp.requestMyAppointment(
							"http://app-server.example:8080/app/userShop/myBusiness",
							requestParams, true, new AsyncHttpResponseHandler() {

								/**
								 * 请求成功
								 */
								public void onSuccess(String content) {
									super.onSuccess(content);
									
									// 0 表示成功，1 表示没有更多数据
									if(LBDataManage.getInstance().getFinishedappointment().getData().size() > 0){
										mylist1.addAll(LBDataManage.getInstance().getFinishedappointment().getData());
										adapter1.changeDataList(mylist1);
										pullToRefreshLayout1.loadmoreFinish(0);
									}else{
										Log.d("tag", "进来了---------------");
										pullToRefreshLayout1.loadmoreFinish(1);
									}
									
								}

								@Override
								public void onFailure(Throwable error, String content) {
									// Reverts the advance so a retry requests the same finished
									// page.
									pageIndex1 -= 1;
									pullToRefreshLayout1.loadmoreFinish(1);
								}

							});
					
				}
			}.sendEmptyMessageDelayed(0, 200);
			
		}
	};
	@Override
	public void initViewAdapter() {
		super.initViewAdapter();
		//自适应宽高
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title_blue_line.getLayoutParams();
		// Each underline takes 30% of element 1 of the display array, so 1080 gives 324 pixels;
		// heights keep their layout values.
		params.width = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1]*0.3);
		title_blue_line.setLayoutParams(params);
				
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) title_blue_line1.getLayoutParams();
		params2.width = (int) (LBApp.getInstance().getDisplayHightAndWightPx()[1]*0.3);
		title_blue_line1.setLayoutParams(params2);
	}
}
