package com.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MyUIUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业修改密码：输入原密码和新密码，成功后关闭
 */
@ContentView(R.layout.activity_change_password)
public class ChangePassWordActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.change_mima_old)
    private EditText change_mima_old;
    @ViewInject(R.id.change_mima_new)
    private EditText change_mima_new;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
    }

    @Override
    protected void initCreate() {
    }

    @Override
    protected void initView() {
        title.setText("修改密码");
    }

    @Override
    protected void initData() {
    }

    /** 检查后提交 */
    private void sendData() {
        String oldPwd = change_mima_old.getText().toString().trim();
        String newPwd = change_mima_new.getText().toString().trim();
        if (oldPwd.isEmpty()) {
            UIHelper.ToastMessage("请输入旧密码");
            return;
        }
        if (newPwd.isEmpty()) {
            UIHelper.ToastMessage("请输入新密码");
            return;
        }
        if (oldPwd.equals(newPwd)) {
            UIHelper.ToastMessage("新密码不能与旧密码相同");
            return;
        }
        RequestParams params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        params.addBodyParameter("action", "UpdatePwd");
        params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("oldPwd", oldPwd);
        params.addBodyParameter("newPwd", newPwd);
        xUtils.getInstance().doPost(this, params, "正在提交数据...", null, null, true, false, BaseGsonModel.class,
                new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj instanceof BaseGsonModel) {
                            BaseGsonModel model = (BaseGsonModel) obj;
                            UIHelper.ToastMessage(StringUtils.getString(model.Content));
                            if (model.Status == 0) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    @Event(R.id.back_lin)
    private void back_lin(View v) {
        finish();
    }

    /** 显示或隐藏新密码 */
    @Event(R.id.change_mima_new_icon)
    private void change_mima_new_icon(View v) {
        MyUIUtils.IsShowPassWord(this, v, change_mima_new);
    }

    @Event(R.id.change_ok)
    private void change_ok(View v) {
        sendData();
    }
}
