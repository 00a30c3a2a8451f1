/*
 * Company-side home screen: a banner, a paged list of resumes for the user's city, and shortcuts
 * for posting a job, refreshing all positions, opening resume lists, searching and scanning QR
 * codes. At setup it checks GPS and location permission and runs one high-accuracy AMap fix. The
 * fix stores coordinates and city name in UserManager, and resolveCity then maps the name to a
 * city id and reloads the list. The list is paged by pageIndex: a refresh or city change resets it
 * to 1 and replaces the adapter data, and load-more increments it and appends. Dialog
 * confirmations, permission callbacks and activity results route back into these loaders, and the
 * refresh-all confirmation goes through RefreshConfirmListener.
 */
package cn.belbevia.myjjoobb.ui.company.fragment;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.DictKeyRequest;
import cn.belbevia.myjjoobb.api.request.PictureRequest;
import cn.belbevia.myjjoobb.config.JobAppUrl;
import cn.belbevia.myjjoobb.config.WebAppUrl;
import cn.belbevia.myjjoobb.api.request2.PositionListRequest;
import cn.belbevia.myjjoobb.api.request2.PositionManageRequest;
import cn.belbevia.myjjoobb.api.request2.ResumeFilterRequest;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.http.glide.GlideImageLoader;
import cn.belbevia.myjjoobb.http.response.CityInfo;
import cn.belbevia.myjjoobb.http.response.PicInfo;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.ui.company.activity.AddNewPosActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ComRzActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ComSearchActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ResumeListActivity;
import cn.belbevia.myjjoobb.ui.company.adapter.ResumeAdapter;
import cn.belbevia.myjjoobb.ui.company.http.response.ApplyResumeBean;
import cn.belbevia.myjjoobb.ui.company.http.response.PosItemBean;
import cn.belbevia.myjjoobb.ui.personal.activity.BrowserActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.HomeActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.LocationActivity;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import com.hjq.http.EasyLog;
import com.hjq.http.EasyConfig;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Registered as the refresh layout's listener in initView, so onRefresh and onLoadMore drive
 * paging; getHintLayout supplies mHintLayout for HintView.
 */
