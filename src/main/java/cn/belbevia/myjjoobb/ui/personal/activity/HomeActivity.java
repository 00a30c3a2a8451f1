package cn.belbevia.myjjoobb.ui.personal.activity;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyActivity;

/**
 * 个人首页
 */
public final class HomeActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
