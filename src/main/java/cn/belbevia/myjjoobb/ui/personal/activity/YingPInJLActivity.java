/*
 * Loads a per-user web page into a BrowserView, keeps the view in step with the activity lifecycle
 * and the back key, and turns each link navigation into a PositionDetailActivity launch. Loading
 * feedback comes from BrowserViewListener's callbacks. onClick and N are woven by hand: each
 * builds a join point from static parts set up at class load and caches its annotation after one
 * reflective lookup. They then run the SingleClick filter (N also runs the CheckNet check) before
 * the body, and any Throwable leaves unchanged through sneakyThrow.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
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
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.d_2;

import e.a.b.c.e_2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.annotation.Annotation;
import java.util.Calendar;

public final class YingPInJLActivity extends MyActivity implements HintView, d_2 {

    @BindView(R.id.sl_browser_refresh)
    SmartRefreshLayout mRefreshLayout;

    // 浏览器视图
    @BindView(R.id.wv_browser_view)
    BrowserView mBrowserView;

    // 加载提示布局
    @BindView(R.id.hl_browser_hint)
    HintLayout mHintLayout;

    /**
     * Set in initData; shouldOverrideUrlLoading has a parameter of the same name that shadows it,
     * so there url means the link being opened.
     */
    private String url;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_yqjl;
    }

    @Override
    protected void initView() {

        mRefreshLayout.a(this);
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // e_2.a gets the static part built in initJoinPoints, the activity twice and the
            // clicked view; the advice later looks for that view in getArgs.
            JoinPoint joinPoint = e_2.a(onClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            // The first call reads @SingleClick from onClick(View) by reflection and stores it in
            // the static field; later calls reuse the cached value.
            if (annotation == null) {
                annotation = YingPInJLActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickSingleClickAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, including a checked one from getDeclaredMethod, is rethrown as is
            // rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void initData() {

        // The dialog stays up until onPageFinished or onReceivedError hides it.
        showDialog();

        showLoading();

        mBrowserView.setBrowserViewClient(new BrowserViewListener());
        mBrowserView.setBrowserChromeClient(new BrowserChromeListener(mBrowserView));

        // The address carries UserManager's current user id as its userId query value and is kept
        // in url.
        url = "https://app.example/Mobile/Apply.aspx?userId="+ UserManager.getInstance().getUserId();

        d.f.a.d_2.b(url);
        mBrowserView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        // The browser view is resumed before the activity's own callback, and onPause likewise
        // pauses it before super.
        mBrowserView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mBrowserView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBrowserView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and consumes the key; default handling runs
        // only when the view cannot go back.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void b(@NonNull j refreshLayout) {
        // Reloads the page the view currently shows, not necessarily url; onPageFinished then
        // calls mRefreshLayout.h.
        mBrowserView.reload();
    }

    private class BrowserViewListener extends BrowserView.BrowserViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // 结束刷新
            mRefreshLayout.h();
            // 隐藏对话框
            hideDialog();
            // 清除提示
            clearHint();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 隐藏对话框
            hideDialog();
            // 显示错误提示
            post(() -> showError(v -> {
                // 重新加载
                showDialog();
                // The retry shows the dialog hidden above again; onPageFinished or another error
                // hides it once the reload ends.
                mBrowserView.reload();
            }));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Takes everything after the first "=": a link ending "?id=42" gives "42", one ending
            // "?a=1&b=2" gives "1&b=2", and with no "=" indexOf gives -1 so posId is the whole
            // URL.
            String posId = url.substring(url.indexOf("=")+1, url.length());
            Intent intent = new Intent(YingPInJLActivity.this, PositionDetailActivity.class);
            intent.putExtra("posId", posId);
            intent.putExtra("ComUserID", "0");
            intent.putExtra("ComName","");
            startActivity(intent);
            // Returning true stops the WebView loading the link itself, so every navigation the
            // page starts opens PositionDetailActivity instead.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }

    /**
     * Hands the view to BrowserChromeClientBase; both overrides have empty bodies and call no
     * super, so progress and title changes do nothing here.
     */
    private class BrowserChromeListener extends BrowserView.BrowserChromeClientBase {

        private BrowserChromeListener(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    }

    // 切面织入所需的连接点与注解缓存
    private static JoinPoint.StaticPart onClickStaticPart;
    private static Annotation onClickAnnotation;
    private static JoinPoint.StaticPart reloadStaticPart;
    private static Annotation reloadCheckNetAnnotation;
    private static Annotation reloadSingleClickAnnotation;

    static {
        // Runs when the class loads, so both static parts exist before onClick or N reads them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        e_2 factory = new e_2("YingPInJLActivity.java", YingPInJLActivity.class);
        // Stored in onClickStaticPart, the first argument onClick passes to e_2.a.
        onClickStaticPart = factory.b("method-execution", factory.b("1", "onClick", "cn.belbevia.myjjoobb.ui.personal.activity.YingPInJLActivity", "android.view.View", "v", "", "void"), 60);
        reloadStaticPart = factory.b("method-execution", factory.b("2", "reload", "cn.belbevia.myjjoobb.ui.personal.activity.YingPInJLActivity", "", "", "", "void"), 117);
    }

    private static final void onClickBody(YingPInJLActivity activity, View view, JoinPoint joinPoint) {
    }

    /**
     * Uses the last View among the join point's args; with none, the call is neither filtered nor
     * passed on to onClickBody.
     */
    private static final void onClickSingleClickAdvice(YingPInJLActivity activity, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        View clickedView = null;
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                clickedView = (View) obj;
            }
        }
        if (clickedView != null) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            // A call is dropped only when it is on the same view id as the last accepted call and
            // less than singleClick.value() ms after it. With value() at 500, taps on one view at
            // 0, 300 and 600 ms run, drop and run.
            if (currentTimeMillis - SingleClickAspect.getLastTime(aspect) < singleClick.value() && clickedView.getId() == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Only accepted calls update the time and id, so the 600 ms tap above is measured from
            // 0, not 300.
            SingleClickAspect.setLastTime(aspect, currentTimeMillis);
            SingleClickAspect.setLastId(aspect, clickedView.getId());
            onClickBody(activity, view, proceedingJoinPoint);
        }
    }

    /**
     * Guarded reload: the SingleClick filter runs first, then reloadWithCheckNet applies the
     * network check before reloadBody.
     */
    @SingleClick
    @CheckNet
    private void N() {
        try {
            // Unlike onClick, no view is handed to e_2.a here, and the advice needs a View in
            // getArgs to go on.
            JoinPoint joinPoint = e_2.a(reloadStaticPart, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = reloadSingleClickAnnotation;
            if (annotation == null) {
                annotation = YingPInJLActivity.class.getDeclaredMethod("N").getAnnotation(SingleClick.class);
                reloadSingleClickAnnotation = annotation;
            }
            reloadSingleClickAdvice(this, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Same repeat filter as onClickSingleClickAdvice, but an accepted call continues into the
     * CheckNet step rather than straight to a body.
     */
    private static final void reloadSingleClickAdvice(YingPInJLActivity activity, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        View clickedView = null;
        for (Object obj : proceedingJoinPoint.getArgs()) {
            if (obj instanceof View) {
                clickedView = (View) obj;
            }
        }
        if (clickedView != null) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            if (currentTimeMillis - SingleClickAspect.getLastTime(aspect) < singleClick.value() && clickedView.getId() == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            SingleClickAspect.setLastTime(aspect, currentTimeMillis);
            SingleClickAspect.setLastId(aspect, clickedView.getId());
            reloadWithCheckNet(activity, proceedingJoinPoint);
        }
    }

    private static final void reloadWithCheckNet(YingPInJLActivity activity, JoinPoint joinPoint) {
        try {
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            // The same join point goes on both as JoinPoint and as ProceedingJoinPoint; @CheckNet
            // on N is read once and cached.
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = reloadCheckNetAnnotation;
            if (annotation == null) {
                annotation = YingPInJLActivity.class.getDeclaredMethod("N").getAnnotation(CheckNet.class);
                reloadCheckNetAnnotation = annotation;
            }
            reloadCheckNetAdvice(activity, joinPoint, aspect, proceedingJoinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void reloadCheckNetAdvice(YingPInJLActivity activity, JoinPoint joinPoint, CheckNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint, CheckNet checkNet) {
        // If the application or its ConnectivityManager is unavailable, the check is skipped and
        // the reload goes ahead.
        Application application = AppHolder.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // No active network, or one that is not connected, shows the common_network toast
                // and drops the reload.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        reloadBody(activity, proceedingJoinPoint);
    }

    private static final void reloadBody(YingPInJLActivity activity, JoinPoint joinPoint) {
        activity.mBrowserView.reload();
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable, checked or not, propagates
        // unchanged; the return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
