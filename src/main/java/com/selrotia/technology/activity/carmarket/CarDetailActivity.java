/*
 * Shows the details of one used car and the actions a buyer can take on it. initValues reads carId
 * from the intent extras and builds the HTTP helper and the QQ SDK instance. initControl needs
 * both of those, so initValues must run first. initControl wires the clicks, sizes the image area
 * and requests the car detail; on success it fills every field from the car detail bean held by
 * LBDataManage. It then loads the car photo and shows the image fragment. onClick drives tab
 * switching, comparing, collecting, calling and sharing, and the sharing branches read the same
 * bean and the cached bitmap.
 */
package com.selrotia.technology.activity.carmarket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseFragmentActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.activity.user.CarContrastListActivity;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.adapter.UsedCarListViewAdapter;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.database.CacheJsonDao;
import com.selrotia.technology.fragment.CarDatilImagFragment;
import com.selrotia.technology.fragment.CarRecommendationFragment;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.AndroidUtil;
import com.selrotia.technology.widget.MyToast;
import com.selrotia.technology.widget.RoundImageView;
import com.selrotia.technology.widget.ScrollViewContainer;
import com.selrotia.technology.widget.share.ShareUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车的详情
 * 
 */
public class CarDetailActivity extends BaseFragmentActivity implements 
		View.OnClickListener, IWeiboHandler.Response {

	/**
	 * Created in initValues and used by both network calls in this class: the detail request in
	 * initControl and the collect request in collectCar.
	 */
	private LBHttpRequestInterface lbhttp;

	@ViewInject(R.id.car_detail_vs)
	private ImageView car_detail_vs;

	@ViewInject(R.id.relative1)
	private RelativeLayout relative1;
	@ViewInject(R.id.img_blueline1)
	private ImageView img_blueline1;
	@ViewInject(R.id.text_cardatil)
	private TextView text_cardatil;
	@ViewInject(R.id.relative2)
	private RelativeLayout relative2;
	@ViewInject(R.id.img_blueline2)
	private ImageView img_blueline2;
	@ViewInject(R.id.text_car_tuijian)
	private TextView text_car_tuijian;

	@ViewInject(R.id.relative_top)
	private RelativeLayout relative_top;

	@ViewInject(R.id.linear_title)
	private LinearLayout linear_title;
	@ViewInject(R.id.img_blueline21)
	private ImageView img_blueline21;
	@ViewInject(R.id.img_blueline11)
	private ImageView img_blueline11;
	@ViewInject(R.id.text_cardatil1)
	private TextView text_cardatil1;
	@ViewInject(R.id.text_car_tuijian1)
	private TextView text_car_tuijian1;
	@ViewInject(R.id.linear_compare)
	private LinearLayout linear_compare;
	@ViewInject(R.id.img_back)
	private ImageView img_back;
	@ViewInject(R.id.car_collect)
	private ImageView car_collect;
	@ViewInject(R.id.linear_type1)
	private LinearLayout linear_type1;
	@ViewInject(R.id.linear_type2)
	private LinearLayout linear_type2;

	@ViewInject(R.id.button_sendMess)
	private Button button_sendMess;
	@ViewInject(R.id.button_phone)
	private Button button_phone;
	@ViewInject(R.id.img_share)
	private ImageView img_share;
	@ViewInject(R.id.relative_share)
	private RelativeLayout relative_share;
	@ViewInject(R.id.img_weixin)
	private ImageView img_weixin;
	@ViewInject(R.id.img_friend)
	private ImageView img_friend;
	@ViewInject(R.id.img_qq)
	private ImageView img_qq;
	@ViewInject(R.id.img_space)
	private ImageView img_space;
	@ViewInject(R.id.img_webo)
	private ImageView img_webo;
	@ViewInject(R.id.img_share_close)
	private ImageView img_share_close;

	@ViewInject(R.id.img_car_out)
	private RoundImageView img_car_out;

	@ViewInject(R.id.scrollViewContainer)
	private ScrollViewContainer scrollViewContainer;

	@ViewInject(R.id.img_shop)
	private ImageView img_shop;

	@ViewInject(R.id.ratingBar)
	private RatingBar ratingBar;

	@ViewInject(R.id.linear_detect)
	private LinearLayout linear_detect;

	@ViewInject(R.id.img_car)
	private ImageView img_car;

	@ViewInject(R.id.img_car_layout)
	FrameLayout img_car_layout;

	/********* 车详情 ****************/

	@ViewInject(R.id.text_buy_price)
	private TextView text_buy_price;
	@ViewInject(R.id.text_car_adrr)
	private TextView text_car_adrr;
	@ViewInject(R.id.car_color)
	private TextView car_color;
	@ViewInject(R.id.car_mileage)
	private TextView car_mileage;
	@ViewInject(R.id.text_firstLicenseTime)
	private TextView text_firstLicenseTime;
	@ViewInject(R.id.text_transfer)
	private TextView text_transfer;
	@ViewInject(R.id.text_displacement)
	private TextView text_displacement;
	@ViewInject(R.id.text_emission_standards)
	private TextView text_emission_standards;
	@ViewInject(R.id.text_availability)
	private TextView text_availability;
	@ViewInject(R.id.text_maintain)
	private TextView text_maintain;
	@ViewInject(R.id.text_production_status)
	private TextView text_production_status;
	@ViewInject(R.id.text_compulsoryInsurance)
	private TextView text_compulsoryInsurance;
	@ViewInject(R.id.text_use_properties)
	private TextView text_use_properties;
	@ViewInject(R.id.text_user_phone)
	private TextView text_user_phone;
	@ViewInject(R.id.text_manufacturer)
	private TextView text_manufacturer;

	@ViewInject(R.id.text_shopName)
	private TextView text_shopName;

	@ViewInject(R.id.text_configuration)
	private TextView text_configuration;
	@ViewInject(R.id.text_userDcse)
	private TextView text_userDcse;

	/************ 车属性1 **************/
	@ViewInject(R.id.text_carPrice)
	private TextView text_carPrice;
	@ViewInject(R.id.text_carName)
	private TextView text_carName;

	@ViewInject(R.id.text_user_name)
	private TextView text_user_name;

	/**
	 * Filled only from the detail reply, so it stays null until the reply arrives. Until then the
	 * message and call buttons only show the empty-number toast.
	 */
	private String phoneNumber;
	
	/**
	 * Passed to the QQ and Qzone share helpers in onClick.
	 */
	private Tencent mTencent;

	/**
	 * Read from the intent extras under the key "carId" and sent as the "id" parameter of the
	 * detail request.
	 */
	private String carId;

	private List<String> items = new ArrayList<String>();
	private List<String> items2 = new ArrayList<String>();

	private UsedCarListViewAdapter adapter;

	/************** detail ******************/

	private Bitmap carBitmap;

	@Override
	public int getLayoutId() {

		return R.layout.acitvity_cardetail;
	}

	@Override
	public void initValues() {
		super.initValues();
		
		// Must exist before initControl runs, because the detail request is sent through it there.
		lbhttp = new LBHttpRequestImpl(this.context, true);
		carId = getIntent().getExtras().getString("carId");
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
	}

	@Override
	public void initControl() {
		super.initControl();

		// The container reports scroll states to viewChangeOnClick, which switches the top bar
		// between clear and solid.
		scrollViewContainer.setViewChangeOnClick(viewChangeOnClick);
		relative1.setOnClickListener(this);
		relative2.setOnClickListener(this);

		linear_compare.setOnClickListener(this);
		linear_detect.setOnClickListener(this);
		button_sendMess.setOnClickListener(this);
		button_phone.setOnClickListener(this);
		img_shop.setOnClickListener(this);
		car_detail_vs.setOnClickListener(this);
		img_back.setOnClickListener(this);
		car_collect.setOnClickListener(this);

		img_share.setOnClickListener(this);

		// Alpha 157 out of 255 makes the share overlay's background a partly see-through mask over
		// the page.
		relative_share.getBackground().setAlpha(157);// 半透明遮罩

		img_weixin.setOnClickListener(this);
		img_friend.setOnClickListener(this);
		img_qq.setOnClickListener(this);
		img_space.setOnClickListener(this);
		img_webo.setOnClickListener(this);
		img_share_close.setOnClickListener(this);

		LinearLayout.LayoutParams img_car_layout_params = (LinearLayout.LayoutParams) img_car_layout
				.getLayoutParams();
		// The height is element 1 of the app's display-size array times 0.726, cut to an int. For
		// example, 1080 gives 784.08, which becomes 784.
		img_car_layout_params.height = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[1] * 0.726);
		img_car_layout.setLayoutParams(img_car_layout_params);

		RequestParams params = new RequestParams();
		params.put("id", carId);// 车的Id

		// The reply body is not parsed here; the success handler reads the detail bean from
		// LBDataManage after the request completes.
		lbhttp.requestCarDetailHandler(
				"http://www.usedcar-market.example:8080/birdie/car/get", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Log.d("tag", "有了-----------------");

						// With no image URL, no load starts, the image views keep their layout
						// contents and carBitmap stays null.
						if (!TextUtils.isEmpty(LBDataManage.getInstance()
								.getCarDetailBean().getCarImageUrl())) {

							Log.d("tag", "图片地址--1111111111------------"
									+ LBDataManage.getInstance()
											.getCarDetailBean().getCarImageUrl()
											.toString());

							// The load is asynchronous, so the image fields are set in the
							// listener, possibly after all the text fields below.
							ImageLoader
									.getInstance()
									.loadImage(
											LBDataManage
													.getInstance()
													.getCarDetailBean()
													.getCarImageUrl()
													.toString(),
											new SimpleImageLoadingListener() {
												@Override
												public void onLoadingComplete(
														String imageUri,
														View view,
														Bitmap loadedImage) {
													super.onLoadingComplete(
															imageUri, view,
															loadedImage);
													Log.d("tag", "图片地址--------------"
															+ loadedImage);
													// Kept for the chat share branches, which crop and
													// shrink it into a thumbnail.
													carBitmap = loadedImage;
													Drawable bitmapDrawable = new BitmapDrawable(
															loadedImage);

													img_car.setImageDrawable(bitmapDrawable);
													// The fade animation runs each time a photo finishes
													// loading.
													img_car.startAnimation(AnimationUtils
															.loadAnimation(
																	context,
																	R.anim.image_fade_out));
													// The round copy of the photo is the view that flies
													// out when the car is added to the comparison list.
													img_car_out
															.setImageBitmap(loadedImage);
												}
											});

						}

						// 电话号码
						LBDataManage.getInstance().getCarDetailBean();
						// Cached in a field so the message and call buttons can use the number
						// after this callback returns.
						phoneNumber = LBDataManage.getInstance()
								.getCarDetailBean().getTel();

						// 车名称
						text_carName.setText(LBDataManage.getInstance()
								.getCarDetailBean().getTitle());

						// 价格
						text_carPrice.setText(LBDataManage.getInstance()
								.getCarDetailBean().getPreSalePrice()
								+ "万元");

						// 进价
						text_buy_price.setText(LBDataManage.getInstance()
								.getCarDetailBean().getBuyingPrice()
								+ "万");

						// 城市
						text_car_adrr.setText(LBDataManage.getInstance()
								.getCarDetailBean().getCity());
						
						// An empty or non-numeric colour field counts as no code. Codes outside 1
						// to 11 leave car_color unchanged.
						String color = LBDataManage.getInstance().getCarDetailBean().getColor();
						// Values are matched as whole digit strings of 1 to 9 characters, which
						// fit in an int. For example, "07" parses to 7 and shows 紫色. "12" falls
						// through to default, and a ten-digit string fails the pattern and becomes
						// 0.
						switch (color != null && color.matches("\\d{1,9}") ? Integer.valueOf(color) : 0) {

						case 1:
							car_color.setText("黑色");
							break;
						case 2:
							car_color.setText("白色");
							break;
						case 3:
							car_color.setText("红色");
							break;
						case 4:
							car_color.setText("黄色");
							break;
						case 5:
							car_color.setText("蓝色");
							break;
						case 6:
							car_color.setText("绿色");
							break;
						case 7:
							car_color.setText("紫色");
							break;
						case 8:
							car_color.setText("银灰色");
							break;
						case 9:
							car_color.setText("深灰色");
							break;
						case 10:
							car_color.setText("香槟色");
							break;
						case 11:
							car_color.setText("其他");
							break;

						// Code 0 also lands here, so a missing colour shows whatever text the
						// layout gave car_color.
						default:
							break;
						}

						// 里程数

						car_mileage.setText(LBDataManage.getInstance()
								.getCarDetailBean().getMileage());

						// 首次上牌日期

						text_firstLicenseTime.setText(LBDataManage
								.getInstance().getCarDetailBean()
								.getFirstLicenseTime());

						// 过户日期

						text_transfer.setText(LBDataManage.getInstance()
								.getCarDetailBean().getTransferTime());

						// 排量

						text_displacement.setText(LBDataManage.getInstance()
								.getCarDetailBean().getDisplacement());

						// 排放标准，1 国四，其他 国五

						text_emission_standards
								.setText(LBDataManage.getInstance()
										.getCarDetailBean()
										.getEmissionStandard()
										.equals("1") ? "国四" : "国五");

						// 上市时间

						text_availability.setText(LBDataManage.getInstance()
								.getCarDetailBean().getTimeToMarket());

						// 保养信息，1 4S店保养，其他 非正常保养

						text_maintain.setText(LBDataManage.getInstance()
								.getCarDetailBean().getMaintain()
								.equals("1") ? "4S店保养" : "非正常保养");

						// 生产状态，0 在销，其他 停产

						text_production_status.setText(LBDataManage
								.getInstance().getCarDetailBean()
								.getProduceStatus().equals("0") ? "在销" : "停产");

						// 保险期限

						text_compulsoryInsurance.setText(LBDataManage
								.getInstance().getCarDetailBean()
								.getInsureTerm());

						// 车辆使用性质，1 私家车，其他 出租车

						text_use_properties.setText(LBDataManage.getInstance()
								.getCarDetailBean().getUseOfNature()
								.equals("1") ? "私家车" : "出租车");

						// 电话

						text_user_phone.setText(LBDataManage.getInstance()
								.getCarDetailBean().getTel());

						// 生产厂家

						text_manufacturer.setText(LBDataManage.getInstance()
								.getCarDetailBean().getManufacturer());

						// 商铺的名称

						text_shopName.setText(LBDataManage.getInstance()
								.getCarDetailBean().getUserName());

						// 配置

						text_configuration.setText(LBDataManage.getInstance()
								.getCarDetailBean().getConfiguration());

						// 卖家描述

						text_userDcse.setText(LBDataManage.getInstance()
								.getCarDetailBean().getUserSays());

						// The contact name goes in its own view, separate from the shop name,
						// which comes from getUserName.
						text_user_name.setText(LBDataManage.getInstance()
								.getCarDetailBean().getContact());
						// The image tab's fragment is attached only once the detail has arrived,
						// so its content follows the loaded bean.
						Fragment fragment = new CarDatilImagFragment();
						changeFragment(fragment);

					}
				});

	}

	/**
	 * Whatever sits in the fragment1 container is replaced, and the new fragment is tagged with
	 * its simple class name. Callers create a new fragment for each call, so switching tabs never
	 * reuses an instance.
	 */
	public void changeFragment(Fragment targetFragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment1, targetFragment, targetFragment.getClass()
				.getSimpleName());

		// The commit runs asynchronously, and is allowed after the activity state has been saved,
		// for example when the network reply arrives in the background.
		ft.commitAllowingStateLoss();
	}

	// 滑动监听
	private ScrollViewContainer.ViewChangeOnClick viewChangeOnClick = new ScrollViewContainer.ViewChangeOnClick() {

		// Handles scroll states from the container. 0 makes the top bar clear and hides the copied
		// tab row. 1 paints the bar grey and shows that row. 3 only hides the row, and any other
		// value changes nothing.
		@Override
		public void changeOnClic(int staic) {
			switch (staic) {
			case 0:
				relative_top.setBackgroundColor(Color.TRANSPARENT);
				linear_title.setVisibility(View.GONE);
				break;
			case 1:
				relative_top.setBackgroundColor(getResources().getColor(
						R.color.commont_efefef));
				linear_title.setVisibility(View.VISIBLE);
				break;
			case 3:
				linear_title.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	// 监听点击事件

	@Override
	public void onClick(View v) {
		// The tab cases change both tab rows, relative1 and relative2 and their "1" copies in
		// linear_title, so the row in the top bar always shows the same selection.
		switch (v.getId()) {
		case R.id.linear_compare:
			// saveCarDetailId returns true only when the car was newly recorded. A false result is
			// read as "already in the comparison list" and shows a toast instead.
			if (LBApp.getInstance().saveCarDetailId(
					LBDataManage.getInstance().getCarDetailBean())) {
				// The car is also written to the local cache database, next to the app-level
				// record.
				CacheJsonDao dao = new CacheJsonDao(this);
				dao.insertUserCarData(LBDataManage.getInstance()
						.getCarDetailBean());
				// The round image is shown only for the length of the fly-out animation.
				img_car_out.setVisibility(View.VISIBLE);

				final Animation anim = AnimationUtils.loadAnimation(context,
						R.anim.activity_cardetail_out);
				img_car_out.startAnimation(anim);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Hiding the round image at the end keeps it from staying over the page
						// once the animation finishes.
						img_car_out.setVisibility(View.GONE);
					}
				});
			} else
				MyToast.Toast(this, "已经添加对比");
			break;
		case R.id.img_shop:
			// The shop button only shows a toast; it does not navigate anywhere.
			MyToast.Toast(context, "进入店铺");
			break;
		case R.id.img_back:// 返回
			finish();
			break;
		case R.id.car_detail_vs:// 跳转到车对比
			// Opens the comparison list that the linear_compare branch adds cars to.
			Intent intent = new Intent(this, CarContrastListActivity.class);
			startActivity(intent);

			break;
		case R.id.car_collect:// 收藏
			collectCar();
			break;
		case R.id.img_share: // 分享
			relative_share.setVisibility(View.VISIBLE);
			break;
		case R.id.button_sendMess:

			// The same empty check guards both the message and call actions. An empty string and
			// null are treated alike.
			if (TextUtils.isEmpty(phoneNumber)) {
				MyToast.Toast(context, "手机号不能为空");
			} else {
				AndroidUtil.sendMessage(context, phoneNumber);
			}
			break;
		case R.id.button_phone:
			if (TextUtils.isEmpty(phoneNumber)) {
				MyToast.Toast(context, "手机号不能为空");
			} else {
				AndroidUtil.CallPhone(context, phoneNumber);
			}

			break;
		// Selects the detail tab by colouring its label, showing its underline and greying the
		// other tab. It then loads a new image fragment.
		case R.id.relative1:// 车详情
			text_cardatil.setTextColor(getResources().getColor(
					R.color.commont_28a7e1));
			img_blueline1.setVisibility(View.VISIBLE);
			text_car_tuijian.setTextColor(getResources().getColor(
					R.color.commont_313333));
			img_blueline2.setVisibility(View.GONE);

			text_cardatil1.setTextColor(getResources().getColor(
					R.color.commont_28a7e1));
			img_blueline11.setVisibility(View.VISIBLE);
			text_car_tuijian1.setTextColor(getResources().getColor(
					R.color.commont_313333));
			img_blueline21.setVisibility(View.GONE);
			Fragment fragment = new CarDatilImagFragment();
			changeFragment(fragment);
			break;
		// Mirror of the detail tab case, except that it loads the recommendation fragment instead.
		case R.id.relative2:// 推荐车
			text_cardatil.setTextColor(getResources().getColor(
					R.color.commont_313333));
			img_blueline1.setVisibility(View.GONE);
			text_car_tuijian.setTextColor(getResources().getColor(
					R.color.commont_28a7e1));
			img_blueline2.setVisibility(View.VISIBLE);

			text_cardatil1.setTextColor(getResources().getColor(
					R.color.commont_313333));
			img_blueline11.setVisibility(View.GONE);
			text_car_tuijian1.setTextColor(getResources().getColor(
					R.color.commont_28a7e1));
			img_blueline21.setVisibility(View.VISIBLE);

			// The car's pre-sale price is passed to the recommendation fragment through its
			// constructor.
			Fragment fragment1 = new CarRecommendationFragment(LBDataManage
					.getInstance().getCarDetailBean().getPreSalePrice());
			changeFragment(fragment1);
			break;
		case R.id.img_weixin:// 分享到微信
			// Sharing to a chat needs the loaded photo for a thumbnail. Before the photo arrives,
			// the tap is ignored.
			if (this.carBitmap != null) {
				// Crops a centred square whose side is the bitmap's shorter side. For example,
				// 800x600 gives x = (800 - 600) / 2 = 100, y = 0 and a 600x600 square; 600x800
				// gives x = 0, y = 100.
				int side = Math.min(carBitmap.getWidth(), carBitmap.getHeight());
				Bitmap bitamp = Bitmap.createBitmap(carBitmap,
						(carBitmap.getWidth() - side) / 2, (carBitmap.getHeight() - side) / 2,
						side, side);

				// The square crop is scaled to a 140 by 140 thumbnail before it is attached to the
				// share.
				Bitmap bitmap = ShareUtil.zoomImage(bitamp, 140, 140);

				// The boolean argument is false here and true in the friends-feed case, and it is
				// the only difference between the two branches.
				ShareUtil.shareWebPage(
						context,
						"www.usedcar-market.example/download.html",
						false,
						bitmap,
						shareTitle(LBDataManage.getInstance().getCarDetailBean()
								.getTitle()),
						shareDesc(LBDataManage.getInstance().getCarDetailBean()
								.getTitle(), LBDataManage.getInstance()
								.getCarDetailBean().getPreSalePrice()));
			}

			break;
		case R.id.img_friend:// 分享到朋友圈
			if (this.carBitmap != null) {
				// Same centred square crop as the chat case. For example, a 1024x768 photo gives x
				// = 128, y = 0 and a 768x768 square.
				int side = Math.min(carBitmap.getWidth(), carBitmap.getHeight());
				Bitmap bitamp = Bitmap.createBitmap(carBitmap,
						(carBitmap.getWidth() - side) / 2, (carBitmap.getHeight() - side) / 2,
						side, side);

				Bitmap bitmap = ShareUtil.zoomImage(bitamp, 140, 140);

				ShareUtil.shareWebPage(
						context,
						"www.usedcar-market.example/download.html",
						true,
						bitmap,
						shareTitle(LBDataManage.getInstance().getCarDetailBean()
								.getTitle()),
						shareDesc(LBDataManage.getInstance().getCarDetailBean()
								.getTitle(), LBDataManage.getInstance()
								.getCarDetailBean().getPreSalePrice()));

			}
			break;
		case R.id.img_qq:// qq
			// The QQ share passes the image URL rather than the bitmap, so unlike the chat cases
			// it works before the photo has loaded.
			ShareUtil
					.ShareToQQ(
							this,
							mTencent,// qq
							shareTitle(LBDataManage.getInstance()
									.getCarDetailBean().getTitle()),
							shareDesc(LBDataManage.getInstance()
									.getCarDetailBean().getTitle(),
									LBDataManage.getInstance()
											.getCarDetailBean()
											.getPreSalePrice()),// 描述
							"http://www.usedcar-market.example/download.html",
							LBDataManage.getInstance().getCarDetailBean()
									.getCarImageUrl(), "", 0, null);
			break;
		case R.id.img_space:// qq空间
			// Qzone takes a list of image URLs; here the list holds only the car's own image.
			ArrayList<String> arrayList = new ArrayList<String>();
			arrayList.add(LBDataManage.getInstance().getCarDetailBean()
					.getCarImageUrl());
			ShareUtil.shareToQzone(
					this,
					mTencent,
					shareTitle(LBDataManage.getInstance().getCarDetailBean()
							.getTitle()),
					shareDesc(LBDataManage.getInstance().getCarDetailBean()
							.getTitle(), LBDataManage.getInstance()
							.getCarDetailBean().getPreSalePrice()),// 描述
					"http://www.usedcar-market.example/download.html",
					arrayList, null);
			break;
		case R.id.img_webo:// 微博
			// Only the description text is shared to the microblog, and this activity is passed as
			// the response handler.
			ShareUtil.shareToWeiBo(
					this,
					shareDesc(LBDataManage.getInstance().getCarDetailBean()
							.getTitle(), LBDataManage.getInstance()
							.getCarDetailBean().getPreSalePrice()), this);
			break;
		case R.id.img_share_close: // 点击取消
			// Closing the overlay only hides it; the next tap on the share button shows the same
			// overlay again.
			relative_share.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// 分享文字
	private static String shareTitle(String carName) {
		// Builds the share title by putting the car name into a fixed sentence. For example,
		// "Sedan" gives "我在优车汇找到一辆Sedan,小伙伴快来围观吧！".
		return "我在优车汇找到一辆" + carName + ",小伙伴快来围观吧！";
	}

	private static String shareDesc(String carName, String preSalePrice) {// 描述
		// Builds the share description from the name and the price in 万元. For example, "Sedan" and
		// "12.5" give "超实惠Sedan仅售12.5万元，点击查看！".
		return "超实惠" + carName + "仅售" + preSalePrice + "万元，点击查看！";
	}

	/**
	 * Microblog share results are received here but not acted on.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		
	}
	
	/**
	 * Collecting needs a logged-in user. The car id sent is the one from the loaded detail bean,
	 * not the carId taken from the intent.
	 */
	private void collectCar() {
		if (LBApp.getInstance().isLogin()) {
			RequestParams params = new RequestParams();
			params.put("userId", LBApp.getInstance().getLoginUserId());
			params.put("carId", LBDataManage.getInstance().getCarDetailBean()
					.getCarId());
			lbhttp.requestCollectHandler(
					"http://www.usedcar-market.example:8080/birdie/userCar/addCollect", params, new AsyncHttpResponseHandler(){
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							try {
								JSONObject jsonobject = new JSONObject(content);
								// A reply counts as success only when errCode is the string "0".
								// Any other code shows the server's errMsg. A reply that is not
								// valid JSON, or that lacks either key, shows 收藏失败.
								if(jsonobject.getString("errCode").equals("0")){
									MyToast.Toast(CarDetailActivity.this, "收藏成功");
								}else{
									MyToast.Toast(CarDetailActivity.this, jsonobject.getString("errMsg"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
								MyToast.Toast(CarDetailActivity.this, "收藏失败");
							}
						}
					});
		} else {
			// The login screen gets ISFINISH set to true and slides in from the bottom. After
			// login, the user must tap collect again.
			Intent intent = new Intent(this, UserLoginActivity.class);
			intent.putExtra("ISFINISH", true);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_buttom_in,
					R.anim.activity_stop);
		}
	}
	
	/**
	 * 腾讯
	 */
	private class BaseUiListener implements IUiListener{

		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {
		}

		@Override
		public void onError(UiError e) {
			
		}

		@Override
		public void onCancel() {
			
		}
		
	}
}
