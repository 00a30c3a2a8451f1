/*
 * Shows the details of one withdrawal. initCreate sets the title and reads the record id from the
 * "TXID" intent extra into carryId. initData then calls getData, which posts CarryPayDetail with
 * the trimmed user id, a utype and carryId. A response with Status 0 goes to setData, which fills
 * the text views from RetrunValue and takes the user name from a locally held user model. The
 * handlers back and Know both only finish the activity.
 */
package cn.belbevia.rong.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.bean.CarrySucessModel;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.utils.MyUserUtils;

import io.rong.imkit.RongIM;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.withdraw_detail_activity)
public class WithdrawDetailActivity extends BaseActivity {
    @ViewInject(R.id.text_money_tx)
    private TextView tv_money;
    @ViewInject(R.id.text_name_tx)
    private TextView tv_name;
    @ViewInject(R.id.text_time_tx)
    private TextView tv_time;
    @ViewInject(R.id.text_type_tx)
    private TextView tv_type;
    @ViewInject(R.id.text_tranum_tx)
    private TextView tv_danhao;
    @ViewInject(R.id.defult_view)
    private RelativeLayout default_view;
    @ViewInject(R.id.text_state_tx)
    private TextView tv_state;
    @ViewInject(R.id.redpacket_view_title)
    private TextView title;

    Context context;
    CarrySucessModel model;
    /**
     * Sent as carryId in getData. initCreate overwrites this empty default with the "TXID" extra,
     * which is null when the extra is absent.
     */
    String carryId="";

    @Event(2131691211)
    private void back(View view){
        finish();
    }
    @Event(R.id.Know)
    private  void Know(View view){
        finish();
    }
    @Override
    protected void setConvertView(Bundle savedInstanceState) {

    }

    @Override
    protected void initCreate() {
        context=this;
        title.setText("提现");
        carryId=getIntent().getStringExtra("TXID");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // default_view is handed to doPost as its view argument in both branches.
        getData(default_view);
    }

    private void getData(View view){
        // The user id has no empty check here. An id containing "job" selects utype 1 and
        // cn.belbevia.utils.xUtils, and any other id selects utype 2 and com.belbevia.utils.xUtils.
        if (RongIM.getInstance().getCurrentUserId().contains("job")) {
            RequestParams params=xUtils.getParams("Person/RedPacketHandler.ashx");
            params.addBodyParameter("action","CarryPayDetail");
            // uid drops the first three characters of the user id, so "job42" becomes "42".
            params.addBodyParameter("uid",RongIM.getInstance().getCurrentUserId().substring(3,RongIM.getInstance().getCurrentUserId().length()));
            params.addBodyParameter("utype","1");
            params.addBodyParameter("carryId",carryId);
            xUtils.doPost(context, params, null,view,false,false,CarrySucessModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null) {
                        // A BaseGsonModel result is toasted with its Content. A CarrySucessModel
                        // reaches setData only with Status 0; otherwise no view is filled.
                        if (obj instanceof BaseGsonModel) {
                            UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                        } else if (obj instanceof CarrySucessModel){
                            model= (CarrySucessModel) obj;
                            if(model.Status==0){
                                setData(model);
                            }
                        }
                    }
                }

                // Failure is ignored, and no view is filled.
                @Override
                public void onError() {

                }
            });
        } else {
            RequestParams params=com.belbevia.utils.xUtils.getInstance().getParams("Person/RedPacketHandler.ashx");
            params.addBodyParameter("action","CarryPayDetail");
            params.addBodyParameter("uid",RongIM.getInstance().getCurrentUserId().substring(3,RongIM.getInstance().getCurrentUserId().length()));
            params.addBodyParameter("utype","2");
            params.addBodyParameter("carryId",carryId);
            // This variant takes one more argument, passed as null, between view and the two false
            // flags.
            com.belbevia.utils.xUtils.getInstance().doPost(context, params,null,view,null,false,false,CarrySucessModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null) {
                        if (obj instanceof com.belbevia.model.BaseGsonModel) {
                            UIHelper.ToastMessage(((com.belbevia.model.BaseGsonModel) obj).Content);
                        } else if (obj instanceof CarrySucessModel){
                            model= (CarrySucessModel) obj;
                            if(model.Status==0){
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
    }
    private void  setData(CarrySucessModel models){
       // The amount gets the "元" suffix, so a carryMoney of "10.00" shows as "10.00元".
       tv_money.setText(models.RetrunValue.carryMoney+"元");
        // The name comes from a local user model, not from the response, and is chosen by the same
        // "job" test as in getData.
        if(RongIM.getInstance().getCurrentUserId().contains("job")){
            tv_name.setText(WholeObject.getInstance().getUserModel().getUser_name());
        }else {
            tv_name.setText(MyUserUtils.getInstance().getUserModel().getUser_name());
        }
        // The remaining views take payDate, carryMethod, payNO and payState straight from the
        // response.
        tv_time.setText(models.RetrunValue.payDate);
        tv_type.setText(models.RetrunValue.carryMethod);
        tv_danhao.setText(models.RetrunValue.payNO);
        tv_state.setText(models.RetrunValue.payState);
    }
}
