/*
 * Base response handler that, when willCache is set, stores each reply under its URL and replays
 * the stored reply to parseContent if a later request fails.
 */
package com.selrotia.technology.http;

import android.content.Context;
import android.util.Log;

import com.selrotia.technology.database.CacheJsonDao;
import com.selrotia.technology.widget.MyToast;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class LBAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

	private static final String TAG = "LbAsyncHttpResponseHandler";
	private Context context;
	private String url;
	private boolean willCache;
	// The client holds a handler only weakly: each one stays here from its construction until
	// onFinish, so its reply can't be lost to the collector.
	private static final Set<LBAsyncHttpResponseHandler> PENDING = Collections
			.synchronizedSet(new HashSet<LBAsyncHttpResponseHandler>());

	public LBAsyncHttpResponseHandler(Context context, String url, boolean willCache) {
		this.url = url;
		this.context = context;
		Log.d("tag", "LbAsyncHttpResponseHandler context:" + context);
		this.willCache = willCache;
		PENDING.add(this);
	}

	@Override
	public void onFinish() {
		PENDING.remove(this);
	}

	@Override
	public void onSuccess(String content) {
		Log.d("tag", "######请求数据正确返回");
		// A body of exactly "OK" is treated as carrying no data, so it is neither cached nor
		// parsed. Any other body is cached when willCache is set, a null one included, and only
		// non-null bodies reach parseContent.
		if ((content != null) && (content.equals("OK")))
		{
			Log.d(TAG, "请求数据错误，获取缓存数");
		} else {
			if (willCache) {
				CacheJsonDao cache = new CacheJsonDao(this.context);
				Log.d("tag", "insertcache");
				cache.insertCacheData(this.url, content);
			}
			if (content != null) {
				parseContent(content);
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Log.d("tag", "显示======");
		if(error!=null&&error.getCause()!=null){
			Log.d(TAG, error.getCause().toString());
		}

		// A cause whose text names ConnectTimeoutException gets a timeout toast, and anything else
		// gets a general network toast. parseOnFailure runs in both cases before the cached
		// fallback, so a subclass can see parseOnFailure followed by parseContent for one request.
		if((error!=null&&error.getCause()!=null)&&error.getCause().toString().contains("ConnectTimeoutException"))
		{
			MyToast.Toast(context,"网络连接超时，请检查网络");
			parseOnFailure();
		}else{
			MyToast.Toast(context,"无法读取到相关数据，请检查网络后重试");
			parseOnFailure();
		}
		if (this.willCache) {
			Log.d(TAG, "请求数据错误，获取缓存数据");
			CacheJsonDao cache = new CacheJsonDao(this.context);
			String contentobj = cache.getCacheData(this.url);
			if (contentobj == null) {
				// The failure was reported above, once.
				Log.d(TAG, "没有获取缓存数据");
			} else {
				Log.d(TAG, "返回缓存数据");
				parseContent(contentobj);
			}
		}
	}

	public void onParseContentFailure(Exception e) {
		MyToast.Toast(context, "数据错误");
	}

	protected void parseOnFailure() {
	}

	protected abstract void parseContent(String content);
}
