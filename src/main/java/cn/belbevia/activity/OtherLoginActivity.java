/*
 * Links the third-party account the user has just signed in with to an existing account given by
 * user name and password. initView reads the IdType extra (1 QQ, 2 SinaWeibo, 4 Wechat) and loads
 * the open id, nickname and photo from ShareSDK's stored data for that platform, plus unionid for
 * Wechat. It then shows the name and photo. The confirm button runs sendData, which posts an
 * autoBind request with these values and the typed credentials. A LoginGsonModel reply with Status
 * 0 is passed to MyUserUtils.LoginAfter, while a BaseGsonModel reply becomes a toast.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

//第三方登录
@ContentView(R.layout.activity_other_login)
public class OtherLoginActivity extends BaseActivity {
    //类型
    private int IdType;
    /**
     * Filled in initView from the platform's stored data. They stay null when IdType matches none
     * of the three platforms.
     */
    private String accessToken, openId, nickname, photo, unionid;
    @ViewInject(R.id.title)
    private TextView title;
    //账户
    @ViewInject(R.id.other_login_acount)
    private EditText other_login_acount;
    //密码
    @ViewInject(R.id.other_login_password)
    private EditText other_login_password;
    //头像
    @ViewInject(R.id.other_login_photo)
    private ImageView other_login_photo;
    //昵称
    @ViewInject(R.id.other_login_name)
    private TextView other_login_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        title.setText("绑定九博账号");
        // A missing extra gives 0, which matches no case, so plat stays null and the name and
        // photo views are not filled.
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
                // unionid is read only for Wechat, and it is sent only when IdType is 4.
                unionid = plat.getDb().get("unionid");
                break;
        }
        if (plat != null) {
            accessToken = plat.getDb().getToken();
            openId = plat.getDb().getUserId();
            nickname = plat.getDb().get("nickname");
            photo = plat.getDb().getUserIcon();
            other_login_name.setText(nickname);
            xImageLoader.getInstance().displayPerson(other_login_photo, photo, true, true);
        }
    }

    //请求数据
    private void sendData() {
        String userName = other_login_acount.getText().toString().trim();
        String pass = other_login_password.getText().toString().trim();
        // Input is trimmed first, so a field of only spaces counts as empty and no request is
        // sent.
        if (userName.isEmpty() || pass.isEmpty()) {
            UIHelper.ToastMessage("用户名或密码不能为空");
            return;
        }
        RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
        params.addBodyParameter("action","autoBind");
        params.addBodyParameter("IdType",""+IdType);
        params.addBodyParameter("OpenId",openId);
        params.addBodyParameter("userName",userName);
        params.addBodyParameter("pwd",pass);
        params.addBodyParameter("NickName",nickname);
        params.addBodyParameter("photo",photo);
        if(IdType==4)
            params.addBodyParameter("unionid",unionid);
        // Passes a binding progress text to doPost, with LoginGsonModel as the class the reply is
        // parsed into.
        xUtils.doPost(this, params, "绑定中...", null,true, false, LoginGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel myModel = (BaseGsonModel) obj;
                        // RetrunValue is read as a result code. Empty shows the server's Content;
                        // -1 means a wrong user name or password; -2 means this third-party
                        // account is already bound; -3 means binding failed. Any other value shows
                        // Content.
                        if (StringUtils.getString(myModel.RetrunValue).isEmpty()) {
                            UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                        } else if(myModel.RetrunValue.equals("-1")){
                            UIHelper.ToastMessage("用户名或密码错误");
                        }else if(myModel.RetrunValue.equals("-2")){
                            UIHelper.ToastMessage("该第三方账号已绑定");
                        }else if(myModel.RetrunValue.equals("-3")){
                            UIHelper.ToastMessage("绑定失败");
                        }else
                            UIHelper.ToastMessage(myModel.Content);
                    }else if(obj instanceof LoginGsonModel){
                        LoginGsonModel myModel = (LoginGsonModel) obj;
                        // The user name typed here is written into the returned account before
                        // LoginAfter receives the model.
                        myModel.RetrunValue.account=userName;
                        if(myModel.Status==0){
                            // Only Status 0 logs in; any other Status gives no message.
                            MyUserUtils.LoginAfter(OtherLoginActivity.this,myModel,true);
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

    @Event(R.id.other_login_ok)
    private void other_login_ok(View view) {
        sendData();
    }

    @Event(R.id.other_login_pass)
    private void other_login_pass(View view) {

    }

    @Event(R.id.other_foget_pwd)
    private void other_foget_pwd(View view) {
        // Forgotten password opens RetrieveActivity without passing any extras.
        IntentUtils.Go(this,RetrieveActivity.class);
    }
}
