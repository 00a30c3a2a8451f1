/*
 * Shows a paged list of positions for the chosen city and location, plus shortcut tiles, a city
 * picker and a QR code scanner. The layout is inflated and injected once, then any cached list is
 * shown while LoadData posts GetLoginHome. On a reply, setAdapterData either replaces the adapter
 * and caches the reply (first page) or appends to it. Paging uses one of two cursors, depending on
 * sign-in: guests send EndPosID taken from the last reply, and signed-in users send pgIndex, which
 * setAdapterData advances. The XListView listener drives refresh and load-more, and results from
 * the city picker and the scanner come back through onActivityResult.
 */
package cn.belbevia.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belbevia.activity.ChangeResumeActivity;
import cn.belbevia.activity.CompanyDetailActivity;
import cn.belbevia.activity.EvaluationActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MianShiYqActivity;
import cn.belbevia.activity.LoginAndRegisterActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.YingPInJLActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MyShouCActivity;
import cn.belbevia.activity.NearJobActivity;
import cn.belbevia.activity.PostionDetailActivity;
import cn.belbevia.activity.RecommendedworkActivity;
import cn.belbevia.activity.SearchActivity;
import cn.belbevia.activity.SearchMorePosActivity;
import cn.belbevia.activity.SearchSalaryActivity;
import cn.belbevia.activity.SelectCityActivity;
import cn.belbevia.activity.MyTrackActivity;
import cn.belbevia.adapter.PositionDataAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.CityIdModel;
import cn.belbevia.model.PositionGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ACacheUtils;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.MyTextView;

