/*
 * Shows a company map web page in a BrowserView. The URL comes from the "url" intent extra and the
 * header text from "ComName", and the page's own title and load progress are ignored so that this
 * name stays in the header. initData shows a dialog and a loading hint before loading.
 * BrowserViewClient clears both when the page finishes, or swaps in an error hint with a retry
 * button when a load fails. The back key steps through the web history before it closes the page,
 * and pause, resume and destroy are passed on to the browser view.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.CheckNet;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.widget.BrowserView;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.d_2;

/**
 * 公司地图页面
 */
public final class posMapActivity extends MyActivity implements  HintView, d_2 {

    /**
     * 浏览控件
     */
    @BindView(R.id.wv_browser_view)
    BrowserView mBrowserView;
    @BindView(R.id.hl_browser_hint)
    HintLayout mHintLayout;
    @BindView(R.id.sl_browser_refresh)
    SmartRefreshLayout mRefreshLayout;
    private String url;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Read from the intent once in initView; because the chrome client drops page titles, this
     * text is never overwritten while pages load.
     */
    private String comName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_detail;
    }

    @Override
    protected void initView() {
        mRefreshLayout.a(this);
        comName = getIntent().getStringExtra("ComName");
        tv_title.setText(comName);
        // Sends taps on the back icon to onClick below, which closes the page without stepping
        // back through web history.
        setOnClickListener(R.id.iv_back);
    }


    @Override
    protected void initData() {
        // The dialog stays up until onPageFinished or onReceivedError hides it; the loading hint
        // stays until onPageFinished clears it or an error hint replaces it.
        showDialog();
        showLoading();
        // Both clients are set before loadUrl, so the very first load already reports finish and
        // error through them.
        mBrowserView.setBrowserViewClient(new BrowserViewClient());
        mBrowserView.setBrowserChromeClient(new BrowserChromeClient(mBrowserView));
        url = getIntent().getStringExtra("url");
        d.f.a.d_2.b(url);
        mBrowserView.loadUrl(url);
    }

    @Override
    public void b(@NonNull j refreshLayout) {
        mBrowserView.reload();
    }

    @SingleClick
    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }

    private class BrowserViewClient extends BrowserView.BrowserViewClient {

        /**
         * 网页开始加载时回调
         */
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        }

        /**
         * 网页加载结束的时候回调
         */
        @Override
        public void onPageFinished(WebView view, String url) {

            // Runs after every finished load, including reloads started from b or from the error
            // hint's retry button.
            mRefreshLayout.h();
            hideDialog();
            // 错误页置空处理
            clearHint();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the dialog is hidden here. The error hint's retry shows the dialog again and
            // reloads, so a later successful finish hides it and clears the hint.
            hideDialog();
            post(() -> showError(v -> {
                showDialog();
                mBrowserView.reload();
            }));
        }

        /**
         * 拦截网页的 URL 跳转
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns whatever the base client decides, so link handling inside the page works the
            // same as in other BrowserView pages.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private class BrowserChromeClient extends BrowserView.BrowserChromeClientBase {

        private BrowserChromeClient(BrowserView view) {
            super(view);
        }

        // 不显示加载进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        // 标题使用传入的公司名，忽略网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

    }


    @Override
    public HintLayout getHintLayout() {
        // Supplies the layout that the HintView calls showLoading, showError and clearHint draw
        // into.
        return mHintLayout;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        mBrowserView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果当前 Web 标签支持后退浏览，执行后退操作
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            // Consumes the key, so the activity stays open while there is still web history to
            // step back through.
            mBrowserView.goBack();
            return true;
        }

        // 如果当页面是最后一页了，按返回键直接销毁当前页面
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View view) {
        // Unlike the back key, this closes the page at once, whatever web history the browser
        // holds.
        finish();
    }

    @Override
    protected void onPause() {
        // The browser view is paused before the superclass call here, and resumed before it in
        // onResume.
        mBrowserView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mBrowserView.onResume();
        super.onResume();
    }
}
