/*
 * Base for older screens: it injects views and event handlers with xUtils after super.onCreate,
 * then records the activity in AppManager and removes it again in onDestroy. It also offers
 * helpers over the private "config" preferences file and logging tagged with the subclass name.
 */
package cn.belbevia.myjjoobb;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.FragmentActivity;

import org.xutils.x;

/**
 * 旧版界面的基类：按 @ContentView 加载布局并注入 @ViewInject / @Event，登记到 AppManager
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        AppManager.getInstance().addActivity(this);
    }

    /** 存一个设置项（应用的 "config" 配置文件） */
    public void SharedPut(String key, String value) {
        // apply writes to disk in the background; the new value is readable at once.
        getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** 当前是否个人身份（选择身份时 SharedPut 的 personal_type 为 "1"） */
    public boolean isPersonal() {
        // A missing key yields "" and so false.
        return "1".equals(getSharedPreferences("config", Context.MODE_PRIVATE).getString("personal_type", ""));
    }

    /** 调试日志 */
    public void LogData(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
