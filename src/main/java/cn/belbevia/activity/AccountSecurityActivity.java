/*
 * Shows which login methods (phone, email, WeChat, QQ) are bound to the current user, and lets
 * them bind missing ones or change or reset the password. On creation it posts a UserSafety
 * request and fills the rows from the reply. Tapping an unbound phone opens a binding screen for a
 * result. WeChat and QQ authorise through ShareSDK; the ShareSDK callbacks are forwarded to
 * handler, which calls sendData to post UserBind and update the row. Reset-password first asks the
 * server whether a password was ever set, then branches on third-party login and on phone binding
 * to pick the next screen.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.AccountSecurityGsonModel;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResetPwdModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.activity.ResetPasswordActivity;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.SharedPreferencesUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belbevia.utils.MyUserUtils;

import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_account_security)
public class AccountSecurityActivity extends BaseActivity {

    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;

    @ViewInject(R.id.title)
    private TextView title;

    /**
     * Each account row is a pair: the text view is shown with the bound value, while the matching
     * _icon view is shown instead when nothing is bound and is the click target for binding.
     */
    @ViewInject(R.id.acoout_phone)
    private TextView acoout_phone;

    @ViewInject(R.id.acoout_phone_icon)
    private TextView acoout_phone_icon;

    @ViewInject(R.id.acoout_email)
    private TextView acoout_email;

    @ViewInject(R.id.acoout_email_icon)
    private TextView acoout_email_icon;

    @ViewInject(R.id.acoout_weixin)
    private TextView acoout_weixin;

    @ViewInject(R.id.acoout_weixin_icon)
    private TextView acoout_weixin_icon;

    @ViewInject(R.id.acoout_qq)
    private TextView acoout_qq;

    @ViewInject(R.id.acoout_qq_icon)
    private TextView acoout_qq_icon;

    @ViewInject(R.id.acoout_mima)
    private TextView acoout_mima;

    @ViewInject(R.id.tv_resetPwd)
    private TextView tv_resetPwd;

    /**
     * Holds the last UserSafety reply that parsed as AccountSecurityGsonModel; only getData
     * assigns it.
     */
    private AccountSecurityGsonModel myModel;

    /**
     * Receives ShareSDK results posted by the platform listeners. arg1 selects the outcome (0
     * cancelled, 1 completed, 2 error), and on completion arg2 carries the IdType (1 QQ, 4 WeChat)
     * and obj carries the Platform. The Handler is created with the activity, so these run on the
     * main thread, where views may be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            switch (msg.arg1) {
                case 0: {
                    UIHelper.ToastMessage("已取消授权");

                }
                break;
                case 1: {
                    sendData(msg.arg2, (Platform) msg.obj);
                }
                break;
                case 2: {
                    UIHelper.ToastMessage("授权失败");
                }
                break;
            }
            // Returning false lets Handler.handleMessage run as well; it is not overridden here,
            // so nothing more happens.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView only sets the title, so the account rows keep their layout defaults until the
        // reply to getData arrives.
        initView();
        getData();


    }

    private void initView() {
        title.setText("账户安全");
    }

    private void getData() {
        RequestParams params = xUtils.getParams("Person/SetingHandler.ashx");
        params.addBodyParameter("action", "UserSafety");
        params.addBodyParameter("myUserId", WholeObject.getInstance().getUserModel().getUser_id());

        xUtils.doPost(this, params, null, defult_view, true, false, AccountSecurityGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    // A reply that comes back as BaseGsonModel carries only a message, shown as a
                    // toast, instead of account data.
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel model = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(StringUtils.getString(model.Content));
                    } else if (obj instanceof AccountSecurityGsonModel) {
                        myModel = (AccountSecurityGsonModel) obj;
                        // A non-zero status leaves every row at its layout default.
                        if (myModel.Status == 0) {
                            setViewData(myModel);
                        }

                    }

                }
            }

            @Override
            public void onError() {

            }
        });


    }

    protected void setViewData(AccountSecurityGsonModel model) {
        // For phone, WeChat and QQ, a bound account shows its value and hides the bind icon, while
        // an unbound one shows only the icon.
        if (model.RetrunValue.IsMobileBind) {
            acoout_phone.setVisibility(View.VISIBLE);
            acoout_phone_icon.setVisibility(View.GONE);
            acoout_phone.setText(model.RetrunValue.Moblie);
        } else {
            acoout_phone.setVisibility(View.GONE);
            acoout_phone_icon.setVisibility(View.VISIBLE);
        }

        // Email is shown whatever its value, so this method never makes the email bind icon
        // visible.
        acoout_email.setVisibility(View.VISIBLE);
        acoout_email_icon.setVisibility(View.GONE);
        acoout_email.setText(model.RetrunValue.Email);


        if (model.RetrunValue.IsWeixinBind) {
            acoout_weixin.setVisibility(View.VISIBLE);
            acoout_weixin_icon.setVisibility(View.GONE);
            acoout_weixin.setText(model.RetrunValue.WeiXin);
        } else {
            acoout_weixin.setVisibility(View.GONE);
            acoout_weixin_icon.setVisibility(View.VISIBLE);
        }

        if (model.RetrunValue.IsQQBind) {
            acoout_qq.setVisibility(View.VISIBLE);
            acoout_qq_icon.setVisibility(View.GONE);
            acoout_qq.setText(model.RetrunValue.QQ);
        } else {
            acoout_qq.setVisibility(View.GONE);
            acoout_qq_icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED leaves the views unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Request code 1 is the one acoout_phone_icon starts BindPhoneActivity with.
        switch (requestCode) {
            case 1: {
                //修改状态
                if (data != null && data.hasExtra("mobile")) {

                    acoout_phone.setVisibility(View.VISIBLE);
                    acoout_phone_icon.setVisibility(View.GONE);
                    acoout_phone.setText(data.getStringExtra("mobile"));

                }
            }
            break;

        }
    }


    //手机号未绑定：跳到绑定手机界面
    @Event(R.id.acoout_phone_icon)
    private void acoout_phone_icon(View v) {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("id", 1);
        intent.putExtra("resultCode", 1);
        intent.putExtra("mobile", "");
        // Request code 1 ties the result back to the matching case in onActivityResult.
        startActivityForResult(intent, 1);
    }

    // 邮箱未绑定：暂无操作
    @Event(R.id.acoout_email_icon)
    private void acoout_email_icon(View v) {


    }

    //调用微信第三方绑定
    @Event(R.id.acoout_weixin_icon)
    private void acoout_weixin_icon(View v) {
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        // Each callback only posts a Message to handler, so the view updates and the bind request
        // in sendData run on the handler's thread.
        plat.setPlatformActionListener(new PlatformActionListener() {

            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Message msg = new Message();
                msg.arg1 = 2;
                handler.sendMessage(msg);
            }

            public void onComplete(Platform plat, int arg1,
                                   HashMap<String, Object> arg2) {
                Message msg = new Message();
                msg.arg1 = 1;
                msg.obj = plat;
                // 4 marks WeChat for sendData; the QQ listener sends 1 in this slot.
                msg.arg2 = 4;
                handler.sendMessage(msg);

            }

            public void onCancel(Platform arg0, int arg1) {
                Message msg = new Message();
                msg.arg1 = 0;
                handler.sendMessage(msg);

            }
        });
        // authorize starts the external login, and nothing else happens on this screen until one
        // of the listener methods fires.
        plat.authorize();

    }

    //调用qq第三方绑定
    @Event(R.id.acoout_qq_icon)
    private void acoout_qq_icon(View v) {
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Message msg = new Message();
                msg.arg1 = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onComplete(Platform plat, int arg1,
                                   HashMap<String, Object> arg2) {
                Message msg = new Message();
                msg.arg1 = 1;
                msg.obj = plat;
                msg.arg2 = 1;
                handler.sendMessage(msg);

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Message msg = new Message();
                msg.arg1 = 0;
                handler.sendMessage(msg);

            }
        });
        plat.authorize();

    }

    /**
     * Posts the authorised platform identity to UserBind. IdType picks the progress text and, when
     * it is 4 (WeChat), adds the unionid; any other value leaves the progress text empty.
     */
    private void sendData(final int IdType, Platform plat) {
        String content = "";
        if (IdType == 1) {
            content = "正在绑定QQ...";
        } else if (IdType == 4) {
            content = "正在绑定微信...";
        }
        // openId, nickname and photo are read from the platform's stored data, which the
        // successful authorize call filled.
        final String openId = plat.getDb().getUserId();
        final String nickname = plat.getDb().get("nickname");
        final String photo = plat.getDb().getUserIcon();

        RequestParams params = xUtils.getParams("Person/SetingHandler.ashx");
        params.addBodyParameter("action", "UserBind");
        params.addBodyParameter("IdType", IdType + "");
        params.addBodyParameter("OpenId", openId);
        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("NickName", nickname);
        params.addBodyParameter("photo", photo);
        if (IdType == 4) {
            String unionid = plat.getDb().get("unionid");
            params.addBodyParameter("unionid", unionid);
        }

        xUtils.doPost(this, params, content, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof BaseGsonModel) {

                    BaseGsonModel model = (BaseGsonModel) obj;
                    UIHelper.ToastMessage(model.Content);
                    // Only status 0 updates a row, and it uses the ShareSDK nickname rather than
                    // any value from the reply; the server message is shown as a toast either way.
                    if (model.Status == 0) {
                        if (IdType == 1) {

                            acoout_qq.setVisibility(View.VISIBLE);
                            acoout_qq_icon.setVisibility(View.GONE);
                            acoout_qq.setText(nickname);


                        } else if (IdType == 4) {

                            acoout_weixin.setVisibility(View.VISIBLE);
                            acoout_weixin_icon.setVisibility(View.GONE);
                            acoout_weixin.setText(nickname);

                        }
                    }


                }
            }

            @Override
            public void onError() {

            }
        });

    }

    // 修改密码
    @Event(2131689690)
    private void acoout_mima_re(View v) {
        //跳到修改密码
        IntentUtils.Go(this, ChangePassWordActivity.class);
    }


    @Event(R.id.tv_resetPwd)
    private void tv_resetPwd(View v) {
        resetPwd();

    }

    /**
     * utype is always 1 here, whichever identity the user logged in with.
     */
    private void resetPwd() {
        RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "IsFirstSet");
        params.addBodyParameter("uid", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("utype", "1");
        xUtils.doPost(this, params, null, null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof BaseGsonModel) {
                    if (((BaseGsonModel) obj).Status == 0) {
                        // A RetrunValue of "True" leads to the toast saying no password has been
                        // set, so the flow stops here.
                        if (((BaseGsonModel) obj).RetrunValue.equals("True")) {
                            UIHelper.ToastMessage("你还未设置密码，无需更改");
                        } else {
                            // Third-party logins go through checkIsBind to check for a bound
                            // phone, while other logins open the reset screen directly with no
                            // number extra.
                            if (SharedPreferencesUtil.get_isThird_login(AccountSecurityActivity.this, "isthirdlogin").equals("true")) {
                                checkIsBind();

                            } else {
                                Intent intent = new Intent(AccountSecurityActivity.this, ResetPasswordActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 请求后台，验证手机号码
     */
    private void checkIsBind() {
        // The identity flags come from the selectidentity preferences, and a missing key reads as
        // an empty string.
        SharedPreferences preferences = getSharedPreferences("selectidentity", MODE_PRIVATE);
        String isPersonlogin = preferences.getString("personal", "");
        String isCompanylogin = preferences.getString("company", "");
        RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "SetPayPwdFirst");
        // uid and utype are added only when exactly one of personal and company is "true" and the
        // other is "false"; any other combination sends the request without them. A personal login
        // uses the WholeObject user with utype 1, and a company login uses the MyUserUtils user
        // with utype 2.
        if (isPersonlogin.equals("true") && isCompanylogin.equals("false")) {
            params.addBodyParameter("uid", WholeObject.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("utype", "1");
        }
        if (isCompanylogin.equals("true") && isPersonlogin.equals("false")) {
            params.addBodyParameter("uid", MyUserUtils.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("utype", "2");
        }
        // The reply is parsed as ResetPwdModel, but an error reply may come back as BaseGsonModel,
        // and its message is shown as a toast.
        xUtils.doPost(this, params, null, null, true, false, ResetPwdModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    if (obj instanceof BaseGsonModel) {
                        BaseGsonModel model = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(model.Content);
                    } else if (obj instanceof ResetPwdModel) {
                        ResetPwdModel model = (ResetPwdModel) obj;
                        if (model.Status == 0) {
                            set_data(model);
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });

    }


    /**
     * 已绑定手机则跳到重置密码，否则跳到绑定手机
     */
    private void set_data(ResetPwdModel model) {
        // When a phone is bound, its number goes to the reset screen in the number extra;
        // otherwise BindTelActivity opens with no extras.
        boolean isMobile = model.RetrunValue.IsMobile;
        if (isMobile) {
            Intent intent = new Intent(AccountSecurityActivity.this, ResetPasswordActivity.class);
            intent.putExtra("number", model.RetrunValue.Mobile);
            startActivity(intent);
        } else {
            Intent intent = new Intent(AccountSecurityActivity.this, BindTelActivity.class);
            startActivity(intent);
        }
    }

    //返回
    @Event(R.id.back_lin)
    private void back_lin(View v) {
        finish();
    }

}
