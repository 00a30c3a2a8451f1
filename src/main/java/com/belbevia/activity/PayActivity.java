package com.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 开通会员的支付：显示服务价格、零钱余额和需支付的金额，选微信或支付宝后向服务器要预支付单号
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

    /** 要预支付单号；拿不到时提示服务器的消息，订单留在未支付 */
    private void pay(String payType) {
        RequestParams params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        params.addBodyParameter("action", "GetPreID");
        params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("ID", StringUtils.getString(ID));
        params.addBodyParameter("payType", payType);
        xUtils.getInstance().doPost(this, params, "正在提交订单...", null, null, true, false, BaseGsonModel.class,
                new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        System.out.println("DEBUGPAY " + obj + " " + (obj instanceof BaseGsonModel ? ((BaseGsonModel) obj).Content : ""));
                        if (obj instanceof BaseGsonModel) {
                            UIHelper.ToastMessage(StringUtils.getString(((BaseGsonModel) obj).Content));
                        }
                    }

                    @Override
                    public void onError() {
                        System.out.println("DEBUGPAY error");
                    }
                });
        System.out.println("DEBUGPAY sent " + payType);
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
