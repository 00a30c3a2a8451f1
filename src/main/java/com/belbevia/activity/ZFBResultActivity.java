/*
 * Shows the result of a payment whose trade number arrives in the out_trade_no intent extra.
 * onCreate binds the views, then get_data posts that number with the company id to the
 * BuyServiceResult action. When the reply has Status 0, set_data fills the message, service date,
 * amount, pay time, state and pay type fields. The done button and the back arrow both only finish
 * the activity.
 */
package com.belbevia.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;

import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.OpenMemberModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;

public class ZFBResultActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView open_immediate;
    private TextView open_immediate_data;
    private TextView tv_paymoney;
    private TextView tv_pay_time;
    private TextView tv_state;
    private TextView my_member;
    private Button button;
    private TextView tv_order;
    private OpenMemberModel model;
    private String servicename;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zfbresult);

        // The views must be bound before get_data runs, since its callback writes into them.
        initView();//初始化页面
        get_data();//请求数据


    }

    private void initView() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        open_immediate = (TextView) findViewById(R.id.open_immediate);//会员名称
        open_immediate_data = (TextView) findViewById(R.id.open_immediate_data);//会员有效日期
        tv_paymoney = (TextView) findViewById(R.id.tv_paymoney);//支付金额
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);//支付时间
        tv_state = (TextView) findViewById(R.id.tv_state);//支付状态
        my_member = (TextView) findViewById(R.id.my_member);
        button = (Button) findViewById(R.id.button);
        tv_order = (TextView) findViewById(R.id.tv_order);
        // my_member is emptied here, and nothing else in this class sets it.
        my_member.setText("");

        button.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    private void get_data() {
        RequestParams params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        params.addBodyParameter("action", "BuyServiceResult");
        params.addBodyParameter("comid", MyUserUtils.getInstance().getUserModel().getUser_id());
        // This screen reads its trade number from the out_trade_no extra and sends it as tradeno.
        String out_trade_no = getIntent().getStringExtra("out_trade_no");
        params.addBodyParameter("tradeno", out_trade_no);


        // No loading text, default view or list is passed, and the reply type is OpenMemberModel.
        xUtils.getInstance().doPost(this, params, null, null, null, false, false, OpenMemberModel.class, new xUtilsCallBack() {

            @Override
            public void onSuccess(Object obj) {
                // A null reply ends here. A BaseGsonModel only shows its Content as a toast, and a
                // non-zero Status leaves the layout's text in place.
                if (obj == null) return;

                if (obj instanceof BaseGsonModel) {
                    UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                } else if (obj instanceof OpenMemberModel) {
                    model = (OpenMemberModel) obj;
                    if (model.Status == 0) {

                        Log.i("---------", ((OpenMemberModel) obj).Content);
                        set_data(model);

                    }


                }

            }

            @Override
            public void onError() {

            }

        });
    }

    private void set_data(OpenMemberModel model) {

        servicename = getIntent().getStringExtra("servicename");

        // Fields are copied one to one from RetrunValue, from Msg for open_immediate through
        // PayType for tv_order.
        open_immediate.setText(model.RetrunValue.Msg);
        open_immediate_data.setText(model.RetrunValue.ServiceDate);
        tv_paymoney.setText(model.RetrunValue.PayMoney);
        tv_pay_time.setText(model.RetrunValue.PayTime);
        tv_state.setText(model.RetrunValue.State);
        tv_order.setText(model.RetrunValue.PayType);

    }

    @Override
    public void onClick(View v) {
        // Both clickable views end the screen the same way.
        switch (v.getId()) {
            case R.id.button:
                finish();//点击完成关闭页面
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
