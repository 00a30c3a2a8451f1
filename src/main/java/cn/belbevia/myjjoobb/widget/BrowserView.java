/*
 * A WebView that turns on JavaScript, DOM storage and width-fitting page scaling when it is built.
 * Its client setters accept only the two nested client types. onDestroy detaches and destroys it
 * when the hosting page ends.
 */
package cn.belbevia.myjjoobb.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 基于 WebView 的浏览器控件
 */
public final class BrowserView extends WebView {

    public BrowserView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // JavaScript and DOM storage are enabled for pages that need them; the wide viewport
        // together with overview mode scales pages to fit the view width.
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * These typed wrappers make callers pass the nested client classes rather than any
     * WebViewClient or WebChromeClient.
     */
    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClientBase client) {
        setWebChromeClient(client);
    }

    /** 页面销毁时释放 */
    public void onDestroy() {
        // Stops loading and removes the view from its parent before destroy(), so the WebView is
        // out of the hierarchy when it is torn down; the view must not be used after this call.
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }

    /** 页面加载回调 */
    public static class BrowserViewClient extends WebViewClient {
    }

    /** 页面标题和进度回调 */
    public static class BrowserChromeClientBase extends WebChromeClient {

        public BrowserChromeClientBase(BrowserView view) {
        }
    }
}
