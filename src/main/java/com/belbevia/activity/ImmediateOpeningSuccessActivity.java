/*
 * Shows the confirmation screen after a membership purchase: it reports the membership to the
 * server and fills in the service name, the service period, the amount and the payment time.
 * onCreate binds the views, starts the asynchronous post in get_data and calls set_data right
 * away, so the screen is filled before any response arrives. A Status 0 response calls set_data
 * again, which recomputes the times at that moment. Every displayed value comes from intent extras
 * and the device clock, not from the response body.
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

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xutils.http.RequestParams;

public class ImmediateOpeningSuccessActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView my_member,time;
    private TextView open_immediate,open_immediate_data;
    private TextView tv_paymoney,tv_pay_time,tv_state,tv_order;
    private TextView end_date,immediate_data;
    private Button button;
    private OpenMemberModel model;
    /**
     * Start of the service period, also shown as the payment time.
     */
    private String time1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediate_opening);
        initView();
        get_data();
        set_data();
    }
    private void initView() {
        iv_back= (ImageView) findViewById(R.id.iv_back);
        open_immediate= (TextView) findViewById(R.id.open_immediate);
        open_immediate_data= (TextView) findViewById(R.id.open_immediate_data);
        tv_paymoney= (TextView) findViewById(R.id.tv_paymoney);
        tv_pay_time= (TextView) findViewById(R.id.tv_pay_time);
        tv_state= (TextView) findViewById(R.id.tv_state);
        button= (Button) findViewById(R.id.button);

        time= (TextView) findViewById(R.id.time);
        my_member= (TextView) findViewById(R.id.my_member);
        // Clears the member label; nothing else in this class sets it.
        my_member.setText("");
        button.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Both the button and the back arrow simply close the screen.
        switch (v.getId()){
            case R.id.button:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
    private  void  get_data(){
        RequestParams params= xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
        params.addBodyParameter("action","OpenMemberService");
        params.addBodyParameter("comid", MyUserUtils.getInstance().getUserModel().getUser_id());
        String servicename=getIntent().getStringExtra("servicename");
        // Maps the service name to serviceFlag: gold annual sends 3, annual sends 2 and half-year
        // sends 1; any other name sends no serviceFlag at all.
        if(servicename.equals("金牌年会员")){
            String count="3";
            params.addBodyParameter("serviceFlag",count);
        }
        if(servicename.equals("年会员")){
            String count="2";
            params.addBodyParameter("serviceFlag",count);
        }
        if(servicename.equals("半年会员")){
            String count="1";
            params.addBodyParameter("serviceFlag",count);
        }
        xUtils.getInstance().doPost(this, params, null, null, null, false, false, OpenMemberModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // A generic BaseGsonModel carries only a message to show, while the typed model
                // with Status 0 refreshes the screen.
                if(obj!=null){
                    if(obj instanceof BaseGsonModel){
                        UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
                    }else if(obj instanceof OpenMemberModel){
                        model=(OpenMemberModel)obj;
                        Log.i("=========",obj.toString());
                        if(model.Status==0){
                                set_data();
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }
    private void set_data(){
        String name=getIntent().getStringExtra("servicename");
        open_immediate.setText(name);
        // The period ends 6 months after now for half-year and 12 months after now for either
        // annual kind. Calendar.add keeps the time of day and clamps the day to the last day of a
        // shorter target month.
        if(name.equals("半年会员")){
            Format f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            time1=f.format(c.getTime());

            Format f2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar c2 = Calendar.getInstance();
            c2.add(Calendar.MONTH, 6);
            String time2 =f2.format( c2.getTime());

            // The label reads as the service-period prefix, the start time, a "to" separator and
            // the end time.
            String str="服务期限 "+time1+"至"+time2;
            open_immediate_data.setText(str);
        }else if(name.equals("年会员")||name.equals("金牌年会员")){
            Format f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            time1=f.format(c.getTime());
            Format f2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Calendar c2 = Calendar.getInstance();
            c2.add(Calendar.MONTH, 12);
            String time2 =f2.format( c2.getTime());

            String msg="服务期限 "+time1+"至"+time2;
            open_immediate_data.setText(msg);
        }
        // The amount is shown exactly as the caller passed it, with no formatting.
        String PayMoney=getIntent().getStringExtra("PayMoney");
        tv_paymoney.setText(PayMoney);
        tv_pay_time.setText(time1);
        // The status text is fixed to success whatever the server returns.
        tv_state.setText("成功");
    }
}
