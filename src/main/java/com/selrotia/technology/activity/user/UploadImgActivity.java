/*
 * Upload screen that supplies only its layout. Its initControl and initViews add nothing beyond
 * the base class calls.
 */
package com.selrotia.technology.activity.user;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;

/**
 * 上传
 */
public class UploadImgActivity extends BaseActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_upload_img;
	}

	@Override
	public void initControl() {
		super.initControl();
	}

	@Override
	public void initViews() {
		super.initViews();

	}
}
