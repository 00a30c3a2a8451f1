/*
 * Binds the user's WeChat account as a withdrawal account. BindWX disables the button and starts
 * ShareSDK WeChat authorization. Each listener callback posts a Message whose arg1 is 1
 * (complete), 2 (error) or 0 (cancel) to handler, which runs on the thread that created the
 * activity and so can update views. On completion, chackIsBind reads the profile from the
 * platform's local store and BindData posts a BindCarryAccount request. A Status 0 reply sets
 * result code 102 and closes the page; every failure re-enables the button so the user can retry.
 */
package cn.belbevia.rong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.belbevia.comjob.BaseActivity;

import io.rong.imkit.RongIM;

import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 绑定微信账户
 */
@ContentView(R.layout.bind_wx_activity)
public class RedBinWXActivity extends BaseActivity {
    /**
     * Set in initCreate and passed to the request helpers.
     */
    Context context;
    @ViewInject(R.id.redpacket_view_title)
    private TextView tv_title;
    //获取权限按钮 绑定微信
    @ViewInject(R.id.btn_bind_wx)
    private Button btn_bind_wx;

    /**
     * Created while the activity is constructed, so messages are handled on that thread rather
     * than on whichever thread the ShareSDK callbacks use.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1: { // 成功
                    // Message.obj carries the authorized Platform, whose store holds the WeChat
                    // profile.
                    chackIsBind((Platform) msg.obj);
                    // The button stays disabled while the bind request runs; BindData re-enables
                    // it if binding fails.
                    btn_bind_wx.setEnabled(false);
                }
                break;
                case 2: { // 失败
                    UIHelper.ToastMessage("授权失败");
                    // Re-enabled so authorization can be tried again.
                    btn_bind_wx.setEnabled(true);
                }
                break;
                case 0: { // 取消
                    UIHelper.ToastMessage("授权已取消");
                    // A cancelled authorization also allows a retry.
                    btn_bind_wx.setEnabled(true);
                }
                break;
            }
        }
    };

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
    }

    @Override
    protected void initCreate() {
        // The context and title are set here, not in initView.
        context = this;
        tv_title.setText("温馨提示");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }


    @Event(R.id.back)
    private void back(View view) {
        finish();
    }

    /**
     * 获取权限
     *
     * @param view
     */
    @Event(R.id.btn_bind_wx)
    private void BindWX(View view) {

        // Disabled before authorizing so repeated taps do not start a second authorization before
        // a result arrives.
        btn_bind_wx.setEnabled(false);
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        // Every callback wraps the platform in a Message so that the UI work happens in handler.
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                msg.arg1 = 2;
                msg.obj = platform;
                handler.sendMessage(msg);
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = new Message();
                msg.arg1 = 1;
                msg.obj = platform;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = new Message();
                msg.arg1 = 0;
                msg.obj = platform;
                handler.sendMessage(msg);
            }
        });
        // Starts authorization; the result arrives only through the listener set above.
        weixin.authorize();

    }


    /**
     * 在sharesdk 上获取的openID，nickname，unionid，photo，username
     *
     * @param plat
     */
    private void chackIsBind(Platform plat) {

        //获取openid
        String openId = plat.getDb().getUserId();
        // String.valueOf makes a null value log as the text "null" rather than fail.
        Log.v("微信平台openid--", String.valueOf(openId));
        //获取微信昵称
        String nickname = plat.getDb().get("nickname");
        Log.v("微信平台nickname--", String.valueOf(nickname));
        //获取微信上唯一码 unionid
        String unionid = plat.getDb().get("unionid");
        Log.v("微信平台unionid--", String.valueOf(unionid));
        //获取微信头像照片
        String photo = plat.getDb().getUserIcon();
        Log.v("微信平台photo--", String.valueOf(photo));
        // The username is only logged and is not sent to the server.
        String username = plat.getDb().getUserName();
        Log.v("微信平台username--", String.valueOf(username));

        //调用绑定账户接口
        BindData(openId, nickname, unionid, photo);

    }

    /**
     * 绑定微信变成平台接口
     *
     * @param openId
     * @param nickname
     * @param unionid
     * @param photo
     */
    private void BindData(final String openId, final String nickname, final String unionid, String photo) {
        //个人端
        if (RongIM.getInstance().getCurrentUserId().contains("job")) {

            // Personal branch, taken when the IM user id contains "job", using the static helper
            // and utype 1.
            RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
            params.addBodyParameter("action", "BindCarryAccount");
            // The first three characters of the id are dropped; for example "job7" gives uid "7".
            params.addBodyParameter("uid", RongIM.getInstance().getCurrentUserId().substring(3, RongIM.getInstance().getCurrentUserId().length()));
            params.addBodyParameter("utype", "1");
            // idtype 1 is sent with the WeChat openid, unionid, nickname and avatar path.
            params.addBodyParameter("idtype", "1");
            params.addBodyParameter("openid", openId);
            params.addBodyParameter("unionid", unionid);
            params.addBodyParameter("nickname", nickname);
            //微信头像路径
            params.addBodyParameter("avatarPath", photo);
            // Unlike the enterprise call, this one passes an empty string as the third argument.
            xUtils.doPost(context, params, "", null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null && obj instanceof BaseGsonModel) {
                        // Status 0 toasts the server message, returns result code 102 with an
                        // empty intent and closes; the caller has to check for 102, not RESULT_OK.
                        if (((BaseGsonModel) obj).Status == 0) {
                            UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                            Intent intent = new Intent();
                            setResult(102, intent);
                            finish();
                        } else {
                            // A non-zero status toasts the server text and allows a retry.
                            UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                            btn_bind_wx.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onError() {
                    // A request error gives a fixed failure toast and allows a retry.
                    UIHelper.ToastMessage("绑定失败");
                    btn_bind_wx.setEnabled(true);
                }
            });
        } else {
            //企业端
            RequestParams params = com.belbevia.utils.xUtils.getInstance().getParams("Person/RedPacketHandler.ashx");
            // Enterprise branch: same action and fields, but with utype 2 through the com.belbevia
            // singleton helper.
            params.addBodyParameter("action", "BindCarryAccount");
            params.addBodyParameter("uid", RongIM.getInstance().getCurrentUserId().substring(3, RongIM.getInstance().getCurrentUserId().length()));
            params.addBodyParameter("utype", "2");
            params.addBodyParameter("idtype", "1");
            params.addBodyParameter("openid", openId);
            params.addBodyParameter("unionid", unionid);
            params.addBodyParameter("nickname", nickname);
            //微信头像路径
            params.addBodyParameter("avatarPath", photo);
            // No view and no message argument are passed, only nulls.
            com.belbevia.utils.xUtils.getInstance().doPost(context, params, null, null, null, false, false, com.belbevia.model.BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null && obj instanceof com.belbevia.model.BaseGsonModel) {
                        if (((com.belbevia.model.BaseGsonModel) obj).Status == 0) {
                            UIHelper.ToastMessage(((com.belbevia.model.BaseGsonModel) obj).Content);
                            Intent intent = new Intent();
                            // Returns the same 102 result code as the personal branch.
                            setResult(102, intent);
                            finish();
                        } else {
                            UIHelper.ToastMessage(((com.belbevia.model.BaseGsonModel) obj).Content);
                            btn_bind_wx.setEnabled(true);
                        }
                    }
                }

                @Override
                public void onError() {
                    // Same failure handling as the personal branch.
                    UIHelper.ToastMessage("绑定失败");
                    btn_bind_wx.setEnabled(true);
                }
            });

        }
    }

}