public final class FragmentComHome extends MyFragment<HomeActivity> implements OnRefreshLoadMoreListener, HintView {
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_test_search)
    ImageView mSearchView;
    @BindView(R.id.tv_test_address)
    TextView mAddressView;
    @BindView(R.id.tv_test_hint)
    TextView mHintView;
    /**
     * 1-based page number sent with each resume request. It is shared by onRefresh, onLoadMore,
     * the loaders and the two finish helpers, which choose their call by whether it equals 1.
     */
    private int pageIndex = 1;
    /**
     * Set by resolveCity from the first GetSearchCity match; requests read the city id from
     * UserManager instead of this field.
     */
    private String cityId = "";
    @BindView(R.id.rv_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.hl_hint)
    HintLayout mHintLayout;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.iv_sys)
    ImageView iv_sys;

    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Last located city name with 市 removed, plus its province; both are written by
     * locationListener.
     */
    private String city = "";
    private String province = "";

    private ResumeAdapter resumeAdapter;
    /**
     * Filled by loadPositionCount with the number of items in the one page it fetches.
     */
    private int posCount = 0;  //职位总数


    public static FragmentComHome newInstance() {
        FragmentComHome fragment = new FragmentComHome();
        return fragment;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class default for this fragment.
        return !super.isStatusBarEnabled();
    }

    /**
     * Receives the single fix requested by initLocation or by the permission callback.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // Error code 0 is the only success case; any other code is just logged.
                if (location.getErrorCode() == 0) {
                    double x = location.getLongitude();
                    double y = location.getLatitude();
                    city = location.getCity();
                    // Removes every 市 from the name, so 广州市 becomes 广州, before it is shown, stored
                    // and sent to GetSearchCity.
                    city = city.replace("市", "");
                    province = location.getProvince();
                    // Coordinates are stored as decimal strings built by string concatenation.
                    UserManager.getInstance().setLongitude(x + "");
                    UserManager.getInstance().setLatitude(y + "");
                    UserManager.getInstance().setCityName(city);
                    // Only a non-empty city updates the label and calls resolveCity, which reloads
                    // the resume list once the id is known.
                    if (!isEmpty(city)) {
                        mAddressView.setText(city);
                        resolveCity(city);
                    }
                    EasyLog.print("location info:" + city + "  getLatitude  x:" + x + "  getLatitude  y:" + y);

                    EasyLog.print("定位来源:" + location.getLocationType());
                    EasyLog.print("详细地址:" + location.getAddress());


                } else {
                    //定位失败
                    EasyLog.print("location ErrCode:" + location.getErrorCode() + "  errInfo:" + location.getErrorInfo());
                }
            }
        }
    };

    /**
     * Creates the client and wires locationListener before starting. locationClient must exist
     * before requestLocationPermission's granted callback calls startLocation on it.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getAttachActivity());
        locationClient.setLocationListener(locationListener);
        //设置定位参数
        locationOption = new AMapLocationClientOption();

        //设置定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次报告模式
        locationOption.setOnceLocation(true);
        //设置连续定位发起间隔
        locationOption.setInterval(5 * 1000);

        //设置是否返回地址信息
        locationOption.setNeedAddress(true);

        // Single-fix, high-accuracy mode with address lookup, so each startLocation call yields
        // one report to locationListener.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the ids registered in initView reach this switch.
        switch (v.getId()) {
            case R.id.iv_sys:
                requestScanPermission();
                break;
            case R.id.ll_release:
                // Posting is allowed when canReleasePosition is true or the auth status is 2.
                // Otherwise status 1 only shows a toast and any other status offers certification;
                // for example, comFlag 非正式会员 with status 0 shows the dialog.
                if (!canReleasePosition() && !UserManager.getInstance().getAuthStatus().equals("2")) {
                    if (UserManager.getInstance().getAuthStatus().equals("1")) {
                        toast("企业认证审核中,请耐心等待审核结果");
                    } else {
                        MessageDialog.Builder builder1 = new MessageDialog.Builder(getAttachActivity())
                                .setTitle(null)
                                .setMessage("企业认证通过可免费发布10个职位")
                                // 确定按钮文本
                                .setConfirm("去认证")
                                .setConfirmColor(R.color.mainBlue)
                                .setCancel("稍后认证");
                        builder1.setListener(new MessageDialog.DialogListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                startActivity(ComRzActivity.class);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        }).show();
                    }
                } else {
                    startActivity(new Intent(getAttachActivity(), AddNewPosActivity.class).putExtra("from","release").putExtra("id", "0"));
                }

                break;
            case R.id.ll_refresh:

                MessageDialog.Builder builder2 = new MessageDialog.Builder(getAttachActivity())
                        .setTitle(null)
                        .setMessage("确定刷新全部职位?")
                        // 确定按钮文本
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setConfirmColor(R.color.mainBlue);

                // The confirm button calls refreshAllPositions through RefreshConfirmListener;
                // cancel does nothing.
                builder2.setListener(new RefreshConfirmListener(this)).show();
                break;

            case R.id.tv_test_address:
                // LocationActivity reports a picked city with result code 9 and a city extra; any
                // other result is ignored.
                startActivityForResult(new Intent(getAttachActivity(), LocationActivity.class), (resultCode, data) -> {
                    if (null != data && resultCode == 9) {
                        // This check runs before the label is updated, so the list reloads from
                        // page 1 only when the chosen city differs from the one shown. The request
                        // takes its city id from UserManager, not from this extra.
                        if (!mAddressView.getText().toString().equals(data.getStringExtra("city"))) {
                            isfristLoad = true;
                            pageIndex = 1;
                            loadResumeList();
                        }
                        mAddressView.setText(data.getStringExtra("city"));
                    }
                });

                break;
            case R.id.ll_lfrc:
                startActivity(new Intent(getAttachActivity(), ResumeListActivity.class).putExtra("from", "1"));
                break;
            case R.id.ll_sdjl:
                startActivity(new Intent(getAttachActivity(), ResumeListActivity.class).putExtra("from", "2").putExtra("id", "").putExtra("status", "0"));
                break;
            case R.id.ll_search:
                startActivity(ComSearchActivity.class);
                break;
            case R.id.ll_5:
                BrowserActivity.start(getAttachActivity(), "http://m.12333si.com/", "sb");
                break;
            default:
                break;
        }
    }


    /**
     * Outside both ranges the images keep their layout defaults. A value equal to 1614182400
     * matches neither range.
     */
    private void updateIconImages() {

        // Converts milliseconds to whole seconds to compare against the thresholds below.
        long nowSeconds = System.currentTimeMillis() / 1000;

        if (nowSeconds < 1614182400) {
            iv1.setImageResource(R.drawable.xin);
            iv2.setImageResource(R.drawable.nian);
            iv3.setImageResource(R.drawable.niu);
            iv4.setImageResource(R.drawable.kuai);
            iv5.setImageResource(R.drawable.le);
        }

        // Both bounds are exclusive.
        if (nowSeconds > 1614182400 && nowSeconds < 1614441599) {
            iv1.setImageResource(R.drawable.yx_yuan);
            iv2.setImageResource(R.drawable.yx_xiao);
            iv3.setImageResource(R.drawable.yx_jie);
            iv4.setImageResource(R.drawable.yx_kuai);
            iv5.setImageResource(R.drawable.yx_le);
        }

    }

    /**
     * 初始化 View
     */
    @Override
    protected void initView() {
        // Order matters: checkLocation may start a permission request whose callback uses
        // locationClient, which initLocation creates a few lines later. Any saved city name is
        // shown before a new fix arrives.
        checkLocation();

        if (isEmpty(UserManager.getInstance().getCityName())) {
            mAddressView.setText("地址");

        } else {
            mAddressView.setText(UserManager.getInstance().getCityName());
        }
        initLocation();

        resumeAdapter = new ResumeAdapter(getAttachActivity());
        resumeAdapter.setListType(0);
        mRecyclerView.setAdapter(resumeAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        setOnClickListener(R.id.ll_release, R.id.ll_refresh, R.id.ll_lfrc, R.id.ll_sdjl, R.id.tv_test_address, R.id.ll_search, R.id.iv_sys, R.id.ll_5);

        // The banner and icons load once here; onRefresh reloads the banner again.
        loadBanner();
        updateIconImages();
    }


    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_com_home;
    }


    @Override
    protected void initData() {
        // Loads page 1 for the stored city id; resolveCity reloads again once a fix maps to an id.
        loadResumeList();

    }

    /**
     * Camera and storage must both be granted before CaptureActivity opens with request code 1010.
     * A partial grant only shows a toast, and a permanent denial sends the user to the app's
     * permission settings.
     */
    private void requestScanPermission() {

        XXPermissions.with(getAttachActivity())
                // 申请多个权限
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
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(getAttachActivity());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // 1010 is the scan started in requestScanPermission; its text comes back in the
        // SCAN_RESULT extra, and a missing extra ends handling.
        if (requestCode == 1010) {
            if (data != null) {
                String result = data.getStringExtra("SCAN_RESULT");
                if (result == null) return;
                EasyLog.print(result);

                // Valid URLs open in BrowserActivity tagged ewm; any other text is shown in a
                // dialog whose cancel text is null.
                if (CommonUtils.isValidUrl(result)) {
                    BrowserActivity.start(getAttachActivity(), result, "ewm");
                } else {
                    MessageDialog.Builder builder = new MessageDialog.Builder(getAttachActivity())
                            .setTitle("扫描结果")
                            .setMessage(result)
                            // 确定按钮文本
                            .setConfirm("确定")
                            .setConfirmColor(R.color.mainBlue)
                            .setCancel((CharSequence) null);
                    builder.setListener(new MessageDialog.DialogListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {

                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
                }
            }
        }

        // The base class still receives every result, including 1010.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * On a full grant it starts a fix with the client from initLocation; denial handling matches
     * requestScanPermission.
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
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(getAttachActivity());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    /**
     * With GPS on, it asks for location permission only when that permission is missing. With GPS
     * off, it offers to open the system location settings under request code 1315 and requests no
     * permission.
     */
    private void checkLocation() {
        if (CommonUtils.isGpsEnabled(getAttachActivity())) {
            if (!XXPermissions.isHasPermission(getAttachActivity(), Permission.Group.LOCATION)) {

                requestLocationPermission();

            }
        } else {
            MessageDialog.Builder builder = new MessageDialog.Builder(getAttachActivity())
                    .setTitle("开启GPS服务")
                    .setMessage("开启定位服务获取更多工作信息")
                    .setConfirm("去开启")
                    .setConfirmColor(R.color.mainBlue)
                    .setCancel(getString(R.string.common_cancel));

            builder.setListener(new MessageDialog.DialogListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 1315);
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                }
            }).show();
        }
    }


    /**
     * {@link OnRefreshLoadMoreListener}
     */


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request so buildIndexResumeRequest sends the next page and
        // finishLoading treats the result as load-more.
        pageIndex++;
        loadResumeList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reloads the banner too and resets to page 1 so the adapter data is replaced.
        loadBanner();
        pageIndex = 1;
        loadResumeList();

    }


    /**
     * The city id comes from UserManager, so resolveCity must store it before a city-specific page
     * can be fetched. pageIndex is sent as a string, so 2 becomes "2".
     */
    private IRequestApi buildIndexResumeRequest() {


            ResumeFilterRequest request = new ResumeFilterRequest().setAction("GetIndexResume").setComUserId(UserManager.getInstance().getUserId()).setCityId(UserManager.getInstance().getCityId()).setPgIndex(pageIndex + "");
            return request;


    }

    /**
     * Page 1 replaces the adapter data and any later page appends. Both paths then end the refresh
     * layout's current action according to pageIndex.
     */
    private void loadResumeList() {
        showLoading();
        RequestBuilders.getDownloadRequest(this).api(buildIndexResumeRequest()).request(new HttpCallback<ApiResult<List<ApplyResumeBean>>>(getAttachActivity()) {

            @Override
            public void onSucceed(ApiResult<List<ApplyResumeBean>> result) {
                clearHint();
                finishLoading();
                if (pageIndex == 1) {
                    resumeAdapter.clearData();
                    resumeAdapter.setData(result.getReturnValue());
                } else {
                    resumeAdapter.addData(result.getReturnValue());
                }
            }


            @Override
            public void onFail(Exception e) {
                // Ends the pending refresh or load-more before the base callback handles the
                // error.
                finishRefreshOnError();
                super.onFail(e);
            }
        });

    }

    /**
     * Requests current positions (flag PosNow) for the company user at the shared pageIndex and
     * keeps only the size of the returned list.
     */
    private void loadPositionCount() {
        showLoading();
        RequestBuilders.getDownloadRequest(this).api(new PositionListRequest().setAction("getAllPosList").setPgIndex(pageIndex + "").setComId(UserManager.getInstance().getUserId()).setFlag("PosNow")).request(new HttpCallback<ApiResult<List<PosItemBean>>>(getAttachActivity()) {

            @Override
            public void onSucceed(ApiResult<List<PosItemBean>> result) {
                posCount = result.getReturnValue().size();
            }
        });

    }

    /**
     * A pageIndex of 1 means a refresh or first load and higher values mean load-more, so the
     * layout call differs; a null layout is skipped.
     */
    private void finishLoading() {
        if (null != mRefreshLayout) {
            if (pageIndex == 1) {
                mRefreshLayout.h();
            } else {

                mRefreshLayout.b();
            }
        }
    }

    /**
     * Error counterpart of finishLoading, chosen by pageIndex the same way.
     */
    private void finishRefreshOnError() {
        if (null != mRefreshLayout) {
            if (pageIndex == 1) {
                mRefreshLayout.d(false);
            } else {
                mRefreshLayout.d();
            }
        }
    }


    /**
     * Clicking an item opens that item's Pic_href in BrowserActivity, so picInfos is indexed by
     * banner position.
     */
    private void setBanners(List<PicInfo> picInfos) {
        //设置样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());  //设置图片加载器
        banner.setImages(picInfos);          //设置图片集合
        banner.setBannerAnimation(Transformer.Default);    //设置banner动画效果
        banner.isAutoPlay(true);          //设置自动轮播
        banner.setDelayTime(6000);           //设置轮播时间
        banner.setIndicatorGravity(5);
        banner.setOnBannerListener(position -> BrowserActivity.start(getAttachActivity(), picInfos.get(position).Pic_href, "banner"));
        banner.start();

    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    private void loadBanner() {
        // The picture API is on WebAppUrl, so the global server is switched for this request. It
        // is set back to JobAppUrl right after the request is issued, before the response arrives.
        EasyConfig.getInstance().setServer(new WebAppUrl());
        showDialog();

        RequestBuilders.getRequestBuilder(this).api(new PictureRequest().setType("2").setAction("getPic")).request(new HttpCallback<ApiResult<List<PicInfo>>>(getAttachActivity()) {
            @Override
            public void onSucceed(ApiResult<List<PicInfo>> result) {
                setBanners(result.getReturnValue());

            }
        });

        EasyConfig.getInstance().setServer(new JobAppUrl());

    }


    @Override
    public void onStart() {
        // A missing city name re-runs the GPS and permission check each time the fragment starts.
        if (isEmpty(UserManager.getInstance().getCityName())) {
            checkLocation();
        }

        if (null!=mAddressView && !isEmpty(UserManager.getInstance().getCityName())){
            mAddressView.setText(UserManager.getInstance().getCityName());
        }

        // Restarts the carousel that onStop stopped.
        if (null!=banner){
            banner.start();
        }



        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (null!=banner){
            banner.stopAutoPlay();
        }


    }

    @Override
    public void onDestroy() {
        // Stops and releases the client; it is null until initView has run initLocation.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Looks the name up with GetSearchCity and uses only the first match for the city and province
     * ids, then reloads the list. An empty result changes nothing and triggers no reload.
     */
    private void resolveCity(String cityName) {
        showDialog();
        RequestBuilders.getDownloadRequest(this).api(new DictKeyRequest().setAction("GetSearchCity").setKey(cityName)).request(new HttpCallback<ApiResult<List<CityInfo>>>(getAttachActivity()) {

            @Override
            public void onSucceed(ApiResult<List<CityInfo>> result) {
                if (result.getReturnValue().isEmpty()) {
                    return;
                }
                cityId = result.getReturnValue().get(0).CityId;
                UserManager.getInstance().setCityId(cityId);
                UserManager.getInstance().setProvinceId(result.getReturnValue().get(0).Provice.ProviceId);
                loadResumeList();
            }
        });

    }

    /** 正式会员（会员标识不是"非正式会员"）不用企业认证也能发布职位 */
    private boolean canReleasePosition() {
        String comFlag = UserManager.getInstance().getComFlag();
        // A null or empty flag means not allowed.
        return !isEmpty(comFlag) && !comFlag.equals("非正式会员");
    }

    /** 认证提示框点了"去认证"：打开企业认证 */
    final void onCertifyConfirm(BaseDialog dialog) {
        startActivity(ComRzActivity.class);
        dialog.dismiss();
    }

    /**
     * Package-private so RefreshConfirmListener can call it. It sends RefreshAllPos for the
     * current company user and shows the server's message content in a toast.
     */
    final void refreshAllPositions() {

        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .api(new PositionManageRequest().setAction("RefreshAllPos").setComId(UserManager.getInstance().getUserId())).request(new HttpCallback<ApiResult>(getAttachActivity()) {
            @Override
            public void onSucceed(ApiResult result) {
                toast(result.getContent());
            }
        });


    }
}
