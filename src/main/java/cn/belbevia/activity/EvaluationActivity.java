/*
 * Shows the evaluation academy web page under a fixed title, in a WebView prepared by
 * WebViewUtils. The page address is the shared BASEURL joined directly to the relative path in
 * EVALUATION, and the back bar only closes the screen.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.URLUtils;
import cn.belbevia.utils.WebViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 测评学院（网页）
 */
@ContentView(R.layout.activity_evaluation)
public class EvaluationActivity extends BaseActivity {

    /** 测评学院页面 */
    private static final String EVALUATION = "Mobile/Evaluation.aspx";

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.evaluation_webview)
    private WebView evaluation_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("测评学院");
        WebViewUtils.createWebView(evaluation_webview).loadUrl(URLUtils.BASEURL + EVALUATION);
    }

    @Event(R.id.back_lin)
    private void back_lin(View view) {
        finish();
    }
}
