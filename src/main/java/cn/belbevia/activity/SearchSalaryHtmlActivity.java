/*
 * Builds the salary search URL from the cityId, industryId and fucId extras and loads it into a
 * WebView set up by WebViewUtils. The back button only closes the screen.
 */
package cn.belbevia.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.URLUtils;
import cn.belbevia.utils.WebViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 薪酬查询结果（网页）：按薪酬查询页传来的城市、行业、职位 id 打开工资查询页
 */
@ContentView(R.layout.activity_search_salary_html)
public class SearchSalaryHtmlActivity extends BaseActivity {

    @ViewInject(R.id.search_salary_webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each id passes through StringUtils.getString and then Uri.encode, so spaces or & in an
        // id cannot break the query; e.g. cityId "1 2" is sent as 1%202.
        String url = URLUtils.BASEURL + URLUtils.SalarySearch
                + "?cityId=" + Uri.encode(StringUtils.getString(getIntent().getStringExtra("cityId")))
                + "&industryId=" + Uri.encode(StringUtils.getString(getIntent().getStringExtra("industryId")))
                + "&fucId=" + Uri.encode(StringUtils.getString(getIntent().getStringExtra("fucId")));
        webView = WebViewUtils.createWebView(webView);
        webView.loadUrl(url);
    }

    @Event(R.id.search_salary_back)
    private void back(View view) {
        finish();
    }
}
