/*
 * Shows the details of one recharge, whose id comes from the "RechargeId" intent extra. initData
 * picks a backend by whether the current RongIM user id contains "job". Such users go through
 * getData with utype 1, and all others through getDataCom with utype 2. Both post GetRechargeInfo
 * to the same handler and parse the reply into RedchargeSucessModel. setData fills the text views
 * only when the reply has Status 0. A BaseGsonModel reply only shows its Content as a toast. The
 * requests use context from initCreate and RechargeId from initView, so both must be set before
 * initData runs.
 */
package cn.belbevia.rong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.bean.RedchargeSucessModel;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.utils.MyUserUtils;

import io.rong.imkit.RongIM;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.red_recharge_success_activity)
public class RedrechargeSucessActivity extends BaseActivity {
    @ViewInject(R.id.redpacket_view_title)
    private TextView title;
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;
    @ViewInject(R.id.text_money)
    private TextView tv_money;
    @ViewInject(R.id.text_name)
    private TextView tv_name;
    @ViewInject(R.id.text_time)
    private TextView tv_time;
    @ViewInject(R.id.text_type)
    private TextView tv_type;
    @ViewInject(R.id.text_tranum)
    private TextView tv_danhao;
    @ViewInject(R.id.text_state)
    private TextView tv_state;
    /**
     * Set in initCreate, and used for both requests and for opening the wallet screen.
     */
    Context context;
    /**
     * Assigned only inside the request callbacks, and holds the last reply that parsed as a
     * recharge model.
     */
    RedchargeSucessModel model;
    /**
     * Replaced in initView by the intent extra; getStringExtra gives null when the extra is
     * absent, and that null is what the request then sends.
     */
    String RechargeId = "";

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
    }

    @Override
    protected void initCreate() {
        context = this;
        title.setText("充值");
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        RechargeId = intent.getStringExtra("RechargeId");
    }

    @Override
    protected void initData() {
        // For example, a user id "job123" goes to getData with utype 1, while any id without "job"
        // goes to getDataCom with utype 2; setData repeats this test to choose which user store
        // supplies the name.
        if (RongIM.getInstance().getCurrentUserId().contains("job")) {
            getData(default_view);
        } else {
            getDataCom(default_view);
        }
    }

    @Event(R.id.txt_title_back)
    private void Back(View view) {
        finish();
    }

    @Event(R.id.btn_checkMoney)
    private void checkMoney(View view) {
        // Opens the wallet screen, then closes this one so that going back does not return here.
        IntentUtils.Go(context, MywalletActivity.class);
        finish();
    }

    //获取数据
    private void getData(View view) {
        RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "GetRechargeInfo");
        // The uid drops the first three characters of the RongIM id, so "job123" is sent as "123";
        // an id shorter than three characters makes substring throw.
        params.addBodyParameter("uid", RongIM.getInstance().getCurrentUserId().substring(3, RongIM.getInstance().getCurrentUserId().length()));
        params.addBodyParameter("utype", "1");
        params.addBodyParameter("rechargeId", RechargeId);
        xUtils.doPost(context, params, null, view, false, false, RedchargeSucessModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    if (result instanceof BaseGsonModel) {
                        // A message-only reply fills nothing, so the views keep their layout
                        // defaults.
                        UIHelper.ToastMessage(((BaseGsonModel) result).Content);
                    } else if (result instanceof RedchargeSucessModel) {
                        model = (RedchargeSucessModel) result;
                        // A nonzero Status is ignored silently, with no toast.
                        if (model.Status == 0) {
                            setData(model);
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void getDataCom(View view) {
        // Same request as getData, but built through the other xUtils singleton, and its doPost
        // takes one extra argument, passed as null.
        RequestParams params = com.belbevia.utils.xUtils.getInstance().getParams("Person/RedPacketHandler.ashx");
        params.addBodyParameter("action", "GetRechargeInfo");
        params.addBodyParameter("uid", RongIM.getInstance().getCurrentUserId().substring(3, RongIM.getInstance().getCurrentUserId().length()));
        params.addBodyParameter("utype", "2");
        params.addBodyParameter("rechargeId", RechargeId);
        com.belbevia.utils.xUtils.getInstance().doPost(context, params, null, view, null, false, false, RedchargeSucessModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    if (result instanceof com.belbevia.model.BaseGsonModel) {
                        UIHelper.ToastMessage(((com.belbevia.model.BaseGsonModel) result).Content);
                    } else if (result instanceof RedchargeSucessModel) {
                        model = (RedchargeSucessModel) result;
                        if (model.Status == 0) {
                            setData(model);
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    //设置数据
    private void setData(RedchargeSucessModel models) {
        // The amount is shown with the currency suffix "元" appended.
        tv_money.setText(models.RetrunValue.rechargeMoney + "元");
        if (RongIM.getInstance().getCurrentUserId().contains("job")) {
            tv_name.setText(WholeObject.getInstance().getUserModel().getUser_name());
        } else {
            tv_name.setText(MyUserUtils.getInstance().getUserModel().getUser_name());
        }

        tv_time.setText(models.RetrunValue.payDate);
        // Only method "2" sets the type text; any other value leaves tv_type as laid out, and a
        // null field makes equals throw.
        if (models.RetrunValue.rechargeMethod.equals("2")) {
            tv_type.setText("微信钱包");
        }
        tv_danhao.setText(models.RetrunValue.payTradeNO);
        // Any payState other than "0", including an empty string, shows the paid-success text.
        if(models.RetrunValue.payState.equals("0")){
            tv_state.setText("未支付");
        }else{
            tv_state.setText("支付成功");
        }
    }
}
