/*
 * Greets the user after a third-party sign-in and offers two ways forward. initView picks the
 * platform from the IdType extra (1 QQ, 2 SinaWeibo, 4 Wechat) and reads the open id, nickname and
 * photo from ShareSDK, plus unionid for Wechat. The bind button opens OtherLoginActivity with the
 * same IdType, while the register button runs sendData, which posts an autoLogin request. A
 * successful reply logs the user in through MyUserUtils.LoginAfter. When the account's mobile is
 * not yet checked, it then goes on to OtherRegisterActivity.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.LoginGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;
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

//第三方登录注册
@ContentView(R.layout.activity_other_loginandregister)
public class OtherLoginAndRegisterActivity extends BaseActivity {
    //类型
    private int IdType;
    /**
     * Filled from the platform's stored data, as in OtherLoginActivity. They stay null when IdType
     * is not 1, 2 or 4.
     */
    private String accessToken, openId, nickname, photo, unionid;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.other_name)
    private TextView other_name;
    @ViewInject(R.id.other_photo)
    private ImageView other_photo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        title.setText("登录");
        // A missing extra gives 0, so no platform is loaded and the greeting and photo are not
        // set.
        IdType = getIntent().getIntExtra("IdType", 0);
        Platform plat = null;
        switch (IdType) {
            case 1:
                plat = ShareSDK.getPlatform(this, QQ.NAME);
                break;
            case 2:
                plat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
                break;
            case 4:
                plat = ShareSDK.getPlatform(this, Wechat.NAME);
                unionid = plat.getDb().get("unionid");
                break;
        }
        if (plat != null) {
            accessToken = plat.getDb().getToken();
            openId = plat.getDb().getUserId();
            nickname = plat.getDb().get("nickname");
            photo = plat.getDb().getUserIcon();
            // The greeting puts the platform nickname inside a sign-in success message.
            other_name.setText("恭喜" + nickname + "登录成功");
            xImageLoader.getInstance().displayPerson(other_photo, photo, true, true);
        }
    }

    //请求数据
    private void sendData() {
        RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
        params.addBodyParameter("action","autoLogin");
        params.addBodyParameter("IdType",""+IdType);
        params.addBodyParameter("OpenId",openId);
        params.addBodyParameter("NickName",nickname);
        params.addBodyParameter("photo",photo);
        params.addBodyParameter("regby","17");
        // unionid is sent only for Wechat, the only platform for which it is read.
        if(IdType==4)
            params.addBodyParameter("unionid",unionid);
        xUtils.doPost(this, params, "登录中...", null, true,false, LoginGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel myModel = (BaseGsonModel) obj;
                        // A BaseGsonModel reply only shows its Content; result codes are not
                        // mapped here.
                        UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                    }else if(obj instanceof LoginGsonModel){
                        LoginGsonModel myModel = (LoginGsonModel) obj;
                        if(myModel.Status==0){
                            // With IsCheckMobile true, LoginAfter gets true and nothing else
                            // follows. Otherwise it gets false, and the user is sent on to
                            // OtherRegisterActivity.
                            if(myModel.RetrunValue.IsCheckMobile){
                                MyUserUtils.LoginAfter(OtherLoginAndRegisterActivity.this,myModel,true);
                            }else{
                                MyUserUtils.LoginAfter(OtherLoginAndRegisterActivity.this,myModel,false);
                                // IdType and the user id reach the next screen both in the Bundle
                                // and through VerifyTelNumUtil, so either source holds them.
                                Bundle b=new Bundle();
                                b.putInt("IdType",IdType);
                                b.putString("id",myModel.RetrunValue.myUserId);
                                VerifyTelNumUtil.setIdType(OtherLoginAndRegisterActivity.this,IdType);
                                VerifyTelNumUtil.setId(OtherLoginAndRegisterActivity.this,myModel.RetrunValue.myUserId);
                                IntentUtils.Go(OtherLoginAndRegisterActivity.this,OtherRegisterActivity.class,b);
                            }
                        }else{
                            // A non-zero Status shows the server's Content.
                            UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });


    }

    @Event(R.id.btn_back)
    private void back_lin(View view) {
        finish();
    }

    @Event(R.id.other_login)
    private void other_login(View view) {
        Bundle b=new Bundle();
        // Forwarding IdType lets OtherLoginActivity load the same platform's data.
        b.putInt("IdType",IdType);
        IntentUtils.Go(this,OtherLoginActivity.class,b);
    }

    @Event(R.id.other_register)
    private void other_register(View view) {
        // The register button sends the autoLogin request; this screen has no separate register
        // call.
        sendData();
    }


}
