/*
 * Shows the guide layout with a start button. A click opens SelectIdentityActivity and finishes
 * this screen.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.view.View;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;

/**
 * 引导页：首次启动时显示，之后选择身份
 */
public final class GuideActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.btn_guide_start);
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_guide_start) {
            startActivity(SelectIdentityActivity.class);
            // Finishing after the start removes the guide from the back stack, so pressing back
            // from identity selection does not return here.
            finish();
        }
    }
}
