/*
 * Screen that only supplies its layout, activity_ye_wu, to BaseActivity.
 */
package com.selrotia.technology.activity.user;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;

public class MyYeWuActivity extends BaseActivity
{
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_ye_wu;
	}
}
