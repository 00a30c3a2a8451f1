/*
 * Company login screen. The account field is prefilled from shared preferences and from the last
 * user stored in the local database, and each edit to the account posts GetLogo to show that
 * account's logo. Login checks for a non-empty account and password, then posts UserLogin. On
 * status zero it saves the credentials, puts the account on the returned model and hands that
 * model to MyUserUtils.LoginAfter. The title-bar button switches the selectidentity preference to
 * personal, logs out and closes. Back moves the task to the background when this is the only
 * activity on the stack.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MyUIUtils;
import cn.belbevia.utils.SharedPreferencesUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;

import cn.belbevia.myjjoobb.AppManager;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.db.model.ComUserDBModel;
import com.belbevia.db.utils.ComUserDbUtils;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.LoginGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.xImageLoader;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业登录
 */
@ContentView(R.layout.com_activity_login)
public class LoginActivity extends BaseActivity {

    /**
     * Set in setConvertView and used as the context for requests, for saving the account and for
     * navigation.
     */
    private Context context;
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.view_titlebar_right)
    private TextView right_text_three;
    @ViewInject(R.id.login_acount_edit)
    public EditText login_acount_edit;
    @ViewInject(R.id.icom_login_mima_look)
    private MyTextView icom_login_mima_look;
    @ViewInject(R.id.login_acount_password)
    public EditText login_acount_password;
    @ViewInject(R.id.login_login)
    public TextView login_login;
    @ViewInject(R.id.login_logo)
    private ImageView login_logo;

    /**
     * 共享值
     */
    SharedPreferences preferences;
    /**
     * Editor for the "selectidentity" preferences opened in initCreate; only the identity-switch
     * button writes through it.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
        context = LoginActivity.this;
        // The field is filled only when a saved company account exists; an empty value leaves it
        // untouched.
        String comAccount = SharedPreferencesUtil.getComAccount(this);
        if (!TextUtils.isEmpty(comAccount))
            login_acount_edit.setText(comAccount);
    }

    @Override
    protected void initCreate() {

        //获取selectidentity共享值，调用个人登录或企业登录
        preferences = getSharedPreferences("selectidentity", Context.MODE_PRIVATE);
        editor = preferences.edit();

    }

    @Override
    protected void initView() {
        title.setText("登录");
        right_text_three.setText("切换到个人身份");
        right_text_three.setTextSize(14);
        right_text_three.setVisibility(View.VISIBLE);
        icom_login_mima_look.setVisibility(View.VISIBLE);

        // The most recent user in the local database; null means none is stored, and then neither
        // the field nor the logo is changed here.
        ComUserDBModel model = ComUserDbUtils.getInstance().getLastUser();
        if (model != null) {
            login_acount_edit.setText(StringUtils.getString(model.getUser_account()));
            xImageLoader.getInstance().displaySquare(login_logo, StringUtils.getString(model.getUser_imurl()));
        }

        login_acount_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, so typing "abc" posts three GetLogo requests, for "a", "ab"
                // and "abc"; clearing the field sends nothing and keeps the current logo.
                if (!StringUtils.getString(s.toString()).isEmpty())
                    getLogo(s.toString());
            }
        });
    }

    @Override
    protected void initData() {

    }


    /**
     * 获取头像
     *
     * @param s
     */
    private void getLogo(String s) {
        RequestParams params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        params.addBodyParameter("action", "GetLogo");
        params.addBodyParameter("uName", s);
        // The reply's RetrunValue is used as the logo URL; errors are ignored, so the previous
        // logo stays.
        xUtils.getInstance().doPost(context, params, null, null, null, false, true, BaseGsonModel.class, new xUtilsCallBack() {

            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof BaseGsonModel) {
                    BaseGsonModel myModel = (BaseGsonModel) obj;
                    xImageLoader.getInstance().displaySquare(login_logo, StringUtils.getString(myModel.RetrunValue));
                }
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * 登陆
     */
    private void login() {
        final String acount = login_acount_edit.getText().toString().trim();
        final String pwd = login_acount_password.getText().toString().trim();
        // Both values are trimmed first, so whitespace-only input such as "  " is rejected like an
        // empty one.
        if (acount.isEmpty() || pwd.isEmpty()) {
            UIHelper.ToastMessage("用户名密码不能为空");
            return;
        }
        RequestParams params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        params.addBodyParameter("action", "UserLogin");
        params.addBodyParameter("uName", acount);
        params.addBodyParameter("pwd", pwd);
        // The callback may receive either the base model or LoginGsonModel, so both are handled; a
        // base model reply only shows its Content.
        xUtils.getInstance().doPost(context, params, "登录中...", null, null, true, false, LoginGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof BaseGsonModel) {
                    BaseGsonModel myModel = (BaseGsonModel) obj;
                    UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                } else if (obj instanceof LoginGsonModel) {
                    LoginGsonModel myModel = (LoginGsonModel) obj;
                    // Only status 0 saves the account and password and starts the logged-in state;
                    // other statuses fall through to the message below.
                    if (myModel.Status == 0) {
                        SharedPreferencesUtil.saveAccount(context, acount, pwd, "comAccount");
                        // The typed account is put on the returned model before LoginAfter
                        // receives it, so that model carries the account used to log in.
                        myModel.RetrunValue.account = acount;
                        SharedPreferencesUtil.setComAccount(LoginActivity.this, acount);
                        MyUserUtils.getInstance().LoginAfter(context, myModel, true);
                    }
                    // Shown for both success and failure, using the server's Content.
                    UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 密码是否可见
     *
     * @param view
     */
    @Event(value = R.id.icom_login_mima_look)
    private void icom_login_mima_look(View view) {
        // Toggles whether the password field shows its text, with the tapped view passed along.
        MyUIUtils.IsShowPassWord(this, view, login_acount_password);
    }

    /**
     * 登录
     *
     * @param view
     */
    @Event(value = R.id.login_login)
    private void login_login(View view) {
        login();
    }

    /**
     * 忘记密码
     *
     * @param view
     */
    @Event(value = R.id.login_losspass)
    private void login_losspass(View view) {
        IntentUtils.getInstance().Go(this, RetrieveActivity.class);
    }

    /**
     * 企业或个人切换
     *
     * @param view
     */
    @Event(value = R.id.view_titlebar_right)
    private void right_text_three(View view) {
        // Stored as the strings "true" and "false", marking the personal identity as selected.
        editor.putString("personal", "true");
        editor.putString("company", "false");
        // commit writes synchronously, so the new identity is stored before logout and finish run.
        editor.commit();
        MyUserUtils.getInstance().exits(this);//退出登录
        finish();
    }

    /**
     * 免费注册
     *
     * @param view
     */
    @Event(value = R.id.tv_free_register)
    private void tv_free_register(View view) {
        IntentUtils.getInstance().Go(context, RegisterActivity.class);
    }

    /**
     * 返回
     *
     * @param view
     */
    @Event(value = 2131690471)
    private void back_lin(View view) {
        // A stack size of 1 means this is the only tracked activity, so the task is sent to the
        // background instead of the last screen being finished.
        if (AppManager.getInstance().getmActivityStack().size()==1)
            moveTaskToBack(true);
        else
            finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With one tracked activity, the back key is consumed by returning true after moving
            // the task back; otherwise normal back handling finishes this screen.
            if(AppManager.getInstance().getmActivityStack().size()==1)
              moveTaskToBack(true);
            else
             return super.onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
