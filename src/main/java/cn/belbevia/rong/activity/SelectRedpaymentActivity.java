/*
 * Pays for a red packet either from the wallet balance (paymethod "1") or through WeChat
 * (paymethod "2"), then hands the greeting and packet id back to the caller as the activity
 * result. On create it reads the packet from the intent and strips the three-character prefix from
 * the receiver's IM id. initData then chains two server calls: IsFirstSet, then GetBalance, which
 * preselects a method. The send button routes wallet payments through the set/confirm or enter
 * password dialogs into SendRedPacket, and routes WeChat straight there. A wallet success finishes
 * at once, while a WeChat success launches the payment and waits for the "readBroad_red_send"
 * broadcast to finish.
 */
package cn.belbevia.rong.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.belbevia.activity.BindTelActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResetPwdModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.RedConstant;
import cn.belbevia.rong.bean.ChangeModel;
import cn.belbevia.rong.bean.RedPacketInfo;
import cn.belbevia.rong.bean.RedPacketWXpayModel;
import cn.belbevia.utils.SharedPreferencesUtil;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.MyDialog;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.utils.MyUserUtils;
import com.lk.gridpasswordview.GridPasswordView;
import com.lk.gridpasswordview.PasswordType;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//选择支付方式界面
@ContentView(R.layout.redpacket_select_payment)
public class SelectRedpaymentActivity extends BaseActivity {
    //控件
    @ViewInject(R.id.my_titlebar_title)
    private TextView title;
    /**
     * Shows the balance text written by getData.
     */
    @ViewInject(R.id.text_All_money)
    private TextView text_All_money;
    @ViewInject(R.id.text_pay_money)

    private TextView text_pay_money;
    @ViewInject(R.id.checkBox1)

    private CheckBox checkBox1;
    @ViewInject(R.id.checkBox3)
    private CheckBox checkBox3;
    /**
     * Identity flags are read in initCreate; checkIsBind compares them to "true"/"false" to pick
     * uid and utype.
     */
    private SharedPreferences preferences;
    private String isPersonlogin;
    private String isCompanylogin;

