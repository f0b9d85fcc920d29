/*
 * Shows one shop's detail page and lets the user page through its reviews. initValues reads the
 * shop id from the intent and builds the HTTP helper. initViewAdapter sizes the header and image
 * from the display metrics. initControl wires the listeners, attaches the review adapter and then
 * calls onRefreshData, which needs lbhttp and carStoreDataId to be set already, so initValues must
 * run before initControl. Both request callbacks ignore the response string and read parsed beans
 * from the LBDataManage singleton. They append reviews to commentBeanList, the same list instance
 * the adapter displays.
 */
package com.selrotia.technology.activity.stores;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.adapter.ListStoresAppraisalAdapter;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.bean.CarStoreDetailBean;
import com.selrotia.technology.bean.CommentBean;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.AndroidUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店详情
 *
 */
public class CarStoresDetailActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.lienar_car_store)
	private LinearLayout lienar_car_store;

	@ViewInject(R.id.img_car_store)
	private ImageView img_car_store;
	@ViewInject(R.id.text_orderCount)
	private TextView text_orderCount;
	@ViewInject(R.id.button_service)
	private Button button_service;
	/**
	 * Not injected; it is looked up in initViews and acts as the back control, since clicking it
	 * finishes the activity.
	 */
	private TextView usedcar_title_adress;
	@ViewInject(R.id.img_phone)
	private ImageView img_phone;
	@ViewInject(R.id.img_part)
	private ImageView img_part;
	@ViewInject(R.id.img_preserve)
	private ImageView img_preserve;
	@ViewInject(R.id.img_clean)
	private ImageView img_clean;
	@ViewInject(R.id.img_fix)
	private ImageView img_fix;
	@ViewInject(R.id.list_stores_appraisal)
	private ListView list_stores_appraisal;
	private ListStoresAppraisalAdapter listStoresAppraisalAdapter;

	/**
	 * Selection flags for the four service icons; onClick flips each one and swaps the icon
	 * between its selected and "_nomal" drawable, and nothing else reads them.
	 */
	private boolean isPart = false;
	private boolean isPreserve = false;
	private boolean isClean = false;
	private boolean isFix = false;
	@ViewInject(R.id.text_car_store_address)
	private TextView text_car_store_address;

	@ViewInject(R.id.text_car_store_name)
	private TextView text_car_store_name;// 名称
	@ViewInject(R.id.text_time)
	private TextView text_time;// 营业时间
	@ViewInject(R.id.ratingBar)
	private RatingBar ratingBar;// 打分
	@ViewInject(R.id.text_appraisal_more)
	private TextView text_appraisal_more;// 更多
	@ViewInject(R.id.text_appraisal)
	private TextView text_appraisal;// 评价数量
	private TextView usedcar_title_user;
	private TextView usedcar_title_search;
	private LBHttpRequestInterface lbhttp;
	/**
	 * phoneNum stays null until a detail reply carries a non-empty tel; img_phone is disabled
	 * until then.
	 */
	private String carStoreDataId, phoneNum;
	/**
	 * The adapter holds this exact list, so the last comment and every later page are appended
	 * here before changeDataList is called.
	 */
	private List<CommentBean> commentBeanList;

	/**
	 * This is the offset sent as pageIndex, and it moves forward by pageSize when each request is
	 * sent, so the sequence is 0, 10, 20 and so on.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;

	@Override
	public int getLayoutId() {
		return R.layout.activity_car_stores_detail;
	}

	@Override
	public void initValues() {
		super.initValues();
		lbhttp = new LBHttpRequestImpl(context, true);
		// The launching intent must carry extras; getExtras() returns null when there are none,
		// and this line would then throw.
		carStoreDataId = getIntent().getExtras().getString("carStoreDataId");
	}

	@Override
	public void initViewAdapter() {
		super.initViewAdapter();
		LinearLayout.LayoutParams lienar_car_store_params = (LinearLayout.LayoutParams) lienar_car_store
				.getLayoutParams();
		// Each size is a fixed fraction of the display, truncated by the int cast. If element 0 is
		// 1920, the header is (int)(1920*0.151)=289 px and the image 220 px tall; if element 1 is
		// 1080, the image is (int)(1080*0.278)=300 px wide.
		lienar_car_store_params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.151);
		lienar_car_store.setLayoutParams(lienar_car_store_params);
		LinearLayout.LayoutParams img_car_store_params = (LinearLayout.LayoutParams) img_car_store
				.getLayoutParams();
		img_car_store_params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[0] * 0.115);
		img_car_store_params.width = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[1] * 0.278);
		img_car_store.setLayoutParams(img_car_store_params);
	}

	@Override
	public void initViews() {
		super.initViews();
		usedcar_title_user = (TextView) findViewById(R.id.usedcar_title_user);
		usedcar_title_search = (TextView) findViewById(R.id.usedcar_title_search);
		usedcar_title_adress = (TextView) findViewById(R.id.usedcar_title_adress);
	}

	@Override
	public void initControl() {
		super.initControl();
		usedcar_title_user.setVisibility(View.GONE);
		usedcar_title_search.setText("门店详情");

		img_phone.setOnClickListener(this);
		usedcar_title_adress.setOnClickListener(this);
		button_service.setOnClickListener(this);
		// The phone icon starts disabled, so a tap cannot reach CallPhone before a number has
		// arrived.
		img_phone.setEnabled(false);
		text_car_store_address.setOnClickListener(this);
		text_appraisal_more.setOnClickListener(this);

		commentBeanList = new ArrayList<>();
		listStoresAppraisalAdapter = new ListStoresAppraisalAdapter(context,
				commentBeanList);
		list_stores_appraisal.setAdapter(listStoresAppraisalAdapter);

		// The request is made last, after the adapter is attached to commentBeanList, because its
		// callback adds to that list.
		onRefreshData();

	}

	/** 刷新数据 */
	private void onRefreshData() {
		RequestParams params = new RequestParams();
		params.put("shopId", carStoreDataId);
		// Only the shop id is sent. On success the screen is filled from whatever
		// CarStoreDetailBean LBDataManage holds; if that is null, nothing on screen changes.
		lbhttp.requestCarStoreDetailHandler("http://www.carstore.example:8080/api/shop/getShopById", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				CarStoreDetailBean carStoreDetailBean = LBDataManage
						.getInstance().getCarStoreDetailBean();
				if (carStoreDetailBean != null) {
					
					text_car_store_name.setText(carStoreDetailBean.getName());// 名称
					text_time.setText(carStoreDetailBean.getOpenTime() + "-"
							+ carStoreDetailBean.getCloseTime());// 营业时间
					// startLevel arrives as a string, and parseInt throws on a null or non-integer
					// value; "4", for example, gives four stars.
					ratingBar.setRating(Integer.parseInt(carStoreDetailBean.getStartLevel()));// 打分
					String imageUrl = carStoreDetailBean.getImgUrl();
					if (!TextUtils.isEmpty(imageUrl)) {
						// The image is loaded without a target view; the listener wraps the bitmap
						// in a drawable, sets it on img_car_store and starts the fade animation.
						ImageLoader.getInstance().loadImage(imageUrl,
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										super.onLoadingComplete(imageUri, view,
												loadedImage);
										Drawable drawable = new BitmapDrawable(
												loadedImage);
										img_car_store.setImageDrawable(drawable);
										img_car_store.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_fade_out)); 
										img_car_store.setImageDrawable(drawable);
									}
								});

					}
					text_orderCount.setText("成交"+carStoreDetailBean.getOrderCount()+"单");// 交易单数

					text_car_store_address.setText(carStoreDetailBean.getAddress());
					// The number is stored and the icon enabled only for a non-empty tel;
					// otherwise the icon stays disabled from initControl.
					if(!TextUtils.isEmpty(carStoreDetailBean.getTel())){
						img_phone.setEnabled(true);
						phoneNum = carStoreDetailBean.getTel();
					}
					

					// A null or "0" count shows "暂无评价" with the button disabled. A count of 1
					// disables the button, because that one comment is the last comment added
					// below. Any other count enables paging, so "5" shows "评价( 5 )" with "更多评价". A
					// non-numeric count makes parseInt throw.
					if(carStoreDetailBean.getCommentCount()!=null){
						if (Integer.parseInt(carStoreDetailBean.getCommentCount()) == 1) {
							text_appraisal_more.setText("没有更多评价");// 更多
							text_appraisal_more.setEnabled(false);
							text_appraisal.setText("评价( "+carStoreDetailBean.getCommentCount()+" )");// 评价
						}else if(Integer.parseInt(carStoreDetailBean.getCommentCount()) == 0){
							text_appraisal_more.setText("暂无评价");// 更多
							text_appraisal_more.setEnabled(false);
							text_appraisal.setText("评价");// 评价
						}else {
							text_appraisal_more.setEnabled(true);
							text_appraisal_more.setText("更多评价");// 更多
							text_appraisal.setText("评价( "+carStoreDetailBean.getCommentCount()+" )");// 评价
						}
					}else {
						text_appraisal_more.setText("暂无评价");// 更多
						text_appraisal_more.setEnabled(false);
						text_appraisal.setText("评价");// 评价
					}
					
					
					// The latest comment becomes the first list entry, which is why the first page
					// of the comment list later skips its first item.
					if (carStoreDetailBean.getLastComment() != null) {
						commentBeanList.add(carStoreDetailBean.getLastComment());
						listStoresAppraisalAdapter.changeDataList(commentBeanList);
					}

				}
			}
		});
	}

	/**
	 * Fixes a ListView's height to the total of its rows so that every row shows at once. Each row
	 * is built fresh with getView and measured; one divider height per item plus 30 px is added.
	 * For example, 3 rows of 100 px with a 2 px divider give 300+6+30=336. With no adapter,
	 * nothing changes.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
			// height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount()))+30;
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_car_store_address:
			// The map screen is opened with no extras; nothing about this shop is passed to it.
			Intent intent_add = new Intent(this, CarStoreMapActivity.class);	
			startActivity(intent_add);
			break;
		case R.id.img_phone:
			AndroidUtil.CallPhone(context, phoneNum);
			break;

		case R.id.img_part:
			if (isPart) {
				isPart = false;
				img_part.setBackgroundResource(R.drawable.parts_nomal);
			} else {
				isPart = true;
				img_part.setBackgroundResource(R.drawable.parts);
			}
			break;
		case R.id.img_preserve:
			if (isPreserve) {
				isPreserve = false;
				img_preserve.setBackgroundResource(R.drawable.preserve_nomal);
			} else {
				isPreserve = true;
				img_preserve.setBackgroundResource(R.drawable.preserve);
			}
			break;
		case R.id.img_clean:
			if (isClean) {
				isClean = false;
				img_clean.setBackgroundResource(R.drawable.clean_nomal);
			} else {
				isClean = true;
				img_clean.setBackgroundResource(R.drawable.clean);
			}
			break;
		case R.id.img_fix:
			if (isFix) {
				isFix = false;
				img_fix.setBackgroundResource(R.drawable.fix_nomal);
			} else {
				isFix = true;
				img_fix.setBackgroundResource(R.drawable.fix);
			}
			break;
		case R.id.text_appraisal_more:// 更多
			// A logged-out user is sent to login with ISFINISH set and the method returns before
			// pageIndex moves, so the same page is requested on the next tap.
			if(!LBApp.getInstance().isLogin()){
				Intent loginIntent = new Intent(context, UserLoginActivity.class);
				loginIntent.putExtra("ISFINISH", true);
				startActivity(loginIntent);
				overridePendingTransition(R.anim.activity_buttom_in, R.anim.activity_stop);
				return;
			}
			RequestParams params = new RequestParams();
			params.put("shopId", carStoreDataId);
			params.put("userId", LBApp.getInstance().getLoginUserId());
			params.put("pageIndex", String.valueOf(pageIndex));
			params.put("pageSize", String.valueOf(pageSize));
			// The offset is already in params, so advancing here only affects the next request and
			// the callback below. After the first request pageIndex equals pageSize (10), which is
			// how the callback recognises the first page.
			pageIndex += pageSize;
			lbhttp.requestCommentListLonginHandler("http://www.carstore.example:8080/api/userShop/commentList", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if(LBDataManage.getInstance().getCommentListBean() != null){
						// A page with fewer than 10 entries is taken as the end, and the button is
						// disabled; the 10 matches pageSize.
						if(LBDataManage.getInstance().getCommentListBean().getData().size() <10){
							text_appraisal_more.setText("没有更多评价");// 更多
							text_appraisal_more.setEnabled(false);
						}
						// On the first page, copying starts at index 1, since its first entry is
						// the last comment already shown.
						for (int i=pageIndex==pageSize?1:0;i<LBDataManage.getInstance().getCommentListBean().getData().size();i++) {
							commentBeanList.add(LBDataManage.getInstance().getCommentListBean().getData().get(i));
						}
						listStoresAppraisalAdapter.changeDataList(commentBeanList);
						// The list height is recalculated after every append so that the new rows
						// show in full.
						setListViewHeightBasedOnChildren(list_stores_appraisal);
					}
					
				}
			});
			break;
		case R.id.button_service:
			Intent intent = new Intent(context, ServiceReservationActivity.class);
			startActivity(intent);
			break;
		case R.id.usedcar_title_adress:
			finish();
			break;
		default:
			break;
		}
	}

}
