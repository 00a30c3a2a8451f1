/*
 * Opens a URL in a BrowserView and mirrors page state in the toolbar, a progress bar and the hint
 * layout. start launches the activity with "url" and "from" extras and skips null or empty URLs;
 * initData reads them back, installs the web and chrome clients, and loads the page. A "from"
 * value of "map" sets a fixed title and a "保存" button that calls the page's savePoint(), and "sb"
 * sets a fixed title. With either value, the title stays fixed even when the page reports its own
 * title. Lifecycle calls and the Back key are forwarded to the BrowserView.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.CheckNet;
import cn.belbevia.myjjoobb.aop.DebugLog;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.widget.BrowserView;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import d.f.a.d_2;

import org.aspectj.lang.JoinPoint;

/**
 * desc   : Web 页面
 */
public final class BrowserActivity extends MyActivity
        implements HintView, OnRefreshListener {

    @DebugLog
    @CheckNet
    public static void start(Context context, String url, String from) {
        if (!(url == null || "".equals(url))) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("from", from);
            context.startActivity(intent);
        }
    }

    /** 网络检测通过后执行的 start（切面闭包 BrowserStartInvoker 调用） */
    static void startWithCheck(Context context, String url, String from, JoinPoint joinPoint) {
        start(context, url, from);
    }

    @SingleClick
    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }

    @BindView(R.id.hl_browser_hint)
    HintLayout mHintLayout;
    @BindView(R.id.sl_browser_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.pb_browser_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.wv_browser_view)
    BrowserView mBrowserView;
    /**
     * Set once in initData and read again by BrowserChromeClient.onReceivedTitle, so initData has
     * to run before any page title arrives.
     */
    private String from;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        showLoading();
        // The clients are installed before loadUrl so that the first page's start, progress and
        // errors already reach the progress bar and hint layout.
        mBrowserView.setBrowserViewClient(new BrowserWebClient());
        mBrowserView.setBrowserChromeClient(new BrowserChromeClient(mBrowserView));
        String url = getString("url");

        from = getString("from");
        d_2.b(url);
        mBrowserView.loadUrl(url);
        // Map mode adds the save button that onRightClick relies on; in other modes that button's
        // handler is not given a label here.
        if (from.equals("map")) {
            mRefreshLayout.g(false);
            setRightTitle("保存");
            setTitle("地理位置");
        }
        if (from.equals("sb")) {
            setTitle("社保查询");
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the page currently shown, not the original URL, so after in-page
        // navigation it refreshes the later page.
        mBrowserView.reload();
    }



    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // This runs the page's own savePoint() function through a javascript: URL and only has
        // effect if the loaded page defines it.
        mBrowserView.loadUrl("javascript:savePoint()");
    }


    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    protected void onPause() {
        // The view is paused before, and resumed before, the superclass handles the same lifecycle
        // step.
        mBrowserView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mBrowserView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mBrowserView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history while any exists and otherwise falls through to default
        // handling; for example, after two link taps the first two presses stay in the page and
        // the third leaves.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mBrowserView.canGoBack()) {
                mBrowserView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class BrowserWebClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The bar is shown at each page start and hidden again in onPageFinished.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            clearHint();
            mProgressBar.setVisibility(View.GONE);
            mRefreshLayout.h();
            clearHint();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            clearHint();
            // The error view is posted so it is shown after this callback returns, and its retry
            // shows loading and reloads the same page.
            post(() -> showError(v -> {
                // 刷新页面
                showLoading();
                mBrowserView.reload();
            }));
        }
    }

    private class BrowserChromeClient extends BrowserView.BrowserChromeClientBase {

        private BrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress value is passed straight to the bar; WebView reports it from 0 to 100.
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A null title is ignored, so the toolbar keeps whatever title it had before.
            if (title == null) {
                return;
            }
            // Pages opened as "map" or "sb" keep the title set in initData
            if (!from.equals("map") && !from.equals("sb")) {
                setTitle(title);
            }

        }
    }


}
