/*
 * Searches used cars by title and lists the matches with pull-to-refresh and load-more paging.
 * Typing, pulling down and picking a category from the drop-down popup each send a queryLike
 * request with pageIndex, pageSize and title. On success the results are read from the
 * LBDataManage singleton and replace the list, while load more appends the next page to it.
 * pageIndex, pageSize and oldCarList are shared by all these paths. Tapping a car row opens
 * CarDetailActivity with that car's id.
 */
package com.selrotia.technology.activity.carmarket;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.adapter.SearchByBrandAdapter;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.OldCarBean;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.MyToast;
import com.selrotia.technology.widget.pull.PullToNoRefreshLayout;
import com.selrotia.technology.widget.pull.PullableListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 按品牌搜索二手车
 */
public class SerachByBrandActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Its current text is sent as the "title" parameter of every query.
	 */
	@ViewInject(R.id.text_pingpai)
	private EditText text_pingpai;
	@ViewInject(R.id.usedcar_listview)
	private PullableListView usedCarListView;
	@ViewInject(R.id.text_close)
	private TextView text_close;
	@ViewInject(R.id.linear)
	private LinearLayout linear;
	@ViewInject(R.id.text_type)
	private TextView text_type;
	@ViewInject(R.id.refresh_view)
	private PullToNoRefreshLayout refresh_view;

	private View footerView;
	private SearchByBrandAdapter adapter;

	/**
	 * The same list object the adapter receives through changeDataList; search and refresh replace
	 * it, load more appends to it, and the item click compares positions against its size.
	 */
	private List<OldCarBean.OldCar> oldCarList;

	private LBHttpRequestInterface lbhttp;

	/**
	 * Reused by the text watcher, which only overwrites "title"; its pageIndex and pageSize keep
	 * the values put in initValues, so typed searches always ask for the first page. Refresh, load
	 * more and onRefreshData build their own params instead.
	 */
	private RequestParams params;

	/**
	 * An offset of the first requested item, not a page number: 0, then 10, 20 and so on as load
	 * more adds pageSize.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;

	private PopupWindow mPopupWindow;

	@Override
	public int getLayoutId() {
		return R.layout.acitvity_search_brand;
	}

	@Override
	public void initValues() {
		super.initValues();

		lbhttp = new LBHttpRequestImpl(context, true);
		params = new RequestParams();

		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
	}

	@Override
	public void initControl() {
		super.initControl();
		text_close.setOnClickListener(this);
		linear.setOnClickListener(this);
		oldCarList = new ArrayList<OldCarBean.OldCar>();

		adapter = new SearchByBrandAdapter(context, oldCarList);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer comes after all data rows, so its list position equals oldCarList.size();
		// with 10 cars the rows are positions 0 to 9 and the footer is 10.
		footerView = inflater.inflate(R.layout.list_footer, null, false);
		usedCarListView.addFooterView(footerView);
		usedCarListView.setAdapter(adapter);

		refresh_view.setOnRefreshListener(myListener);

		text_pingpai.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires a request on every keystroke; a reply for a text that is no longer the
				// one typed is dropped, whatever order the replies arrive in. A new text starts
				// paging again.
				pageIndex = 0;
				final String title = text_pingpai.getText().toString();
				params.put("title", title);

				lbhttp.requestQueryLikeHandler("http://www.usedcar-market.example:8080/birdie/car/queryLike", params,

				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						if (!title.equals(text_pingpai.getText().toString())) {
							return;
						}
						// The response is read from the LBDataManage singleton rather than from
						// content, so it relies on the request handler having stored the parsed
						// bean first. No data counts as an empty list.
						oldCarList = LBDataManage.getInstance().getOldCarBean()
								.getData();
						if (oldCarList == null) {
							oldCarList = new ArrayList<OldCarBean.OldCar>();
						}
						adapter.changeDataList(oldCarList);
					}
				});
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		usedCarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position equals the list size only for the footer row, so this branch handles
				// footer taps.
				if (position == oldCarList.size()) {
					// 点击清除
					MyToast.Toast(context, "点击清除" + position);

				} else {
					// getItemAtPosition goes through the list's own adapter, which accounts for
					// the footer, so the position maps straight to the car.
					OldCarBean.OldCar oldCar = (OldCarBean.OldCar) parent.getItemAtPosition(position);
					Intent carDetailIntent = new Intent(context,
							CarDetailActivity.class);
					carDetailIntent.putExtra("carId", oldCar.getCarId());
					startActivity(carDetailIntent);
				}
			}
		});
	}

	/**
	 * 如果popupWindow为空，则进行初始化；否则消失
	 */
	private void getPopupWindowInstance() {
		// After this call mPopupWindow is never null, which onClick relies on before
		// showAsDropDown; the same window is reused rather than recreated.
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
		} else {
			initPopuptWindow();
		}
	}

	/**
	 * 创建POPUPWINDOW
	 */
	private void initPopuptWindow() {

		View popupWindow = LayoutInflater.from(this).inflate(
				R.layout.acitvity_popupwindow, null);
		TextView text1 = (TextView) popupWindow.findViewById(R.id.text1);
		TextView text2 = (TextView) popupWindow.findViewById(R.id.text2);
		// Both options are handled by this activity's onClick under the text1 and text2 cases.
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
		mPopupWindow = new PopupWindow(popupWindow, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Each callback defers its request by 200 ms through a Handler message, and each reply path
	 * ends with refreshFinish or loadmoreFinish so the layout leaves its loading state.
	 */
	PullToNoRefreshLayout.OnRefreshListener myListener = new PullToNoRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh(

		final PullToNoRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Resets paging to the first page; the list currently shown is handed to the
					// adapter again before the request is sent.
					pageIndex = 0;
					pageSize = 10;
					adapter.changeDataList(oldCarList);

					RequestParams params = new RequestParams();
					params.put("pageIndex", String.valueOf(pageIndex));
					params.put("pageSize", String.valueOf(pageSize));
					params.put("title", text_pingpai.getText().toString());

					lbhttp.requestQueryLikeHandler("http://www.usedcar-market.example:8080/birdie/car/queryLike", params,

					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							oldCarList = LBDataManage.getInstance()
									.getOldCarBean().getData();
							if (oldCarList == null) {
								oldCarList = new ArrayList<OldCarBean.OldCar>();
							}
							adapter.changeDataList(oldCarList);
							// 千万别忘了告诉控件刷新完毕了哦！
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
		public void onLoadMore(final PullToNoRefreshLayout pullToRefreshLayout) {

			// 加载操作
			new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Example: with pageSize 10, the second page asks for offset 10 and the third
					// page for offset 20.
					pageIndex = pageIndex + pageSize;

					RequestParams params = new RequestParams();
					params.put("pageIndex", String.valueOf(pageIndex));
					params.put("pageSize", String.valueOf(pageSize));
					params.put("title", text_pingpai.getText().toString());

					lbhttp.requestQueryLikeHandler("http://www.usedcar-market.example:8080/birdie/car/queryLike", params,

					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							MyToast.Toast(context, "上拉了");
							// A reply with null or empty data is treated as the end of the results
							// and leaves the list unchanged.
							if (LBDataManage.getInstance().getOldCarBean()
									.getData() == null
									|| LBDataManage.getInstance().getOldCarBean()
											.getData().size() <= 0) {
								MyToast.Toast(context, "上拉了无数据");
								pullToRefreshLayout.loadmoreFinish(1);
							} else {
								// Appends in place to the list the adapter already holds, then
								// passes it back through changeDataList.
								oldCarList.addAll(LBDataManage.getInstance()
										.getOldCarBean().getData());
								adapter.changeDataList(oldCarList);

								MyToast.Toast(context, "上拉了有数据");
								// 千万别忘了告诉控件加载完毕了哦！
								pullToRefreshLayout.loadmoreFinish(0);

							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							// Undoes the advance made before the request, so after a failed load
							// of offset 20 the next load more asks for 20 again.
							pageIndex = pageIndex - pageSize;
							pullToRefreshLayout.loadmoreFinish(1);
						}
					});

				}
			}.sendEmptyMessageDelayed(0, 200);
		}
	};
	
	/**
	 * Sends the same request as the pull-to-refresh path, but at once and with no refresh state to
	 * finish; it is used after a category is picked from the popup.
	 */
	private void onRefreshData() {

		pageIndex = 0;
		pageSize = 10;
		adapter.changeDataList(oldCarList);

		RequestParams params = new RequestParams();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("title", text_pingpai.getText().toString());

		lbhttp.requestQueryLikeHandler("http://www.usedcar-market.example:8080/birdie/car/queryLike", params,

		new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				oldCarList = LBDataManage
						.getInstance().getOldCarBean().getData();
				if (oldCarList == null) {
					oldCarList = new ArrayList<OldCarBean.OldCar>();
				}
				adapter.changeDataList(oldCarList);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_close:
			finish();
			break;
		case R.id.linear:
			getPopupWindowInstance();

			// Opens the popup just below linear, shifted 5 pixels down.
			mPopupWindow.showAsDropDown(linear, 0, 5);
			break;
		// Each option dismisses the popup, shows its label in text_type and reloads from the first
		// page.
		case R.id.text1:
			mPopupWindow.dismiss();
			text_type.setText("车市");
			// 重新获取数据
			onRefreshData();
			break;
		case R.id.text2:
			mPopupWindow.dismiss();
			text_type.setText("平行进口车");
			// 重新获取数据
			onRefreshData();
			break;
		default:
			break;
		}
	}

}
