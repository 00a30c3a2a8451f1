/*
 * Same lifecycle wiring as BaseActivity without its helpers: inject after super.onCreate, add to
 * AppManager, and remove before super.onDestroy.
 */
package cn.belbevia.myjjoobb;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.xutils.x;

/**
 * 旧版带 Fragment 界面的基类：按 @ContentView 加载布局并注入，登记到 AppManager
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
