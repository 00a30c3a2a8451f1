/*
 * Finishes the moment it is created, showing nothing and doing no handling of its own.
 */
package cn.belbevia.myjjoobb.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信回调入口：微信登录与分享的结果由分享库处理，这里直接关闭
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
