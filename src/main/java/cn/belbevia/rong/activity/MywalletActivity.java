/*
 * Wallet page that shows the user's balance and links to top-up, withdrawal and transaction
 * details. initData loads the balance with the default view, and every onResume reloads it with a
 * null view. getData (utype 1) is used when the IM user id contains "job", and getData_Com (utype
 * 2) otherwise; with no id, BaseActivity's isPersonal picks between them. A Status 0 response
 * shows the balance and stores the RetrunValue string in allMoney. Withdraw parses allMoney and
 * forwards it to the withdrawal screen. allMoney stays empty until a balance arrives, and until
 * then Withdraw ignores taps.
 */
package cn.belbevia.rong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.utils.IntentUtils;

import io.rong.imkit.RongIM;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人钱包 包含提现 支付等
 */
@ContentView(R.layout.red_mywallet_activity)
public class MywalletActivity extends BaseActivity {
    /**
     * Set in initView and used both for requests and for starting other screens.
     */
    Context context;
    //全局变量用来获取 零钱
    String allMoney = "";
    /**
     * Passed to the request helper only on the first load from initData; onResume passes null.
     */
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;

    /**
     * Keeps the last personal balance response; the enterprise callback uses its own local of a
     * different class and does not update this field.
     */
    BaseGsonModel model ;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
    }

    @Override
    protected void initCreate() {
    }


    @ViewInject(R.id.my_title_title)
    private TextView tv_title;

    @ViewInject(R.id.my_title_clear)
    private TextView tv_detail;

    //用户余额
    @ViewInject(R.id.text_my_money)
    private TextView text_my_money;

    @Override
    protected void initView() {
        RongIM.init(this);
        context = this;
        tv_title.setText("我的钱包");
        // The title bar's right-hand text reads "明细".
        tv_detail.setText("明细");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so the balance shown is refreshed after coming back
        // from the pay or withdrawal screens.
        if (!TextUtils.isEmpty(RongIM.getInstance().getCurrentUserId()) && RongIM.getInstance().getCurrentUserId() != null) {
            if (RongIM.getInstance().getCurrentUserId().contains("job")) {
                getData(null);
            } else {
                getData_Com(null);
            }
        } else {
            // Without an IM user id, the personal/enterprise choice falls back to BaseActivity's
            // isPersonal.
            if (isPersonal()) {
                getData(null);
            } else {
                getData_Com(null);
            }

        }

    }

    @Override
    protected void initData() {

        //获取余额
        // 是个人端还是企业端取决于登陆者的id 是否包含job，包含的就是个人端，否则就是企业端。
        if (!TextUtils.isEmpty(RongIM.getInstance().getCurrentUserId()) && RongIM.getInstance().getCurrentUserId() != null) {
            if (RongIM.getInstance().getCurrentUserId().contains("job")) {
                // The first load passes the default view; later loads from onResume pass null.
                getData(default_view);
            } else {
                getData_Com(default_view);
            }
        } else {
            if (isPersonal()) {
                getData(default_view);
            } else {
                getData_Com(default_view);
            }

        }

    }

    /**
     * 获取余额数据
     *
     * @param view
     */
    private void getData(View view) {
        // No request is sent while the IM user id is empty.
        if (!TextUtils.isEmpty(RongIM.getInstance().getCurrentUserId()) && RongIM.getInstance().getCurrentUserId() != null) {
            //个人端
            RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
            params.addBodyParameter("action", "GetBalance");
            // The first three characters of the id are dropped; for example "job88" gives uid
            // "88".
            params.addBodyParameter("uid", RongIM.getInstance().getCurrentUserId().substring(3, RongIM.getInstance().getCurrentUserId().length()));
            params.addBodyParameter("utype", "1");
            xUtils.doPost(context, params, null, view, false, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null) {
                        if (obj instanceof BaseGsonModel) {
                            model = (BaseGsonModel) obj;
                            // A non-zero status is ignored, leaving the previous text and allMoney
                            // unchanged.
                            if (model.Status == 0) {
                                // RetrunValue is shown as returned, with a yuan sign in front; for
                                // example "12.50" is shown as "￥12.50".
                                text_my_money.setText("￥" + model.RetrunValue);
                                // Stored for Withdraw, which parses it as a double.
                                allMoney = model.RetrunValue;
                                Log.v("我的钱包--》", allMoney);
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

    private void getData_Com(View view) {
        if (!TextUtils.isEmpty(RongIM.getInstance().getCurrentUserId()) && RongIM.getInstance().getCurrentUserId() != null) {
            //企业端
            RequestParams params = com.belbevia.utils.xUtils.getInstance().getParams("Person/RedPacketHandler.ashx");
            // Same endpoint and action as getData, but through the com.belbevia singleton helper
            // with utype 2 and an extra null argument.
            params.addBodyParameter("action", "GetBalance");
            params.addBodyParameter("uid", RongIM.getInstance().getCurrentUserId().substring(3, RongIM.getInstance().getCurrentUserId().length()));
            params.addBodyParameter("utype", "2");
            com.belbevia.utils.xUtils.getInstance().doPost(context, params, null, view, null, false, false, com.belbevia.model.BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null) {

                        if (obj instanceof com.belbevia.model.BaseGsonModel) {
                            // Local variable that shadows the field of the same name; only
                            // allMoney and the label are updated.
                            com.belbevia.model.BaseGsonModel model = (com.belbevia.model.BaseGsonModel) obj;
                            if (model.Status == 0) {
                                text_my_money.setText("￥" + model.RetrunValue);
                                allMoney = model.RetrunValue;
                                Log.v("我的钱包--》", allMoney);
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


    @Event(R.id.my_wallet_pay)
    private void Pay(View view) {
        // Opens the top-up screen.
        IntentUtils.getInstance().Go(context, RedPacketPayActivity.class);
    }

    @Event(R.id.my_wallet_withdraw_deposit)
    private void Withdraw(View view) {

        //余额尚未获取到时不处理
        if (TextUtils.isEmpty(allMoney)) {
            // No balance has arrived yet, so the tap is ignored.
            return;
        }

        //如果余额小于1元时，提示零钱不够，不能提现
        Double d1 = Double.parseDouble(allMoney);
        Double d2 = 1.00;
        // Compares the balance with 1.00: "0.99" gives a negative result and a toast, while "1.00"
        // gives 0 and the withdrawal screen opens.
        int retval = Double.compare(d1, d2);

        if (retval < 0) {
            UIHelper.ToastMessage("钱包余额不足1元,不能提现");
        } else {
            Intent intent = new Intent(context, RedWithdrawDepositActivity.class);
            // The balance string is passed unchanged as the "money" extra.
            intent.putExtra("money", allMoney);
            startActivity(intent);
        }

    }


    @Event(R.id.my_wallet_details)
    private void Details(View view) {
        // Opens the transaction list.
        IntentUtils.getInstance().Go(context, TransactiondetailsActivity.class);
    }

    @Event(2131691269)
    private void Back(View view) {
        // Closes the wallet page.
        finish();
    }
}
