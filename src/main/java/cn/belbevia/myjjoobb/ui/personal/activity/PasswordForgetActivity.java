/*
 * Runs a password-recovery flow by phone. The countdown view looks up a user ID for the entered
 * number and, on success, asks the server to send a code; the commit button then verifies that
 * code and opens PasswordResetActivity. The requests share the userId field, which getPassUser
 * fills and verifyCode reads. Each request shows a dialog, and its result handler toasts the
 * server's content message, except after a successful lookup.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.app.FormValidator;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.MobileUpdateRequest;
import cn.belbevia.myjjoobb.api.request.MobileVerifyRequest;
import cn.belbevia.myjjoobb.api.request.PersonCodeRequest;
import cn.belbevia.myjjoobb.http.response.AccountBindInfo;
import cn.belbevia.myjjoobb.uitls.CommonUtils;

import com.hjq.widget.view.CountdownView;

/**
 *    desc   : 忘记密码的界面
 */
public final class PasswordForgetActivity extends MyActivity {
    @BindView(R.id.cv_password_forget_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.et_password_forget_phone)
    EditText mPhoneView;
    @BindView(R.id.et_password_forget_code)
    EditText mCodeView;
    @BindView(R.id.btn_password_forget_commit)
    Button mCommitView;
    /**
     * Stays empty until getPassUser returns status 0.
     */
    private String userId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget;
    }

    @Override
    protected void initView() {
        FormValidator.with(this)
                .addView(this.mPhoneView)
                .addView(mCodeView)

                .setMainView((View) this.mCommitView)
                .setListener(v->{
                    // Returns true only for an 11-character phone and a 4-character code;
                    // FormValidator applies it to the commit button, which is set as the main
                    // view.
                    return mPhoneView.getText().toString().length() == 11
                            && mCodeView.getText().toString().length() == 4;
                })
                .build();
        setOnClickListener(new int[]{R.id.cv_password_forget_countdown, R.id.btn_password_forget_commit});
    }

    @Override
    protected void initData() {
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_password_forget_commit:
                submitCode();
                return;
            case R.id.cv_password_forget_countdown:
                // This stricter phone check guards only the code request; commit relies on the
                // length test in initView.
                if (CommonUtils.isPhoneNumber(mPhoneView.getText().toString())) {
                    requestUserId();
                    return;
                } else {
                    toast("请输入正确手机号");
                    return;
                }
            default:
                return;
        }
    }

    /**
     * 提交验证码
     */
    public void submitCode() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .api(new PersonCodeRequest()
                        .setAction("verifyCode")
                        .setCode(mCodeView.getText().toString())
                        .setUserId(userId))
                .request(new d.f.a.j.a<ApiResult>(this) {

                    @Override
                    public void b(ApiResult s) {
                        toast(s.getContent());
                        if (s.getStatus() == 0) {
                            // On status 0 the code, user ID and phone are handed to
                            // PasswordResetActivity in that order, and this screen closes so that
                            // back does not return to it.
                            PasswordResetActivity.start(getActivity(), mCodeView.getText().toString(), userId, mPhoneView.getText().toString());
                            finish();
                        }
                    }
                });
    }

    /**
     * 请求验证码接口
     */
    public void requestUserId() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .api(new MobileVerifyRequest()
                .setAction("getPassUser")
                .setMobile(mPhoneView.getText().toString()))
                .request(new d.f.a.j.a<ApiResult<AccountBindInfo>>(this) {

                    @Override
                    public void b(ApiResult<AccountBindInfo> s) {
                        if (s.getStatus()==0){
                            // The ID is stored before sendCode so that a later commit verifies
                            // against the same user. Any non-zero status only shows a toast and
                            // leaves userId as it was.
                            userId = s.getReturnValue().myUserId;
                            sendCode(s.getReturnValue().myUserId);
                        }else {
                            toast(s.getContent());
                        }
                    }
                });
    }

    /**
     * 发送验证码接口
     */
    public void sendCode(String id) {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .api(new MobileUpdateRequest()
                        .setAction("sendPassCode")
                        .setMobile(mPhoneView.getText().toString())
                        .setUserId(id))
                .request(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult s) {
                        toast(s.getContent());
                        if (s.getStatus()==0){
                            // The countdown view's a() runs only on status 0, so a failed send
                            // leaves the countdown control untouched.
                            mCountdownView.a();
                        }
                    }
                });
    }
}
