/*
 * Second step of a password reset, driven by the user model passed in under "GetComInfoGsonModel".
 * The get-code button posts "sendPassCode" with the model's mobile and comUserId, and a Status 0
 * reply starts a countdown on that button's view. The confirm button posts "verifyCode" with the
 * typed code. On Status 0 it opens RetrieveThreeActivity, passing the model and the code along.
 * Both requests read model, so initCreate must have filled it first.
 */
package com.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.CountWDownButtonHelper;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.GetComInfoGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_retrieve_two)
public class RetrieveTwoActivity extends BaseActivity {
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.retrieve_code_two)
    private EditText retrieve_code_two;
    @ViewInject(R.id.retrieve_getcode_two)
    private TextView retrieve_getcode_two; //倒计时器
    @ViewInject(R.id.retrieve_ok_two)
    private TextView retrieve_ok_two;
    /**
     * Company user info from the previous screen; supplies Mobile and ComUserId to both requests
     * and is forwarded unchanged to the next step.
     */
    private GetComInfoGsonModel model;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {

    }

    @Override
    protected void initCreate() {
        model= (GetComInfoGsonModel) getIntent().getSerializableExtra("GetComInfoGsonModel");
    }

    @Override
    protected void initView() {
        title.setText("找回密码");
    }

    @Override
    protected void initData() {
    }
    @Event(R.id.retrieve_ok_two)
    private void retrieve_ok_two(View view) {
        chackCode();
    }

    //获取验证码
    @Event(R.id.retrieve_getcode_two)
    private void retrieve_getcode_two(View view) {
        getCode();
    }

    @Event(R.id.com_view_titlebar_back)
    private void back_lin(View view) {
        finish();
    }
    /**
     * The code is trimmed. Empty input shows a toast and sends no request.
     */
    private void chackCode(){
        final String code=retrieve_code_two.getText().toString().trim();
        if(code.isEmpty()){
            UIHelper.ToastMessage("请填写验证码");
        }else{
            RequestParams params=xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
            params.addBodyParameter("action","verifyCode");
            params.addBodyParameter("comUserId",model.RetrunValue.ComUserId);
            params.addBodyParameter("code",code);
            xUtils.getInstance().doPost(this, params, "验证中...", null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                   if(obj instanceof BaseGsonModel){
                       BaseGsonModel myModel = (BaseGsonModel) obj;
                       if (myModel.Status == 0) {
                           // The keys "LoginGsonModel" and "code" are the ones
                           // RetrieveThreeActivity.initCreate reads; renaming either one on only
                           // one side breaks the next step.
                           Bundle b=new Bundle();
                           b.putSerializable("LoginGsonModel",model);
                           b.putString("code", code);
                           IntentUtils.getInstance().Go(RetrieveTwoActivity.this, RetrieveThreeActivity.class,b);
                       }else{
                           // Any non-zero Status shows the server's message and the user stays on
                           // this screen to retry.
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
     * No local check is made before sending; the server is given both the mobile number and the
     * user id. A failed send shows the server message and starts no countdown.
     */
    public   void getCode( ) {
        RequestParams params=xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        params.addBodyParameter("action","sendPassCode");
        params.addBodyParameter("mobile", model.RetrunValue.Mobile);
        params.addBodyParameter("comUserId",model.RetrunValue.ComUserId);
        xUtils.getInstance().doPost(this, params, "正在发送验证码...", null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if(obj instanceof BaseGsonModel){
                    BaseGsonModel myModel = (BaseGsonModel) obj;
                    if (myModel.Status == 0) {
                         startimer();
                    }else{
                        UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                    }
                }

            }

            @Override
            public void onError() {

            }
        });

    }
    /**
     * Replaced with a new helper each time a code is sent successfully.
     */
    private CountWDownButtonHelper helper;
    public  void  startimer(){
        helper=new CountWDownButtonHelper(retrieve_getcode_two,60,1);
        // The finish listener is empty, so nothing extra happens when the countdown ends.
        helper.setOnFinishListener(new CountWDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {

            }
        });
        helper.start();
    }
}
