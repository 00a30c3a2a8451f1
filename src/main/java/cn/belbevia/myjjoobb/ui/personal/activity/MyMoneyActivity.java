/*
 * Shows the R.layout.activity_wdqb screen, with empty view setup and data loading, and a click
 * handler whose switch has only a default case.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.view.View;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;

public final class MyMoneyActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wdqb;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

}
