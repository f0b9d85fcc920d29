/*
 * Lets a logged-in user rate a shop order and write a review. The order id comes from the
 * SHOP_ORDER_ID extra, and rating bar changes are kept as the integer startLevel. The submit
 * button checks login and non-empty text, then submitAppraisal posts userId, shopOrderId,
 * startLevel and comment. The reply is read from LBDataManage: errCode "0" shows a success toast
 * and closes the screen, and any other code shows the server's errMsg and keeps the screen open.
 */
package com.selrotia.technology.activity.stores;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.activity.user.UserLoginActivity;
import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.application.LBDataManage;
import com.selrotia.technology.http.LBHttpRequestImpl;
import com.selrotia.technology.http.LBHttpRequestInterface;
import com.selrotia.technology.widget.MyToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 门店评价
 * 
 */
public class StoresAppraisalActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.ratingBar)
	private RatingBar ratingBar;
	@ViewInject(R.id.edit_appraisal)
	private EditText edit_appraisal;
	@ViewInject(R.id.button_submit)
	private Button button_submit;
	private TextView usedcar_title_user;
	private TextView usedcar_title_search;
	private LBHttpRequestInterface lbhttp;
	private RelativeLayout usedcar_title_layout;
	private String shopOrderId;
	/**
	 * Stays 0 until the rating bar changes, so a review submitted without touching the stars sends
	 * a level of 0.
	 */
	private int startLevel = 0;

	@Override
	public int getLayoutId() {
		return R.layout.activity_stores_appraisal;
	}

	@Override
	public void initValues() {
		super.initValues();
		lbhttp = new LBHttpRequestImpl(context, true);
		shopOrderId = getIntent().getStringExtra("SHOP_ORDER_ID");
	}

	@Override
	public void initViews() {
		super.initViews();
		usedcar_title_user = (TextView) findViewById(R.id.usedcar_title_user);
		usedcar_title_search = (TextView) findViewById(R.id.usedcar_title_search);
		usedcar_title_layout = (RelativeLayout) findViewById(R.id.usedcar_title_layout);
	}

	@Override
	public void initControl() {
		super.initControl();
		usedcar_title_user.setVisibility(View.GONE);
		usedcar_title_search.setText("评价");
		usedcar_title_layout.setBackgroundColor(getResources().getColor(R.color.white));
		button_submit.setOnClickListener(this);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// The float rating is truncated, so 3.5 stars becomes 3.
				startLevel = (int) ratingBar.getRating();
			}
		});
		
	}

	/** 提交评价 */
	private void submitAppraisal() {
		RequestParams params = new RequestParams();
		params.put("userId", LBApp.getInstance().getLoginUserId());
		params.put("shopOrderId", shopOrderId);
		params.put("startLevel", String.valueOf(startLevel));
		params.put("comment", edit_appraisal.getText().toString());
		lbhttp.requestUserShopCommentLonginHandler("http://www.carstore.example:8080/api/userShop/comment", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Success is decided only by errCode equal to "0". The screen stays open on any
				// other code, so the user can edit and submit again.
				if (LBDataManage.getInstance().getUserShopCommentBean()
						.getErrCode().equals("0")) {
					MyToast.Toast(context, "评价成功");
					finish();
				} else {
					MyToast.Toast(context, LBDataManage.getInstance()
							.getUserShopCommentBean().getErrMsg());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_submit:
			// A logged-out user is sent to login with ISFINISH set, and nothing is submitted; the
			// typed text stays in the field.
			if(!LBApp.getInstance().isLogin()){
				Intent loginIntent = new Intent(context, UserLoginActivity.class);
				loginIntent.putExtra("ISFINISH", true);
				startActivity(loginIntent);
				overridePendingTransition(R.anim.activity_buttom_in, R.anim.activity_stop);
				return;
			}
			// Only an empty field is rejected; whitespace-only text passes, and no star rating is
			// required.
			if(TextUtils.isEmpty(edit_appraisal.getText().toString())){
				MyToast.Toast(context, "请填写评价内容");
				return;
			}
			submitAppraisal();
			break;
		default:
			break;
		}
	}
}
