/*
 * Lists the companies that viewed the current user, as a web page inside a fragment hosted by
 * MyZuJiActivity. The page address carries the user id from UserManager and is loaded once the
 * dialog, loading hint and clients are set up. b reloads the page. A finished load clears the
 * dialog and hint, while a failed load swaps in an error hint that can retry. Links the page tries
 * to follow never load in the view. Each one opens ComDetailActivity with the company user id
 * taken from the link.
 */
package cn.belbevia.myjjoobb.ui.personal.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.CheckNet;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.ui.personal.activity.ComDetailActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MyZuJiActivity;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.BrowserView;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.d_2;

public final class LookMeFragment extends MyFragment<MyZuJiActivity> implements HintView,
        d_2 {

    @BindView(R.id.sl_browser_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.wv_browser_view)
    BrowserView mBrowserView;

    @BindView(R.id.hl_browser_hint)
    HintLayout mHintLayout;

    /**
     * Fixed at initView time from the user id then stored in UserManager.
     */
    private String url;

    /**
     * Takes no arguments, because the page address is resolved later from UserManager.
     */
    public static LookMeFragment newInstance() {
        return new LookMeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_look_me;
    }

    @Override
    protected void initView() {
        mRefreshLayout.a(this);
        showDialog();
        showLoading();
        mBrowserView.setBrowserViewClient(new WebClient());
        mBrowserView.setBrowserChromeClient(new ChromeClient(mBrowserView));
        // Same pattern as the history page but for Visitor.aspx: id 42 gives
        // Visitor.aspx?userId=42.
        url = "https://app.example/Mobile/Visitor.aspx?userId=" + UserManager.getInstance().getUserId();
        d.f.a.d_2.b(url);
        // Loading starts last, so that the dialog is visible and WebClient is installed before any
        // callback fires.
        mBrowserView.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public void onDestroy() {
        // The guard covers a view that was never bound. Destroying the web view first frees it
        // while the fragment is still intact.
        if (mBrowserView != null) {
            mBrowserView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Keeps the web view's pause state in step with the fragment.
        if (mBrowserView != null) {
            mBrowserView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mBrowserView != null) {
            mBrowserView.onResume();
        }
        super.onResume();
    }

    @Override
    public void b(@NonNull j refreshLayout) {
        // Reloads the loaded page in place. Its end is reported by onPageFinished.
        mBrowserView.reload();
    }

    @SingleClick
    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }

    private class WebClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the dialog shown by initView or by the retry action, together with any error
            // hint.
            mRefreshLayout.h();
            hideDialog();
            clearHint();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error layout is posted rather than shown inline. Tapping it shows the dialog and
            // reloads, which ends in onPageFinished again.
            hideDialog();
            // 显示错误提示布局并重写加载
            post(() -> showError(v -> {
                showDialog();
                mBrowserView.reload();
            }));

        }

        /**
         * Always returns true, so the link is never loaded here. The company user id is everything
         * after the first '=': ?ComUserID=7 gives 7, and a link without '=' gives the full link
         * since indexOf returns -1.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 取链接中 "=" 后面的企业用户 ID
            String user_Id = url.substring(url.indexOf("=") + 1, url.length());
            Intent intent = new Intent(getAttachActivity(), ComDetailActivity.class);
            // Only ComUserID and url vary. posId, ComName, phone and LogoName are always empty
            // strings.
            intent.putExtra("posId", "");
            intent.putExtra("ComUserID", user_Id);
            intent.putExtra("ComName", "");
            intent.putExtra("phone", "");
            intent.putExtra("LogoName", "");
            // The full clicked link is passed on along with the id cut from it.
            intent.putExtra("url", url);
            startActivity(intent);

            return true;
        }
    }


    /**
     * Adds nothing beyond the base class: progress and title callbacks are deliberately empty.
     */
    private class ChromeClient extends BrowserView.BrowserChromeClientBase {
        private ChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    }

}
