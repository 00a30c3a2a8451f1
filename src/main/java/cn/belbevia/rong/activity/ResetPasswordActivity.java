/*
 * Resets the pay password through a verification code sent to the user's bound mobile. initCreate
 * reads the "personal" and "company" identity flags from the "selectidentity" preferences.
 * initData then posts SetPayPwdFirst and either shows the bound mobile number or opens
 * OtherRegisterActivity. The send button posts SendPayPwdCode, and confirm posts SetNewCodePayPwd
 * with the code and new password, closing the screen on Status 0. Every request picks uid and
 * utype from the flags. A personal-only user sends the WholeObject id with utype 1, and a
 * company-only user sends the MyUserUtils id with utype 2. Any other flag combination sends
 * neither. The eye icon toggles password masking through the field i.
 */
package cn.belbevia.rong.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belbevia.activity.OtherRegisterActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResetPwdModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.utils.MyUserUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_reset_password)
public class ResetPasswordActivity extends BaseActivity {
    @ViewInject(R.id.my_titlebar_title)
    private TextView tv;
    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;
    @ViewInject(R.id.et_inputCode)
    private EditText et_inputCode;
    @ViewInject(R.id.et_inputPwd)
    private EditText et_inputPwd;
    @ViewInject(R.id.btn_send)
    private Button btn_send;
    @ViewInject(R.id.iv_invisible)
    private ImageView iv_invisible;//可见性
    @ViewInject(R.id.btn_confirm)
    private Button btn_confirm;
    /**
     * Read only once, in initCreate.
     */
    private SharedPreferences preferences;
    /**
     * Holds the stored text "true" or "false", or "" when the key is missing; equals is called on
     * it, so initCreate must run before initData or any click.
     */
    private String isPersonlogin;
    private String isCompanylogin;
    private String code;
    private String pwd;

    @Event(R.id.my_titlebar_back)
    private void my_titlebar_back(View view) {
        finish();
    }

    @Event(R.id.btn_send)
    private void btn_send(View view) {
        // Each tap posts a new code request; the button is never disabled here.
        getCode();
    }

    @Event(R.id.iv_invisible)
    private void iv_invisible(View view) {
        String content = et_inputPwd.getText().toString().trim();
        // i starts at 1, so the first tap takes the else branch: it shows the password as typed
        // with the visible icon and sets i to 0, and the next tap masks it again.
        if (i == 0) {
            iv_invisible.setImageResource(R.drawable.pwd_invisible);
            //隐藏密码
            et_inputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            i = 1;
        } else {
            iv_invisible.setImageResource(R.drawable.pwd_visible);
                    //显示密码
            et_inputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            i = 0;
        }

    }

    @Event(R.id.btn_confirm)
    private void btn_confirm(View view) {
        confirm();
    }

    private void confirm() {
        // The code is taken as typed, while the password is trimmed, so " 123456 " passes the
        // length check as "123456".
        code = et_inputCode.getText().toString();
        pwd = et_inputPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            // Only the length is checked, so any six characters pass; for example, "12345" shows
            // the six-digit prompt and sends nothing.
            if (pwd.length() == 6) {
                RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
                params.addBodyParameter("action", "SetNewCodePayPwd");
                // When both flags are "true", both are "false" or either is missing, neither block
                // runs and the request goes out without uid or utype.
                if (isPersonlogin.equals("true") && isCompanylogin.equals("false")) {
                    params.addBodyParameter("uid", WholeObject.getInstance().getUserModel().getUser_id());
                    params.addBodyParameter("utype", "1");
                }
                if (isCompanylogin.equals("true") && isPersonlogin.equals("false")) {
                    params.addBodyParameter("uid", MyUserUtils.getInstance().getUserModel().getUser_id());
                    params.addBodyParameter("utype", "2");
                }
                params.addBodyParameter("code", code);
                params.addBodyParameter("newPayPwd", pwd);
                // The reply is parsed as BaseGsonModel, whose Content is toasted for both success
                // and failure.
                xUtils.doPost(this, params, null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result != null) {
                            if (result instanceof BaseGsonModel) {
                                UIHelper.ToastMessage(((BaseGsonModel) result).Content);
                                // The screen closes after its message is shown only when the
                                // reply has Status 0.
                                if (((BaseGsonModel) result).Status == 0) {
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });

            } else {
                Toast.makeText(ResetPasswordActivity.this, "请输入6位数字", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(ResetPasswordActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
        }

    }

    private void getCode() {
        RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "SendPayPwdCode");
        // Same identity selection as confirm and initData.
        if (isPersonlogin.equals("true") && isCompanylogin.equals("false")) {
            params.addBodyParameter("uid", WholeObject.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("utype", "1");
        }
        if (isCompanylogin.equals("true") && isPersonlogin.equals("false")) {
            params.addBodyParameter("uid", MyUserUtils.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("utype", "2");
        }
        xUtils.doPost(this, params, null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    if (result instanceof BaseGsonModel) {
                        // Content is toasted whatever the Status, so the server's message reports
                        // whether a code was sent.
                        UIHelper.ToastMessage(((BaseGsonModel) result).Content);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    @Override
    protected void setConvertView(Bundle savedInstanceState) {
    }

    @Override
    protected void initCreate() {
        tv.setGravity(Gravity.CENTER);
        tv.setText("重置密码");
        // The flags are read here so that every later request can choose the user store and utype.
        preferences = this.getSharedPreferences("selectidentity", MODE_PRIVATE);
        isPersonlogin = preferences.getString("personal", "");
        isCompanylogin = preferences.getString("company", "");

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
        // Asks whether the user has a bound mobile; the reply is parsed into ResetPwdModel.
        params.addBodyParameter("action", "SetPayPwdFirst");
        if (isPersonlogin.equals("true") && isCompanylogin.equals("false")) {
            params.addBodyParameter("uid", WholeObject.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("utype", "1");
        }
        if (isCompanylogin.equals("true") && isPersonlogin.equals("false")) {
            params.addBodyParameter("uid", MyUserUtils.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("utype", "2");
        }
        xUtils.doPost(this, params, null, null, true, false, ResetPwdModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    if (result instanceof BaseGsonModel) {
                        UIHelper.ToastMessage(((BaseGsonModel) result).Content);
                    } else if (result instanceof ResetPwdModel) {
                        ResetPwdModel model = (ResetPwdModel) result;
                        // A nonzero Status leaves the phone field empty, with no message.
                        if (model.Status == 0) {
                            set_data(model);
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void set_data(ResetPwdModel model) {
        // When IsMobile is true, the number is shown. When it is false, OtherRegisterActivity is
        // started and this screen is not finished, so it stays underneath.
        boolean isMobile = model.RetrunValue.IsMobile;
        if (isMobile) {
            tv_phone.setText(model.RetrunValue.Mobile);
        } else {
            Intent intent = new Intent(this, OtherRegisterActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Visibility toggle state: 1 means the next tap shows plain text, and 0 means the next tap
     * masks it.
     */
    private int i = 1;
}
