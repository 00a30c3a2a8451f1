package com.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.Model;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 开通会员的支付：显示服务价格、零钱余额和需支付的金额，选微信或支付宝后向服务器要预支付单
 * （extras：ID 订单号，price 服务价格，Balance 余额，cz_money 需支付的金额）
 */
@ContentView(R.layout.com_activity_pay)
public class PayActivity extends BaseActivity {

    /** 支付方式：微信 */
    private static final String PAY_WX = "11";
    /** 支付方式：支付宝 */
    private static final String PAY_ALI = "12";

    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;
    @ViewInject(R.id.pay_price)
    private TextView pay_price;
    @ViewInject(R.id.pay_balance)
    private TextView pay_balance;
    @ViewInject(R.id.pay_money)
    private TextView pay_money;

    private String ID;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
    }

    @Override
    protected void initCreate() {
        ID = getIntent().getStringExtra("ID");
    }

    @Override
    protected void initView() {
        title.setText("支付");
        pay_price.setText(StringUtils.getString(getIntent().getStringExtra("price")));
        pay_balance.setText(StringUtils.getString(getIntent().getStringExtra("Balance")));
        pay_money.setText(StringUtils.getString(getIntent().getStringExtra("cz_money")));
    }

    @Override
    protected void initData() {
    }

    /**
     * 要预支付单；拿不到时提示服务器的消息。拿到后打开该支付方式的支付结果页（订单号取自预支付单），
     * 结果页向服务器查询订单状态——这里没有能完成支付的支付 SDK，订单留在未支付。
     */
    private void pay(final String payType) {
        RequestParams params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        params.addBodyParameter("action", "GetPreID");
        params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("ID", StringUtils.getString(ID));
        params.addBodyParameter("payType", payType);
        xUtils.getInstance().doPost(this, params, "正在提交订单...", null, null, true, false, Model.class,
                new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        if (obj instanceof BaseGsonModel) {
                            UIHelper.ToastMessage(StringUtils.getString(((BaseGsonModel) obj).Content));
                        } else if (obj instanceof Model) {
                            Model model = (Model) obj;
                            if (model.Status != 0) {
                                UIHelper.ToastMessage(StringUtils.getString(model.Content));
                            } else if (PAY_WX.equals(payType) && model.RetrunValue instanceof Map) {
                                Intent intent = new Intent(PayActivity.this, WXOpenResultActivity.class);
                                intent.putExtra("PayTradeNO", String.valueOf(((Map<?, ?>) model.RetrunValue).get("PayTradeNO")));
                                startActivity(intent);
                                finish();
                            } else if (model.RetrunValue instanceof String) {
                                Intent intent = new Intent(PayActivity.this, ZFBResultActivity.class);
                                intent.putExtra("out_trade_no", tradeNo((String) model.RetrunValue));
                                startActivity(intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /** 支付宝订单串（a=1&b=2）里的 out_trade_no */
    private static String tradeNo(String orderInfo) {
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("out_trade_no=")) {
                return pair.substring("out_trade_no=".length());
            }
        }
        return "";
    }

    @Event(R.id.pay_wx)
    private void pay_wx(View v) {
        pay(PAY_WX);
    }

    @Event(R.id.pay_ali)
    private void pay_ali(View v) {
        pay(PAY_ALI);
    }

    @Event(R.id.com_view_titlebar_back_lin)
    private void back(View v) {
        finish();
    }
}
