/*
 * Recharges the wallet through WeChat Pay. It validates and rounds the entered amount, then posts
 * a recharge order for the personal or company account. On a Status 0 reply it sends the returned
 * prepay order to the WeChat app. Right after sending, it switches to the recharge detail screen
 * for that order. pay() relies on the api handle created in initView.
 */
package cn.belbevia.rong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.RedRechargeMoneyModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.URLUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.utils.MyUserUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;

import java.math.BigDecimal;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 钱包充值：输入金额，下充值单后用微信支付；支付结果在充值详情里查看
 */
@ContentView(R.layout.red_packet_pay_activity)
public class RedPacketPayActivity extends BaseActivity {

    @ViewInject(R.id.redpacket_view_title)
    private TextView tv_title;
    @ViewInject(R.id.et_recharge_money)
    private EditText et_money;

    Context context;
    IWXAPI api;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
    }

    @Override
    protected void initCreate() {
        context = this;
        tv_title.setText("充值");
    }

    @Override
    protected void initView() {
        // Creates the WeChat API handle and registers the app with it; pay() sends through this
        // handle.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initData() {
    }

    @Event(R.id.top_left)
    private void back(View view) {
        finish();
    }

    @Event(R.id.btn_recharge)
    private void recharge(View view) {
        String text = et_money.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            UIHelper.ToastMessage("请输入充值金额");
            return;
        }
        // 金额保留两位小数（四舍五入），不能为零
        String money;
        try {
            // Example: "12.345" becomes "12.35", and "0.004" rounds to "0.00", which the check
            // below rejects; text that is not a number throws and shows a toast.
            money = new BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (NumberFormatException e) {
            UIHelper.ToastMessage("请输入正确的充值金额");
            return;
        }
        // The rounded value is tested, so amounts that round to zero and negative amounts both get
        // this message.
        if (new BigDecimal(money).signum() <= 0) {
            UIHelper.ToastMessage("充值金额不能为零");
            return;
        }
        // 个人端还是企业端取决于聊天账号是否包含 job；没有聊天账号时看选择的身份
        String rongId = RongIM.getInstance().getCurrentUserId();
        // Example: a chat id containing "job" sends the personal user id with utype 1; any other
        // non-empty id sends the company user id with utype 2.
        boolean personal = !TextUtils.isEmpty(rongId) ? rongId.contains("job") : isPersonal();
        RequestParams params = xUtils.getParams(URLUtils.RechargeMoney);
        params.addBodyParameter("action", "RechargeMoney");
        params.addBodyParameter("uid", personal ? WholeObject.getInstance().getUserModel().getUser_id()
                : MyUserUtils.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("utype", personal ? "1" : "2");
        params.addBodyParameter("money", money);
        // 2 为微信支付
        params.addBodyParameter("rechargeMethod", "2");
        xUtils.doPost(context, params, "正在处理中,请稍候...", null, true, false, RedRechargeMoneyModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // A reply of type BaseGsonModel only shows its Content. A recharge model with
                // Status 0 carries the prepaid order on to pay(), and any other status shows the
                // server's message.
                if (obj instanceof BaseGsonModel) {
                    UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                } else if (obj instanceof RedRechargeMoneyModel) {
                    RedRechargeMoneyModel model = (RedRechargeMoneyModel) obj;
                    if (model.Status == 0) {
                        pay(model.RetrunValue);
                    } else {
                        UIHelper.ToastMessage(model.Content);
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /** 调起微信支付；没有微信时充值单保持未支付 */
    private void pay(RedRechargeMoneyModel.RechargeMoneyRetrunValue order) {
        // The app must be both installed and support the API; otherwise only a toast is shown and
        // the order created on the server stays unpaid.
        if (!(api.isWXAppInstalled() && api.isWXAppSupportAPI())) {
            UIHelper.ToastMessage("请先安装微信客户端");
            return;
        }
        // The prepay id, nonce, timestamp and sign come from the server reply; the package value
        // is fixed to "Sign=WXPay".
        PayReq payRequest = new PayReq();
        payRequest.appId = "YOUR_WECHAT_APP_ID";
        payRequest.partnerId = "YOUR_WECHAT_PARTNER_ID";
        payRequest.prepayId = order.PrePayId;
        payRequest.nonceStr = order.noncestr;
        payRequest.timeStamp = order.timestamp;
        payRequest.packageValue = "Sign=WXPay";
        payRequest.sign = order.sign;
        api.sendReq(payRequest);
        // Opens the recharge detail screen with the order id right after sending the request,
        // without waiting for WeChat's payment result, and then closes this screen.
        Intent intent = new Intent(context, RedrechargeSucessActivity.class);
        intent.putExtra("RechargeId", order.RechargeId);
        startActivity(intent);
        finish();
    }
}
