/*
 * Loads the user's phone-binding status and lets the user bind or change the phone, or open the
 * password screen. initView registers the rows and calls loadUserSafety. Its response replaces
 * safetyBean and refreshes the phone number and the colour of the binding label. Tapping the phone
 * row opens BindPhoneActivity in bind mode when IsMobileBind is false and in change mode
 * otherwise, passing the current Moblie value. The status is reloaded only when the returned
 * result code matches that mode: 1 for bind, 2 for change.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.AccountSettingRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.response.AccountBindInfo;
import cn.belbevia.myjjoobb.uitls.UserManager;

public final class AccountSafeActivity extends MyActivity {


    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_phone_bind)
    TextView tv_phone_bind;

    /**
     * Starts as an empty object so a tap on the phone row before the first load finishes does not
     * dereference a null safetyBean.
     */
    private AccountBindInfo safetyBean = new AccountBindInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe;
    }


    @Override
    protected void initView() {
        setOnClickListener(R.id.sb_phone, R.id.sb_up_pwd, R.id.sb_up_money_pwd);
        loadUserSafety();
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_phone:
                if (!safetyBean.IsMobileBind) {
                    // Bind mode: BindPhoneActivity returns 1 after a verify response when its type
                    // extra is "bind", so only code 1 triggers a reload here.
                    startActivityForResult(new Intent(this,
                            BindPhoneActivity.class).putExtra("type", "bind").
                                    putExtra("phone", safetyBean.Moblie), (resultCode, data) -> {
                        if (resultCode == 1) {
                            loadUserSafety();
                        }
                    });
                }
                else {
                    // Change mode: any type other than "bind" makes BindPhoneActivity return 2,
                    // which is the code this branch waits for before reloading.
                    startActivityForResult(new Intent(this,
                            BindPhoneActivity.class).putExtra("type", "").
                                    putExtra("phone", safetyBean.Moblie), (resultCode, data) -> {
                        if (resultCode == 2) {
                            loadUserSafety();
                        }
                    });
                }

                break;
            case R.id.sb_up_pwd:
                startActivity(UpPwdActivity.class);
                break;

            default:
        }
    }

    private void loadUserSafety() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new AccountSettingRequest().setAction("UserSafety").setMyUserId(UserManager.getInstance().getUserId()))
                .a(new d.f.a.j.a<ApiResult<AccountBindInfo>>
                        (this) {
                    @Override
                    public void b(ApiResult<AccountBindInfo> result) {
                        // The whole returned object replaces safetyBean, so the next tap on the
                        // phone row uses the fresh binding state and number.
                        safetyBean = result.getReturnValue();
                        toast(result.getContent());
                        tv_phone.setText(result.getReturnValue().Moblie);
                        // The label colour follows the binding state: mainColor when bound, text_3
                        // when not.
                        if (result.getReturnValue().IsMobileBind) {
                            tv_phone_bind.setText("");
                            tv_phone_bind.setTextColor(getResources().getColor(R.color.mainColor));
                        } else {
                            tv_phone_bind.setText("");
                            tv_phone_bind.setTextColor(getResources().getColor(R.color.text_3));
                        }

                    }
                });
    }

}
