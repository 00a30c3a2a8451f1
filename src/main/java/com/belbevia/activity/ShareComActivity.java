/*
 * Shows the logged-in company's recruitment share page in a WebView and offers a share action that
 * passes the same link to ShareSDKUtils. URL is built in initCreate from the current user id and
 * reused for the initial load, the share model and the reload after a result. The WebChromeClient
 * drives the progress bar. The WebViewClient keeps link navigation inside the WebView and handles
 * 404s, SSL errors and scale jumps. The back key steps through WebView history before closing the
 * screen.
 */
package com.belbevia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.WebViewUtils;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.ShareGsonModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.ShareSDKUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_share_circle_friends)
public class ShareComActivity extends BaseActivity {
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.share_webView)
    private WebView pos_det_webView;
    @ViewInject(R.id.pos_det_progressBar)
    private ProgressBar progressBar;
    private Context context;
    /**
     * Built once per activity instance, so switching user while the screen is open does not change
     * it.
     */
    private String URL;
    @ViewInject(R.id.layout_share_company)
    private LinearLayout layout_share_company;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
        context = this;
    }

    @Override
    protected void initCreate() {
        // getUserModel() is dereferenced without a check, so opening this screen requires a
        // logged-in user.
        URL = "https://jobapp.recruit-site.example/Mobile/CompanyShare.aspx?comUserId=" + MyUserUtils.getInstance().getUserModel().getUser_id();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView() {
        title.setText("分享我的招聘信息");
        // The helper's returned WebView replaces the injected field, so every later call uses
        // whatever instance it returns.
        pos_det_webView = WebViewUtils.createWebView(pos_det_webView);
        pos_det_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again if it is not visible and
                // updates the progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (View.VISIBLE != progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        pos_det_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loading the URL in the same view and returning true keeps each clicked link
                // inside this WebView instead of handing it to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only errorCode 404 rewrites the page body with a short message through a
                // javascript: URL. Other errors keep the default handling from super.
                if (errorCode == 404) {
                    String data = "Page NO FOUND！";
                    view.loadUrl("javascript:document.body.innerHTML=\"" + data + "\"");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书校验失败时拒绝加载
            }

            @Override
            public void onScaleChanged(WebView view, float arg1, float arg2){
                super.onScaleChanged(view, arg1, arg2);
                // When the zoom grows by more than 7 in one change, the initial scale is reset to
                // the old/new ratio as a percentage. For example, from 1.0 to 9.0 the gap is 8, so
                // setInitialScale((int)(1.0/9.0*100)) sets 11.
                if(arg2-arg1>7){
                    view.setInitialScale((int) (arg1/arg2*100));
                }
            }
        });
        pos_det_webView.loadUrl(URL);
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history. Only when there is no history does it finish,
        // and the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && pos_det_webView.canGoBack()) {
            pos_det_webView.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 分享我的招聘信息
     */
    @Event(R.id.share_company)
    private void share_company(View view) {
        // The share model uses URL for two of its fields and the user's image URL as the picture;
        // the remaining strings are fixed share texts.
        ShareSDKUtils.getInstance().showShare(context, new ShareGsonModel(
                "河南星桥人才网推荐职位",
                URL,
                "正在通过星桥人才网招揽人才，点击可直接应聘，期待您的加入!",
                MyUserUtils.getInstance().getUserModel().getUser_imurl(),
                URL));
    }


    /**
     * 返回键
     */
    @Event(R.id.back_lin)
    private void back_lin(View v) {
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or null data is ignored.
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        } else {
            // Request code 1 reloads the share page from URL; every other request code is ignored.
            switch (requestCode) {
                case 1:
                    pos_det_webView.loadUrl(URL);
                    break;

                default:
                    break;
            }
        }
    }

}
