/*
 * Lets the user choose a city, either the device's current city or one picked from server lists,
 * and returns it to the caller. On start, the location listener fills the city field and asks the
 * server for a matching city id, which is stored in selectedCityId. In parallel, the hot-city grid
 * and the province list load from the server, and picking a province loads its cities into a
 * popup. Every kind of pick writes the id and name into UserManager, then finishes with result
 * code 9 and the name under "city". locationClient is created in startLocation; the permission
 * callback and onDestroy use it afterwards.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.DictActionRequest;
import cn.belbevia.myjjoobb.api.request.DictKeyRequest;
import cn.belbevia.myjjoobb.api.request.ProfessionRequest;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.http.response.CityInfo;
import cn.belbevia.myjjoobb.http.response.ProvinceCityList;
import cn.belbevia.myjjoobb.popup.CityChildPopup;
import cn.belbevia.myjjoobb.ui.personal.adapter.HotCityAdapter;
import cn.belbevia.myjjoobb.ui.personal.adapter.ProvinceAdapter;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hjq.base.BaseDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.layout.WrapRecyclerView;

import d.f.a.d_2;

import java.util.List;

/**
 * 定位
 */
public final class LocationActivity extends MyActivity {


    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.rv_hot)
    WrapRecyclerView rv_hot;
    @BindView(R.id.rv_province)
    WrapRecyclerView rv_province;

    /**
     * Created at the end of initView. A province click sets its title, and loadCities fills it and
     * shows it.
     */
    private CityChildPopup cityPopup;
    private ProvinceAdapter provinceAdapter;
    private HotCityAdapter hotCityAdapter;

    /**
     * Created anew on each startLocation call. A full permission grant starts it again, and
     * onDestroy stops and destroys it.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    /**
     * Name from the last successful fix with "市" removed. It is the value that onClick returns
     * under "city".
     */
    private String city = "";
    /**
     * Id of the first search match. It stays empty until searchCity gets a non-empty list, and
     * onClick ignores taps while it is empty.
     */
    private String selectedCityId = "";

    //定位监听
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null fix or a nonzero error code only logs. The city, the coordinates and
            // UserManager stay unchanged.
            if (null != location) {
                //errCode等于0代表定位成功
                if (location.getErrorCode() == 0) {
                    //经度
                    double x = location.getLongitude();
                    //纬度
                    double y = location.getLatitude();
                    //定位的城市
                    city = location.getCity();
                    // Every "市" is removed, so "杭州市" becomes "杭州". The trimmed name is what is
                    // shown, searched and stored.
                    city = city.replace("市", "");
                    // When the name is empty, no search runs and selectedCityId keeps
                    // its old value, but the name is still stored below.
                    if (isEmpty(city)) {
                        toast("请打开定位权限重新定位");
                    } else {
                        tv_city.setText(city);
                        searchCity(city);
                    }
                    // Coordinates are stored as strings built by concatenation, so 120.15 becomes
                    // "120.15".
                    UserManager.getInstance().setLongitude(x + "");
                    UserManager.getInstance().setLatitude(y + "");
                    UserManager.getInstance().setCityName(city);
                    d_2.b("location info:" + city + "  getLatitude  x:" + x + "  getLatitude  y:" + y);
                    d_2.b("定位来源:" + location.getLocationType());
                    d_2.b("详细地址:" + location.getAddress());
                } else {
                    d_2.b("location ErrCode:" + location.getErrorCode() + "  errInfo:" + location.getErrorInfo());
                }
            }
        }
    };

    private void loadProvinces() {
        showDialog();
        // Requests the GetProvice action. The override below feeds Item2 of the returned value to
        // the hot-city grid and Item1 to the province list, so both adapters from initView must
        // already exist.
        RequestBuilders.getDownloadRequest(this).a(new DictActionRequest().setAction("GetProvice")).a(new d.f.a.j.a<ApiResult<ProvinceCityList>>(this) {
            @Override
            public void b(ApiResult<ProvinceCityList> result) {
                hotCityAdapter.setData(result.getReturnValue().Item2);
                provinceAdapter.setData(result.getReturnValue().Item1);
            }

            @Override
            public void a(Exception e) {
                super.a(e);
            }
        });
    }

    /**
     * With GPS on, it asks for permission only when the location group is not yet held. With GPS
     * off, a dialog offers the system location settings, and cancelling does nothing.
     */
    private void checkLocationService() {
        boolean isGpsEnabled = CommonUtils.isGpsEnabled(this);
        if (isGpsEnabled) {
            if (!XXPermissions.isHasPermission(this, Permission.Group.LOCATION))
                //检测权限
                requestLocationPermission();
        } else {
            new MessageDialog.Builder(this)
                    .setTitle("开启GPS服务")
                    .setMessage("开启定位服务获取更多工作信息")
                    // 确定按钮文本
                    .setConfirm("去开启")
                    // 取消按钮文本
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.DialogListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            //GPS设置界面的请求码
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Opens the system location-source settings with request code 1315.
                            // When the user comes back, onStart runs again and checks again while
                            // no city name is stored.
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
     * Requests a single high-accuracy fix with address data, so that getCity is filled in the
     * listener. The listener is attached before the client starts, so the first result reaches it.
     */
    private void startLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
//设置定位回调监听
        locationClient.setLocationListener(locationListener);
// 初始化定位参数
        locationOption = new AMapLocationClientOption();
// 设置定位模式为Hight_Accuracy高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//只定位一次
        locationOption.setOnceLocation(true);
//定位间隔
        locationOption.setInterval(5000);
//返回地址信息
        locationOption.setNeedAddress(true);
// 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
//启动定位
        locationClient.startLocation();
    }

    /**
     * A full grant calls startLocation on the existing client, so startLocation must have created
     * it first. A partial grant only shows a message. A permanent denial opens the app's
     * permission settings, and any other denial shows a message.
     */
    public void requestLocationPermission() {
        XXPermissions.with(this)
                // 申请定位权限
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
                            XXPermissions.gotoPermissionSettings(LocationActivity.this);
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loction;
    }

    @Override
    protected void initView() {
        //检测GPS
        checkLocationService();
        startLocation();

        // Hot cities are laid out three per row in a vertical grid.
        rv_hot.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        hotCityAdapter = new HotCityAdapter(this);
        provinceAdapter = new ProvinceAdapter(this);

        // A hot-city pick stores the item's CityId, province id "3" and its CityName. It then
        // returns that name with result code 9.
        hotCityAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (hotCityAdapter.getData() == null) {
                return;
            }
            UserManager.getInstance().setCityId(hotCityAdapter.getItem(position).CityId);
            UserManager.getInstance().setProvinceId("3");
            UserManager.getInstance().setCityName(hotCityAdapter.getData().get(position).CityName);
            setResult(9, new Intent().putExtra("city", hotCityAdapter.getData().get(position).CityName));
            finish();
        });

        // A province pick sets the popup title to the province name and then loads its cities.
        // cityPopup is assigned further down in initView, before any click can be delivered.
        provinceAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (provinceAdapter.getData() == null) {
                return;
            }
            cityPopup.setTitle(provinceAdapter.getData().get(position).ProviceName);
            loadCities(provinceAdapter.getData().get(position).ProviceId);
        });

        // Sends clicks on tv_city to onClick.
        setOnClickListener(new int[]{R.id.tv_city});
        cityPopup = new CityChildPopup(this);
        rv_hot.setAdapter(hotCityAdapter);
        rv_province.setAdapter(provinceAdapter);
    }

    @Override
    protected void initData() {
        loadProvinces();
    }

    private void loadCities(String proviceId) {
        showDialog();
        // Sends GetCity with the province id. The override fills the popup, shows it and sets the
        // city listener again each time, so a pick stores that item's CityId, this proviceId and
        // its CityName. It then returns the name with code 9.
        RequestBuilders.getDownloadRequest(this)
                .a(new ProfessionRequest().setAction("GetCity").setProId(proviceId))
                .a(new d.f.a.j.a<ApiResult<List<CityInfo>>>(this) {
                    @Override
                    public void b(ApiResult<List<CityInfo>> result) {
                        cityPopup.setCityList(result.getReturnValue());
                        cityPopup.showPopupWindow();
                        cityPopup.setOnCityClickListener(position -> {
                            UserManager.getInstance().setCityId(cityPopup.cityAdapter.getItem(position).CityId);
                            UserManager.getInstance().setProvinceId(proviceId);
                            UserManager.getInstance().setCityName(cityPopup.cityAdapter.getItem(position).CityName);
                            setResult(9, new Intent().putExtra("city", cityPopup.cityAdapter.getItem(position).CityName));
                            finish();
                        });

                    }

                    @Override
                    public void a(Exception e) {
                        super.a(e);
                    }

                });
    }

    private void searchCity(String city) {
        showDialog();
        // Sends GetSearchCity with the located name as key. An empty list leaves selectedCityId as
        // it was. Otherwise the first entry supplies the city id and its province's id.
        RequestBuilders.getDownloadRequest(this)
                .a(new DictKeyRequest().setAction("GetSearchCity").setKey(city))
                .a(new d.f.a.j.a<ApiResult<List<CityInfo>>>(this) {
                    @Override
                    public void b(ApiResult<List<CityInfo>> result) {
                        if (result.getReturnValue().isEmpty()) {
                            return;
                        }
                        selectedCityId = result.getReturnValue().get(0).CityId;
                        UserManager.getInstance().setCityId(selectedCityId);
                        UserManager.getInstance().setProvinceId(result.getReturnValue().get(0).Provice.ProviceId);
                    }

                    @Override
                    public void a(Exception e) {
                        super.a(e);
                    }
                });
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Returns the located city only after a search has produced an id. It stores that id and
        // the shown name; the result extra uses the city field, which the listener also wrote to
        // tv_city.
        if (v.getId() == R.id.tv_city) {
            if (isEmpty(selectedCityId)) {
                return;
            }
            UserManager.getInstance().setCityId(selectedCityId);
            UserManager.getInstance().setCityName(tv_city.getText().toString());

            setResult(9, new Intent().putExtra("city", city));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped before it is destroyed. Both calls rely on startLocation having
        // run in initView.
        locationClient.stopLocation();
        locationClient.onDestroy();
    }

    @Override
    protected void onStart() {
        // Whenever the screen starts with no stored city name, GPS and permission are checked
        // again, for example after coming back from the settings screen.
        if (isEmpty(UserManager.getInstance().getCityName())) {
            checkLocationService();
        }
        super.onStart();
    }
}
