/*
 * Collects a phone number and a check code: sendCheckCode requests a code, and verifyMobile
 * submits the number and code together. FormValidator is given a listener that needs at least 11
 * characters in the phone field and at least 1 in the code field. The number actually submitted is
 * held in phone. It starts as the "phone" extra and is overwritten with the field's text only
 * after a code request returns. On a verify response the activity returns 1 when the "type" extra
 * is "bind", otherwise 2, with the phone number in the result Intent.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.MobileBindRequest;
import cn.belbevia.myjjoobb.api.request.MobileRequest;
import cn.belbevia.myjjoobb.app.FormValidator;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.widget.view.CountdownView;

import java.util.Objects;

public final class BindPhoneActivity extends MyActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    /**
     * isBind only chooses between the two setTitle calls; verifyMobile reads the type extra
     * directly to pick its result code.
     */
    private boolean isBind = false;


    @BindView(R.id.cv_register_countdown)
    CountdownView mCountdownView;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        if (Objects.equals(getIntent().getStringExtra("type"), "")) {

            isBind = true;
        }
        if (isBind) {
            setTitle("");
        } else {
            setTitle("");
        }
        mCountdownView.setTotalTime(60);
        phone = getIntent().getStringExtra("phone");
        et_phone.setText(phone);
        // For example, a 10-character number with code 1234 makes the listener return false, while
        // 11 characters with code 1 make it return true. FormValidator ties that result to btn_ok.
        FormValidator.with(this)
                .addView(et_phone)
                .addView(et_code)
                .setMainView(btn_ok)
                .setListener(o -> et_phone.getText().toString().length() >= 11 &&
                        et_code.getText().toString().length() >= 1)
                .build();
        setOnClickListener(new int[]{R.id.btn_ok, R.id.cv_register_countdown});
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:

                verifyMobile();
                break;

            case R.id.cv_register_countdown:
                sendCheckCode();
                break;
        }
    }

    private void sendCheckCode() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new MobileRequest().setAction("sendCheckCode").setMobile(et_phone.getText().toString()))
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        mCountdownView.a();
                        // phone changes only here, after the code request returns, which pins the
                        // number the code was sent to.
                        phone = et_phone.getText().toString();
                        toast(result.getContent());
                    }
                });
    }

    private void verifyMobile() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new MobileBindRequest().setAction("verifyMobile").setMobile(phone).setUserId(UserManager.getInstance().getUserId())
                        .setMobileCode(et_code.getText().toString()))
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        // AccountSafeActivity passes "bind" for an unbound account and expects 1;
                        // any other type yields 2, which is its change-mode code.
                        setResult("bind".equals(getIntent().getStringExtra("type")) ? 1 : 2, new Intent().putExtra("phone", phone));
                        finish();
                    }
                });

    }

}
