/*
 * Final step of a password reset: initCreate reads a company user model and the already verified
 * code from the intent, and the done button posts the new password with action "setNewPwd". On a
 * ThreeResetPwdModel reply with Status 0, the reply is merged with the intent model into a
 * LoginGsonModel and handed to MyUserUtils.LoginAfter. The model and code are needed by the
 * request, so initCreate must have read them before the button is pressed.
 */
package com.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MyUIUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.GetComInfoGsonModel;
import com.belbevia.model.LoginGsonModel;
import com.belbevia.model.ThreeResetPwdModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_retrieve_three)
public class RetrieveThreeActivity extends BaseActivity {
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.retrieve_mima_three)
    private EditText retrieve_mima_three;//密码
    @ViewInject(R.id.retrieve_mima_look_three)
    private MyTextView retrieve_mima_look_three;//密码状态
    /**
     * User info received under the extra key "LoginGsonModel"; its ComUserId is sent with the
     * request and its UserName becomes the account of the login model.
     */
    private GetComInfoGsonModel model;
    /**
     * Parsed reply of the last reset request, kept so the callback can read its RetrunValue
     * fields.
     */
    private ThreeResetPwdModel models;
    /**
     * initCreate overwrites this with the "code" extra; it is sent back to the server together
     * with the new password.
     */
    private String code = "";

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
    }

    @Override
    protected void initCreate() {
        // The key "LoginGsonModel" matches the one RetrieveTwoActivity puts in its bundle,
        // although the object stored there is a GetComInfoGsonModel.
        model = (GetComInfoGsonModel) getIntent().getSerializableExtra("LoginGsonModel");
        code = getIntent().getStringExtra("code");
    }

    @Override
    protected void initView() {
        title.setText("找回密码");
    }

    @Override
    protected void initData() {

    }
    @Event(R.id.com_view_titlebar_back)
    private void back_lin(View view) {
        finish();
    }
//完成
    @Event(R.id.retrieve_ok_three)
    private void retrieve_ok_three(View view) {
        chackCode();
    }
    /**
     * The password is trimmed first, so input made only of spaces counts as empty and shows a
     * toast without sending anything.
     */
    private void chackCode(){
        final String pwd=retrieve_mima_three.getText().toString().trim();
        if(pwd.isEmpty()){
            UIHelper.ToastMessage("请填写新密码");
        }else{
            // The server identifies the reset by the verification code and comUserId together; the
            // password is sent as typed after trimming.
            RequestParams params=xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
            params.addBodyParameter("action","setNewPwd");
            params.addBodyParameter("code",code);
            params.addBodyParameter("comUserId",model.RetrunValue.ComUserId);
            params.addBodyParameter("pwd",pwd);
            xUtils.getInstance().doPost(this, params, "提交中...", null, null, true, false, ThreeResetPwdModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // A plain BaseGsonModel reply only shows its Content text, whatever its
                    // Status.
                    if(obj instanceof BaseGsonModel){
                        if (((BaseGsonModel) obj).Status == 0) {
                            UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                        }else{
                            UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                        }
                    }else if(obj instanceof ThreeResetPwdModel){
                        models= (ThreeResetPwdModel) obj;
                        if (models.Status == 0) {
                            UIHelper.ToastMessage("密码设置成功");
                            // The login model takes company name, user id, logo and login hash
                            // from the reply, but the account name from the intent model, because
                            // the reply's fields shown here do not carry it.
                            LoginGsonModel mmodel=new LoginGsonModel();
                            mmodel.RetrunValue=new LoginGsonModel.LoginRetrunValues();
                            mmodel.RetrunValue.ComName=models.RetrunValue.ComName;
                            mmodel.RetrunValue.comUserId=models.RetrunValue.comUserId;
                            mmodel.RetrunValue.account=model.RetrunValue.UserName;
                            mmodel.RetrunValue.ComLogo=models.RetrunValue.ComLogo;
                            mmodel.RetrunValue.LoginMd5=models.RetrunValue.LoginMd5;
                            MyUserUtils.getInstance().LoginAfter(RetrieveThreeActivity.this, mmodel,true);
                        }
                    }
                }
                @Override
                public void onError() {

                }
            });
        }
    }
    @Event(R.id.retrieve_mima_look_three)
    private void retrieve_mima_look_three(View view) {
        // Toggles whether the password field shows its text, passing the tapped view to MyUIUtils.
        MyUIUtils.IsShowPassWord(this,view,retrieve_mima_three);
    }
}
