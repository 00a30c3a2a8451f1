/*
 * Sends a red packet after the user picks how to pay for it: from the wallet balance (paymethod
 * "1") or through WeChat Pay (paymethod "2"). Every server call posts to the RedPacketHandler
 * endpoint. initData first asks whether a payment password still has to be set, and only after
 * that fetches the balance, which also preselects a payment option. Tapping send then runs one of
 * three paths: setting a password and then paying, entering the password and paying, or requesting
 * a WeChat order. Fields such as money, ALLMONEY, isfristset and paymethod carry state between
 * these asynchronous callbacks. The result reaches the caller through setResult and finish, either
 * from the wallet response or from a broadcast once the WeChat payment is done.
 */
package com.belbevia.rong.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.RedConstant;
import cn.belbevia.rong.activity.ResetPasswordActivity;
import cn.belbevia.rong.bean.ChangeModel;
import cn.belbevia.rong.bean.RedPacketInfo;
import cn.belbevia.rong.bean.RedPacketWXpayModel;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyDialog;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;
import com.lk.gridpasswordview.GridPasswordView;
import com.lk.gridpasswordview.PasswordType;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_redpacket_select_payment)
public class ComSelectPaymentActivity extends BaseActivity {
    /**
     * Created and registered in initView and later used by sendPayReq, so initView must have run
     * before any WeChat payment is sent.
     */
    IWXAPI api;
    @ViewInject(R.id.my_titlebar_title)
    private TextView title;
    @ViewInject(R.id.text_pay_money)
    private TextView text_pay_money;
    @ViewInject(R.id.checkBox1)
    private CheckBox checkBox1;
    @ViewInject(R.id.checkBox3)
    private CheckBox checkBox3;
    @ViewInject(R.id.com_text_All_money)
    private TextView com_text_All_money;
    Context context;

    BaseGsonModel model;


    RedPacketInfo redPacketInfo;

    int screenHeight, screenWidth;
    /**
     * Holds the RetrunValue from the IsFirstSet request. pay_send compares it with "True" to
     * decide whether the set-password flow runs first, and send_pwd sets it to "false" once a
     * password is stored. It stays empty until the response arrives.
     */
    String isfristset = "";
    /**
     * Wallet balance string from GetBalance. pay_send and getData_Com parse it as a double.
     */
    String ALLMONEY = "";
    /**
     * Receiver id with its first three characters removed. recievertype is "1" when the raw id
     * contains "job" and "2" otherwise.
     */
    String recieverId = "";
    /**
     * Sender id with its first three characters removed. Only the IsFirstSet request sends it; the
     * other requests use the logged-in user's id.
     */
    String Uid = "";
    String utype = "";
    String isRedPacketProvider = "";
    String recievertype = "";
    String money = "";
    String msg_greeting = "";
    /**
     * "1" means wallet payment and "2" means WeChat payment. It defaults to wallet, and both
     * checkbox listeners and the balance response overwrite it.
     */
    String paymethod = "1";
    /**
     * 改变的密码
     */
    String first_pwd;
    /**
     * Confirmation entry of the new payment password. It must equal first_pwd before send_pwd
     * sends it as newPayPwd.
     */
    String second_pwd;

    @Event(R.id.my_titlebar_home)
    private void Back(View v) {
        finish();
    }

    @Event(R.id.pay_send)
    private void pay_send(View v) {

        // Wallet path. It does nothing while the balance text is still empty, so a tap before
        // GetBalance succeeds is ignored. Example: money "10.00" and ALLMONEY "8.50" give 1.5 > 0,
        // so the "insufficient balance, please top up" toast appears and no dialog opens.
        if (paymethod.equals("1")) {
            if (!TextUtils.isEmpty(com_text_All_money.getText().toString())) {
                if (Double.valueOf(money) - Double.valueOf(ALLMONEY) > 0) {
                    UIHelper.ToastMessage("余额不足，请充值");
                } else {
                    // The exact string "True" starts the two-step password setup, which ends by
                    // opening input_pwd. Any other value goes straight to the password prompt.
                    if (isfristset.equals("True")) {
                        setPwd(v);// 支付密码
                    } else {
                        input_pwd();
                    }
                }

            }
        } else {
            // A WeChat payment needs no payment password, so null is passed and SendRedPacket
            // leaves payPwd out.
            SendRedPacket(null);
        }

    }

