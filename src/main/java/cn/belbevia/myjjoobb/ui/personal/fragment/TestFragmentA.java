/*
 * Runs a personal home screen that shows a banner, five shortcut entries, a QR scan entry, a city
 * label and a paged list of job positions. initView asks for location permission, fills the city
 * label from UserManager and starts a single location fix. locationListener stores the coordinates
 * and city in UserManager and calls searchCity, which resolves a city id and then
 * loadPositionList; a failed fix calls loadPositionList directly. Paging state lives in pageNum
 * and endPosId, which buildPositionRequest reads and the list callbacks and refresh handlers
 * update. Every click passes through onClick and the time-based throttle in handleSingleClick
 * before dispatchClick acts on the view id.
 */
package cn.belbevia.myjjoobb.ui.personal.fragment;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.aop.SingleClickAspect;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.api.request.DictKeyRequest;
import cn.belbevia.myjjoobb.api.request.LoginHomePagedRequest;
import cn.belbevia.myjjoobb.api.request.PictureRequest;
import cn.belbevia.myjjoobb.api.request.ResumeUserRequest;
import cn.belbevia.myjjoobb.config.JobAppUrl;
import cn.belbevia.myjjoobb.config.WebAppUrl;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.http.glide.GlideImageLoader;
import cn.belbevia.myjjoobb.http.response.CityInfo;
import cn.belbevia.myjjoobb.http.response.PicInfo;
import cn.belbevia.myjjoobb.http.response.PositionList;
import cn.belbevia.myjjoobb.ui.personal.activity.BrowserActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.EditResumeActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.HomeActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.LocationActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MianShiYqActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.SearchActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.YingPInJLActivity;
import cn.belbevia.myjjoobb.ui.personal.adapter.PositionListAdapter;
import cn.belbevia.myjjoobb.widget.HintLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.base.BaseDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.layout.WrapRecyclerView;
import com.king.zxing.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.e_2;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import d.f.a.d_2;
import d.f.a.j.a;

import java.lang.annotation.Annotation;
import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

