/*
 * Hosts the old personal home screen: three fragment pages switched by three tab labels, plus a
 * one-shot device location. onCreate builds the pages and swaps in any that the fragment manager
 * restored under the tags "page0" to "page2". It then shows the first tab, starts locating, and
 * forwards a "url" extra to the in-app browser. The location listener stores latitude, longitude
 * and city in WholeObject before asking MethedUtils for the city id. selectTab relies on fragments
 * and tabs being aligned by index, and current records the page shown.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.common.WholeObject;
import cn.belbevia.fragment.HomePageFragment;
import cn.belbevia.fragment.MyselfFragment;
import cn.belbevia.fragment.UniversityFragment;
import cn.belbevia.model.LocationModel;
import cn.belbevia.myjjoobb.BaseFragmentActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.ui.personal.activity.BrowserActivity;
import cn.belbevia.utils.MethedUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 旧版个人端主页：首页、校园、我的三个标签；打开时定位一次，得到所在城市
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseFragmentActivity {

    @ViewInject(R.id.main_tab_home)
    private TextView main_tab_home;
    @ViewInject(R.id.main_tab_university)
    private TextView main_tab_university;
    @ViewInject(R.id.main_tab_myself)
    private TextView main_tab_myself;

    private AMapLocationClient locationClient;
    private Fragment[] fragments;
    private TextView[] tabs;
    /**
     * -1 means no page is shown yet, so the first selectTab(0) is not skipped by the same-index
     * check.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = new Fragment[]{new HomePageFragment(), new UniversityFragment(), new MyselfFragment()};
        for (int i = 0; i < fragments.length; i++) {
            // After the activity is recreated, the fragment manager already holds the old pages;
            // reusing them stops selectTab from adding a second copy under the same tag.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("page" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        // Same order as fragments: tabs[i] is the label for fragments[i], and selectTab colours
        // them by that index.
        tabs = new TextView[]{main_tab_home, main_tab_university, main_tab_myself};
        selectTab(0);
        startLocation();
        // 推送消息带来的网页
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            BrowserActivity.start(this, url, "push");
        }
    }

    /** 定位一次：记下经纬度和城市，再向服务器查城市编号；定位失败时不记 */
    private void startLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix is enough; onDestroy still stops and releases the client either way.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Error code 0 is success; on any other code the previously stored location model
                // is kept unchanged.
                if (location == null || location.getErrorCode() != 0) {
                    return;
                }
                LocationModel model = new LocationModel();
                model.setLatitude(location.getLatitude());
                model.setLongitude(location.getLongitude());
                // replace removes every occurrence of the city suffix character, e.g. "北京市"
                // becomes "北京"; a null city stays null.
                model.setCurrentCity(location.getCity() == null ? null : location.getCity().replace("市", ""));
                WholeObject.getInstance().setLocationModel(model);
                // This runs only after setLocationModel, so the new model is already in
                // WholeObject when the city id lookup starts.
                MethedUtils.getCurrentCityId(MainActivity.this);
            }
        });
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Event(R.id.main_tab_home)
    private void main_tab_home(View view) {
        selectTab(0);
    }

    @Event(R.id.main_tab_university)
    private void main_tab_university(View view) {
        selectTab(1);
    }

    @Event(R.id.main_tab_myself)
    private void main_tab_myself(View view) {
        selectTab(2);
    }

    /** 显示第 index 个标签的页面，隐藏其他页面 */
    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (i == index) {
                // A page is added on its first selection and is only shown or hidden after that,
                // so each page keeps its view and state across tab switches.
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.main_content, fragment, "page" + i);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.job_color_title : R.color.black));
        }
        // Unlike commit, this does not throw when the activity state has already been saved; the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
        current = index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 主页按返回键退到后台，不关闭
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