import com.tencent.stat.StatService;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomePageFragment extends Fragment {

    /**
     * Root view kept across onCreateView calls, so the layout is inflated, injected and loaded
     * only once per fragment instance.
     */
    private View view;
    @ViewInject(R.id.tv_home_address)
    private TextView tv_currentCity;
    @ViewInject(R.id.tv_home_qrCode)
    public MyTextView tv_home_qrCode;

    /**
     * Next page to request for a signed-in user; 1 means the first page, whose reply replaces the
     * list instead of being appended.
     */
    private int pgIndex = 1;
    private XListView xListview;
    /**
     * Last applied reply, or the cached one at startup; while it is null, server error messages
     * are toasted because no list is on screen.
     */
    private PositionGsonModel homeModel;
    private PositionDataAdapter adapter;
    /**
     * Guest paging cursor: the last position id of the previous reply, sent as EndPosID; 0 asks
     * for the top of the list and makes the reply replace the list.
     */
    private int EndPosID;

    /**
     * Request codes: SCAN for the scanner activity result and START_SCAN for the camera permission
     * request; the city picker uses the literal 1.
     */
    private final int SCAN = 2;
    private final int START_SCAN = 3;
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;
    /**
     * City chosen in the picker; currentCityId is sent as LocationC only when no global city model
     * is set.
     */
    String currentCity, currentCityId;

    /**
     * Pull-to-refresh resets whichever cursor the current sign-in state uses, so the next reply
     * rebuilds the list; load-more reuses the cursor left by the last applied reply.
     */
    private XListView.IOnListLoadListener onListLoadListener = new XListView.IOnListLoadListener() {
        @Override
        public void onRefresh() {
            if (WholeObject.getInstance().getUserModel() == null) {
                EndPosID = 0;
                LoadData(null);
            } else {//登陆
                pgIndex = 1;
                LoadData(null);
            }
        }

        @Override
        public void onLoadMore() {
            LoadData(null);
        }
    };

    /**
     * Goes through startScan so that the camera permission is checked first.
     */
    @Event(value = R.id.tv_home_qrCode)
    private void tv_home_qrCode(View view) {
        startScan();
    }

    /**
     * 选择城市
     *
     * @param v
     */
    @Event(value = R.id.tv_home_address)
    private void Tv_CurrentCity(View v) {
        Intent intent = new Intent(getActivity(), SelectCityActivity.class);
        // The picked city comes back to onActivityResult under request code 1.
        startActivityForResult(intent, 1);
    }

    /**
     * The search bar and its text field both open the same search screen.
     */
    @Event(value = R.id.Layout_home_search)
    private void Layout_home_searchOnClick(View v) {
        IntentUtils.Go(getActivity(), SearchActivity.class);
    }

    @Event(value = R.id.Home_Edittext_search)
    private void Home_Edittext_searchOnClick(View v) {
        IntentUtils.Go(getActivity(), SearchActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and injection must come before initView and initCache, which use the injected
        // views and xListview.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            x.view().inject(this, view);
            initView(view);
            initCache();
        }
        // A reused view may still be attached to the previous container, and a view can have only
        // one parent, so it is detached before being returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initCache() {
        // Shows the last cached first page at once, before any network reply.
        homeModel = ACacheUtils.getInstance().getAcacheModel(getActivity(), "GetLoginHome_PositionGsonModel", PositionGsonModel.class);
        // Resetting the cached cursor to 0 makes setAdapterData copy 0 into EndPosID, so a guest's
        // next request starts from the top instead of after the cached page.
        if (homeModel != null)
            homeModel.RetrunValue.EndPosID = 0;
        setAdapterData();
        // With a cache, setAdapterData has just advanced pgIndex to 2 for a signed-in user;
        // resetting it makes LoadData fetch page 1 again.
        pgIndex = 1;
        // default_view is handed to doPost only when nothing is cached yet.
        if (homeModel == null)
            LoadData(default_view);
        else
            LoadData(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, but super is still called for every result.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    // The picker must return CityName and CityId. When getCityIdModel() is set,
                    // its province is carried over to the new city.
                    currentCity = data.getStringExtra("CityName");
                    currentCityId = data.getStringExtra("CityId");
                    CityIdModel cityIdModel = new CityIdModel();
                    cityIdModel.setCityId(currentCityId);
                    cityIdModel.setCityName(currentCity);
                    if (WholeObject.getInstance().getCityIdModel() != null) {
                        cityIdModel.setProId(WholeObject.getInstance().getCityIdModel().getProId());
                        cityIdModel.setProName(WholeObject.getInstance().getCityIdModel().getProName());
                    }
                    // The new model replaces the global city model that LoadData reads for
                    // LocationC.
                    WholeObject.getInstance().setCityIdModel(cityIdModel);
                    tv_currentCity.setText(currentCity);
                    // Only a guest's list is reloaded at once, from the top; for a signed-in user,
                    // the new city reaches the server through LocationC on the next LoadData.
                    if (WholeObject.getInstance().getUserModel() == null) {
                        EndPosID = 0;
                        LoadData(null);
                    }
                    break;
                case SCAN:
                    if (data != null) {

                        Bundle bundle = data.getExtras();
                        if (bundle == null) {
                            return;
                        }
                        // result_type 1 carries the decoded text in result_string; result_type 2
                        // only shows a decoding-failure toast.
                        if (bundle.getInt("result_type") == 1) {
                            String result_string = bundle.getString("result_string");
                            Log.i("111", result_string);
                            if (!TextUtils.isEmpty(result_string)) {
                                // Only company links and position links are recognised; any other
                                // non-empty text gets a centred invalid-code toast, and empty text
                                // is ignored.
                                if (result_string.contains("Mobile/CompanyInfo.aspx?comUserId=")) {
                                    Intent intent = new Intent(getActivity(), CompanyDetailActivity.class);
                                    // comUserId is everything after the first '='; for example,
                                    // "...CompanyInfo.aspx?comUserId=42" gives "42". The full
                                    // scanned text is also passed as url.
                                    String comUserId = result_string.substring(result_string.indexOf("=") + 1, result_string.length());
                                    intent.putExtra("comuserId", comUserId);
                                    intent.putExtra("url", result_string);
                                    getActivity().startActivity(intent);
                                } else if (result_string.contains("Mobile/PositionInfo.aspx?posId=")) {
                                    Intent intent = new Intent(getActivity(), PostionDetailActivity.class);
                                    // The first '=' must be the one after posId; the id runs to
                                    // the next '&', or to the end without one. For example,
                                    // "...PositionInfo.aspx?posId=1234567&comUserId=89" gives
                                    // posId "1234567" and comuserId "89" (after the last '=').
                                    int posIdEnd = result_string.indexOf("&", result_string.indexOf("="));
                                    String posId = result_string.substring(result_string.indexOf("=") + 1, posIdEnd < 0 ? result_string.length() : posIdEnd);
                                    String comuserId = result_string.substring(result_string.lastIndexOf("=") + 1, result_string.length());
                                    intent.putExtra("posId", posId);
                                    intent.putExtra("comuserId", comuserId);
                                    getActivity().startActivity(intent);
                                } else {
                                    Toast toast = Toast.makeText(getActivity(), "无效的二维码，请重试", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        } else if (bundle.getInt("result_type") == 2) {
                            UIHelper.ToastMessage("解析二维码失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case START_SCAN:

                // startScan asks for exactly one permission, so only index 0 is checked; an empty
                // grantResults array counts as refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[0].equals(Manifest.permission.CAMERA)) { // 相机权限
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        // Code 2 equals SCAN, so the scan result returns to the SCAN branch of
                        // onActivityResult.
                        startActivityForResult(intent, 2);
                    }
                } else {
                    UIHelper.ToastMessage("获取权限失败");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void initView(View v) {
        // When no location is known, the label falls back to a fixed default city; this sets only
        // the label, not the LocationC that LoadData sends.
        if(WholeObject.getInstance().getLocationModel()!=null)
            tv_currentCity.setText(WholeObject.getInstance().getLocationModel().getCurrentCity());
        else
            tv_currentCity.setText("郑州");
        // xListview is looked up by hand, not injected, and must be set before setAdapterData or
        // LoadData's callbacks use it.
        xListview = (XListView) v.findViewById(R.id.home_listview);
        xListview.setOnListLoadListener(onListLoadListener);
    }

    /**
     * v goes straight to xUtils.doPost; callers pass default_view only for the first load when
     * nothing is cached, and null otherwise.
     */
    private void LoadData(View v) {
        RequestParams params = xUtils.getParams("Person/PositionHandler.ashx?action=GetLoginHome");
        // Guests are sent as userId "0".
        if (WholeObject.getInstance().getUserModel() == null)
            params.addBodyParameter("userId", "0");
        else
            params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        // LocationC precedence: the global city model first, then the city picked here, then "0".
        if (WholeObject.getInstance().getCityIdModel() == null) {
            if (currentCityId != null) {
                params.addBodyParameter("LocationC", currentCityId);
            } else
                params.addBodyParameter("LocationC", "0");
        } else
            params.addBodyParameter("LocationC", WholeObject.getInstance().getCityIdModel().CityId);
        // Exactly one paging parameter is sent: EndPosID for guests, pgIndex for signed-in users.
        if (WholeObject.getInstance().getUserModel() == null)
            params.addBodyParameter("EndPosID", String.valueOf(EndPosID));
        else
            params.addBodyParameter("pgIndex", String.valueOf(pgIndex));
        // xpoint carries the longitude and ypoint the latitude; both are "0" when no location is
        // known.
        if (WholeObject.getInstance().getLocationModel() != null) {
            params.addBodyParameter("xpoint", String.valueOf(WholeObject.getInstance().getLocationModel().getLongitude()));
            params.addBodyParameter("ypoint", String.valueOf(WholeObject.getInstance().getLocationModel().getLatitude()));
        } else {
            params.addBodyParameter("xpoint", "0");
            params.addBodyParameter("ypoint", "0");
        }
        // The page and cursor this request was for; a reply is shown only if they still hold.
        final int requestIndex = pgIndex, requestEndPosID = EndPosID;
        xUtils.doPost(getActivity(), params, null, v, true, false, PositionGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Both loading indicators are stopped on every reply, whichever action started the
                // request.
                xListview.stopRefresh();
                xListview.stopLoadMore();
                if (obj != null) {
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel model = (BaseGsonModel) obj;
                        // A plain BaseGsonModel reply is toasted only when no list has been shown
                        // yet, so a failing refresh leaves an existing list without a message.
                        if (homeModel == null)
                            UIHelper.ToastMessage(model.Content);
                    } else if (obj instanceof PositionGsonModel && requestIndex == pgIndex && requestEndPosID == EndPosID) {
                        // homeModel is replaced even when Status is nonzero; setAdapterData runs
                        // only for Status 0.
                        homeModel = (PositionGsonModel) obj;
                        if (homeModel.Status == 0) {
                            setAdapterData();
                        } else
                            UIHelper.ToastMessage(homeModel.Content);
                    }
                }
            }

            @Override
            public void onError() {
                xListview.stopRefresh();
                xListview.stopLoadMore();
            }
        });
    }

    /**
     * Applies homeModel to the list and advances the cursor; which cursor is used depends on the
     * sign-in state, which must match the one LoadData used when sending.
     */
    private void setAdapterData() {
        if (homeModel != null) {
            if (WholeObject.getInstance().getUserModel() == null) {//未登陆状态
                // Only a first page is cached and rebuilds the adapter; later pages are appended
                // to the existing adapter, which must already have been created by a first page.
                if (EndPosID == 0) {//第一次加载
                    ACacheUtils.getInstance().putAcacheModel(getActivity(), "GetLoginHome_PositionGsonModel", homeModel);
                    adapter = new PositionDataAdapter(getActivity(), homeModel, 0);
                    xListview.setAdapter(adapter);
                } else//如果是分页统一都在集合中加
                    adapter.addModel(homeModel);
                //记录最后一条职位ID，用于上拉加载
                EndPosID = homeModel.RetrunValue.EndPosID;
            } else {//登陆状态
                // Signed-in example: page 1 arrives with pgIndex 1, replaces the list and is
                // cached, and pgIndex becomes 2; the page 2 reply is appended and leaves pgIndex
                // at 3 for the next load-more.
                if (pgIndex == 1) {
                    ACacheUtils.getInstance().putAcacheModel(getActivity(), "GetLoginHome_PositionGsonModel", homeModel);
                    adapter = new PositionDataAdapter(getActivity(), homeModel, 0);
                    xListview.setAdapter(adapter);
                } else//如果是分页统一都在集合中加
                    adapter.addModel(homeModel);
                pgIndex++;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 我的简历
    @Event(value = R.id.my_jianli)
    private void My_jianli(View view) {
        // Each tile first logs a custom StatService event; the tiles that need an account send
        // guests to LoginAndRegisterActivity instead.
        StatService.trackCustomEvent(getActivity(), "wodejianli_click", "我的简历");
        if (WholeObject.getInstance().getUserModel() == null)
            IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
        else
            IntentUtils.Go(getActivity(), ChangeResumeActivity.class);
    }

    // 应聘纪录
    @Event(value = R.id.my_yingpinjilu)
    private void my_yingpinjilu(View view) {
        StatService.trackCustomEvent(getActivity(), "yingpinjilu_click", "应聘记录");
        if (WholeObject.getInstance().getUserModel() == null)
            IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
        else
            IntentUtils.Go(getActivity(), YingPInJLActivity.class);
    }

    // 查看谁看过我
    @Event(value = R.id.my_look_me)
    private void my_look_me(View view) {
        StatService.trackCustomEvent(getActivity(), "lookme_click", "谁看过我");
        if (WholeObject.getInstance().getUserModel() == null)
            IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
        else
            IntentUtils.Go(getActivity(), MyTrackActivity.class);
    }

    // 附近工作
    @Event(value = R.id.my_fujin_job_)
    private void my_fujin_job(View view) {
        StatService.trackCustomEvent(getActivity(), "nearjob_click", "附近工作");
        if (WholeObject.getInstance().getUserModel() == null) {
            IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
        } else {
            // A missing location model or a longitude of 0 is treated as a failed
            // location fix.
            if (WholeObject.getInstance().getLocationModel() == null || WholeObject.getInstance().getLocationModel().getLongitude() == 0) {
                UIHelper.ToastMessage("定位失败,暂无法查看");
            } else {
                IntentUtils.Go(getActivity(), NearJobActivity.class);
            }
        }
    }

    // 查看推荐的工作
    @Event(value = R.id.my_tuijian_job)
    private void my_tuijian_job(View view) {
        StatService.trackCustomEvent(getActivity(), "tuijian_click", "推荐工作");
        if (WholeObject.getInstance().getUserModel() == null) {
            IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
        } else {
            IntentUtils.Go(getActivity(), RecommendedworkActivity.class);
        }
    }

    // 面试邀请
    @Event(value = R.id.my_mianshi)
    private void my_mianshi(View view) {
        StatService.trackCustomEvent(getActivity(), "mianshi_click", "面试邀请");
        if (WholeObject.getInstance().getUserModel() == null)
            IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
        else
            IntentUtils.Go(getActivity(), MianShiYqActivity.class);
    }

    // 我的收藏功能
    @Event(value = R.id.my_collect)
    private void my_collect(View view) {
        StatService.trackCustomEvent(getActivity(), "soucang_click", "我的收藏");
        if (WholeObject.getInstance().getUserModel() == null)
            IntentUtils.Go(getActivity(), LoginAndRegisterActivity.class);
        else
            IntentUtils.Go(getActivity(), MyShouCActivity.class);
    }

    // 全部职位
    @Event(value = R.id.my_all_positions)
    private void my_all_positions(View view) {
        // All positions, salary lookup and evaluation open without a sign-in check.
        StatService.trackCustomEvent(getActivity(), "AllPosition_click", "全部职位");
        IntentUtils.Go(getActivity(), SearchMorePosActivity.class);

    }

    // 查询薪酬
    @Event(value = R.id.my_select_salary)
    private void my_select_salary(View view) {
        StatService.trackCustomEvent(getActivity(), "xinchou_click", "薪酬查询");
        IntentUtils.Go(getActivity(), SearchSalaryActivity.class);

    }

    // 测评学院
    @Event(value = R.id.my_ceping)
    private void my_ceping(View view) {
        StatService.trackCustomEvent(getActivity(), "ceping_click", "测评学院");
        IntentUtils.Go(getActivity(), EvaluationActivity.class);

    }

    /**
     * 扫描二维码，需先获取相机权限
     */
    private void startScan() {
        // Without camera permission, the request goes out with START_SCAN, and scanning continues
        // in onRequestPermissionsResult if it is granted; otherwise the scanner opens directly
        // with SCAN.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { Manifest.permission.CAMERA }, START_SCAN);
        } else {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, SCAN);
        }
    }
}
