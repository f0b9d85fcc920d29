/*
 * Shows a merchant's service records in two swipeable pages, unfinished and finished, each a
 * pull-to-refresh list filled from the same myBusiness endpoint and told apart by the isCompleted
 * parameter (0 or 1). initControl builds the pager from two pre-inflated layouts, loads the
 * unfinished page and attaches one refresh listener per page. Every request callback reads its
 * rows from the LBDataManage singleton rather than parsing the response text, so the rows shown
 * are whatever that singleton holds when onSuccess runs. Each page keeps its own list, adapter and
 * page counter, while the lbhttp field is replaced by every request of either page.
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
import com.selrotia.technology.adapter.FinishedServiceAdapter;
import com.selrotia.technology.adapter.UnfinishedServiceAdapter;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.UnfinishedServiceBean;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.DetailViewPage;
import com.selrotia.technology.widget.pull.PullToRefreshLayout;
import com.selrotia.technology.widget.pull.PullableListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyServiceActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.usedcar_title_adress)
	private TextView usedcar_title_adress;
	@ViewInject(R.id.usedcar_title_search)
	private TextView usedcar_title_search;
	@ViewInject(R.id.usedcar_title_user)
	private TextView usedcar_title_user;
	/**
	 * Pager holding the two views from mViews: index 0 is the unfinished page and index 1 the
	 * finished page.
	 */
	private DetailViewPage mviewpage;
	private ArrayList<View> mViews;
	private View shangjia_unfinished_layout;
	private View shangjia_finished_layout;
	@ViewInject(R.id.myservice_nav_layout_text)
	private TextView myservice_nav_layout_text;
	@ViewInject(R.id.myservice_nav_layout_text1)
	private TextView myservice_nav_layout_text1;
	@ViewInject(R.id.title_blue_line)
	private View title_blue_line;
	@ViewInject(R.id.title_blue_line1)
	private View title_blue_line1;
	@ViewInject(R.id.title_bt_1)
	private RelativeLayout title_bt_1;
	@ViewInject(R.id.title_bt_2)
	private RelativeLayout title_bt_2;
	/**
	 * Last page index reported by the page-change listener.
	 */
	private int currentposition = 0;
	private PullableListView unfinished_listview;
	private PullableListView finished_listview;
	private UnfinishedServiceAdapter adapter;
	private LBHttpRequestInterface lbhttp;
	/**
	 * Load-more counters: pageIndex and pageSize serve the unfinished list, pageIndex1 and
	 * pageSize1 the finished list. A successful reload sets the counter back to 0, and each
	 * load-more raises it by one before sending its request.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	private int pageIndex1 = 0;
	private int pageSize1 = 10;
	private FinishedServiceAdapter adapter1;
	private PullToRefreshLayout refresh_view;
	private PullToRefreshLayout refresh_view1;
	/**
	 * Rows currently shown by each list; load-more appends to these and hands the whole list back
	 * to its adapter.
	 */
	private List<UnfinishedServiceBean.UnfinishedServiceItemBean> mylist;
	private List<UnfinishedServiceBean.UnfinishedServiceItemBean> mylist1;
	@Override
	public int getLayoutId() {
		return R.layout.activity_myservice_layout;
	}

	@SuppressLint("NewApi")
	@Override
	public void initControl() {
		super.initControl();
		usedcar_title_search.setText("服务记录");
		usedcar_title_user.setBackground(null);
		usedcar_title_adress.setOnClickListener(this);
		title_bt_1.setOnClickListener(this);
		title_bt_2.setOnClickListener(this);
		mviewpage = (DetailViewPage) findViewById(R.id.myservice_content_layout);
		// Both pages are inflated once with no parent and kept in mViews; the pager adapter adds
		// and removes these same instances instead of building new views.
		shangjia_unfinished_layout = LayoutInflater.from(this).inflate(
				R.layout.service_unfinished_layout, null);
		shangjia_finished_layout = LayoutInflater.from(this).inflate(
				R.layout.service_finished_layout, null);
		unfinished_listview = (PullableListView) shangjia_unfinished_layout.findViewById(R.id.unfinished_listview);
		finished_listview = (PullableListView) shangjia_finished_layout.findViewById(R.id.finished_listview);
		refresh_view=(PullToRefreshLayout) shangjia_unfinished_layout.findViewById(R.id.refresh_view);
		refresh_view1=(PullToRefreshLayout) shangjia_finished_layout.findViewById(R.id.refresh_view1);
		mViews = new ArrayList<View>();
		mViews.add(shangjia_unfinished_layout);
		mViews.add(shangjia_finished_layout);
		mviewpage.setAdapter(new MyPagerAdapter());
		mviewpage.setOnPageChangeListener(new MyPagerOnPageChangeListener());
		// The starting look matches page 0: the first tab's text is blue here, and the second
		// tab's underline is hidden below.
		myservice_nav_layout_text.setTextColor(getResources().getColor(
				R.color.zixun_title_blue));
		mviewpage.setCurrentItem(0);
		// Empty lists exist before any response arrives; each successful reload replaces them with
		// the singleton's data.
		mylist=new ArrayList<>();
		mylist1=new ArrayList<>();
		title_blue_line1.setVisibility(View.GONE);
		// Only the unfinished page is fetched at start; the finished page is first loaded when its
		// tab is clicked or its list is pulled.
		initData(0);
		refresh_view.setOnRefreshListener(myListener);
		refresh_view1.setOnRefreshListener(myListener1);
	}

	@Override
	public void updateData() {
		initData(0);
	}

	/**
	 * Position 0 fetches unfinished records (isCompleted 0), and any other value fetches finished
	 * ones (isCompleted 1). Both always request page 0 with 10 rows, then build a fresh adapter
	 * and reset the matching page counter, so a reload drops rows that earlier load-mores
	 * appended.
	 */
	private void initData(int position) {
		if (position == 0) {
			lbhttp = new LBHttpRequestImpl(this, false);
			RequestParams params = new RequestParams();
			params.put("userId", LBApp.getInstance().getShangjiaId());
			params.put("pageIndex","0" );
			params.put("pageSize", "10");
			params.put("isCompleted", "0");
			lbhttp.requestShangJiaServiceHandler("http://www.autoservice.example:8080/app/userShop/myBusiness",
					params,false ,new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String content) {
									super.onSuccess(content);
									mylist = LBDataManage.getInstance().getMunfinishedservicebean().getData();
									pageIndex = 0;
									adapter = new UnfinishedServiceAdapter(
											MyServiceActivity.this,
											LBDataManage
											.getInstance()
											.getMunfinishedservicebean()
											.getData());
									unfinished_listview.setAdapter(adapter);
								}
							});
		} else {
			lbhttp = new LBHttpRequestImpl(this, false);
			RequestParams params = new RequestParams();
			params.put("userId", LBApp.getInstance().getShangjiaId());
			params.put("pageIndex","0" );
			params.put("pageSize", "10");
			params.put("isCompleted", "1");
			lbhttp.requestShangJiaServiceHandler("http://www.autoservice.example:8080/app/userShop/myBusiness",
					params, true,new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String content) {
									super.onSuccess(content);
									// The guard lets the log line read element 0 only when the
									// list is non-empty.
									if (LBDataManage.getInstance()
											.getMfinishedservicebean()
											.getData().size() > 0) {
										Log.d("tag",
												"有没有进来---------------"
														+ LBDataManage
																.getInstance()
																.getMfinishedservicebean()
																.getData().get(0)
																.getUserName());
									}
									mylist1 = LBDataManage.getInstance().getMfinishedservicebean().getData();
									pageIndex1 = 0;
									adapter1 = new FinishedServiceAdapter(
											MyServiceActivity.this,
											LBDataManage
													.getInstance()
													.getMfinishedservicebean()
													.getData());
									finished_listview.setAdapter(adapter1);
								}
							});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tab clicks restyle both tabs, move the pager and refetch that page from index 0, even
		// when that page is already showing.
		case R.id.title_bt_1:
			// 切换事件
			myservice_nav_layout_text.setTextColor(getResources().getColor(
					R.color.zixun_title_blue));
			myservice_nav_layout_text1.setTextColor(getResources().getColor(
					R.color.black_text));
			title_blue_line.setVisibility(View.VISIBLE);
			title_blue_line1.setVisibility(View.GONE);
			mviewpage.setCurrentItem(0);
			initData(0);
			break;
		case R.id.title_bt_2:
			myservice_nav_layout_text.setTextColor(getResources().getColor(
					R.color.black_text));
			myservice_nav_layout_text1.setTextColor(getResources().getColor(
					R.color.zixun_title_blue));
			title_blue_line.setVisibility(View.GONE);
			title_blue_line1.setVisibility(View.VISIBLE);
			mviewpage.setCurrentItem(1);
			initData(1);
			break;
		// The left title slot acts as a back button.
		case R.id.usedcar_title_adress:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Only records the selected page; swiping neither restyles the tabs nor loads data.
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
	 * Serves the two fixed views from mViews. instantiateItem adds a view to the pager and returns
	 * that same view as the page key, which is why isViewFromObject can compare by identity.
	 * destroyItem detaches the view, but mViews keeps it for reuse, and saveState returns null, so
	 * no pager state is saved.
	 */
	private class MyPagerAdapter extends PagerAdapter {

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
	 * Pull handlers for the finished list (isCompleted 1). Both defer their work through a Handler
	 * message delayed by 200 ms and only then send the request. Every path ends with refreshFinish
	 * or loadmoreFinish so the layout leaves its loading state, passing 0 on success and 1
	 * otherwise.
	 */
	PullToRefreshLayout.OnRefreshListener myListener1=new PullToRefreshLayout.OnRefreshListener(){
		 @Override
		 public void onRefresh(final PullToRefreshLayout pullToRefreshLayout){
		  // 下拉刷新的操作
		  new Handler(){
		   @Override
		   public void handleMessage(Message msg){
			   lbhttp = new LBHttpRequestImpl(context, true);
			   RequestParams params = new RequestParams();
			   params.put("userId", LBApp.getInstance().getShangjiaId());
			   params.put("pageIndex","0" );
			   params.put("pageSize", "10");
			   params.put("isCompleted", "1");
			   lbhttp.requestShangJiaServiceHandler("http://www.autoservice.example:8080/app/userShop/myBusiness",
					   params, true,new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String content) {
									super.onSuccess(content);
									mylist1 = LBDataManage.getInstance().getMfinishedservicebean().getData();
									pageIndex1 = 0;
									adapter1 = new FinishedServiceAdapter(MyServiceActivity.this, LBDataManage.getInstance().getMfinishedservicebean().getData());
									finished_listview.setAdapter(adapter1);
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
		 public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout){
		  // 加载操作
		  new Handler(){
		   @Override
		   public void handleMessage(Message msg){
			   // The counter is raised before the request. Example: after a reload pageIndex1 is
			   // 0, so the first load-more asks for page 1; if that fails the counter goes back to
			   // 0 and the next pull asks for page 1 again. An empty page is answered with
			   // loadmoreFinish(1) and leaves the counter advanced.
			   pageIndex1+=1;
				lbhttp = new LBHttpRequestImpl(context, true);
				RequestParams params = new RequestParams();
				params.put("userId", LBApp.getInstance().getShangjiaId());
				params.put("pageIndex",String.valueOf(pageIndex1) );
				params.put("pageSize", String.valueOf(pageSize1));
				params.put("isCompleted", "1");
				lbhttp.requestShangJiaServiceHandler("http://www.autoservice.example:8080/app/userShop/myBusiness",
						params, true,new AsyncHttpResponseHandler() {
									@Override
									public void onSuccess(String content) {
										super.onSuccess(content);
										// A non-empty result is appended to mylist1 and the whole
										// list is pushed to the adapter; an empty result appends
										// nothing.
										if(LBDataManage.getInstance().getMfinishedservicebean().getData().size()>0){
											mylist1.addAll(LBDataManage.getInstance().getMfinishedservicebean().getData());
											adapter1.changeDataList(mylist1);
											pullToRefreshLayout.loadmoreFinish(0);
										}else{
											Log.d("tag", "进来了---------------");
											pullToRefreshLayout.loadmoreFinish(1);
										}
									}

									@Override
									public void onFailure(Throwable error, String content) {
										pageIndex1 -= 1;
										pullToRefreshLayout.loadmoreFinish(1);
									}
								});
		   }
		  }.sendEmptyMessageDelayed(0, 200);
		 }
	};
	/**
	 * The same two handlers for the unfinished list, using isCompleted 0, pageIndex and pageSize,
	 * mylist and adapter.
	 */
	PullToRefreshLayout.OnRefreshListener myListener=new PullToRefreshLayout.OnRefreshListener(){
		 @Override
		 public void onRefresh(final PullToRefreshLayout pullToRefreshLayout){
		  // 下拉刷新的操作
		  new Handler(){
		   @Override
		   public void handleMessage(Message msg){
			   lbhttp = new LBHttpRequestImpl(context, true);
				RequestParams params = new RequestParams();
				params.put("userId", LBApp.getInstance().getShangjiaId());
				params.put("pageIndex","0" );
				params.put("pageSize", "10");
				params.put("isCompleted", "0");
				lbhttp.requestShangJiaServiceHandler("http://www.autoservice.example:8080/app/userShop/myBusiness",
						params, false,new AsyncHttpResponseHandler() {
									@Override
									public void onSuccess(String content) {
										super.onSuccess(content);
										mylist = LBDataManage.getInstance().getMunfinishedservicebean().getData();
										pageIndex = 0;
										adapter = new UnfinishedServiceAdapter(MyServiceActivity.this, LBDataManage.getInstance().getMunfinishedservicebean().getData());
										unfinished_listview.setAdapter(adapter);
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
		 public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout){
		  // 加载操作
		  new Handler(){
		   @Override
		   public void handleMessage(Message msg){
			   // Same page rule as the finished list: raise the counter, send the request, and
			   // undo the increment only on failure.
			   pageIndex+=1;
				lbhttp = new LBHttpRequestImpl(context, true);
				RequestParams params = new RequestParams();
				params.put("userId", LBApp.getInstance().getShangjiaId());
				params.put("pageIndex", String.valueOf(pageIndex));
				params.put("pageSize", String.valueOf(pageSize));
				params.put("isCompleted", "0");
				lbhttp.requestShangJiaServiceHandler("http://www.autoservice.example:8080/app/userShop/myBusiness",
						params, false,new AsyncHttpResponseHandler() {
									@Override
									public void onSuccess(String content) {
										super.onSuccess(content);
										if(LBDataManage.getInstance().getMunfinishedservicebean().getData().size()>0){
											mylist.addAll(LBDataManage.getInstance().getMunfinishedservicebean().getData());
											adapter.changeDataList(mylist);
											pullToRefreshLayout.loadmoreFinish(0);
										}else{
											pullToRefreshLayout.loadmoreFinish(1);
										}
									}

									@Override
									public void onFailure(Throwable error, String content) {
										pageIndex -= 1;
										pullToRefreshLayout.loadmoreFinish(1);
									}
								});
		   }
		  }.sendEmptyMessageDelayed(0, 200);
		 }
	};
}
