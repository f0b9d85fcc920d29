// Stand-in for the Sina Weibo SDK (a sharing service, not rebuilt): a share's response.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
}
