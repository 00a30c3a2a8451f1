/*
 * Verifies a phone number for the user whose id comes in the "id" extra. The get-code button posts
 * sendCheckCode with the typed number once StringUtils.isMobile accepts it. The OK button posts
 * verifyMobile with the user id, the number and the typed code. Both requests go to
 * Person/PersonHandler.ashx and report back only through toasts.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_confirmation_mobile)
public class ConfirmationMobileActivity extends BaseActivity {
    @ViewInject(R.id.other_register_acount)private EditText other_register_acount;
    @ViewInject(R.id.other_register_code)private EditText other_register_code;
    @ViewInject(R.id.other_register_getcode)private TextView other_register_getcode;
    @ViewInject(R.id.title)private TextView title;
    /**
     * Read from the "id" extra in initView and sent as userId in verifyMobile.
     */
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        title.setText("验证手机号");
        id = getIntent().getStringExtra("id");
    }

    private void sendData(){
        String mobile = other_register_acount.getText().toString().trim();
        String mobileCode = other_register_code.getText().toString().trim();
        // If either field is empty after trimming, the method returns without a request or a
        // message.
        if(mobile.isEmpty()||mobileCode.isEmpty()){
            return;
        }
        RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
        params.addBodyParameter("action", "verifyMobile");
        params.addBodyParameter("userId",id);
        params.addBodyParameter("mobile",mobile);
        params.addBodyParameter("mobileCode",mobileCode);
        // The dialog text is shown while the request runs, and the reply is parsed as a
        // BaseGsonModel.
        xUtils.doPost(this, params, "正在验证...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof BaseGsonModel) {
                    BaseGsonModel myModel = (BaseGsonModel) obj;
                    // The server's Content is shown whatever Status the reply carries.
                    UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                }
            }
            @Override
            public void onError() {
            }
        });
    }

    private void sendCode(){
        String mobile = other_register_acount.getText().toString().trim();
        // A number that StringUtils.isMobile rejects returns silently, with no request and no
        // message.
        if(!StringUtils.isMobile(mobile))return;
        RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
        params.addBodyParameter("action", "sendCheckCode");
        params.addBodyParameter("mobile",mobile);
        xUtils.doPost(this, params, "正在发送验证码...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof BaseGsonModel) {
                    BaseGsonModel myModel = (BaseGsonModel) obj;
                    // Only Status 0 gives feedback; other statuses show nothing.
                    if(myModel.Status==0){
                        UIHelper.ToastMessage("已发送");
                    }
                }
            }
            @Override
            public void onError() {
            }
        });
    }

    @Event(R.id.other_register_getcode)
    private void other_register_getcode(View view){
        sendCode();
    }

    @Event(R.id.other_register_pass)
    private void other_register_pass(View view){

    }

    @Event(R.id.other_register_ok)
    private void other_register_ok(View view){
        sendData();
    }

    @Event(R.id.back_lin)
    private void back_lin(View view){
        finish();
    }
}
