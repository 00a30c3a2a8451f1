/*
 * Shows a company's job detail page in an embedded BrowserView, built from the job id passed in
 * the Intent, and lets the user go back, edit the job or share it. initView reads the Intent
 * extras and hides the edit or share buttons, then initData attaches the page and chrome clients
 * and loads the detail page, keeping a second link for sharing. Page callbacks drive the loading
 * dialog, the pull-to-refresh layout, the progress bar and the error hint. Clicks pass through
 * AspectJ join points: onClick builds one, and a debounce step reading timing state held in the
 * SingleClickAspect instance decides whether onClickBody runs.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import cn.belbevia.myjjoobb.app.AppHolder;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.ShareDialog;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.status.HintViewDefaults;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.BrowserView;
import cn.belbevia.myjjoobb.widget.HintLayout;
import cn.belbevia.umeng.Platform;
import cn.belbevia.umeng.ShareCallbacks2;

import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.hjq.http.EasyLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.Calendar;

/**
 *
 * 企业的职位详情页面
 */
public final class ComPosDetailActivity extends MyActivity implements HintView, OnRefreshListener {
    /**
     * Static join point parts are built once by initJoinPoints at class load. The annotation
     * fields start null, are filled by reflection on first use, and are then reused.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static Annotation onClickAnnotation;
    private static JoinPoint.StaticPart reloadJoinPoint;
    private static Annotation reloadCheckNetAnnotation;
    private static Annotation reloadSingleClickAnnotation;


    @BindView(R.id.wv_browser_view)
    BrowserView mBrowserView;
    @BindView(R.id.hl_browser_hint)
    HintLayout mHintLayout;
    @BindView(R.id.pb_browser_progress)
    ProgressBar mProgressBar;
    //页面手势下拉刷新 的 布局控件
    @BindView(R.id.sl_browser_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.iv_fx)
    ImageView iv_fx;

    //职位id
    private
    String jobId;
    //职位名称
    private
    String jobName;
    //职位详情的地址
    private
    String jobDetailUrl;
    //分享的时候传递 带参数的url
    private
    String shareUrl;

    //为 true 时隐藏分享按钮
    private
    boolean isFromType = false;



    /**
     * 重新加载网页（先防重复点击，再检查网络）
     */
    @SingleClick
    @CheckNet
    private void N() {
        // Wraps N in a join point that has no arguments and hands it to the single-click step,
        // which only goes on to the network check when one of the join point's arguments is a
        // View.
        try {
            JoinPoint point = Factory.makeJP(reloadJoinPoint, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) point;
            Annotation annotation = reloadSingleClickAnnotation;
            if (annotation == null) {
                // getDeclaredMethod can reach this private method by name; if the lookup fails,
                // the exception is caught below and rethrown unchanged.
                annotation = ComPosDetailActivity.class.getDeclaredMethod("N").getAnnotation(SingleClick.class);
                reloadSingleClickAnnotation = annotation;
            }
            reloadSingleClickAdvice(this, point, aspect, joinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any failure, checked or not, leaves this method as the original Throwable instead of
            // being wrapped.
            throw rethrow(throwable);
        }
    }

    // 无网络时提示并中止，否则重新加载网页
    private static final void reloadCheckNetAdvice(ComPosDetailActivity activity, JoinPoint point, CheckNetAspect aspect,
            ProceedingJoinPoint joinPoint, CheckNet checkNet) {
        // The check is skipped, and the page reloaded, when the application or the connectivity
        // service is unavailable; only a missing or unconnected active network stops it with a
        // toast.
        Application application = AppHolder.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        reloadBody(activity, joinPoint);
    }

    /**
     * Fetches the CheckNet annotation the same lazy way and runs the network-check advice, so in
     * N's chain the debounce runs first and the network check second.
     */
    private static final void reloadWithCheckNet(ComPosDetailActivity activity, JoinPoint point) {
        try {
            CheckNetAspect aspect = CheckNetAspect.aspectOf();
            ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) point;
            Annotation annotation = reloadCheckNetAnnotation;
            if (annotation == null) {
                annotation = ComPosDetailActivity.class.getDeclaredMethod("N").getAnnotation(CheckNet.class);
                reloadCheckNetAnnotation = annotation;
            }
            reloadCheckNetAdvice(activity, point, aspect, joinPoint, (CheckNet) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 在设定时间内重复点击同一控件时忽略
    private static final void reloadSingleClickAdvice(ComPosDetailActivity activity, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        // Keeps the last View found among the join point arguments; when there is none, nothing
        // below runs and the call ends without a message.
        Object[] args = joinPoint.getArgs();
        View view = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        if (view != null) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            // Example: if value() were 500, a second tap on the same id 300 ms later is ignored,
            // while a tap on another id, or one 600 ms later, passes. Time and id live in the
            // shared aspect instance, so every debounced click updates them.
            if (timeInMillis - SingleClickAspect.getLastTime(aspect) < singleClick.value()
                    && view.getId() == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Stored before proceeding, so a tap made during the work that follows is measured
            // from this one.
            SingleClickAspect.setLastTime(aspect, timeInMillis);
            SingleClickAspect.setLastId(aspect, view.getId());
            reloadWithCheckNet(activity, joinPoint);
        }
    }

    private static final void reloadBody(ComPosDetailActivity activity, JoinPoint point) {
        // Reloads whatever page the browser currently shows, not necessarily the first detail
        // page.
        activity.mBrowserView.reload();
    }


    /**
     * 初始化 头部 布局 控件
     */
    @Override
    protected void initView() {
        // Shows the loading dialog at once; onPageFinished or onReceivedError hides it again.
        showDialog();

        getImmersionBar();


        // Pull-to-refresh calls onRefresh below, and the refresh state is closed in
        // onPageFinished.
        mRefreshLayout.setOnRefreshListener(this);
        // Extras: id selects the job, type set to true hides sharing, and name becomes the share
        // title, with the value h5 also hiding the edit button.
        jobId = getIntent().getStringExtra("id");
        isFromType = getIntent().getBooleanExtra("type", false);
        jobName = getIntent().getStringExtra("name");
        // isEmpty guards the equals call against a missing name.
        if (!isEmpty(jobName)) {
            if (jobName.equals("h5")) {
                iv_edit.setVisibility(View.GONE);
            }
        }

        if (isFromType) {
            iv_fx.setVisibility(View.GONE);
        }

        // All three ids route to onClick, which goes through the debounce before onClickBody.
        setOnClickListener(R.id.iv_back, R.id.iv_fx, R.id.iv_edit);

    }

    @Override
    public HintLayout getHintLayout() {
        // The HintViewDefaults helpers below draw their hints into this layout.
        return mHintLayout;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            //切面的环绕
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) point;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = ComPosDetailActivity.class.getDeclaredMethod("onClick", new Class[]{View.class}).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            // The annotation supplies value(), the time window used by the debounce.
            debounceClick(this, view, point, aspect, joinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 在设定时间内重复点击同一控件时忽略
    private static final void debounceClick(ComPosDetailActivity activity, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        Object[] args = joinPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        if (clickedView != null) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            if (timeInMillis - SingleClickAspect.getLastTime(aspect) < singleClick.value()
                    && clickedView.getId() == SingleClickAspect.getLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            SingleClickAspect.setLastTime(aspect, timeInMillis);
            SingleClickAspect.setLastId(aspect, clickedView.getId());
            // Passes the original view; it is the same object found among the arguments.
            onClickBody(activity, view, joinPoint);
        }
    }

    @Override
    protected void onDestroy() {
        // Browser cleanup runs before the base class teardown.
        this.mBrowserView.onDestroy();
        super.onDestroy();
    }


    /**
     * {@link KeyEvent.Callback#onKeyDown(int, KeyEvent)}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web page history first; only when there is none does the default handling
        // apply.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onLeftClick(View view) {
        // The title bar's left button closes the page directly.
        finish();
    }


    /**
     * {@link android.app.Activity#onPause()}
     */
    @Override
    protected void onPause() {
        // Forwards the pause so the web view pauses with the activity.
        this.mBrowserView.onPause();
        super.onPause();
    }

    /**
     * {@link android.app.Activity#onResume()}
     */
    @Override
    protected void onResume() {
        // Forwards the resume so the web view resumes with the activity.
        this.mBrowserView.onResume();
        super.onResume();
    }

    /**
     * 初始化控件的设置
     */
    @Override
    protected void initData() {
        // 设置网页视图客户端
        mBrowserView.setBrowserViewClient(new PageClient());
        // 设置网页 Chrome 客户端
        mBrowserView.setBrowserChromeClient(new ChromeClient(mBrowserView));
        // 设置网页 职位详情  链接 地址
        jobDetailUrl = "https://mobile.recruit.example/Mobile/JobDetail.aspx?posId=" + jobId;

        // The share link points to a different page from the one shown, built from the same jobId.
        // This method relies on jobId set in initView, and if the id extra was missing, string
        // concatenation puts the text null into both links.
        shareUrl = "https://mobile.recruit.example/Mobile/JobDetail1.aspx?posId=" + jobId;
        // Logs the detail link before loading.
        EasyLog.print(jobDetailUrl);
        // 加载网页
        mBrowserView.loadUrl(jobDetailUrl);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_com_pos_detail;
    }

    //刷新的时候 设置的一个 刷新页面的 监听
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 重新加载网页
        mBrowserView.reload();
    }

    /**
     * 浏览器 网址的 监听
     */
    private class PageClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }


        /**
         * Runs after the first load and after each refresh or retry reload, so this one place
         * closes every loading state, including an error hint left by an earlier failure.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // 结束下拉刷新
            mRefreshLayout.h();
            // 隐藏加载对话框
            hideDialog();
            // 隐藏提示视图
            clearHint();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error hint is passed to post instead of being shown inside the callback. Its
            // retry listener shows the dialog again and reloads, so this method or onPageFinished
            // will close it.
            hideDialog();
            post(() -> showError(v -> {
                // 显示加载动画
                showDialog();
                // 重新刷新网页
                mBrowserView.reload();
            }));
        }

    }

    @Override
    public void showHintRes(@DrawableRes int drawableRes, @StringRes int stringRes, View.OnClickListener listener) {
        // Each HintView method hands this activity to the matching HintViewDefaults helper, which
        // works on the layout from getHintLayout.
        HintViewDefaults.$default$showHintRes(this, drawableRes, stringRes, listener);
    }

    @Override
    public void showHint(Drawable drawable, CharSequence hint, View.OnClickListener listener) {
        HintViewDefaults.$default$showHint(this, drawable, hint, listener);
    }

    @Override
    public void showRaw(@RawRes int animRawId) {
        HintViewDefaults.$default$showRaw(this, animRawId);
    }

    @Override
    public void clearHint() {
        HintViewDefaults.$default$clearHint(this);
    }

    @Override
    public void showLoading() {
        HintViewDefaults.$default$showLoading(this);
    }

    @Override
    public void showEmpty() {
        HintViewDefaults.$default$showEmpty(this);
    }

    @Override
    public void showEmpty(View.OnClickListener listener) {
        HintViewDefaults.$default$showEmpty(this, listener);
    }

    @Override
    public void showError(View.OnClickListener listener) {
        HintViewDefaults.$default$showError(this, listener);
    }

    @Override
    public void showNoHomeData(View.OnClickListener listener) {
        HintViewDefaults.$default$showNoHomeData(this, listener);
    }


    /**
     * {@link android.webkit.WebChromeClient}
     */
    private class ChromeClient extends BrowserView.BrowserChromeClientBase {

        private ChromeClient(BrowserView browserView) {
            super(browserView);

        }

        /**
         * Left empty, so page titles never change the header text.
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // The WebView reports progress from 0 to 100, which is written straight into the bar.
            mProgressBar.setProgress(newProgress);
        }

    }

    static {
        // Runs once at class load, so the static parts exist before any click or call to N reaches
        // Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ComPosDetailActivity.java", ComPosDetailActivity.class);
        // The signature is built from plain strings, and makeSJP ties it to a method-execution
        // join point that makeJP later pairs with this instance.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.belbevia.myjjoobb.ui.company.activity.ComPosDetailActivity", "android.view.View", "v", "", "void"), 83);
        reloadJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reload", "cn.belbevia.myjjoobb.ui.company.activity.ComPosDetailActivity", "", "", "", "void"), 155);
    }



    private static final void onClickBody(ComPosDetailActivity activity, View v, JoinPoint point) {
        // The iv_fx case comes last, so its missing break has no effect.
        switch (v.getId()) {
            case R.id.iv_back: {
                activity.finish();
                break;
            }
            case R.id.iv_edit: {
                // Opens AddNewPosActivity with from set to up and the current jobId.
                activity.startActivity(new Intent(activity, AddNewPosActivity.class)
                        .putExtra("from","up")
                        .putExtra("id", activity.jobId)
                );
                break;
            }
            case R.id.iv_fx: {
                activity.showShareDialog();

            }
        }
    }

    private void showShareDialog() {
        // Share card: the job name as title, the signed-in company's name and logo from
        // UserManager, and shareUrl rather than the page being shown.
        ShareDialog.Builder builder = new ShareDialog.Builder(this);
        builder.setTitle(jobName)
                .setDescription(UserManager.getInstance().getComName() + "的职位详情")
                .setImageUrl(UserManager.getInstance().getComLogo())
        .setUrl(shareUrl)
        .setListener(new ShareCallbacks2.OnShareListener() {
            // Each outcome only shows a toast and changes no state.
            @Override
            public void onError(Platform platform, Throwable t) {
                toast("分享出错");
            }

            @Override
            public void onSucceed(Platform platform) {
                toast("分享成功");
            }

            @Override
            public void onCancel(Platform platform) {
                toast("分享取消");
            }

        }).show();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable, checked or not, be thrown unchanged. The
        // RuntimeException return type exists only so callers can write throw rethrow(...) as a
        // statement that ends the path.
        throw (T) thrown;
    }
}