    @Override
    protected void setConvertView(Bundle savedInstanceState) {

        // The receiver is registered here, before any payment can start, so the broadcast that
        // finishes a WeChat payment is caught. onDestroy unregisters it.
        context = this;
        // 注册广播
        registerBoradcastReceiver_send(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(ReceiverClient);
    }

    @Override
    protected void initCreate() {
        title.setText("选择支付方式");
        // The caller must pass a RedPacketInfo under "redpacket_info" whose receiverUserId and
        // senderUserId both have at least three characters. Otherwise the substring calls below
        // throw.
        redPacketInfo = (RedPacketInfo) getIntent().getParcelableExtra(
                "redpacket_info");
        isRedPacketProvider = getIntent().getStringExtra("isRedPacketProvider");
        recieverId = redPacketInfo.receiverUserId;
        // Both branches strip the first three characters and differ only in the type. Example:
        // "job123" becomes "123" with type "1", while "abc456" becomes "456" with type "2".
        if (recieverId.contains("job")) {
            recieverId = recieverId.substring(3, recieverId.length());
            recievertype = "1";
        } else {
            recieverId = recieverId.substring(3, recieverId.length());
            recievertype = "2";
        }
        if (redPacketInfo.senderUserId.contains("job")) {
            Uid = redPacketInfo.senderUserId.subSequence(3,
                    redPacketInfo.senderUserId.length()).toString();
            utype = "1";
        } else {
            Uid = redPacketInfo.senderUserId.subSequence(3,
                    redPacketInfo.senderUserId.length()).toString();
            utype = "2";
        }

        // The amount stays a string. It is shown as is, parsed only for the balance comparisons,
        // and posted unchanged as the "money" parameter.
        money = getIntent().getStringExtra(RedConstant.RED_PACKET_MONEY);
        msg_greeting = getIntent().getStringExtra(RedConstant.RED_PACKET_GREETING);
        text_pay_money.setText(money);

    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // The app id registered here must be the same one set in PayReq.appId in sendPayReq.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // The two listeners keep the boxes mutually exclusive: checking one unchecks the other,
        // and unchecking one checks the other, so exactly one option stays selected. The nested
        // setChecked calls stop because a CompoundButton only notifies its listener when its state
        // actually changes. checkBox1 selects WeChat and checkBox3 selects the wallet.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    checkBox1.setChecked(true);
                    checkBox3.setChecked(false);
                    paymethod = "2";

                } else {
                    checkBox1.setChecked(false);
                    checkBox3.setChecked(true);
                    paymethod = "1";

                }

            }
        });
        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    checkBox1.setChecked(false);
                    checkBox3.setChecked(true);
                    paymethod = "1";
                } else {
                    checkBox1.setChecked(true);
                    checkBox3.setChecked(false);
                    paymethod = "2";
                }

            }
        });

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Starts the request chain: IsFirstSet, then GetBalance on success.
        getData_IsFirstSet();
    }

    /**
     * 支付密码
     */
    private void getData_IsFirstSet() {
        // utype is always sent as "2" here. Only a Status of 0 stores the flag and triggers the
        // balance request. A failed or non-zero response leaves both the flag and the balance
        // empty, so wallet sends stay inert.
        RequestParams params = xUtils.getInstance().getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "IsFirstSet");
        params.addBodyParameter("uid", Uid);
        params.addBodyParameter("utype", "2");
        xUtils.getInstance().doPost(context, params, null, null, null, false,
                false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object bean) {
                if (bean != null) {
                    if (bean instanceof BaseGsonModel) {
                        if (((BaseGsonModel) bean).Status == 0) {
                            isfristset = ((BaseGsonModel) bean).RetrunValue;
                            Log.e("--isfrist-->", isfristset);
                            getData_Com(null);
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
     * 获取公司余额
     */
    private void getData_Com(View contentView) {
        RequestParams params = xUtils.getInstance().getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "GetBalance");
        params.addBodyParameter("uid", MyUserUtils.getInstance().getUserModel()
                .getUser_id());
        params.addBodyParameter("utype", "2");
        // contentView is passed through to doPost. It is null here because getData_IsFirstSet
        // calls this method with null.
        xUtils.getInstance().doPost(context, params, null, contentView, null, false,
                false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object bean) {
                if (bean != null) {
                    if (bean instanceof BaseGsonModel) {
                        BaseGsonModel models = (BaseGsonModel) bean;
                        if (models.Status == 0) {
                            // The label reads "wallet balance" followed by the raw value. pay_send
                            // only checks that this text is non-empty.
                            com_text_All_money.setText("钱包余额" + models.RetrunValue);

                            ALLMONEY = models.RetrunValue;
                            try {
                                // Preselects the payment option from the balance. Example:
                                // ALLMONEY "5" and money "10" compare below zero, so WeChat
                                // (paymethod "2") is chosen; a balance of "10" or more selects the
                                // wallet. If either string does not parse, the exception is caught
                                // and the current selection is kept.
                                if (Double.valueOf(ALLMONEY).compareTo(Double.valueOf(money)) < 0) {
                                    checkBox1.setChecked(true);
                                    checkBox3.setChecked(false);
                                    paymethod = "2";
                                } else {
                                    checkBox1.setChecked(false);
                                    checkBox3.setChecked(true);
                                    paymethod = "1";
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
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
     * 设置支付密码
     */
    private void setPwd(View v) {
        // First of two password dialogs. The new six-digit numeric password is stored in
        // first_pwd, and then the confirmation dialog opens.
        final MyDialog dialog = new MyDialog(context, R.layout.view_popup_pwd);
        TextView textview_pwd = (TextView) dialog.findViewById(R.id.textview_pwd);
        textview_pwd.setText("设置零钱密码");
        final GridPasswordView pwd_view = (GridPasswordView) dialog.findViewById(R.id.pwd_view);
        pwd_view.setPasswordType(PasswordType.NUMBER);
        // Copied into a final local so the anonymous listener can pass it on to Confirm_Password.
        final View finalV = v;
        pwd_view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // Only a complete six-digit entry closes this dialog and moves on; shorter input
                // leaves it open.
                if (psw.length() == 6) {
                    dialog.dismiss();
                    first_pwd = psw;
                    Confirm_Password(finalV);
                }
            }
        });
        dialog.show();

    }

    /**
     * 确认支付密码、
     */
    private void Confirm_Password(View v) {
        // Confirmation dialog. It stays open until the second entry matches first_pwd.
        final MyDialog dialog = new MyDialog(context, R.layout.view_popup_pwd);
        TextView textview_pwd = (TextView) dialog.findViewById(R.id.textview_pwd);
        textview_pwd.setText("确认零钱密码");
        final GridPasswordView pwd_view = (GridPasswordView) dialog.findViewById(R.id.pwd_view);
        pwd_view.setPasswordType(PasswordType.NUMBER);
        pwd_view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                if (psw.length() == 6) {
                    second_pwd = psw;
                    // On a mismatch the grid is cleared and the dialog stays open for another try,
                    // while first_pwd is kept. On a match the dialog closes and the password is
                    // sent to the server.
                    if (second_pwd.equals(first_pwd)) {
                        dialog.dismiss();
                        send_pwd();
                    } else {
                        UIHelper.ToastMessage("两次密码输入不一致，请重新输入");
                        pwd_view.clearPassword();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 发送密码
     */
    private void send_pwd() {
        // Stores the new payment password for the logged-in user. On Status 0 the server message
        // is shown, isfristset becomes "false" so later sends skip the setup, and the payment
        // password prompt opens at once. Any other status only shows the server's Content.
        RequestParams params = xUtils.getInstance().getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "SetPaymentPwd");
        params.addBodyParameter("uid", MyUserUtils.getInstance().getUserModel()
                .getUser_id());
        params.addBodyParameter("utype", "2");
        params.addBodyParameter("newPayPwd", second_pwd);
        xUtils.getInstance().doPost(context, params, "正在设置...", null, null, false,
                false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object bean) {
                if (bean != null) {
                    if (bean instanceof BaseGsonModel) {
                        if (((BaseGsonModel) bean).Status == 0) {
                            UIHelper.ToastMessage(((BaseGsonModel) bean).Content);
                            isfristset = "false";
                            input_pwd();
                        } else {
                            UIHelper.ToastMessage(((BaseGsonModel) bean).Content);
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
     * 支付密码输入
     */
    private void input_pwd() {
        // Payment password prompt showing the amount as "￥" plus money. Its reset link opens
        // ResetPasswordActivity and leaves the dialog open.
        final MyDialog dialog = new MyDialog(context, R.layout.view_popup_inputpwd);
        TextView pop_input = (TextView) dialog.findViewById(R.id.tv_pop_input);
        pop_input.setText("支付");
        TextView tv_money = (TextView) dialog.findViewById(R.id.text_pop_money);
        tv_money.setText("￥" + money);
        TextView tp = (TextView) dialog
                .findViewById(R.id.tv_pop_ResetPassword);
        tp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(ComSelectPaymentActivity.this,
                        ResetPasswordActivity.class);
                startActivity(it);
            }
        });
        final GridPasswordView pwd_view = (GridPasswordView) dialog
                .findViewById(R.id.pop_input_pwd);
        pwd_view.setPasswordType(PasswordType.NUMBER);
        pwd_view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // A complete six-digit entry closes the dialog and pays from the wallet with that
                // password.
                if (psw.length() == 6) {
                    dialog.dismiss();
                    SendRedPacket(psw);
                }
            }
        });
        dialog.show();
    }

    /**
     * Both payment methods share the receiver, amount, method and greeting parameters. The wallet
     * branch adds payPwd and parses the reply as ChangeModel; the WeChat branch parses it as
     * RedPacketWXpayModel. Any paymethod value other than "1" or "2" sends nothing.
     */
    private void SendRedPacket(final String paypwd) {
        RequestParams params = xUtils.getInstance().getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "SendRedPacket");
        params.addBodyParameter("uid", MyUserUtils.getInstance().getUserModel()
                .getUser_id());
        params.addBodyParameter("utype", "2");
        params.addBodyParameter("recieverId", recieverId);
        params.addBodyParameter("recieverType", recievertype);
        params.addBodyParameter("money", money);
        params.addBodyParameter("paymethod", paymethod);
        params.addBodyParameter("leaveMsg", msg_greeting);
        if (paymethod.equals("1")) {
            params.addBodyParameter("payPwd", paypwd);

            xUtils.getInstance().doPost(context, params, "正在处理中,请稍候...",
                    null, null, false, false, ChangeModel.class,
                    new xUtilsCallBack() {
                        @Override
                        public void onSuccess(Object bean) {
                            if (bean != null) {
                                // A reply that arrives as BaseGsonModel only has its Content
                                // message shown, whatever its status.
                                if (bean instanceof BaseGsonModel) {
                                    if (((BaseGsonModel) bean).Status == 0) {
                                        UIHelper.ToastMessage(((BaseGsonModel) bean).Content);

                                    } else {
                                        UIHelper.ToastMessage(((BaseGsonModel) bean).Content);
                                    }
                                } else if (bean instanceof ChangeModel) {
                                    ChangeModel model = (ChangeModel) bean;
                                    // A ChangeModel with a non-zero status is ignored without any
                                    // message.
                                    if (model.Status == 0) {
                                        UIHelper.ToastMessage(model.Content);
                                        // On success, "pay" is stored under red_pay, and the
                                        // greeting and the server's ReturnId go back to the caller
                                        // with RESULT_OK before the activity closes.
                                        SharedPreferences preferences = getSharedPreferences("redpacket_pay", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("red_pay", "pay");
                                        editor.commit();

                                        Intent intent = new Intent();
                                        intent.putExtra(RedConstant.RED_PACKET_GREETING, msg_greeting);
                                        intent.putExtra(RedConstant.RED_PACKET_ID, String.valueOf(model.RetrunValue.ReturnId));
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else if (paymethod.equals("2")) {
            xUtils.getInstance().doPost(context, params, "正在处理中,请稍候...",
                    null, null, false, false, RedPacketWXpayModel.class,
                    new xUtilsCallBack() {
                        @Override
                        public void onSuccess(Object bean) {
                            if (bean != null) {
                                if (bean instanceof BaseGsonModel) {
                                    UIHelper.ToastMessage(((BaseGsonModel) bean).Content);
                                } else if (bean instanceof RedPacketWXpayModel) {
                                    

                                    RedPacketWXpayModel wxpaymodel = (RedPacketWXpayModel) bean;

                                    if (wxpaymodel.Status == 0) {
                                        Log.v("--微信发红包---", wxpaymodel.Content);

                                        // For WeChat, the "send" marker and the payment id, amount
                                        // and greeting are saved to preferences before the WeChat
                                        // client opens. This activity then closes only when the
                                        // readBroad_red_send_com broadcast arrives.
                                        SharedPreferences preferences = getSharedPreferences("redpacket_pay", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("red_pay", "send");
                                        editor.commit();

                                        SharedPreferences preference = getSharedPreferences("redpacketinfo", MODE_PRIVATE);
                                        SharedPreferences.Editor editors = preference.edit();
                                        editors.putString("red_payid", wxpaymodel.RetrunValue.ReturnId);
                                        editors.putString("red_paymoney", money);
                                        editors.putString("red_paygreeting", msg_greeting);
                                        editors.commit();

                                        // If WeChat is not installed or its API is unsupported,
                                        // the order has already been requested from the server but
                                        // no payment request is sent, and the user is asked to
                                        // install the client.
                                        if (isWXAppInstalledAndSupported()) {
                                            sendPayReq(wxpaymodel);
                                        } else {
                                            UIHelper.ToastMessage("请先安装微信客户端");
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
    }

    /**
     * 判断是否安装微信
     */
    private boolean isWXAppInstalledAndSupported() {
        // Uses a separate IWXAPI instance created with a null app id and then registered. The
        // result is true only when the client is installed and reports support for the API.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    private void sendPayReq(RedPacketWXpayModel model) {
        // The app id and partner id are fixed values, packageValue is always "Sign=WXPay", and the
        // nonce, timestamp, prepay id and signature come from the server's order response. The
        // request goes through the api instance set up in initView.
        PayReq req = new PayReq();
        req.appId = "WX_APP_ID_PLACEHOLDER";
        req.nonceStr = model.RetrunValue.noncestr;
        req.packageValue = "Sign=WXPay";
        req.partnerId = "WX_PARTNER_ID_PLACEHOLDER";
        req.timeStamp = model.RetrunValue.timestamp;
        req.prepayId = model.RetrunValue.PrePayId;
        req.sign = model.RetrunValue.sign;
        Toast.makeText(context, "正常调起支付", Toast.LENGTH_SHORT).show();
        Log.v("微信签名--", "appid-->" + req.appId + ",noncestr-->" + req.nonceStr
                + ",package-->" + req.packageValue + ",timestamp-->"
                + req.timeStamp + ",partnerid-->" + req.partnerId
                + ",prepayid--" + req.prepayId + ",sign-->" + req.sign);
        api.sendReq(req);

    }

    /**
     * Handles the broadcast that ends a WeChat payment. It maps the red_greeting and red_packet_id
     * extras onto the RedConstant keys, returns them with RESULT_OK and closes the activity. Other
     * actions fall through, although the filter only registers this one.
     */
    BroadcastReceiver ReceiverClient = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            String greeting=intent.getStringExtra("red_greeting");
            String redpacketId=intent.getStringExtra("red_packet_id");

            if (action.equals("readBroad_red_send_com")) {
                Intent intent_send = new Intent();
                intent_send.putExtra(RedConstant.RED_PACKET_GREETING, greeting);
                intent_send.putExtra(RedConstant.RED_PACKET_ID, redpacketId);
                Log.v("--发送广播--","祝福语--》"+greeting+"红包id-->"+redpacketId);
                ComSelectPaymentActivity.this.setResult(RESULT_OK, intent_send);
                finish();
            }

        }
    };

    /**
     * Registers ReceiverClient for the single action it handles. It must pair with the
     * unregisterReceiver call in onDestroy.
     */
    private void registerBoradcastReceiver_send(Context context) {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("readBroad_red_send_com");
        registerReceiver(ReceiverClient, myIntentFilter);
    }

}
