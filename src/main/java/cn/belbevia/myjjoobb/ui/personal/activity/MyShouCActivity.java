/*
 * Loads a web page for the logged-in user into a BrowserView and turns every link tap into a
 * PositionDetailActivity launch instead of in-page navigation. initData shows a dialog and a
 * loading hint, installs both clients and loads the URL. onPageFinished then hides the dialog and
 * clears the hint, while onReceivedError shows an error hint whose retry shows the dialog again
 * and reloads. Pull-to-refresh and back-key history navigation act on the same view, and pause,
 * resume and destroy are forwarded to it before the superclass runs.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.CheckNet;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.BrowserView;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class MyShouCActivity extends MyActivity implements HintView, OnRefreshListener {
    private String url;
    @BindView(R.id.hl_browser_hint)
    HintLayout mHintLayout;
    @BindView(R.id.sl_browser_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.wv_browser_view)
    BrowserView mBrowserView;

    /**
     * Both callbacks have empty bodies and do not call super, so progress and title changes are
     * ignored here.
     */
    private class BrowserChromeClient extends BrowserView.BrowserChromeClientBase {
        private BrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }
    }

    private class BrowserWebClient extends BrowserView.BrowserViewClient {
        private BrowserWebClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends every load, whether started by initData, a refresh or an error retry, undoing
            // the dialog and loading hint shown before it.
            mRefreshLayout.h();
            MyShouCActivity.this.hideDialog();
            MyShouCActivity.this.clearHint();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            MyShouCActivity.this.hideDialog();
            // The error hint is shown via post, and its retry shows the dialog again so that the
            // next onPageFinished has one to hide.
            post(() -> showError(v -> {
                MyShouCActivity.this.showDialog();
                mBrowserView.reload();
            }));
        }

        /**
         * URL 拦截：取链接中 "=" 之后的职位 ID，打开职位详情
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Takes everything after the first '=': a link ending in 'id=42' gives posId '42'.
            // With no '=', indexOf returns -1, so the whole URL becomes posId.
            String posId = url.substring(url.indexOf("=") + 1,url.length());
            Intent intent = new Intent(MyShouCActivity.this, PositionDetailActivity.class);
            intent.putExtra("posId", posId);
            intent.putExtra("ComUserID", "0");
            intent.putExtra("ComName", "");
            startActivity(intent);
            // Returning true keeps the WebView on the current page for every URL, including ones
            // that are not position links.
            return true;
        }
    }

    @SingleClick
    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wdsc;
    }

    @Override
    protected void initView() {
        this.mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public HintLayout getHintLayout() {
        return this.mHintLayout;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
    }

    @Override
    protected void onDestroy() {
        this.mBrowserView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键优先在网页历史中后退
        if (keyCode != 4 || !this.mBrowserView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.mBrowserView.goBack();
        return true;
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        this.mBrowserView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.mBrowserView.onResume();
        super.onResume();
    }

    @Override
    protected void initData() {
        showDialog();
        showLoading();
        this.mBrowserView.setBrowserViewClient(new BrowserWebClient());
        this.mBrowserView.setBrowserChromeClient(new BrowserChromeClient(this.mBrowserView));
        // The page is per-user: the current user ID from UserManager is appended as the userId
        // query value.
        this.url = "https://app.example/Mobile/Collect.aspx?userId=" + UserManager.getInstance().getUserId();
        d.f.a.d_2.b(this.url);
        this.mBrowserView.loadUrl(this.url);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.mBrowserView.reload();
    }

}
