/*
 * Shows one job position: a WebView loads the position page while a detail request fills company
 * fields (phone, favorite flag, bottom-bar visibility, logo, name) that drive the icons and
 * buttons. initView reads posId from the intent and starts the detail request, whose success
 * handler chains an expiry check; initData builds the page URLs from posId and loads the page.
 * Clicks and the reload path go through hand-built AspectJ join points: a per-view repeat-click
 * throttle kept in SingleClickAspect, then, for reload, a connectivity check, before dispatchClick
 * or reloadBrowser runs. Link taps inside the page open company or map screens instead of
 * navigating, and the HintView methods forward to HintLayoutKt helpers.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.ApplyPositionRequest;
import cn.belbevia.myjjoobb.api.request.PositionDetailRequest;
import cn.belbevia.myjjoobb.api.request.PositionRequest;
import cn.belbevia.myjjoobb.api.request.ResumeFavoriteRequest;
import cn.belbevia.myjjoobb.app.AppHolder;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.BottomListDialog;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.dialog.ShareDialog;
import cn.belbevia.myjjoobb.http.response.CompanyInfo;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.BrowserView;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *    desc   : 职位详情页
 */

public final class PositionDetailActivity extends MyActivity
        implements HintView, OnRefreshListener {
    /**
     * Join-point descriptors for onClick and reload, built once in the static initializer so they
     * exist before any click arrives.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private static JoinPoint.StaticPart reloadStaticPart;

    /**
     * Lazily filled caches of the method annotations, so reflection runs only on the first call
     * that finds the cache null.
     */
    private static Annotation onClickAnnotation;
    private static Annotation reloadCheckNetAnnotation;
    private static Annotation reloadSingleClickAnnotation;
    /**
     * Page address handed to the share dialog; set in initData.
     */
    private String jobDetailUrl;
    /**
     * Position id from the launching intent; sent with every request here and embedded in both
     * page URLs.
     */
    private String posId;
    /**
     * Read from the intent, sent as the company user id of the detail request and passed on to the
     * company screen.
     */
    private String fromPage;
    /**
     * "1" shows the red favorite icon; an iv_sc click sends "2" when it is "1" and "1" otherwise,
     * and editFavorite updates it after success.
     */
    private String collectFlag;
    /**
     * Set to an empty string when the response has no logo, so share and chat never get a stale
     * value from a previous load.
     */
    private String logoName;
    /**
     * An empty phone hides the phone icon and makes an iv_phone click show a toast instead of the
     * number list.
     */
    private String phone;
    private String posName;
    /**
     * "1" shows the bottom bar; any other value hides it.
     */
    private String isShow;
    /**
     * Company user id from the detail response, passed to the chat screen by the btn_gt click.
     */
    private String comUserId;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.iv_sc)
    ImageView iv_sc;
    //刷新布局
    @BindView(R.id.sl_browser_refresh)
    SmartRefreshLayout mRefreshLayout;
    //状态布局
    @BindView(R.id.hl_browser_hint)
    HintLayout mHintLayout;
    //加载进度条
    @BindView(R.id.pb_browser_progress)
    ProgressBar mProgressBar;
    //WebView容器
    @BindView(R.id.wv_browser_view)
    BrowserView mBrowserView;
    @BindView(R.id.iv_phone)
    ImageView iv_phone;
    @BindView(R.id.btn_td)
    Button btn_td;
    /**
     * Set by verifyExpiry; while true, btn_td shows the expired dialog instead of the apply
     * confirmation.
     */
    private boolean isExpired;
    //当前页的url
    private String currentUrl;
    /**
     * Starts from the intent extra in initView and is replaced by the response only when the
     * response value is non-empty.
     */
    private String comName = "";
    private String positionUrl;

    /**
     * 申请职位
     */
    final void applyForPosition() {
        // Package-private so ApplyClickListener can call it after the user confirms; it sends
        // AddApply with posId and the signed-in user id, and on success toasts the server's
        // content text.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .api(new PositionRequest().setAction("AddApply").setPosId(posId).setUserId(UserManager.getInstance().getUserId()))
                .request(new HttpCallback<ApiResult>(this) {
                    @Override
                    public void onSucceed(ApiResult data) {
                        toast(data.getContent());
                    }
                });
    }

    /**
     * 验证职位是否过期
     */
    private void verifyExpiry() {
        // Runs after each successful detail load, so pull-to-refresh also rechecks expiry.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .api(new PositionDetailRequest().setAction("verifyExpiry").setPosId(posId))
                .request(new HttpCallback<ApiResult>(this) {
                    @Override
                    public void onSucceed(ApiResult data) {
                        EasyLog.print(data.getReturnValue().toString());
                        // Any return value whose text contains "1" marks the position expired,
                        // e.g. "1" and "10" both count; the flag is rewritten on every check.
                        if (data.getReturnValue().toString().contains("1")) {
                            isExpired = true;
                            showExpiredDialog();
                            // Darkens the apply button so an expired position looks disabled,
                            // though clicks still reach dispatchClick.
                            btn_td.setBackground(getResources().getDrawable(R.drawable.shape_black_y));
                        } else {
                            isExpired = false;
                        }
                    }
                });
    }

    static {
        // Runs once when the class loads, before onClick can build a join point from
        // onClickStaticPart.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PositionDetailActivity.java", PositionDetailActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.belbevia.myjjoobb.ui.personal.activity.PositionDetailActivity", "android.view.View", "", "", "void"), 106);
        reloadStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reload", "cn.belbevia.myjjoobb.ui.personal.activity.PositionDetailActivity", "", "", "", "void"), 263);
    }

    /**
     * 选择电话号码
     */
    private void showCopyPhoneDialog() {
        List<String> phones = Arrays.asList(phone.split(""));
        List<String> list = new ArrayList<>(phones);
        // Prepends a non-dialable row, so list position i holds phones[i - 1] and position 0 is
        // skipped in onSelected.
        list.add(0, "");
        new BottomListDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setCancel((CharSequence) null)
                .setList(list)
                .setListener(new BottomListDialog.OnBottomListSelectListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String item) {
                        if (position != 0) {
                            CommonUtils.dialPhone(item, PositionDetailActivity.this);
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * 获取详情信息
     */
    private void showDetailInfo() {
        // Requests IsOnLineNew with fromPage as the company user id plus posId and the user id,
        // and applies the returned CompanyInfo to fields and views.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .api(new ApplyPositionRequest().setAction("IsOnLineNew").setComUserID(fromPage).setPosID(posId).setUserId(UserManager.getInstance().getUserId()))
                .request(new HttpCallback<ApiResult<CompanyInfo>>(this) {
                    @Override
                    public void onSucceed(ApiResult<CompanyInfo> result) {
                        phone = result.getReturnValue().Phone;
                        collectFlag = result.getReturnValue().CollectFlag;
                        isShow = result.getReturnValue().IsShow;
                        posName = result.getReturnValue().PosName;
                        // Falls back to an empty logo name so later share and chat calls get a
                        // value even when the server sends none.
                        if (!isEmpty(result.getReturnValue().LogoName)) {
                            logoName = result.getReturnValue().LogoName;
                        } else {
                            logoName ="";
                        }
                        // Keeps the intent-supplied company name when the response has none.
                        if (!isEmpty(result.getReturnValue().ComName)) {
                            comName = result.getReturnValue().ComName;
                        }
                        comUserId = result.getReturnValue().ComUserID;


                        // Bottom bar (chat and apply buttons) is visible only when IsShow is "1".
                        if (isShow.equals("1")) {
                            ll_bottom.setVisibility(View.VISIBLE);
                        } else {
                            ll_bottom.setVisibility(View.GONE);
                        }
                        //收藏
                        if (collectFlag.equals("1")) {
                            iv_sc.setImageDrawable(getResources().getDrawable(R.mipmap.pos_sc_red));
                        } else {
                            iv_sc.setImageDrawable(getResources().getDrawable(R.mipmap.pos_sc_white));
                        }
                        //验证过期
                        verifyExpiry();
                        // The phone icon is hidden whenever the response carries no phone.
                        if (isEmpty(phone)) {
                            iv_phone.setVisibility(View.GONE);
                        } else {
                            iv_phone.setVisibility(View.VISIBLE);
                        }


                    }
                });
    }


    /**
     * Reload path: builds the reload join point, fetches the cached SingleClick annotation and
     * hands off to singleClickCheckNet, which throttles, then checks the network, then reloads the
     * WebView.
     */
    @SingleClick
    @CheckNet
    private void reloadWithSingleClick() {
        // 重新加载：aop 进行重复点击和网络检测
        try {
            JoinPoint joinPoint = Factory.makeJP(reloadStaticPart, this, this);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = reloadSingleClickAnnotation;
            if (annotation == null) {
                annotation = PositionDetailActivity.class.getDeclaredMethod("", new Class[0]).getAnnotation(SingleClick.class);
                reloadSingleClickAnnotation = annotation;
            }
            singleClickCheckNet(this, joinPoint, aspectOf, linkClosureAndJoinPoint, (SingleClick) annotation);
        } catch (Throwable th) {
            // sneakyRethrow throws the caught Throwable unchanged, so checked exceptions from
            // reflection or the chain escape without a throws clause.
            throw sneakyRethrow(th);
        }
    }

    /**
     * 过期提示弹窗
     */
    public void showExpiredDialog() {
        // The message is HTML ending with the phone and a closing font tag; Html.fromHtml renders
        // it as styled text.
        String sspectext = ""
                + phone + "</font>";
        new MessageDialog.Builder(this)
                .setTitle("该职位已过期")
                .setMessage(Html.fromHtml(sspectext))
                .setConfirm("")
                .setCancel((CharSequence) null)
                .setListener(new MessageDialog.DialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    @Override
    protected void initView() {
        // The progress dialog and loading hint stay until PositionViewClient.onPageFinished hides
        // the dialog and clears the hint, or onReceivedError replaces them with the error view.
        showDialog();

        showLoading();

        // Pull-to-refresh calls onRefresh, which reloads both the page and the detail data.
        mRefreshLayout.setOnRefreshListener(this);

        // posId must be read before showDetailInfo, which sends it with the request.
        posId = getIntent().getStringExtra("posId");
        fromPage = getIntent().getStringExtra("");
        comName = getIntent().getStringExtra("");
        // Every listed view id is routed through onClick and on to dispatchClick.
        setOnClickListener(R.id.iv_back,R.id.btn_gt, R.id.btn_td, R.id.iv_phone, R.id.iv_sc, R.id.iv_fx);
        /** 加载详情 */
        showDetailInfo();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * Each click builds a join point carrying the view; singleClickDispatch drops a repeat click
     * on the same view id inside the annotation's interval before dispatchClick handles it.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        // 点击监听，aop 进行重复点击检测
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) joinPoint;
            // The annotation is looked up once by reflection and then read from the static cache.
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = PositionDetailActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            singleClickDispatch(this, view, joinPoint, aspectOf, linkClosureAndJoinPoint, (SingleClick) annotation);
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }


    @Override
    protected void onDestroy() {
        // The WebView is torn down before the activity's own destroy work runs.
        mBrowserView.onDestroy();
        super.onDestroy();
    }

    /**
     * Back steps through the WebView's history first; only when it cannot go back does the
     * activity handle the key, usually by closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
//            按返回键时，如果webView可以返回则执行webviews的返回操作
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }


    @Override
    protected void onPause() {
        // Pausing and resuming the WebView with the activity keeps its timers and media in step
        // with the screen's lifecycle.
        mBrowserView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mBrowserView.onResume();
        super.onResume();
    }

    /**
     * Both clients are installed before loadUrl, so the first load already reports progress and
     * reaches onPageFinished.
     */
    @Override
    protected void initData() {
        // 设置 WebView 处理各种通知请求时间监听
        mBrowserView.setBrowserViewClient(new PositionViewClient());
        // 设置 WebView 各种辅助功能回调监听
        mBrowserView.setBrowserChromeClient(new PositionDetailActivity.BrowserChromeClient(mBrowserView));
        // 进入网页
        positionUrl = "https://jobs.example/Mobile/PositionInfo.aspx?posId=" + posId +""+ UserManager.getInstance().getUserId();
        // Share target only; the WebView itself loads positionUrl.
        jobDetailUrl = "https://jobs.example/Mobile/JobDetail1.aspx?posId=" + posId;
        EasyLog.print(positionUrl);
        mBrowserView.loadUrl(positionUrl);
    }

    /**
     * 收藏
     */
    private void editFavorite(String favFlag) {
        // On success the flag and icon follow the request: "2" sets collectFlag to "0" with the
        // white icon, anything else sets "1" with the red icon; a failed request leaves both
        // unchanged.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .api(new ResumeFavoriteRequest().setAction("EditPosFav").setPosId(posId).setUserId(UserManager.getInstance().getUserId()).setPosFavFlag(favFlag))
                .request(new HttpCallback<ApiResult>(this) {

                    @Override
                    public void onSucceed(ApiResult data) {
                        toast(data.getContent());
                        if (favFlag.equals("2")) {
                            collectFlag = "0";
                            iv_sc.setImageDrawable(getResources().getDrawable(R.mipmap.pos_sc_white));
                        } else {
                            collectFlag = "1";
                            iv_sc.setImageDrawable(getResources().getDrawable(R.mipmap.pos_sc_red));
                        }
                    }
                });
    }

    /**
     * The refresh spinner is stopped by onPageFinished, so it ends when the page reload finishes,
     * not when the detail request returns.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mBrowserView.reload();
        showDetailInfo();

    }

    /**
     * Scans the join point's arguments and keeps the last View found; with no View nothing is
     * dispatched.
     */
    private static final void singleClickDispatch(PositionDetailActivity activity, View view1, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint1, SingleClick singleClick) {
        Object[] array = joinPoint1.getArgs();
        View view = null;
        for (Object obj : array) {
            if (obj instanceof View) {
                view = (View) obj;
            }
        }
        if (view != null) {
            long currentTimeMillis2 = Calendar.getInstance().getTimeInMillis();
            // A click is dropped only when it is both within the interval and on the same id: with
            // value() 1000 and the last click at 5000 ms on btn_td, a btn_td click at 5600 ms is
            // dropped (600 < 1000), while an iv_sc click at 5600 ms goes through.
            if (currentTimeMillis2 - SingleClickAspect.getLastTime(aspectOf) < singleClick.value() && view.getId() == SingleClickAspect.getLastId(aspectOf)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Time and id are recorded before dispatch, so the next click is compared with this
            // one; the state lives in the aspect instance from aspectOf and is shared by every
            // view it throttles.
            SingleClickAspect.setLastTime(aspectOf, currentTimeMillis2);
            SingleClickAspect.setLastId(aspectOf, view.getId());
            dispatchClick(activity, view1, joinPoint1);
        }
    }

    /**
     * Same repeat-click throttle as singleClickDispatch, but a passing click continues to the
     * network check instead of dispatchClick.
     */
    private static final void singleClickCheckNet(PositionDetailActivity activity, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint joinPoint1, SingleClick singleClick) {
        Object[] array = joinPoint1.getArgs();
        View view1 = null;
        for (Object obj : array) {
            if (obj instanceof View) {
                view1 = (View) obj;
            }
        }
        if (view1 != null) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            if (currentTimeMillis - SingleClickAspect.getLastTime(aspectOf) < singleClick.value() && view1.getId() == SingleClickAspect.getLastId(aspectOf)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            SingleClickAspect.setLastTime(aspectOf, currentTimeMillis);
            SingleClickAspect.setLastId(aspectOf, view1.getId());
            checkNetworkAspect(activity, joinPoint1);
        }
    }

    /**
     * Proceeds to reload when the application or ConnectivityManager is unavailable; it stops with
     * the common_network toast only when there is no active network or it is not connected.
     */
    private static final void checkNetworkAndRun(PositionDetailActivity activity, JoinPoint joinPoint, CheckNetAspect aspectOf, ProceedingJoinPoint joinPoint1, CheckNet checkNet) {
        Application application = AppHolder.getInstance().getApplication();
        if (application != null) {
            ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        reloadBrowser(activity, joinPoint1);
    }

    /**
     * Fetches the CheckNet aspect and the cached CheckNet annotation, then runs the connectivity
     * check that gates reloadBrowser.
     */
    private static final void checkNetworkAspect(PositionDetailActivity activity, JoinPoint joinPoint) {
        try {
            CheckNetAspect aspectOf2 = CheckNetAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = reloadCheckNetAnnotation;
            if (annotation == null) {
                annotation = PositionDetailActivity.class.getDeclaredMethod("").getAnnotation(CheckNet.class);
                reloadCheckNetAnnotation = annotation;
            }
            checkNetworkAndRun(activity, joinPoint, aspectOf2, linkClosureAndJoinPoint, (CheckNet) annotation);
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    /**
     * Click actions by view id; ids not listed fall through to the default and do nothing.
     */
    private static final void dispatchClick(PositionDetailActivity activity, View view1, JoinPoint joinPoint) {
        switch (view1.getId()) {
            case R.id.btn_gt:
                // Opens chat with the company user id, company name and logo from the last detail
                // response.
                CommonUtils.startChat(activity, "" + activity.comUserId, activity.comName, activity.logoName);
                break;

            case R.id.btn_td:

                // An expired position shows the expired dialog; otherwise a confirmation opens and
                // ApplyClickListener calls applyForPosition when the user confirms.
                if (activity.isExpired) {
                    activity.showExpiredDialog();
                } else {
                    new MessageDialog.Builder(activity)
                            .setTitle(null)
                            .setMessage("")
                            .setConfirm("")
                            .setCancel(activity.getString(R.string.common_cancel))
                            .setListener(new ApplyClickListener(activity))
                            .show();
                }

                break;
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.iv_fx:
                // Shares the position name, company name, logo as image and jobDetailUrl;
                // ShareListener reports the outcome with toasts.
                new ShareDialog.Builder(activity)
                        .setTitle(activity.posName)
                        .setDescription(activity.comName + "")
                        .setImageUrl(activity.logoName)
                        .setUrl(activity.jobDetailUrl)
                        .setListener(new ShareListener(activity))
                        .show();
                break;
            case R.id.iv_phone:
                //点击电话号码
                if (activity.isEmpty(activity.phone)) {
                    activity.toast("该企业选择不公开电话,请在线沟通,或投递简历");
                } else {
                    activity.showCopyPhoneDialog();
                }
                break;
            case R.id.iv_sc:
                // Comparing from the literal side also covers a null collectFlag before the detail
                // request returns, in which case "1" is sent.
                if ("1".equals(activity.collectFlag)) {
                    activity.editFavorite("2");
                } else {
                    activity.editFavorite("1");
                }
                break;
            default:
                break;
        }
    }

    private static final void reloadBrowser(PositionDetailActivity activity, JoinPoint joinPoint) {
        activity.mBrowserView.reload();
    }

    /**
     * The unchecked cast to T is erased, so the original Throwable is thrown as is; the
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
        throw (T)t;
    }


    /**
     * Mirrors page-load progress onto the progress bar and ignores page titles.
     */
    private class BrowserChromeClient extends BrowserView.BrowserChromeClientBase {
        private BrowserChromeClient(BrowserView browserView) {
            super(browserView);
        }

        /**
         * 网页加载进度回调
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    }


    private class PositionViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the states started by initView and onRefresh: the refresh spinner, the progress
            // dialog and the loading hint.
            mRefreshLayout.finishRefresh();
            hideDialog();
            clearHint();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        /**
         * 网页加载错误时回调
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The error view is queued with post; tapping it shows the progress dialog and
            // reloads, and the dialog is hidden again by onPageFinished or the next error.
            hideDialog();
            // 显示错误提示，点击后重新加载
            post(() -> showError(v -> {
                showDialog();
                mBrowserView.reload();
            }));
        }

        /**
         * Returns true for every URL, so the WebView never navigates itself: company links open
         * ComDetailActivity, map links open posMapActivity, and all other links are dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            currentUrl = url;
            if (currentUrl.contains("CompanyInfo")) {
                Intent intent = new Intent(PositionDetailActivity.this, ComDetailActivity.class);
                intent.putExtra("posId", posId);
                intent.putExtra("", fromPage);
                intent.putExtra("", comName);
                intent.putExtra("phone", phone);
                intent.putExtra("LogoName", logoName);
                intent.putExtra("url", currentUrl);
                startActivity(intent);
            } else if (currentUrl.contains("MyMap")) {
                Intent intent = new Intent(PositionDetailActivity.this, posMapActivity.class);
                intent.putExtra("", comName);
                intent.putExtra("url", currentUrl);
                startActivity(intent);
            }
            return true;
        }
    }

    /**
     * The HintView methods below forward to the matching HintLayoutKt helpers with this activity,
     * which find mHintLayout through getHintLayout.
     */
    @Override
    public void showHintRes(@DrawableRes int p0, @StringRes int p1, View.OnClickListener p2) {
        cn.belbevia.myjjoobb.status.HintLayoutKt.showHintRes(this, p0, p1, p2);
    }

    @Override
    public void showHint(Drawable p0, CharSequence p1, View.OnClickListener p2) {
        cn.belbevia.myjjoobb.status.HintLayoutKt.showHint(this, p0, p1, p2);
    }

    @Override
    public void showRaw(@RawRes int p0) {
        cn.belbevia.myjjoobb.status.HintLayoutKt.showAnim(this, p0);
    }

    @Override
    public void clearHint() {
        cn.belbevia.myjjoobb.status.HintLayoutKt.hideLayout(this);
    }

    @Override
    public void showLoading() {
        cn.belbevia.myjjoobb.status.HintLayoutKt.showLoading(this);
    }

    @Override
    public void showEmpty() {
        cn.belbevia.myjjoobb.status.HintLayoutKt.showEmptyData(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_position_detail;
    }

    @Override
    public void showEmpty(View.OnClickListener p0) {
        cn.belbevia.myjjoobb.status.HintLayoutKt.showEmpty(this, p0);
    }

    @Override
    public void showError(View.OnClickListener p0) {
        cn.belbevia.myjjoobb.status.HintLayoutKt.showError(this, p0);
    }

    @Override
    public void showNoHomeData(View.OnClickListener p0) {
        cn.belbevia.myjjoobb.status.HintLayoutKt.showNoHomeData(this, p0);
    }



}
