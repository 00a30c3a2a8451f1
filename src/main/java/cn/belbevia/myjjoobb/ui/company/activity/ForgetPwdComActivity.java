/*
 * Recovers a company account password in steps that must run in order. A phone number passing
 * CommonUtils.isPhoneNumber is sent with action GetComInfo; the returned company and user names
 * are shown for confirmation. Confirming calls sendPassCode with the looked-up ComUserId, which
 * stores it in codeId. Commit then sends the code with codeId as verifyCode, and on status 0 opens
 * PasswordResetActivity with the code, codeId and userName. FormValidator enables commit only for
 * an 11-character phone and a 4-character code.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.api.request2.CompanyCodeRequest;
import cn.belbevia.myjjoobb.api.request2.CompanyMobileRequest;
import cn.belbevia.myjjoobb.api.request2.CompanyUserMobileRequest;
import cn.belbevia.myjjoobb.app.FormValidator;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.http.response.AccountBindInfo;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.ui.personal.activity.PasswordResetActivity;
import cn.belbevia.myjjoobb.uitls.CommonUtils;

import com.hjq.base.BaseDialog;
import com.hjq.widget.view.CountdownView;

/**
 * 忘记密码页
 */
public final class ForgetPwdComActivity extends MyActivity {

    @BindView(R.id.et_password_forget_phone)
    EditText mPhoneView;
    @BindView(R.id.et_password_forget_code)
    EditText mCodeView;
    @BindView(R.id.cv_password_forget_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.btn_password_forget_commit)
    Button mCommitView;
    /**
     * Changes only in sendPassCode, so verifyCode targets an account only after the confirm path
     * has run.
     */
    private String codeId="";
    /**
     * Taken from the GetComInfo result and handed to the reset screen.
     */
    private String userName="";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget;
    }

    @Override
    protected void initView() {
        // 手机号11位且验证码4位时才可提交
        FormValidator.with(this)
                .addView(mPhoneView)
                .addView(mCodeView)
                .setMainView((View)mCommitView)
                .setListener(valid ->mPhoneView.getText().toString().length() ==11&&
                        mCodeView.getText().toString().length() ==4 )
                .build();

        setOnClickListener(R.id.cv_password_forget_countdown, R.id.btn_password_forget_commit);
        // The countdown text and commit background use the company colour scheme.
        mCountdownView.setTextColor(getResources().getColor(R.color.mainBlue));

        mCommitView.setBackground(getResources().getDrawable(R.drawable.selector_button_com));
    }

    @Override
    protected void initData() {

    }

    @Override
    @SingleClick
    public void onClick(View v) {
            switch (v.getId()) {
                // 获取验证码
                case R.id.cv_password_forget_countdown:
                    // The phone format is checked locally before any lookup request.
                    if (CommonUtils.isPhoneNumber(mPhoneView.getText().toString())){
                        requestComInfo();//获取用户名
                    }else {
                        toast("请输入正确手机号");
                    }
                    break;
                case R.id.btn_password_forget_commit:
                    verifyCode();//验证校验码
                    break;
            }
    }

    //获取手机验证码
    public void sendPassCode(String userId) {
        // Stored before the request starts, so verifyCode can use the id whatever the send result.
        codeId =userId;
        showDialog();
        RequestBuilders
                .getDownloadRequest(this)
                .a(new CompanyUserMobileRequest()
                        .setAction("sendPassCode")
                        .setMobile(mPhoneView.getText().toString())
                        .setComUserId(userId))
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        mCountdownView.a();
                    }
                });


    }

    //获取企业信息（企业名称，用户名）
    public void requestComInfo() {
        showDialog();
        RequestBuilders
                .getDownloadRequest(this)
                .a(new CompanyMobileRequest()
                        .setAction("GetComInfo")
                        .setMobile(mPhoneView.getText().toString()))
                .a(new d.f.a.j.a<ApiResult<AccountBindInfo>>(this) {
                    @Override
                    public void b(ApiResult<AccountBindInfo> result) {
                        // userName is stored before the dialog is shown, so it is set even if the
                        // user then cancels.
                        userName =result.getReturnValue().UserName;
                        new MessageDialog.Builder(ForgetPwdComActivity.this)
                                .setTitle("以下信息是贵公司账号吗?")
                                .setMessage(""+result.getReturnValue().ComName+""+result.getReturnValue().UserName+"")
                                .setConfirm("")
                                .setConfirmColor(R.color.mainBlue)
                                .setCancel("不是(致电客服)")
                                .setListener(new MessageDialog.DialogListener() {
                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        // Cancelling starts a phone call through CommonUtils
                                        // instead of sending a code.
                                        CommonUtils.dialPhone("", ForgetPwdComActivity.this);
                                    }

                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        // Confirming chains straight into sending the code to the
                                        // looked-up user id.
                                        sendPassCode(result.getReturnValue().ComUserId);//发送校验码
                                    }
                                })
                                .show();
                    }
                });

    }
    //验证校验码
    public void verifyCode() {
        showDialog();
        RequestBuilders
                .getDownloadRequest(this)
                .a(new CompanyCodeRequest()
                        .setAction("verifyCode")
                        .setCode(mCodeView.getText().toString())
                        .setComUserId(codeId))
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        // Status 0 is the only case that moves on; any other status only shows the
                        // message and leaves the form open.
                        if (result.getStatus()==0) {
                            // The reset screen gets the same code that was just checked, plus the
                            // user id and name collected earlier.
                            PasswordResetActivity.start(getActivity(), mCodeView.getText().toString(),codeId,userName);
                            finish();
                        }
                    }
                });
    }
}
