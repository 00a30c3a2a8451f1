/*
 * First registration step. The user enters a phone number and requests an SMS code; once the
 * server accepts, a countdown starts on the get-code button. Next the user types the code, which
 * is checked against the same number. On Status 0, RegisterActivity opens with that number in a
 * Bundle under "mobile". The number is kept in a field between the two requests, so getCode must
 * run before chackCode can send a real value.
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
import cn.belbevia.utils.CountWDownButtonHelper;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register_get_code)
public class RegisterGetCodeActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.register_phone)
    private EditText register_phone;
    @ViewInject(R.id.register_code)
    private EditText register_code;
    @ViewInject(R.id.back_lin)
    private TextView back_lin;
    @ViewInject(R.id.register_getcode)
    private TextView register_getcode;
    /**
     * Replaced with a new instance each time a code is sent successfully.
     */
    private CountWDownButtonHelper helper;
    @Event(value = R.id.back_lin)
    private void back_lin(View v) {
        finish();
    }
    /**
     * Set only by getCode, so code verification uses the number read when the code was last
     * requested. Later edits to the phone field are ignored until getCode runs again.
     */
    private String  mobile;
    @Event(value=R.id.register_ok)
    private void register_ok(View v){
        chackCode();
    }
    @Event(value=R.id.register_getcode)
    private void  register_getcode(View v){
        getCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("注册");
    }
    /**
     * 验证码验证
     */
    private void chackCode(){

        final String mobileCode=register_code.getText().toString().trim();
        // An empty code is rejected locally without a request.
        if(mobileCode.isEmpty()){
            UIHelper.ToastMessage("请填写验证码");
        }else{

            RequestParams params= xUtils.getParams("Person/PersonHandler.ashx");
            params.addBodyParameter("action","verifyRegCode");
            params.addBodyParameter("mobile",mobile);
            params.addBodyParameter("mobileCode",mobileCode);
            xUtils.doPost(this, params, "验证中...",null,true,false,BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object o) {
                    if(o!=null){
                        if(o instanceof BaseGsonModel){
                            BaseGsonModel myModel=(BaseGsonModel)o;
                            // Only Status 0 moves on. The number is forwarded under "mobile",
                            // which RegisterActivity reads as its intent extra.
                            if(myModel.Status==0){
                                Bundle b=new Bundle();
                                b.putString("mobile",mobile);
                                IntentUtils.Go(RegisterGetCodeActivity.this, RegisterActivity.class, b);
                            } else  UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }
    /**
     * 获取验证码
     */
    public void getCode(){
        // The field is assigned before validation, so even a rejected number replaces the
        // previously stored one.
        mobile=register_phone.getText().toString().trim();
        // A number that fails StringUtils.isMobile stops here with a toast, and no request is
        // sent.
        if(!StringUtils.isMobile(mobile)){
            UIHelper.ToastMessage("请填写正确的手机号");
            return;
        }else{
            RequestParams params= xUtils.getParams("Person/PersonHandler.ashx");
            params.addBodyParameter("action","SendRegCode");
            params.addBodyParameter("mobile", mobile);
            xUtils.doPost(this, params, "正在发送验证码...",null,true,false,BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object o) {
                    if(o!=null){
                        if(o instanceof BaseGsonModel){
                            BaseGsonModel myModel=(BaseGsonModel)o;
                            // The countdown starts only after the server accepts the send; any
                            // other status toasts the server's Content instead.
                            if(myModel.Status==0){
                               startimer();
                            }else
                                UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }
    /**
     * 设置定时器
     */
    public void startimer() {
        // The countdown is bound to the get-code button, and a new helper is built for each
        // accepted send.
        helper = new CountWDownButtonHelper(register_getcode, 60, 1);
        // The finish callback is empty, so nothing extra happens when the countdown ends.
        helper.setOnFinishListener(new CountWDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {

            }
        });
        helper.start();
    }
}
