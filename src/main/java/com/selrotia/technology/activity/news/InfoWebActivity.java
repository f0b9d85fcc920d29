/*
 * Opens the page whose URL arrives in the NEWS_URL extra inside a WebView, with the "title" extra
 * shown in the header. JavaScript is on and pages fit the screen width. Links stay inside the same
 * view, and a tap on usedcar_title_adress finishes the activity.
 */
package com.selrotia.technology.activity.news;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.application.LBApp;

public class InfoWebActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.usedcar_title_adress)
	private TextView usedcar_title_adress;
	@ViewInject(R.id.usedcar_title_user)
	private TextView usedcar_title_user;
	@ViewInject(R.id.usedcar_title_search)
	private TextView usedcar_title_search;
	
	
	private WebView info_webview;
	private String NEWS_URL;
	@Override
	public int getLayoutId() {
		
		return R.layout.activity_info_web;
	}

	@Override
	public void initControl() {
		super.initControl();
		// Must be read before initLayout, since initLayout passes it straight to loadUrl.
		NEWS_URL = this.getIntent().getStringExtra("NEWS_URL");
		initLayout();
	}
	

	@SuppressLint("JavascriptInterface")
	private void initLayout() {
		usedcar_title_user.setVisibility(View.GONE);
		usedcar_title_adress.setOnClickListener(this);
		usedcar_title_search.setText(getIntent().getStringExtra("title"));
		info_webview = (WebView) findViewById(R.id.info_webview);
		Log.d("tag", "是否为空----"+info_webview );
		WebSettings webSettings = info_webview.getSettings();
		// 设置能够解析Javascript
		webSettings.setJavaScriptEnabled(true);
		// 网页缩放至屏幕宽度
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setUseWideViewPort(true);

		// 加载需要显示的网页
		info_webview.loadUrl(NEWS_URL);

		// 设置Web视图
		info_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		RelativeLayout.LayoutParams usedcar_title_search_params = (RelativeLayout.LayoutParams) usedcar_title_search
				.getLayoutParams();
		// The header title takes 70% of element 1 of the app's display size array; a value of 1080
		// gives a width of 756 px.
		usedcar_title_search_params.width = (int) (LBApp.getInstance()
				.getDisplayHightAndWightPx()[1] * 0.7);
		usedcar_title_search.setLayoutParams(usedcar_title_search_params);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header's usedcar_title_adress view acts as back and closes this screen.
		case R.id.usedcar_title_adress:
			finish();
			break;
		default:
			break;
		}
	}
}
