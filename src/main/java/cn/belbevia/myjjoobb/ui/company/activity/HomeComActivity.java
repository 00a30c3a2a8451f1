package cn.belbevia.myjjoobb.ui.company.activity;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyActivity;

/**
 * 企业首页
 */
public final class HomeComActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_com;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
