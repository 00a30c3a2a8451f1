/*
 * Verifies a mobile number with an SMS code for a user arriving from a third-party login, then
 * sends the user home. initView reads IdType and id from the intent, falls back to
 * VerifyTelNumUtil when IdType is 0, and fills the nickname and avatar from the matching ShareSDK
 * platform's stored data. The get-code button posts sendCheckCode and starts a countdown helper on
 * that button only when the reply has Status 0. The confirm button posts verifyMobile with the
 * stored id, and on Status 0 updates the stored account, goes home and closes this screen; the
 * skip button goes home without verifying.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.CountWDownButtonHelper;
import cn.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.VerifyTelNumUtil;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.utils.xUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_other_register)
public class OtherRegisterActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.other_register_photo)
    private ImageView other_register_photo;
    @ViewInject(R.id.other_register_name)
    private TextView other_register_name;
    @ViewInject(R.id.other_register_acount)
    private EditText other_register_acount;
    @ViewInject(R.id.other_register_code)
    private EditText other_register_code;
    @ViewInject(R.id.other_register_getcode)
    private TextView other_register_getcode;
    /**
     * These are filled from the platform's stored data in initView, except TOKEN, which nothing
     * here reassigns, so sendData posts its initial value.
     */
    private String nickname, photo, openId, id, accessToken, unionid,TOKEN="";
    private int IdType;
    private CountWDownButtonHelper helper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();


    }

    private void initView() {
        title.setText("验证手机号");
        // A missing extra yields 0, which is what triggers the VerifyTelNumUtil fallback below.
        IdType=getIntent().getIntExtra("IdType", 0);
        id=getIntent().getStringExtra("id");

        if (IdType==0){
            IdType = VerifyTelNumUtil.getIdType(this);
            id=VerifyTelNumUtil.getId(this);
        }
        Platform plat = null;
        // Only IdType 1, 2 and 4 map to a platform; any other value, such as 3, leaves plat null,
        // so the name and avatar views stay unset.
        switch (IdType) {
            case 1:
                plat = ShareSDK.getPlatform(OtherRegisterActivity.this, QQ.NAME);
                break;
            case 2:
                plat = ShareSDK.getPlatform(OtherRegisterActivity.this, SinaWeibo.NAME);

                break;
            case 4:
                plat = ShareSDK.getPlatform(OtherRegisterActivity.this, Wechat.NAME);

                // Only the platform chosen for IdType 4 is asked for a unionid.
                unionid = plat.getDb().get("unionid");
                break;
        }
        if (plat != null) {

            accessToken = plat.getDb().getToken();
            openId = plat.getDb().getUserId();
            nickname = plat.getDb().get("nickname");
            photo = plat.getDb().getUserIcon();

            other_register_name.setText(nickname);
            xImageLoader.getInstance().displayPerson(other_register_photo, photo, true, true);

        }

    }
    private void sendData(){
        final String mobile=other_register_acount.getText().toString().trim();
        String mobileCode = other_register_code.getText().toString().trim();
        // An empty number or code makes the tap do nothing, with no message; unlike sendCode, the
        // number is not checked with StringUtils.isMobile here.
        if (!mobile.isEmpty()&&!mobileCode.isEmpty()){
            final RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
            params.addBodyParameter("action","verifyMobile");//verifyMobile
            params.addBodyParameter("userId",id);
            params.addBodyParameter("mobile",mobile);
            params.addBodyParameter("token",TOKEN);
            params.addBodyParameter("mobileCode",mobileCode);
            xUtils.doPost(this, params, "验证中...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj!=null&&obj instanceof BaseGsonModel){
                        BaseGsonModel myModel=(BaseGsonModel) obj;
                        // Status 0 is treated as success; any other status shows the server's
                        // Content text as a toast.
                        if (myModel.Status==0){
                            MyUserUtils.upDataUserAcount(mobile);
                            MyUserUtils.goHome(OtherRegisterActivity.this);
                            // Finishing after goHome removes this screen, so it is not left behind
                            // the home screen.
                            finish();
                        }else{
                            UIHelper.ToastMessage(myModel.Content);
                        }

                    }

                }

                @Override
                public void onError() {

                }
            });
        }
    }
    private void sendCode(){
        String mobile=other_register_acount.getText().toString().trim();
        // A number rejected by isMobile is ignored without any feedback.
        if (StringUtils.isMobile(mobile)){
            RequestParams params=xUtils.getParams("Person/PersonHandler.ashx");
            params.addBodyParameter("action","sendCheckCode");
            params.addBodyParameter("mobile",mobile);
            xUtils.doPost(this, params, "正在发送验证码...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj!=null&&obj instanceof BaseGsonModel){
                        BaseGsonModel myModel=(BaseGsonModel) obj;
                        if (myModel.Status==0){
                            // The countdown starts only on Status 0, so a failed send leaves the
                            // button without a countdown.
                            startimer();
                            UIHelper.ToastMessage("已发送");
                        }

                    }

                }

                @Override
                public void onError() {

                }
            });
        }
    }

    public void startimer() {
        // Each successful send builds a new helper on the get-code view and replaces the field;
        // the finish listener set below does nothing.
        helper = new CountWDownButtonHelper(other_register_getcode, 60, 1);
        helper.setOnFinishListener(new CountWDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
            }
        });
        helper.start();
    }
    @Event(R.id.other_register_getcode)
    private void other_register_getcode(View view){
        sendCode();
    }
    @Event(R.id.other_register_pass)
    private void other_register_pass(View view){
        // Leaves for home without posting verifyMobile, so the account is not updated.
        MyUserUtils.goHome(this);
    }
    @Event(R.id.other_register_ok)
    private void other_register_ok(View view){
        sendData();
    }
    @Event(R.id.back_lin)
    private void back_lin(View view) {
        finish();
    }
}