public final class TestFragmentA extends MyFragment<HomeActivity>
        implements e_2, HintView {
    /**
     * Static description of the onClick(View) execution, built once by initJoinPoints in the
     * static initializer and wrapped into a fresh join point on each click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Cache of the SingleClick annotation on onClick; it stays null until the first click reads it
     * reflectively.
     */
    private static Annotation clickAnnotation;
    /**
     * Assigned in startLocation, started again by the permission callback in
     * requestLocationPermission, and stopped and destroyed in onDestroy, so those paths rely on
     * startLocation having run first.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_test_hint)
    TextView mHintView;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_test_address)
    TextView mAddressView;
    @BindView(R.id.iv_sys)
    ImageView iv_sys;
    @BindView(R.id.iv_test_search)
    ImageView mSearchView;
    @BindView(R.id.hl_hint)
    HintLayout mHintLayout;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.rv_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    private PositionListAdapter positionAdapter;
    /**
     * One-based page index sent as PgIndex; page 1 replaces the adapter's data, while any higher
     * page appends to it.
     */
    private int pageNum = 1;
    /**
     * EndPosID parsed from the latest successful list response and sent back with the next
     * request.
     */
    private int endPosId = 0;
    /**
     * Set from the first match returned by searchCity and also copied into UserManager, where
     * buildPositionRequest reads it.
     */
    private String cityId = "";
    private String city = "";
    private String province = "";
    /**
     * Handles a location fix. A null location does nothing. Error code 0 stores the coordinates
     * and city, then either resolves the city through searchCity or loads positions at once. Any
     * other code loads positions directly, so the list is requested whatever the outcome of the
     * fix.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                if (location.getErrorCode() == 0) {
                    double x = location.getLongitude();
                    double y = location.getLatitude();
                    city = location.getCity();
                    // replace removes every "市" in the name, not just a trailing one, so "XX市" is
                    // stored and shown as "XX".
                    city = city.replace("市", "");
                    province = location.getProvince();
                    // Stored as strings by concatenation; buildPositionRequest sends them back as
                    // Xpoint and Ypoint.
                    UserManager.getInstance().setLongitude("" + x);
                    UserManager.getInstance().setLatitude("" + y);
                    UserManager.getInstance().setCityName(city);
                    // Only a non-empty city goes through searchCity, which calls loadPositionList
                    // itself, so each branch loads the list exactly once.
                    if (!isEmpty(city)) {
                        mAddressView.setText(city);
                        searchCity(city);
                    } else {
                        loadPositionList();
                    }

                    //解析定位结果
                    d_2.b("location info:" + city + "  getLatitude  x:" + x + "  getLatitude  y:" + y);
                    d_2.b("定位来源:" + location.getLocationType());
                    d_2.b("详细地址:" + location.getAddress());
                } else {
                    //定位失败
                    d_2.b("location ErrCode:" + location.getErrorCode() + "  errInfo:" + location.getErrorInfo());
                    loadPositionList();
                }
            }
        }
    };

    static {
        // Runs before any instance exists, so clickJoinPoint is ready for the first onClick.
        initJoinPoints();
    }

    /**
     * Reached only from handleSingleClick after the throttle accepts the click; it maps each
     * registered view id to its action.
     */
    private static final void dispatchClick(TestFragmentA testFragmentA, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.ll_search:
                testFragmentA.startActivity(SearchActivity.class);
                break;
            case R.id.iv_sys:
                testFragmentA.requestScanPermission();
                break;
            case R.id.tv_test_address:
                // The city picker reports back with result code 9 and a "city" extra; any other
                // code or missing data leaves the label and list untouched.
                testFragmentA.startActivityForResult(new Intent(testFragmentA.getAttachActivity(), LocationActivity.class), (resultCode, data) -> {
                    if (data == null) {
                        return;
                    }

                    if (resultCode == 9) {
                        // The comparison runs before setText so it sees the old label; picking the
                        // same city again skips the reload, while a new city resets to page 1 and
                        // reloads.
                        if (!testFragmentA.mAddressView.getText().toString().equals(data.getStringExtra("city"))) {
                            testFragmentA.isfristLoad = true;
                            testFragmentA.pageNum = 1;
                            testFragmentA.loadPositionList();
                        }
                        testFragmentA.mAddressView.setText(data.getStringExtra("city"));
                    }
                });
                break;
            case R.id.ll_1:
                testFragmentA.startActivity(EditResumeActivity.class);
                break;
            case R.id.ll_2:
                testFragmentA.updateMyData();
                break;
            case R.id.ll_3:
                testFragmentA.startActivity(MianShiYqActivity.class);
                break;
            case R.id.ll_4:
                testFragmentA.startActivity(YingPInJLActivity.class);
                break;
            case R.id.ll_5:
                // Opens a fixed page in BrowserActivity with the tag "sb".
                BrowserActivity.start(testFragmentA.getAttachActivity(), "http://m.insurance.example/", "sb");
                break;
            default:
                break;
        }
    }

    /**
     * Sends a ResumeUserRequest with action "UpdateMyDate" and the current user id; the callback's
     * b override toasts the returned content.
     */
    private void updateMyData() {
        showDialog();
        RequestBuilders.getDownloadRequest(this).a(new ResumeUserRequest()
                .setAction("UpdateMyDate")
                .setUserId(UserManager.getInstance().getUserId()))
                .a(new a<ApiResult>(getAttachActivity()) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_a;
    }

    public static TestFragmentA newInstance() {
        return new TestFragmentA();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts whatever the base fragment reports, so this screen takes the opposite status bar
        // setting from its parent class.
        return !super.isStatusBarEnabled();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TestFragmentA.java", TestFragmentA.class);
        // Describes onClick as a method of this class taking one View named v and returning void,
        // which is the shape Factory.makeJP later fills with the receiver and argument.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.belbevia.myjjoobb.ui.personal.fragment.TestFragmentA", "android.view.View", "v", "", "void"), 226);
    }

    @Override
    protected void initView() {
        // Asks for location permission or GPS first, then shows the stored city or the placeholder
        // "地址" until a fix arrives.
        checkLocationPermission();
        if (isEmpty(UserManager.getInstance().getCityName())) {
            mAddressView.setText("地址");
        } else {
            mAddressView.setText(UserManager.getInstance().getCityName());
        }
        startLocation();
        positionAdapter = new PositionListAdapter(getAttachActivity());
        mRecyclerView.setAdapter(positionAdapter);
        // Passes the fragment itself, which implements e_2, to the refresh layout; the b and a
        // overrides below respond to it.
        mRefreshLayout.a(this);
        // All eight views share onClick, so each of them goes through the same throttle.
        setOnClickListener(R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5, R.id.tv_test_address, R.id.ll_search, R.id.iv_sys);
        loadBannerPics();


        // 按时间段切换入口图标
        long time = System.currentTimeMillis() / 1000;
        if (time > 1614441599) {
            iv1.setImageResource(R.mipmap.me_bj);
            iv2.setImageResource(R.mipmap.me_refresh);
            iv3.setImageResource(R.mipmap.me_msyq);
            iv4.setImageResource(R.mipmap.me_ypjl);
            iv5.setImageResource(R.drawable.home_wdsb);
        }

        if (time < 1614182400) {
            iv1.setImageResource(R.drawable.xin);
            iv2.setImageResource(R.drawable.nian);
            iv3.setImageResource(R.drawable.niu);
            iv4.setImageResource(R.drawable.kuai);
            iv5.setImageResource(R.drawable.le);
        }

        if (time > 1614182400 && time < 1614441599)
        {
            iv1.setImageResource(R.drawable.yx_yuan);
            iv2.setImageResource(R.drawable.yx_xiao);
            iv3.setImageResource(R.drawable.yx_jie);
            iv4.setImageResource(R.drawable.yx_kuai);
            iv5.setImageResource(R.drawable.yx_le);
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * Builds a join point for this call, fetches the aspect instance and the cached annotation,
     * and hands everything to handleSingleClick.
     */
    @Override//注解快捷点击
    @SingleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = clickAnnotation;
            if (annotation == null) {
                // The reflective lookup runs once; later clicks reuse the annotation cached in the
                // static field.
                annotation = TestFragmentA.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            handleSingleClick(this, v, joinPoint, aspect, linkClosureAndJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original throwable, so callers see the exception the click
            // handling raised, not a wrapper.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * With GPS on, a request is made only when the location group is not already granted. With GPS
     * off, the dialog's confirm opens the system location settings with request code 1315, which
     * onActivityResult does not handle itself and passes to super.
     */
    private void checkLocationPermission() {
        //判断定位服务是否开启
        if (CommonUtils.isGpsEnabled(getAttachActivity())) {
            //是否申请了定位权限
            if (!XXPermissions.isHasPermission(getAttachActivity(), Permission.Group.LOCATION)) {
                requestLocationPermission();
            }
        } else {
            new MessageDialog.Builder(getAttachActivity())
                    .setTitle("开启GPS服务")
                    .setMessage("开启定位服务获取更多工作信息")
                    // 确定按钮文本
                    .setConfirm("去开启")
                    // 取消按钮文本
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.DialogListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1315);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();
        }
    }

    /**
     * Only full grant starts the location client; a partial grant just toasts. On refusal, quick
     * set to true leads to the permanent-refusal toast and the app's permission settings screen,
     * while otherwise only a failure toast appears.
     */
    private void requestLocationPermission() {
        XXPermissions.with(getAttachActivity())
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            locationClient.startLocation();
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            toast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(getAttachActivity());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    // 请求数据
    private d.f.a.i.a buildPositionRequest() {
        // Every field goes out as a string: user id, city id and coordinates come from
        // UserManager, and paging from pageNum and endPosId, so page 2 after an EndPosID of 37
        // sends PgIndex "2" and EndPosID "37".
        d_2.b("IRequestApi-->  1");
       return new LoginHomePagedRequest().setUserId(UserManager.getInstance().getUserId())
               .setLocationC(UserManager.getInstance().getCityId()).setPgIndex(pageNum + "").setEndPosID(endPosId + "").setXpoint(UserManager.getInstance().getLongitude()).setYpoint(UserManager.getInstance().getLatitude());
    }

    @Override
    protected void initData() {

    }

    /**
     * The picture request (type "1", action "getPic") is built between a call with WebAppUrl and a
     * call with JobAppUrl on d.f.a.b.i(). Its b override passes the returned list to
     * setBannerData.
     */
    private void loadBannerPics() {
        d.f.a.b.i().a(new WebAppUrl());
        showDialog();
        RequestBuilders.getRequestBuilder(this).a(new PictureRequest().setType("1").setAction("getPic"))
                .a(new a<ApiResult<List<PicInfo>>>(getAttachActivity()) {
                    @Override
                    public void b(ApiResult<List<PicInfo>> result) {
                        setBannerData(result.getReturnValue());
                    }
                });
        d.f.a.b.i().a(new JobAppUrl());
    }

    /**
     * Shared by the first load, the city change, pull-to-refresh, load-more and the retry view;
     * pageNum decides whether a response replaces or extends the list.
     */
    private void loadPositionList() {
        showLoading();
        RequestBuilders.getDownloadRequest(this).a(buildPositionRequest())
                .a(new a<ApiResult<PositionList>>(getAttachActivity()) {
                    @Override
                    public void b(ApiResult<PositionList> result) {
                        clearHint();
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // EndPosID must be a numeric string, because Integer.valueOf throws on
                        // anything else.
                        endPosId = Integer.valueOf(result.getReturnValue().EndPosID);
                        finishRefresh();
                        d_2.b("size" + result.getReturnValue().PosList.size());
                        if (pageNum == 1) {
                            positionAdapter.clearData();
                            positionAdapter.setData(result.getReturnValue().PosList);
                        } else {
                            positionAdapter.addData(result.getReturnValue().PosList);
                        }

                    }

                    @Override
                    public void a(Exception e) {
                        // Only a failed first page hides the list and shows the empty view; that
                        // view's action resets to page 1 and retries. A failed later page keeps
                        // the rows already shown.
                        if (pageNum == 1) {
                            mRecyclerView.setVisibility(View.GONE);
                            showNoHomeData(v -> {
                                isfristLoad = true;
                                pageNum = 1;
                                loadPositionList();
                            });
                        }
                        finishLoadMoreState();
                        super.a(e);

                    }
                });

    }

    /**
     * With once-location on, a single fix is delivered to locationListener. setNeedAddress makes
     * the fix carry city and province, which the listener reads.
     */
    private void startLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getAttachActivity());
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        // 高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 单次定位，定位间隔5000毫秒
        locationOption.setOnceLocation(true);
        locationOption.setInterval(5000);
        // 返回地址信息
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void b(@NonNull final com.scwang.smartrefresh.layout.b.j refreshLayout) {
        loadBannerPics();
        pageNum = 1;
        loadPositionList();
    }


    @Override
    public void a(@NonNull final com.scwang.smartrefresh.layout.b.j refreshLayout) {
        pageNum++;
        loadPositionList();
    }

    /**
     * Called only from the list failure path; the call chosen depends on whether page 1 or a later
     * page was being loaded.
     */
    private void finishLoadMoreState() {
        if (mRefreshLayout != null) {
            if (pageNum == 1) {
                mRefreshLayout.d(false);
            } else {
                mRefreshLayout.d();
            }
        }
    }

    /**
     * Called only from the list success path, with the same page-1 versus later-page split as
     * finishLoadMoreState.
     */
    private void finishRefresh() {
        if (mRefreshLayout != null) {
            if (pageNum == 1) {
                mRefreshLayout.h();
            } else {
                mRefreshLayout.b();
            }
        }
    }


    /**
     * Configures and starts the banner with a circle indicator, Glide image loading, autoplay and
     * a 6000 ms delay.
     */
    private void setBannerData(List<PicInfo> imagesUrl) {
        this.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        this.banner.setImageLoader(new GlideImageLoader());
        this.banner.setImages(imagesUrl);
        this.banner.setBannerAnimation(Transformer.Default);
        this.banner.isAutoPlay(true);//设置是否自动播放，true为自动播放
        this.banner.setDelayTime(6000); //设置轮播的间隔时间
        this.banner.setIndicatorGravity(5);//设置指示器的位置

        this.banner.setOnBannerListener(position -> {
            // position indexes the same list passed to setImages, so a tap opens that item's
            // Pic_href in BrowserActivity with the tag "banner".
            BrowserActivity.start(getAttachActivity(), imagesUrl.get(position).Pic_href, "banner");
        });
        this.banner.start();
    }

    /**
     * Needs both the camera and the storage group; only a full grant opens the scanner, and its
     * result comes back with request code 1010.
     */
    private void requestScanPermission() {
        XXPermissions.with(getAttachActivity())
                .permission(Manifest.permission.CAMERA)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            startActivityForResult(new Intent(getAttachActivity(), CaptureActivity.class), 1010);
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            toast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(getAttachActivity());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 1010 is handled here. Missing data or a missing SCAN_RESULT extra is
        // ignored.
        if (requestCode == 1010) {
            // 解析二维码结果
            if (data != null) {
                String result = data.getStringExtra("SCAN_RESULT");
                if (result == null) {
                    // 识别出来的二维码为空
                    return;
                }
                d_2.b(result);
                // 判断是否是URL
                if (CommonUtils.isValidUrl(result)) {
                    // A string that CommonUtils.isValidUrl accepts opens in the browser with the
                    // tag "ewm"; any other text is shown in a dialog whose only button is confirm,
                    // since the cancel text is null.
                    BrowserActivity.start(getAttachActivity(), result, "ewm");
                } else {
                    // 解码结果到对话框中
                    new MessageDialog.Builder(getAttachActivity())
                            .setTitle("扫描结果")
                            .setMessage(result)
                            // 确定按钮文本
                            .setConfirm("确定")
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
            }
        }
        // super runs for every request code, including 1010 and the settings result 1315.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the last View among the join point arguments; if there is none, nothing happens. A
     * click passes when at least annotation.value() ms have elapsed since the last accepted click,
     * or when its view id differs from the last one. With a value of 1000, a second tap on the
     * same view 400 ms later is only logged, while a tap on another view at that moment is
     * dispatched.
     */
    private static final void handleSingleClick(TestFragmentA testFragmentA, View view, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint linkClosureAndJoinPoint, SingleClick annotation) {
        View view2 = null;
        Object[] args = linkClosureAndJoinPoint.getArgs();
        for (Object obj : args) {
            if (obj instanceof View) {
                view2 = (View) obj;
            }
        }
        if (view2 != null) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            if (currentTimeMillis - SingleClickAspect.getLastTime(aspectOf) >= annotation.value() || view2.getId() != SingleClickAspect.getLastId(aspectOf)) {
                // Only accepted clicks update the stored time and id, so a rapid burst on one view
                // is measured from its first accepted tap.
                SingleClickAspect.setLastTime(aspectOf, currentTimeMillis);
                SingleClickAspect.setLastId(aspectOf, view2.getId());
                dispatchClick(testFragmentA, view, linkClosureAndJoinPoint);
            } else {
                Log.i("SingleClick", "发生快速点击");
            }
        }
    }

    @Override
    public void onStart() {
        // With no stored city name, every start checks location permission again, which can show
        // the GPS dialog again.
        if (isEmpty(UserManager.getInstance().getCityName())) {
            checkLocationPermission();
        }
        if (mAddressView != null) {
            if (!isEmpty(UserManager.getInstance().getCityName())) {
                mAddressView.setText(UserManager.getInstance().getCityName());
            }
        }

        // Restarts the banner that onStop paused; the null check covers starts before the views
        // are bound.
        if (banner != null) {
            banner.start();
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Stops and destroys the location client before the base fragment is torn down.
        locationClient.stopLocation();
        locationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Looks up the located city name with action "GetSearchCity". Both the b and the a override
     * then call loadPositionList, so the list loads even when the lookup fails and UserManager
     * keeps its earlier city id.
     */
    private void searchCity(String city) {
        showDialog();
        RequestBuilders.getDownloadRequest(this).a(new DictKeyRequest().setAction("GetSearchCity").setKey(city))
                .a(new a<ApiResult<List<CityInfo>>>(getAttachActivity()) {
                    @Override
                    public void b(ApiResult<List<CityInfo>> result) {
                        // Only the first match is used. An empty list stores no id.
                        if (!result.getReturnValue().isEmpty()) {
                            cityId = result.getReturnValue().get(0).CityId;
                            UserManager.getInstance().setCityId(cityId);
                            // Stores the province id from the same first match, so the city and
                            // province ids stay consistent.
                            UserManager.getInstance().setProvinceId(result.getReturnValue().get(0).Provice.ProviceId);
                        }
                        loadPositionList();
                    }

                    @Override
                    public void a(Exception e) {
                        super.a(e);
                        loadPositionList();
                    }
                });
    }

    // 将受检异常原样抛出，不包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is unchecked, so any throwable passes through as an unchecked
        // exception. The method never returns normally; its return type only lets onClick write
        // throw in front of the call.
        throw (T) thrown;
    }
}
