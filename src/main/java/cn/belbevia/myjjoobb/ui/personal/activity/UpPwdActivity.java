/*
 * Lets the user change their password. FormValidator ties the confirm button to the state of the
 * two text fields. A click sends the old and new password with the current user id, then shows the
 * server's message and closes the screen.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.app.FormValidator;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.ChangePasswordRequest;
import cn.belbevia.myjjoobb.uitls.UserManager;

public final class UpPwdActivity extends MyActivity {

    @BindView(R.id.et_old)
    EditText et_old;
    @BindView(R.id.et_new)
    EditText et_new;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_up_pwd;
    }

    @Override
    protected void initView() {
        // The lambda returns true only when both fields hold at least one character; no match or
        // strength check is made here.
        FormValidator.with(this)
                .addView(et_old)
                .addView(et_new)
                .setMainView(btn_ok)
                .setListener(formValidator -> (et_old.getText().toString().length() >= 1) && (et_new.getText().toString().length() >= 1))
                .build();

        setOnClickListener(R.id.btn_ok);
    }

    @Override
    protected void initData() {}

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok: {
                submitPassword();
                break;
            }
        }
    }

    private void submitPassword() {
        showLoading();
        // Both fields are read at submit time, unchanged and untrimmed, and sent with the
        // "SetUserPwd" action.
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest().setAction("SetUserPwd")
                .setMyUserId(UserManager.getInstance().getUserId())
                .setOldPwd(et_old.getText().toString())
                .setNewPwd(et_new.getText().toString());
        RequestBuilders.getDownloadRequest(this).request(changePasswordRequest)
                .enqueue(new d.f.a.j.a<ApiResult>(UpPwdActivity.this) {
                    @Override
                    public void b(ApiResult result) {
                        // This handler shows the result's content and then finishes the activity,
                        // returning the user to the previous screen.
                        toast(result.getContent());
                        finish();
                    }
                });
    }
}
