/*
 * Shows a web page in a BrowserView, built from the current user's id, with pull-to-refresh, a
 * loading dialog and an error hint that retries on tap. Links the page opens through
 * shouldOverrideUrlLoading become PositionDetailActivity launches. Clicks and reloads run through
 * AspectJ join points made once by the runtime Factory. Static advice methods then apply a
 * single-click time window, kept in SingleClickAspect, and a connectivity check before the view
 * reloads. Pause, resume and destroy are forwarded to the browser view.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.CheckNet;
import cn.belbevia.myjjoobb.aop.CheckNetAspect;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.aop.SingleClickAspect;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.app.AppHolder;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.BrowserView;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.Calendar;

public final class MianShiYqActivity extends MyActivity implements HintView
        , 
        OnRefreshListener {
    @BindView(R.id.wv_browser_view)
    BrowserView mBrowserView;
    @BindView(R.id.sl_browser_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.hl_browser_hint)
    HintLayout mHintLayout;
    /**
     * Address built in initData and loaded into the browser view.
     */
    private String url;

    /**
     * Static parts for the onClick and reload method executions, set once by initJoinPoints when
     * the class loads and shared by every instance.
     */
    private static JoinPoint.StaticPart onClickPointcut;
    /**
     * Annotation caches stay null until first use, then are read by reflection and reused by all
     * later calls on any instance.
     */
    private static Annotation onClickAnnotation;
    private static JoinPoint.StaticPart reloadPointcut;
    private static Annotation reloadAnnotation;
    private static Annotation checkNetAnnotation;

    private static void initJoinPoints() {
        // Each static part pairs the kind "method-execution" with a method signature given as
        // strings: modifiers, name, declaring type, parameter types, parameter names, exceptions
        // and return type.
        Factory factory = new Factory("MianShiYqActivity.java", MianShiYqActivity.class);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.belbevia.myjjoobb.ui.personal.activity.MianShiYqActivity", "android.view.View", "v", "", "void"), 60);
        reloadPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reload", "cn.belbevia.myjjoobb.ui.personal.activity.MianShiYqActivity", "", "", "", "void"), 117);
    }

    static {
        // Runs at class load, so both static parts exist before any onClick or N call builds a
        // join point from them.
        initJoinPoints();
    }

    // Looked up by name through getDeclaredMethod("N")
    @SingleClick
    @CheckNet
    private void N() {
        try {
            // The join point carries the activity as both this and target, and has no arguments.
            JoinPoint joinPoint = Factory.makeJP(reloadPointcut, this, this);

            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint
                    = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = reloadAnnotation;
            if (annotation == null) {
                // getDeclaredMethod reaches the private N. If the name no longer matches, it
                // throws NoSuchMethodException, which sneakyThrow rethrows unchecked.
                annotation = MianShiYqActivity.class.getDeclaredMethod("N").getAnnotation(SingleClick.class);
                reloadAnnotation = annotation;
            }
            singleClickReloadAdvice(this, joinPoint, aspectOf, linkClosureAndJoinPoint
                    , (SingleClick) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow throws by itself; the throw keyword only gives this branch an end.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msyq;
    }

    @Override
    protected void initView() {
        // A pull gesture now calls onRefresh, which reloads the page directly, without the click
        // or network checks.
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // v is the join point's only argument, which singleClickAdvice scans for a View.
            JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);

            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint
                    = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = MianShiYqActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            singleClickAdvice(this, v, joinPoint, aspectOf, linkClosureAndJoinPoint
                    , (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        // The browser view is torn down before the activity's own teardown.
        mBrowserView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 进行 WebView 界面返回操作
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View v) {
        // The title bar's left button closes the activity, even when the WebView has history.
        finish();
    }

    @Override
    protected void onPause() {
        mBrowserView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mBrowserView.onResume();
        super.onResume();
    }

    @Override
    protected void initData() {
        // Dialog and loading hint stay up until onPageFinished clears them, or onReceivedError
        // swaps the hint for an error view.
        showDialog();
        showLoading();
        // Clients are set before loadUrl, so the first page's events reach them.
        mBrowserView.setBrowserViewClient(new BrowserWebClient());
        mBrowserView.setBrowserChromeClient(new BrowserChromeClient(mBrowserView));
        // The user id is appended as a query value; a null id would be concatenated as the text
        // "null".
        url = "https://portal.example/Mobile/Invite.aspx?userId=" + UserManager.getInstance().getUserId();
        d.f.a.d_2.b(url);
        mBrowserView.loadUrl(url);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mBrowserView.reload();
    }

    private class BrowserWebClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mRefreshLayout.h();
            // Runs after every finished load, whether it came from initData, a pull refresh or an
            // error retry.
            hideDialog();
            clearHint();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            hideDialog();
            // The error view's retry handler shows the dialog again and reloads, so the next
            // onPageFinished hides it.
            post(() -> {
                MianShiYqActivity.this.showError((View v) -> {
                    showDialog();
                    mBrowserView.reload();
                });

            });
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Opens the position whose id follows the first '=' in the link
            String posId = url.substring(url.indexOf("=") + 1, url.length());
            Intent intent = new Intent(MianShiYqActivity.this, PositionDetailActivity.class);

            intent.putExtra("posId", posId);
            // Fixed company values go with every launch.
            intent.putExtra("ComUserID", "0");
            intent.putExtra("ComName", "");

            startActivity(intent);
            // Returning true keeps the WebView from loading the link itself.
            return true;
        }
    }

    private class BrowserChromeClient extends BrowserView.BrowserChromeClientBase {

        private BrowserChromeClient(BrowserView browserView) {
            super(browserView);
        }

        /**
         * Neither override calls super, so nothing the base class does for titles or progress runs
         * here.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }


    /**
     * Takes the last View among the join point's arguments and does nothing if there is none. A
     * click is dropped when it falls within singleClick.value() milliseconds of the last one and
     * has the same view id. Otherwise the time and id are stored and the call proceeds. Example
     * with value 1000: after a click on X at 5000, another on X at 5600 is logged and dropped,
     * while one on Y at 5600 proceeds and records Y.
     */
    private static final void singleClickAdvice(MianShiYqActivity _this
            , View v, JoinPoint joinPoint
            , SingleClickAspect aspect, ProceedingJoinPoint linkClosureAndJoinPoint
            , SingleClick singleClick) {

        View view = null;

        for (Object arg : linkClosureAndJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }

        if (view != null) {
            // Wall-clock time; if the clock moves back, the difference goes negative and a same-id
            // click counts as too fast.
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            if (currentTimeMillis - SingleClickAspect.getLastTime(aspect) < singleClick
                    .value() && view.getId() == SingleClickAspect.getLastId(aspect)) {
                String tag = "SingleClick";
                Log.i(tag, "发生快速点击");
            } else {

                SingleClickAspect.setLastTime(aspect, currentTimeMillis);
                SingleClickAspect.setLastId(aspect, view.getId());

                // onClickNoop has an empty body, so a click that passes only updates the stored
                // time and id.
                onClickNoop(_this, v, linkClosureAndJoinPoint);
            }
        }
    }

    private static final void onClickNoop(MianShiYqActivity _this, View v, JoinPoint joinPoint) {
    }

    /**
     * Same time-and-id rule as singleClickAdvice, but a click that passes moves on to the network
     * check in reloadAround.
     */
    private static final void singleClickReloadAdvice(MianShiYqActivity _this, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint linkClosureAndJoinPoint, SingleClick singleClick) {
        View view = null;
        for (Object arg :
                linkClosureAndJoinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        if (view != null) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            if (currentTimeMillis - SingleClickAspect.getLastTime(aspect) < singleClick
                    .value() && view.getId() == SingleClickAspect.getLastId(aspect)) {
                String tag = "SingleClick";
                Log.i(tag, "发生快速点击");
            } else {

                SingleClickAspect.setLastTime(aspect, currentTimeMillis);
                SingleClickAspect.setLastId(aspect, view.getId());

                reloadAround(_this, linkClosureAndJoinPoint);
            }

        }
    }

    private static final void reloadAround(MianShiYqActivity _this, JoinPoint joinPoint) {
        try {
            CheckNetAspect aspectOf = CheckNetAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint
                    = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = checkNetAnnotation;
            if (annotation == null) {
                // The CheckNet annotation is read from N, the method that carries it, and cached
                // separately from the SingleClick one.
                annotation = MianShiYqActivity.class.getDeclaredMethod("N").getAnnotation(CheckNet.class);
                checkNetAnnotation = annotation;
            }
            checkNetAdvice(_this, joinPoint, aspectOf, linkClosureAndJoinPoint
                    , (CheckNet) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The reload is skipped, with a toast, only when an active network is missing or not
     * connected. If the Application or ConnectivityManager is null, there is no check and the
     * reload goes ahead.
     */
    private static final void checkNetAdvice(MianShiYqActivity _this, JoinPoint joinPoint, CheckNetAspect aspect, ProceedingJoinPoint linkClosureAndJoinPoint, CheckNet checkNet) {
        Application app = AppHolder.getInstance().getApplication();

        if (app != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(app, ConnectivityManager.class);

            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        doReload(_this, linkClosureAndJoinPoint);
    }

    private static final void doReload(MianShiYqActivity _this, JoinPoint joinPoint) {
        // Reloads the current page; its outcome reaches onPageFinished or onReceivedError like any
        // other load.
        _this.mBrowserView.reload();
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
