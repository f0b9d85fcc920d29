// Stand-in for the Tencent QQ SDK (a sharing service, not rebuilt): the instance CarDetailActivity
// creates and hands to ShareUtil.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		// appId and context are ignored in this stub, unlike the QQ SDK, which ties the instance
		// to them.
		return new Tencent();
	}
}
