package cn.belbevia.myjjoobb.ui.company.activity;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyActivity;

/**
 * 企业登录
 */
public final class LoginComActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_com;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
