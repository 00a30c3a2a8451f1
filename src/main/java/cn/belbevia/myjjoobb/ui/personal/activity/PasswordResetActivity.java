/*
 * Lets a user set a new password after a verification step. start() packs a code, an account id
 * and a user name into the launching intent, initData reads them into fields, and initView wires a
 * validator over the two password inputs. A click on the commit button goes to one of two
 * requests, chosen by the identity check. Both requests send the action "setNewPwd", the code, the
 * id and the second field's password, then show the server's message and close the screen on
 * success.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.DebugLog;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.api.request2.CompanyAccountRequest;
import cn.belbevia.myjjoobb.app.FormValidator;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.PasswordRequest;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.http.listener.HttpCallback;

/**
 * desc   : 重置密码
 */
public final class PasswordResetActivity extends MyActivity {

    private static final String INTENT_KEY_IN_CODE = "code";
    /**
     * The key named for phone actually carries the id argument, which initData reads into uid
     * rather than into a phone number.
     */
    private static final String INTENT_KEY_IN_PHONE = "id";
    private static final String INTENT_KEY_IN_UNAME = "name";

    @BindView(R.id.et_password_reset_password1)
    EditText mPasswordView1;
    @BindView(R.id.et_password_reset_password2)
    EditText mPasswordView2;
    @BindView(R.id.btn_password_reset_commit)
    Button mCommitView;

    private String code;
    private String uid;
    private String uname;

    @DebugLog
    public static void start(Context context, String code, String id, String uname) {
        // The extras are written under the same three keys initData reads, so a renamed key must
        // change in both places.
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra(INTENT_KEY_IN_CODE, code);
        intent.putExtra(INTENT_KEY_IN_PHONE, id);
        intent.putExtra(INTENT_KEY_IN_UNAME, uname);
        context.startActivity(intent);
    }

    public void requestReset() {
        this.showDialog();
        // Personal-account variant: uid goes into the user id field, and the password comes from
        // the second input, which the validator requires to equal the first.
        RequestBuilders.getDownloadRequest(this)
                .api(new PasswordRequest()
                        .setAction("setNewPwd")
                        .setCode(code)
                        .setCode(code)
                        .setUserId(uid)
                        .setPwd(mPasswordView2.getText().toString()))
                .request(new HttpCallback<ApiResult>(this) {
                    @Override
                    public void onSucceed(ApiResult result) {
                        // The toast shows the server's content text, then finish closes this
                        // screen.
                        PasswordResetActivity.this.toast(result.getContent());
                        PasswordResetActivity.this.finish();
                    }
                });
    }

    public void requestResetAndSave() {
        this.showDialog();
        // Differs from requestReset only in the request type and in placing uid through
        // setComUserId.
        RequestBuilders.getDownloadRequest(this)
                .api(new CompanyAccountRequest()
                        .setAction("setNewPwd")
                        .setCode(code)
                        .setCode(code)
                        .setComUserId(uid)
                        .setPwd(mPasswordView2.getText().toString()))
                .request(new HttpCallback<ApiResult>(this) {
                    @Override
                    public void onSucceed(ApiResult result) {
                        PasswordResetActivity.this.toast(result.getContent());
                        // The user name is stored only inside onSucceed, so a failed reset leaves
                        // the saved name unchanged.
                        UserManager.getInstance().setUserName(uname);
                        PasswordResetActivity.this.finish();
                    }
                });
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {

        // The listener needs the first input to be at least six characters and to equal the
        // second. For example, "abc123" twice passes, while "abc12" fails on length and
        // "abc123"/"abc124" fails on matching.
        FormValidator.with(this)
                .addView(mPasswordView1)
                .addView(mPasswordView2)
                .setMainView((View) mCommitView)
                .setListener(v -> mPasswordView1.getText().toString().length() >= 6 &&
                        mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString()))
                .build();

        // Routes clicks on the commit button to this activity's onClick.
        setOnClickListener(new int[]{R.id.btn_password_reset_commit});

        if (isCompanyIdentity()) {
            mCommitView.setBackground(this.getResources().getDrawable(R.drawable.selector_button_com));
        }
    }

    /**
     * {@link View.OnClickListener}
     *
     * @param view
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            /** 重置 **/
            case R.id.btn_password_reset_commit:
                // isCompanyIdentity() picks which request, and so which id field, carries uid; initView
                // uses the same check for the button style.
                if (isCompanyIdentity()) {
                    requestResetAndSave();
                } else {
                    requestReset();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Reads back the values start() stored, and the request methods send these fields.
        code = getString(INTENT_KEY_IN_CODE);
        uid = getString(INTENT_KEY_IN_PHONE);
        uname = getString(INTENT_KEY_IN_UNAME);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the three view ids bound by @BindView above.
        return R.layout.activity_password_reset;
    }
}
