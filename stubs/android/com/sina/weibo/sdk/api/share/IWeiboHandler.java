// Stand-in for the Sina Weibo SDK (a sharing service, not rebuilt): the share-response callback.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
