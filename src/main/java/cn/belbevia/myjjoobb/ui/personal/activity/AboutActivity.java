/*
 * Shows the app version and wires rows to other screens. The two text links open BrowserActivity
 * with fixed pages, and the phone row hands a value to CommonUtils.dialPhone. Two rows both open
 * ZhiZiActivity, differing only in the "from" extra they pass. initData does nothing, so all setup
 * happens in initView.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.other.BuildInfo;
import cn.belbevia.myjjoobb.uitls.CommonUtils;

import com.hjq.widget.layout.SettingBar;

public final class AboutActivity extends MyActivity {

    @BindView(R.id.sb_phone)
    SettingBar sb_phone;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_ys)
    TextView tv_ys;
    @BindView(R.id.tv_sm)
    TextView tv_sm;
    @BindView(R.id.sb_rlzy)
    SettingBar sb_rlzy;

    @BindView(R.id.sb_yyzz)
    SettingBar sb_yyzz;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        // The version text comes from BuildInfo at runtime, so it follows the build rather than
        // anything in the layout.
        tv_code.setText(BuildInfo.getVersionName());
        tv_sm.setOnClickListener(v ->
                BrowserActivity.start(this, "http://image.recruit.example/privateProtocal.html", ""));
        tv_ys.setOnClickListener(v ->
                BrowserActivity.start(this, "http://image.recruit.example/PrivacyStatement.html", ""));

        sb_phone.setOnClickListener(v -> {
            CommonUtils.dialPhone("", this);
        });

        sb_rlzy.setOnClickListener(v -> {
            startActivity(new Intent(this, ZhiZiActivity.class).putExtra("from", ""));

        });

        sb_yyzz.setOnClickListener(v -> {
            // Same target activity as the row above; only the "from" extra differs, here "yy".
            startActivity(new Intent(this, ZhiZiActivity.class).putExtra("from", "yy"));

        });
    }

    @Override
    protected void initData() {

    }
}
