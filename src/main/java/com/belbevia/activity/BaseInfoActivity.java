package com.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.xImageLoader;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.LeftComInfoGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MethedUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业基本信息：logo、名称、会员类型和到期时间、可发职位数和可下载简历数，
 * 可进入企业资料和上传 logo
 */
@ContentView(R.layout.com_activity_base_info)
public class BaseInfoActivity extends BaseActivity {

    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;
    @ViewInject(R.id.base_info_logo)
    private ImageView base_info_logo;
    @ViewInject(R.id.base_info_name)
    private TextView base_info_name;
    @ViewInject(R.id.base_info_flag)
    private TextView base_info_flag;
    @ViewInject(R.id.base_info_end_time)
    private TextView base_info_end_time;
    @ViewInject(R.id.base_info_max_pos)
    private TextView base_info_max_pos;
    @ViewInject(R.id.base_info_max_resume)
    private TextView base_info_max_resume;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
    }

    @Override
    protected void initCreate() {
    }

    @Override
    protected void initView() {
        title.setText("基本信息");
    }

    @Override
    protected void initData() {
        MethedUtils.GetComViewInfo(this, null, default_view, true, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                LeftComInfoGsonModel.LeftComInfoRetrunValue info = ((LeftComInfoGsonModel) obj).RetrunValue;
                xImageLoader.getInstance().displayCom(base_info_logo, info.LogoName, true, true);
                base_info_name.setText(StringUtils.getString(info.ComName));
                base_info_flag.setText(StringUtils.getString(info.ComFlag));
                base_info_end_time.setText(StringUtils.getString(info.userEndTime));
                base_info_max_pos.setText(StringUtils.getString(info.MaxPos));
                base_info_max_resume.setText(StringUtils.getString(info.MaxResume));
            }

            @Override
            public void onError() {
            }
        });
    }

    @Event(R.id.com_view_titlebar_back_lin)
    private void back(View v) {
        finish();
    }

    /** 企业资料（可编辑） */
    @Event(R.id.base_info_data)
    private void base_info_data(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", "YES");
        IntentUtils.getInstance().Go(this, ComInfoActivity.class, bundle);
    }

    /** 上传 logo */
    @Event(R.id.base_info_logo)
    private void base_info_logo(View v) {
        IntentUtils.getInstance().Go(this, UpLogoActivity.class);
    }
}