    //上下文对象
    Context context;
    /**
     * Holds the first six-digit entry; send_pwd only runs once second_pwd equals it.
     */
    String first_pwd;
    String second_pwd;
    /**
     * The server's IsFirstSet value; pay_send opens password setup only when it equals "True"
     * exactly, and send_pwd sets it to "false" afterwards.
     */
    String isfristset = "";
    /**
     * Stays empty until GetBalance succeeds; pay_send uses the empty value to restart the fetch
     * chain instead of parsing.
     */
    String ALLMONEY = "";
    String recieverId = "";
    String Uid = "";
    String utype = "";
    String recievertype = "";
    String money = "";
    String msg_greeting = "";
    /**
     * "1" means wallet and "2" means WeChat; it is set by the checkbox listeners and by the
     * balance check in getData, and SendRedPacket sends no request for any other value.
     */
    String paymethod = "1";
    RedPacketInfo redPacketInfo;
    /**
     * Keeps the current payment-password dialog so set_data can dismiss it after routing to reset
     * or bind.
     */
    private MyDialog dialog;
    BaseGsonModel model;
    public static final Intent INTENT = new Intent();
    /**
     * Created and registered in initView; sendPayReq sends through it, so initView must have run
     * before a WeChat payment.
     */
    IWXAPI api;
    int screenWidth;
    int screenHeight;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
        //上下文对象
        context = SelectRedpaymentActivity.this;
        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired or unregisterReceiver throws.
        registerBoradcastReceiver_send(context);
    }

    @Override
    protected void initCreate() {
        title.setText("选择支付方式");
        //获取红包的信息
        redPacketInfo = getIntent().getParcelableExtra("redpacket_info");
        // The "redpacket_info" extra is a precondition; without it this line throws a
        // NullPointerException.
        recieverId = redPacketInfo.receiverUserId; //接收者的id

        // The "job" marker chooses type "1" (personal) or "2", and both branches drop the first
        // three characters, e.g. "job123" gives id "123" with type "1" and "abc45" gives "45" with
        // type "2"; an id shorter than three characters would throw
        // StringIndexOutOfBoundsException.
        if (recieverId.contains("job")) {
            recieverId = recieverId.substring(3, recieverId.length());
            recievertype = "1"; //个人
        } else {
            recieverId = recieverId.substring(3, recieverId.length());
            recievertype = "2";
        }

        // The same prefix rule is applied to the logged-in IM user to derive Uid and utype.
        if (RongIM.getInstance().getCurrentUserId().contains("job")) {
            Uid = RongIM.getInstance().getCurrentUserId().subSequence(3, RongIM.getInstance().getCurrentUserId().length()).toString();
            utype = "1";

        } else {
            Uid = RongIM.getInstance().getCurrentUserId().subSequence(3, RongIM.getInstance().getCurrentUserId().length()).toString();
            utype = "2";
        }

        // The amount stays a string; it is displayed as is and parsed with Double.valueOf in
        // getData and pay_send.
        money = getIntent().getStringExtra(RedConstant.RED_PACKET_MONEY); //红包的的金额
        msg_greeting = getIntent().getStringExtra(RedConstant.RED_PACKET_GREETING); //祝福语
        text_pay_money.setText(money);
        // Missing keys default to "", which matches neither "true" nor "false" in checkIsBind.
        preferences = getSharedPreferences("selectidentity", Context.MODE_PRIVATE);
        isPersonlogin = preferences.getString("personal", "");
        isCompanylogin = preferences.getString("company", "");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(ReceiverClient);
    }

    @Override
    protected void initView() {

        // The app id registered here must match the appId placed in each PayReq by sendPayReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The two boxes act as a radio pair: checking one unchecks the other and unchecking one
        // rechecks the other, so exactly one stays checked. setChecked on a box already in that
        // state fires no listener, which stops the cross-calls, e.g. checking box1 runs box3's
        // listener once with false, then both leave paymethod at "2".
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox1.setChecked(true);
                    checkBox3.setChecked(false);
                    // checkBox1 stands for WeChat payment.
                    paymethod = "2";
                } else {
                    checkBox1.setChecked(false);
                    checkBox3.setChecked(true);
                    paymethod = "1";
                }

            }
        });
        // checkBox3 stands for wallet payment and mirrors checkBox1's listener.
        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
     * Starts the IsFirstSet then GetBalance chain; the balance only loads when the first call
     * returns Status 0.
     */
    @Override
    protected void initData() {
        //判断是否设置密码

        getData_IsFirstSet();


    }

    // 检测钱包设置密码
    private void getData_IsFirstSet() {
        // Sends uid from WholeObject with utype fixed at "1"; on a non-zero status or an error,
        // isfristset and ALLMONEY both stay empty.
        RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "IsFirstSet");
        params.addBodyParameter("uid", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("utype", "1");
        xUtils.doPost(context, params, null, null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof BaseGsonModel) {
                    if (((BaseGsonModel) obj).Status == 0) {
                        isfristset = ((BaseGsonModel) obj).RetrunValue;
                        Log.e("--isfrist-->", isfristset);
                        // Loading the balance only after this point means an empty ALLMONEY also
                        // signals that the password flag is unknown.
                        getData(null);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    //获得钱包余额
    private void getData(View v) {
        // The view argument is forwarded to doPost; initData passes null.
        RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "GetBalance");
        params.addBodyParameter("uid", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("utype", "1");
        xUtils.doPost(context, params, null, v, false, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof BaseGsonModel) {
                    BaseGsonModel model = (BaseGsonModel) obj;
                    if (model.Status == 0) {
                        text_All_money.setText("钱包余额" + model.RetrunValue);
                        ALLMONEY = model.RetrunValue;
                        //设置checkbox状态
                        try {
                            // Balance below the amount preselects WeChat, otherwise wallet, e.g.
                            // balance "5.00" and money "8" gives 5<8 and WeChat; a balance of "8"
                            // keeps wallet. Unparseable values are caught, and the checkboxes keep
                            // their earlier state.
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

            @Override
            public void onError() {

            }
        });
    }

    @Event(R.id.my_titlebar_back)
    private void Back(View v) {
        // Finishes without setResult, so the caller gets no packet id.
        finish();
    }

    //设置密码
    private void setPwd(final View v) {
        // Opens the first of the two setup dialogs and passes the view on to the confirmation
        // step.
        final MyDialog dialog = new MyDialog(context, R.layout.view_popup_pwd);
        TextView tv = (TextView) dialog.findViewById(R.id.textview_pwd);
        tv.setText("设置零钱密码");
        final GridPasswordView pwd_view = (GridPasswordView) dialog.findViewById(R.id.pwd_view);
        pwd_view.setPasswordType(PasswordType.NUMBER);
        pwd_view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Only a full six-digit entry proceeds; the dialog is dismissed before the
                // confirmation opens.
                if (psw.length() == 6) {
                    dialog.dismiss();
                    first_pwd = psw;
                    Confirm_Password(v);
                }
            }
        });
        dialog.show();
    }

    //确认密码
    private void Confirm_Password(final View v) {
        // The second setup dialog, compared against first_pwd.
        final MyDialog dialog = new MyDialog(context, R.layout.view_popup_pwd);
        TextView tv = (TextView) dialog.findViewById(R.id.textview_pwd);
        tv.setText("确认零钱密码");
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
                    // On a mismatch the dialog stays open and is cleared for retyping; on a match
                    // the password is sent to the server.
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

    //请求接口
    private void send_pwd() {
        // SetPaymentPwd takes utype from the "job" marker of the current IM id and sends
        // second_pwd.
        RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "SetPaymentPwd");
        params.addBodyParameter("uid", WholeObject.getInstance().getUserModel().getUser_id());
        if (RongIM.getInstance().getCurrentUserId().contains("job")) {
            //个人
            params.addBodyParameter("utype", "1");
        } else {
            params.addBodyParameter("utype", "2");
        }
        params.addBodyParameter("newPayPwd", second_pwd);
        xUtils.doPost(context, params, "正在设置...", null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null && obj instanceof BaseGsonModel) {
                    if (((BaseGsonModel) obj).Status == 0) {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                        // Marking setup done means later sends skip straight to the entry dialog;
                        // the entry dialog opens right away so the user can pay.
                        isfristset = "false";
                        input_pwd(); //输入密码
                    } else {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    //点击发送
    @Event(R.id.pay_send)
    private void pay_send(View v) {
        // Wallet path: an unknown balance restarts the fetch and returns, so the user has to tap
        // again. A zero or negative amount does nothing. An amount above the balance shows a
        // toast, e.g. money 8 with balance 5 gives 3>0. Otherwise it either sets up or enters the
        // password.
        if (paymethod.equals("1")) {
            if (ALLMONEY.isEmpty()) {
                getData_IsFirstSet();
                return;
            }
            if (Double.valueOf(money) > 0) {
                if (Double.valueOf(money) - Double.valueOf(ALLMONEY) > 0) {
                    Toast.makeText(this, "余额不足，请充值", Toast.LENGTH_LONG).show();
                } else {
                    if (isfristset.equals("True")) {
                        setPwd(v);
                    } else {
                        input_pwd();
                    }
                }
            }
        } else {
            //微信支付
            SendRedPacket(null);
        }
    }

    //输入密码 完成发红包action
    private void input_pwd() {
        // Stored in the field rather than a local so set_data can dismiss it.
        dialog = new MyDialog(context, R.layout.view_popup_inputpwd);
        TextView tv = (TextView) dialog.findViewById(R.id.tv_pop_input);
        tv.setText("支付");
        TextView tv_money = (TextView) dialog.findViewById(R.id.text_pop_money);
        tv_money.setText("￥" + money);
        TextView tv_resetPassword = (TextView) dialog.findViewById(R.id.tv_pop_ResetPassword);
        tv_resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置密码界面
                if (SharedPreferencesUtil.get_isThird_login(SelectRedpaymentActivity.this, "isthirdlogin").equals("true")) {

                    checkIsBind();

                } else {
                    Intent intent = new Intent(SelectRedpaymentActivity.this, ResetPasswordActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }


            }
        });
        final GridPasswordView pwd_view = (GridPasswordView) dialog.findViewById(R.id.pop_input_pwd);
        pwd_view.setPasswordType(PasswordType.NUMBER);
        pwd_view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // A six-digit entry closes the dialog and sends the wallet payment with that
                // password.
                if (psw.length() == 6) {
                    dialog.dismiss();
                    SendRedPacket(psw);

                }
            }
        });
        dialog.show();
    }

    //发红包请求
    private void SendRedPacket(String paypwd) {
        // Both methods share these parameters; the password and the response model differ by
        // paymethod.
        RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "SendRedPacket");
        params.addBodyParameter("uid", WholeObject.getInstance().getUserModel().getUser_id());
        if (RongIM.getInstance().getCurrentUserId().contains("job")) {
            params.addBodyParameter("utype", "1");
        } else {
            params.addBodyParameter("utype", "2");
        }
        params.addBodyParameter("recieverId", recieverId);
        params.addBodyParameter("recieverType", recievertype);
        params.addBodyParameter("money", money);
        params.addBodyParameter("paymethod", paymethod);
        params.addBodyParameter("leaveMsg", msg_greeting);
        if (paymethod.equals("1")) {
            //钱包支付
            params.addBodyParameter("payPwd", paypwd);
            // The response may arrive as a BaseGsonModel or as the requested ChangeModel, and both
            // are handled.
            xUtils.doPost(context, params, "正在处理中,请稍候...", null, false, false, ChangeModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null) {
                        if (obj instanceof BaseGsonModel) {
                            if (((BaseGsonModel) obj).Status == 0) {
                                UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                            } else {
                                UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                            }
                        } else if (obj instanceof ChangeModel) {
                            ChangeModel model = (ChangeModel) obj;
                            // On success "red_pay" is set to "pay" with a synchronous commit
                            // before finish, and the greeting and ReturnId are returned as the
                            // result.
                            if (model.Status == 0) {
                                UIHelper.ToastMessage(model.Content);
                                //记录支付状态
                                SharedPreferences preferences = getSharedPreferences("redpacket_pay", Context.MODE_PRIVATE);
                                //创建 editor
                                SharedPreferences.Editor editor = preferences.edit();
                                //存储键值对
                                editor.putString("red_pay", "pay");
                                //提交
                                editor.commit();
                                Intent INTENT = new Intent();
                                INTENT.putExtra(RedConstant.RED_PACKET_GREETING, msg_greeting);
                                INTENT.putExtra(RedConstant.RED_PACKET_ID, String.valueOf(model.RetrunValue.ReturnId));
                                setResult(RESULT_OK, INTENT);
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
            // WeChat path: a BaseGsonModel reply only shows its message.
            xUtils.doPost(context, params, "正在处理中,请稍候...", null, false, false, RedPacketWXpayModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null) {
                        if (obj instanceof BaseGsonModel) {
                            UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                        } else if (obj instanceof RedPacketWXpayModel) {
                            RedPacketWXpayModel wxpaymodel = (RedPacketWXpayModel) obj;
                            // On success "red_pay" is set to "send", and the packet id, amount and
                            // greeting are stored under "redpacketinfo" so they outlast this
                            // request; the activity stays open until the broadcast arrives.
                            if (wxpaymodel.Status == 0) {
                                Log.v("--微信发红包---", wxpaymodel.Content);
                                //记录支付状态
                                SharedPreferences preferences = getSharedPreferences("redpacket_pay", Context.MODE_PRIVATE);
                                //创建 editor
                                SharedPreferences.Editor editor = preferences.edit();
                                //存储键值对
                                editor.putString("red_pay", "send");
                                //提交
                                editor.commit();

                                SharedPreferences preference = getSharedPreferences("redpacketinfo", Context.MODE_PRIVATE);
                                //创建 editor
                                SharedPreferences.Editor editors = preference.edit();
                                //存储键值对
                                editors.putString("red_payid", wxpaymodel.RetrunValue.ReturnId);
                                editors.putString("red_paymoney", money);
                                editors.putString("red_paygreeting", msg_greeting);
                                //提交
                                editors.commit();
                                // Without a WeChat client the payment request is not sent, and the
                                // stored values remain.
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

    private boolean isWXAppInstalledAndSupported() {
        // Uses a separate API instance, and requires both an installed client and API support.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    private void sendPayReq(RedPacketWXpayModel wxpaymodel) {
        // Nonce, timestamp, prepay id and sign come from the server reply; the package value is
        // fixed to "Sign=WXPay".
        PayReq payRequest = new PayReq();
        payRequest.appId = "YOUR_WECHAT_APP_ID";
        payRequest.nonceStr = wxpaymodel.RetrunValue.noncestr;
        payRequest.packageValue = "Sign=WXPay";
        payRequest.partnerId = "YOUR_WECHAT_PARTNER_ID";
        payRequest.timeStamp = wxpaymodel.RetrunValue.timestamp;
        payRequest.prepayId = wxpaymodel.RetrunValue.PrePayId;
        payRequest.sign = wxpaymodel.RetrunValue.sign;
        Toast.makeText(context, "正常调起支付", Toast.LENGTH_SHORT).show();
        api.sendReq(payRequest);

    }

    /**
     * 监听红包广播
     */
    BroadcastReceiver ReceiverClient = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String greetings = intent.getStringExtra("red_greeting");
            String redpacketid = intent.getStringExtra("red_packet_id");
            if (action.equals("readBroad_red_send")) {
                //返回结果
                Intent intent_send = new Intent();
                intent_send.putExtra(RedConstant.RED_PACKET_GREETING, greetings);
                intent_send.putExtra(RedConstant.RED_PACKET_ID, redpacketid);
                Log.v("--发送广播--", "祝福语--》" + greetings + "红包id-->" + redpacketid);
                SelectRedpaymentActivity.this.setResult(RESULT_OK, intent_send);
                finish();
            }

        }
    };


    //动态注册广播
    private void registerBoradcastReceiver_send(Context context) {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("readBroad_red_send");
        //注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(ReceiverClient, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(ReceiverClient, myIntentFilter);
        }
    }

    /**
     * SetPayPwdFirst gets uid and utype only when exactly one identity flag is "true" and the
     * other is "false"; with both "true" or both unset, neither is added.
     */
    protected void checkIsBind() {
        RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "SetPayPwdFirst");
        if (isPersonlogin.equals("true") && isCompanylogin.equals("false")) {//个人身份登录
            params.addBodyParameter("uid", WholeObject.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("utype", "1");
        }

        if (isCompanylogin.equals("true") && isPersonlogin.equals("false")) {//企业身份登录
            params.addBodyParameter("uid", MyUserUtils.getInstance().getUserModel().getUser_id());
            params.addBodyParameter("utype", "2");

        }

        xUtils.doPost(this, params, null, null, true, false, ResetPwdModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                if (obj != null) {
                    if (obj instanceof BaseGsonModel) {
                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                    } else if (obj instanceof ResetPwdModel) {
                        ResetPwdModel model = (ResetPwdModel) obj;
                        if (model.Status == 0) {

                            // Only a Status 0 reply routes on; a BaseGsonModel reply only shows
                            // its message.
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

    private void set_data(ResetPwdModel model) {
        boolean ismoblie = model.RetrunValue.IsMobile;
        // A bound phone opens the reset screen with that number; otherwise the phone-binding
        // screen opens. Either way, the payment dialog from input_pwd, the only caller's path
        // here, is closed.
        if (ismoblie) {
            Intent intent = new Intent(SelectRedpaymentActivity.this, ResetPasswordActivity.class);
            intent.putExtra("number", model.RetrunValue.Mobile);
            startActivity(intent);
        } else {
            Intent in = new Intent(SelectRedpaymentActivity.this, BindTelActivity.class);
            startActivity(in);
        }

        dialog.dismiss();


    }


}
