/*
 * Keeps a context and a loading overlay for HTTP requests. startLoadingProgress with a position
 * adds an LBLoadingBar over the activity's content view and starts its animation, and
 * dismissLoadingprogress dismisses it. Both do nothing when showLoadingProgress is false or
 * context is null. The context must be an Activity, because createLoadingDialog casts it to reach
 * the window.
 */
package com.selrotia.technology.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.selrotia.technology.application.LBApp;
import com.selrotia.technology.widget.LBLoadingBar;
import com.loopj.android.http.AsyncHttpClient;

public class LBHttpRequestBase {

	

	/**
	 * 进度条
	 */
	private LBLoadingBar loadingBar;
	/**
	 * 上下文
	 */
	private Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 是否显示进度条
	 */
	private boolean showLoadingProgress = true;
	
	 private AnimationDrawable ad ;
	
	public boolean isShowLoadingProgress() {
		return showLoadingProgress;
	}

	public void setShowLoadingProgress(boolean showLoadingProgress) {
		this.showLoadingProgress = showLoadingProgress;
	}

	/**
	 * 构造
	 */
	public LBHttpRequestBase() {
	}

	/**
	 * 构造
	 * 
	 * @param context
	 */
	public LBHttpRequestBase(Context context) {
		this.context = context;
	}

	/**
	 * 显示等待的进度条，目前只输出日志
	 */
	public void startLoadingProgress() {

		Log.d("tag","显示进度条-----------------");
		if (showLoadingProgress) {

		}

	}

	/**
	 * 显示进度条，参数决定进度条在界面上的位置
	 * 
	 * @param position "one"、"two" 或 "three"
	 */
	public void startLoadingProgress(String position) {
		Log.d("tag","显示进度条-----------------");
		if (showLoadingProgress) {
			if (this.context != null) {
				createLoadingDialog(getContext(), "", position);
			}
		}

	}
	/**
	 * 创建进度条
	 */
	public void createLoadingDialog(Context context, String msg,String position) {

		ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow()
				.getDecorView()
				.findViewById(android.R.id.content);

		// Each call creates a new bar and overwrites loadingBar, so dismissLoadingprogress reaches
		// only the latest one.
		loadingBar = new LBLoadingBar(context);
		// Alpha 0 makes the bar's own background fully transparent, so only its content shows.
		loadingBar.getBackground().setAlpha(0);
		
		// position sets the padding as a fraction of entry 0 of getDisplayHightAndWightPx. With
		// 1000 there, "three" gives 140 top and 76 bottom, "two" gives 140 top and "one" gives 79
		// top, while any other value leaves no padding. position must not be null, because equals
		// is called on it.
		if(position.equals("three"))
		{
			int mheight=(int) (LBApp.getInstance()
					.getDisplayHightAndWightPx()[0] * 0.136);
			int xheight=(int) (LBApp.getInstance()
					.getDisplayHightAndWightPx()[0] * 0.076);
			loadingBar.setPadding(0, mheight+4, 0, xheight);
			
		}
		
		if(position.equals("two"))
		{
			int mheight=(int) (LBApp.getInstance()
					.getDisplayHightAndWightPx()[0] * 0.136);
			
			loadingBar.setPadding(0, mheight+4, 0, 0);
			
			
		}
		if(position.equals("one"))
		{
			int mheight=(int) (LBApp.getInstance()
					.getDisplayHightAndWightPx()[0] * 0.075);
			loadingBar.setPadding(0, mheight+4, 0, 0);
		}
		// Added with MATCH_PARENT in both directions, the bar fills the content frame on top of
		// the existing views.
		rootView.addView(loadingBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		loadingBar.startAnimation();

	}

	/**
	 * 取消模拟的等待进度条
	 */
	public void dismissLoadingprogress() {
		if (showLoadingProgress) {
			if (this.context != null) {
				
				Log.d("tag","进度条--------------44444---");
				// The null check covers a dismiss that comes before any bar was created.
				if(loadingBar!=null)
				{
			
				loadingBar.dismiss();
				
				}
			}
		}

	}
	AsyncHttpClient client = new AsyncHttpClient();
	/**是否可见*/
	private  Boolean isvisible=false;
	private OnKeyListener onKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			// On back key down the bar is dismissed and the activity finished; returning false
			// lets the key event continue to other handlers.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  
				loadingBar.dismiss();
				((Activity)context).finish();

			}  
			return false;  
		}
	};
}
