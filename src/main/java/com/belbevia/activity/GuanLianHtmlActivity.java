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
 * 关联人才（网页）：与本企业有关联的求职者
 */
@ContentView(R.layout.com_activity_html)
public class GuanLianHtmlActivity extends BaseActivity {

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
        title.setText("关联人才");
        WebViewUtils.createWebView(webView);
    }

    @Override
    protected void initData() {
        webView.loadUrl(URLUtils.BASEURL + "Mobile/GuanLian.aspx?comUserId="
                + MyUserUtils.getInstance().getUserModel().getUser_id());
    }

    @Event(R.id.com_view_titlebar_back_lin)
    private void back(View v) {
        finish();
    }
}
