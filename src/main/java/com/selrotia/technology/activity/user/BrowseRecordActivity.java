/*
 * Displays one image sized from the app's display dimensions during the view adapter stage. The
 * click handler has only a default branch, so no click changes anything.
 */
package com.selrotia.technology.activity.user;

import android.view.View;
import android.widget.ImageView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.application.LBApp;

/**
 * 浏览记录
 * 
 * */
public class BrowseRecordActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.iv)
	private ImageView iv;

	@Override
	public int getLayoutId() {
		return R.layout.activity_browse;
	}

	@Override
	public void initControl() {
		super.initControl();
	}

	@Override
	public void initViewAdapter() {
		super.initViewAdapter();
		// The cast requires the image's parent to be a LinearLayout. Any other parent type throws
		// ClassCastException here.
		android.widget.LinearLayout.LayoutParams ivparams = (android.widget.LinearLayout.LayoutParams) iv
				.getLayoutParams();
		// Index 0 of the array becomes the height and index 1 the width.
		ivparams.height = LBApp.getInstance().getDisplayHightAndWightPx()[0];
		ivparams.width = LBApp.getInstance().getDisplayHightAndWightPx()[1];
		iv.setLayoutParams(ivparams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
