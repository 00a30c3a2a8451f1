/*
 * Signs a company user in. A form validator ties the commit button to both fields being non-blank,
 * and login sends the trimmed name and password as a UserLogin request. On success it stores the
 * returned company identity and token in UserManager, initialises ChatUtils, caches the chat
 * profile and refreshes the common request parameters. It then opens HomeComActivity and finishes.
 * The other clickable views lead to password recovery, registration or, from the title bar,
 * identity selection.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.api.request2.CompanyLoginRequest;
import cn.belbevia.myjjoobb.app.FormValidator;
import cn.belbevia.myjjoobb.chat.cache.ChatCache;
import cn.belbevia.myjjoobb.chat.util.ChatUtils;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.CommonParams;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.http.response.UserInfo;
import cn.belbevia.myjjoobb.ui.personal.activity.SelectIdentityActivity;
import cn.belbevia.myjjoobb.uitls.UserManager;

/**
 * 企业登录：用户名和密码登录，也可去注册、找回密码或切换身份
 */
public final class LoginComActivity extends MyActivity {

    @BindView(R.id.et_login_com_account)
    EditText mAccountView;
    @BindView(R.id.et_login_com_password)
    EditText mPasswordView;
    @BindView(R.id.btn_login_com_commit)
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_com;
    }

    @Override
    protected void initView() {
        // 用户名和密码都填了才能登录
        FormValidator.with(this)
                .addView(mAccountView)
                .addView(mPasswordView)
                .setMainView(mCommitView)
                .setListener(validator -> mAccountView.getText().toString().trim().length() > 0
                        && mPasswordView.getText().toString().trim().length() > 0)
                .build();
        // The commit button and both text links all go through onClick below.
        setOnClickListener(R.id.btn_login_com_commit, R.id.tv_login_com_forget, R.id.tv_login_com_register);
        // The right title text is the identity switch handled by onRightClick.
        setRightTitle(getString(R.string.company_login_switch));
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_com_commit:
                login();
                break;
            case R.id.tv_login_com_forget:
                startActivity(ForgetPwdComActivity.class);
                break;
            case R.id.tv_login_com_register:
                startActivity(RegComActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 标题栏右边：切换身份
     */
    @Override
    public void onRightClick(View view) {
        startActivity(SelectIdentityActivity.class);
    }

    /**
     * 登录成功后记下企业的登录信息，登录聊天，打开企业首页
     */
    public void login() {
        // Values are trimmed the same way the validator checks them, so leading and trailing
        // spaces are never sent.
        String account = mAccountView.getText().toString().trim();
        String password = mPasswordView.getText().toString().trim();
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new CompanyLoginRequest()
                        .setUName(account)
                        .setPwd(password)
                        .setAction("UserLogin"))
                .a(new d.f.a.j.a<ApiResult<UserInfo>>(this) {
                    @Override
                    public void b(ApiResult<UserInfo> result) {
                        UserInfo info = result.getReturnValue();
                        UserManager.getInstance().setUserType(2);
                        // Both the company id and the company user id are filled from the same
                        // comUserId field of the response.
                        UserManager.getInstance().setComId(info.comUserId);
                        UserManager.getInstance().setComUserId(info.comUserId);
                        UserManager.getInstance().setComName(info.ComName);
                        UserManager.getInstance().setComLogo(info.ComLogo);
                        // The LoginMd5 value from the response is stored as the company token.
                        UserManager.getInstance().setCompanyToken(info.LoginMd5);
                        // The account saved is the trimmed name typed in, not a value from the
                        // response.
                        UserManager.getInstance().setAccount(account);

                        ChatUtils.init();
                        // The chat profile is keyed by "com" plus the company user id, so id 15 is
                        // stored as "com15".
                        ChatCache.saveUserInfo("com" + info.comUserId, info.ComName, info.ComLogo);
                        d.f.a.b.i().b(CommonParams.getCommonParams());
                        startActivity(HomeComActivity.class);
                        // finish() removes the login screen, so Back from the home screen does not
                        // return here.
                        finish();
                    }
                });
    }
}
