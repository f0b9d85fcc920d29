package com.selrotia.technology.widget.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * Shares a car. The WeChat, QQ and Weibo SDKs are not part of this build, so every target hands
 * the title, the description and the link to Android's share chooser (ACTION_SEND).
 */
public class ShareUtil {

	/** The bitmap scaled to newWidth x newHeight. */
	public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** WeChat: a chat (toTimeline false) or Moments (true). */
	public static void shareWebPage(Context context, String url, boolean toTimeline, Bitmap thumb,
			String title, String description) {
		share(context, toTimeline ? "分享到朋友圈" : "分享到微信", title, description + " " + url);
	}

	public static void ShareToQQ(Activity activity, Tencent tencent, String title, String summary,
			String targetUrl, String imageUrl, String appName, int flag, IUiListener listener) {
		share(activity, "分享到QQ", title, summary + " " + targetUrl);
	}

	public static void shareToQzone(Activity activity, Tencent tencent, String title, String summary,
			String targetUrl, ArrayList<String> imageUrls, IUiListener listener) {
		share(activity, "分享到QQ空间", title, summary + " " + targetUrl);
	}

	public static void shareToWeiBo(Activity activity, String text, IWeiboHandler.Response response) {
		share(activity, "分享到微博", null, text + " http://www.usedcar-market.example/download.html");
	}

	private static void share(Context context, String chooserTitle, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title == null ? text : title + "\n" + text);
		context.startActivity(Intent.createChooser(intent, chooserTitle));
	}
}
