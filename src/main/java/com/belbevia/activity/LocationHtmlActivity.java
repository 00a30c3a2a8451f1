package com.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.URLUtils;
import cn.belbevia.utils.WebViewUtils;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.utils.MyUserUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 地理位置设置（网页）：企业在地图上的位置
 */
@ContentView(R.layout.com_activity_html)
public class LocationHtmlActivity extends BaseActivity {

    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.com_html_webview)
    private WebView webView;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
    }

    @Override
    protected void initCreate() {
    }

    @Override
    protected void initView() {
        title.setText("地理位置");
        WebViewUtils.createWebView(webView);
    }

    @Override
    protected void initData() {
        webView.loadUrl(URLUtils.BASEURL + "Mobile/ComMap.aspx?comId="
                + MyUserUtils.getInstance().getUserModel().getUser_id());
    }

    @Event(R.id.com_view_titlebar_back_lin)
    private void back(View v) {
        finish();
    }
}
