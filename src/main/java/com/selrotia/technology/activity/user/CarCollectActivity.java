/*
 * Shows the logged-in user's collected cars in a pull-to-refresh grid and deletes the ones
 * selected in the adapter. initViews calls initData to load the first page, and a pull-down
 * refresh repeats the same request. Both read the result from LBDataManage rather than from the
 * response text, and both replace the adapter. Load-more advances an item offset, appends the new
 * entries to collectlist and hands that list back to the adapter. Deleting posts the selected car
 * ids, then reloads the first page.
 */
package com.selrotia.technology.activity.user;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.adapter.CollectAdapter;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.OldCarBean;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.pull.PullToRefreshLayout;
import com.selrotia.technology.widget.pull.PullableGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;
import java.util.List;

public class CarCollectActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.usedcar_title_search)
	private TextView usedcar_title_search;
	@ViewInject(R.id.usedcar_title_user)
	private TextView usedcar_title_user;
	@ViewInject(R.id.usedcar_title_adress)
	private TextView usedcar_title_adress;
	private PullToRefreshLayout collect_refresh_view;
	private PullableGridView collect_gridview_content;
	@ViewInject(R.id.collect_delete_bt)
	private TextView collect_delete_bt;
	private List<OldCarBean.OldCar> collectlist;
	private CollectAdapter adapter;
	private LBHttpRequestInterface lbhttp;
	/**
	 * pageIndex is an item offset rather than a page number. Each load-more adds pageSize, so
	 * successive requests ask for offsets 0, 10, 20 and so on.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;

	@Override
	public int getLayoutId() {
		return R.layout.activity_collect;
	}

	@Override
	@SuppressLint("NewApi")
	public void initViews() {
		super.initViews();
		collect_refresh_view = (PullToRefreshLayout) findViewById(R.id.collect_refresh_view);
		collect_gridview_content = (PullableGridView) findViewById(R.id.collect_gridview_content);
		usedcar_title_search.setText("收藏");
		usedcar_title_user.setBackground(null);
		usedcar_title_adress.setOnClickListener(this);
		initData();
	}

	private void initData() {
		lbhttp = new LBHttpRequestImpl(this, true);
		RequestParams params = new RequestParams();
		params.put("userId", LBApp.getInstance().getLoginUserId());
		params.put("type", "2");
		// The first page is always requested with offset 0 and size 10, matching the fields'
		// starting values.
		params.put("pageIndex", "0");
		params.put("pageSize", "10");
		lbhttp.requestCollectListHandler("http://www.carservice.example:8080/birdie/userCar/typeList", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						collectlist = LBDataManage.getInstance().getCollectListBean().getData();
						// Resetting the offset keeps load-more in step with the freshly shown
						// first page. Without it, a later load-more would continue from the old
						// offset.
						pageIndex = 0;
						// A new adapter replaces the old one, so the selection held by the
						// previous adapter is not carried over.
						adapter = new CollectAdapter(CarCollectActivity.this,
								LBDataManage.getInstance()
										.getCollectListBean().getData());
						collect_gridview_content.setAdapter(adapter);
					}
				});
	}

	private void deleteData(String carIds) {
		lbhttp = new LBHttpRequestImpl(this, true);
		RequestParams params = new RequestParams();
		params.put("userId", LBApp.getInstance().getLoginUserId());
		params.put("type", "2");
		// carIds is the list built in onClick, joined with commas and ending in a trailing comma,
		// e.g. "12,15,".
		params.put("carId", carIds);
		lbhttp.requestCollectDeleteHandler("http://www.carservice.example:8080/birdie/useCar/typeDel", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// After a successful delete the first page is reloaded, which rebuilds the
						// adapter from fresh server data.
						initData();
					}
				});
	}

	@Override
	public void initControl() {
		super.initControl();
		collect_delete_bt.setOnClickListener(this);
		// Accumulates load-more pages onto the first page shown by the adapter.
		collectlist = new ArrayList<OldCarBean.OldCar>();
		collect_refresh_view.setOnRefreshListener(myListener);
		collect_gridview_content
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});

	}

	/**
	 * Created as a field initializer, so it exists before initControl registers it on the refresh
	 * layout.
	 */
	PullToRefreshLayout.OnRefreshListener myListener = new PullToRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(
				final PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {

					lbhttp = new LBHttpRequestImpl(CarCollectActivity.this,
							true);
					RequestParams params = new RequestParams();
					params.put("userId", LBApp.getInstance().getLoginUserId());
					params.put("type", "2");
					params.put("pageIndex", "0");
					params.put("pageSize", "10");
					lbhttp.requestCollectListHandler(
							"http://www.carservice.example:8080/birdie/userCar/typeList",
							params, new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String content) {
									super.onSuccess(content);
									collectlist = LBDataManage.getInstance().getCollectListBean().getData();
									pageIndex = 0;
									adapter = new CollectAdapter(
											CarCollectActivity.this,
											LBDataManage.getInstance()
													.getCollectListBean()
													.getData());
									collect_gridview_content
											.setAdapter(adapter);
									// The layout gets 0 when the reload succeeds and 1 when it
									// fails, so the refresh indicator stops in both cases.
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
		public void onLoadMore(
				final PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The offset moves forward before the request, e.g. from 0 to 10, so the
					// request carries the next page's start.
					pageIndex = pageIndex + pageSize;
					lbhttp = new LBHttpRequestImpl(CarCollectActivity.this,
							true);
					RequestParams params = new RequestParams();
					params.put("userId", LBApp.getInstance().getLoginUserId());
					params.put("type", "2");
					params.put("pageIndex", String.valueOf(pageIndex));
					params.put("pageSize", String.valueOf(pageSize));
					lbhttp.requestCollectListHandler(
							"http://www.carservice.example:8080/birdie/userCar/typeList",
							params, new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String content) {
									super.onSuccess(content);
									// An empty page leaves the list as it is and ends load-more
									// with 1. A non-empty page is appended to collectlist, and the
									// whole accumulated list is handed to the adapter.
									if (LBDataManage.getInstance()
											.getCollectListBean().getData()
											.size() > 0) {
										collectlist.addAll(LBDataManage
												.getInstance()
												.getCollectListBean().getData());
										adapter.changeDataList(collectlist);
										pullToRefreshLayout
												.loadmoreFinish(0);
									} else {
										pullToRefreshLayout
												.loadmoreFinish(1);
									}
								}

								@Override
								public void onFailure(Throwable error, String content) {
									// On failure the offset is stepped back, e.g. from 10 to 0, so
									// the next load-more asks for the same page again.
									pageIndex = pageIndex - pageSize;
									pullToRefreshLayout.loadmoreFinish(1);
								}
							});
				}
			}.sendEmptyMessageDelayed(0, 200);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collect_delete_bt:
			// 删除
			if (adapter == null) {
				// Until a list request has created the adapter there is nothing to select, so the
				// click is ignored.
				break;
			}
			String carIds = "";
			// Each selected position is mapped through the adapter to its car, and the id is
			// appended with a trailing comma. With nothing selected, an empty string is still sent
			// to deleteData.
			for (int i = 0; i < adapter.getSelectedPositions().size(); i++) {
				carIds += ((OldCarBean.OldCar) adapter.getItem((Integer) adapter.getSelectedPositions().get(i))).getCarId() + ",";
			}
			deleteData(carIds);
			break;
		// The title's left view acts as a back button and closes the screen.
		case R.id.usedcar_title_adress:
			finish();
			break;
		default:
			break;
		}
	}
}
