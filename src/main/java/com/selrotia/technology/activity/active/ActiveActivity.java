/*
 * Shows a web page for one item passed in by intent. initValues reads the dataBean extra, and
 * initControl then loads that item's links path, appended to a fixed host, into the injected
 * WebView.
 */
package com.selrotia.technology.activity.active;

import android.webkit.WebView;

import com.selrotia.technology.R;
import com.selrotia.technology.activity.base.BaseActivity;
import com.selrotia.technology.activity.base.ViewInject;
import com.selrotia.technology.bean.HomeKvPublictyBean;

/**
 * 标题详细信息
 */
public class ActiveActivity extends BaseActivity {
    private HomeKvPublictyBean.DataBean dataBean;
@ViewInject(R.id.webView_active)
    private WebView webView_active;
    @Override
    public int getLayoutId() {
        return R.layout.activity_active;
    }
@Override
    public void initValues() {
        super.initValues();
        // BaseActivity.onCreate calls this before initViews and initControl, so dataBean is set
        // before the URL is built. A missing key leaves it null.
        dataBean= (HomeKvPublictyBean.DataBean) this.getIntent().getExtras().get("dataBean");
}

    @Override
    public void initControl() {
        super.initControl();
        // Without the extra, the WebView is left blank.
        if(dataBean!=null){
            webView_active.loadUrl("http://www.app-host.example:8080/"+dataBean.getLinks());
        }

    }
}
