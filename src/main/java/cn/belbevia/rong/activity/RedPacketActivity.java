/*
 * Amount entry screen for sending a red packet. initView takes the RedPacketInfo from the
 * "red_packet_info" extra and installs a watcher that parses each edit into bd and shows the
 * amount rounded to two decimals. red_operation sends the info, the rounded amount and a greeting
 * to SelectRedpaymentActivity under request code 15. When that screen returns RESULT_OK, the
 * greeting, packet id and amount are passed back to this screen's caller, and this screen closes.
 */
package cn.belbevia.rong.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.RedConstant;
import cn.belbevia.rong.bean.RedPacketInfo;
import cn.belbevia.utils.UIHelper;

import com.belbevia.comjob.BaseActivity;

import java.math.BigDecimal;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 红包发送金额输入页面
 */
@ContentView(R.layout.red_packet_activity)
public class RedPacketActivity extends BaseActivity {

    //红包金额
    @ViewInject(R.id.red_packet_money)
    private EditText et_money;

    //留言
    @ViewInject(R.id.et_red_packect_message)
    private EditText et_message;

    //红包标题
    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;
    //完成价格按钮
    @ViewInject(R.id.text_red_all_money)
    private TextView text_money;

    /**
     * Read from the intent in initView and forwarded unchanged to the payment screen.
     */
    RedPacketInfo  localRedPacketInfo;
    /**
     * Last amount that parsed; emptying the field or typing only "." leaves the previous value
     * here.
     */
    BigDecimal bd;
    Context context;
    /**
     * Copied from the packet info, while received_usertype is never assigned.
     */
    String received_userid = "";
    String received_usertype = "";
    /**
     * 祝福语, 发送人, 红包id.
     */
    String mGreeting;
    /**
     * Filled from a string resource in onActivityResult but not sent anywhere.
     */
    String mSponsor;
    String moneyID;


    @Override
    protected void setConvertView(Bundle savedInstanceState) {

    }

    @Override
    protected void initCreate() {

    }

    @Override
    protected void initView() {
        context = this;
        tv_title.setText("发红包");
        // The red packet info is read from the "red_packet_info" intent extra.
        localRedPacketInfo = (RedPacketInfo) getIntent().getParcelableExtra("red_packet_info");
        received_userid = localRedPacketInfo.receiverUserId;
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入文本框有改变时会触发这个方法
                if (s.length() == 0 || s.toString().equals("."))
                    return;

                // An empty field or a lone "." returns before this line, because neither can be
                // parsed as a number.
                bd = new BigDecimal(s.toString());

                // Rounds half up to two places; for example "3.456" is shown as "塞钱3.46元".
                text_money.setText("塞钱" + bd.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元");

                // An amount that rounds to zero, such as "0.004", makes this label unclickable.
                if (bd.setScale(2, BigDecimal.ROUND_HALF_UP).toString().equals("0.00")) {
                    text_money.setClickable(false);
                } else {
                    text_money.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Event(2131690054)
    private void back(View view){
        // Closes without setting a result.
        finish();
    }





    @Event(R.id.red_packet_operation)
    private void red_operation(View view){

        // Rejects an empty field or a lone "."; any other text has already been parsed into bd by
        // the watcher.
        if (TextUtils.isEmpty(et_money.getText().toString()) || ".".equals(et_money.getText().toString())) {
            UIHelper.ToastMessage("请输入红包金额");
            return;
        } else {

            Intent intent = new Intent(this, SelectRedpaymentActivity.class);
            intent.putExtra("redpacket_info", localRedPacketInfo);
            // Sends the same two-decimal rounding that the label shows.
            intent.putExtra(RedConstant.RED_PACKET_MONEY, bd.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

            if(TextUtils.isEmpty(et_message.getText().toString())){
                // An empty message is replaced by a default greeting, which also becomes visible
                // in the field.
                et_message.setText("恭喜发财,大吉大利!");
                intent.putExtra(RedConstant.RED_PACKET_GREETING, et_message.getText().toString().trim());
            }else{
                intent.putExtra(RedConstant.RED_PACKET_GREETING, et_message.getText().toString().trim());
            }

            // Request code 15 is matched in onActivityResult.
            startActivityForResult(intent, 15);



        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the request-15 screen with data passes the result on.
        if (resultCode == RESULT_OK && data != null && requestCode == 15) {
            mGreeting = data.getStringExtra(RedConstant.RED_PACKET_GREETING);
            mSponsor = getString(R.string.sponor_redpacket);
            moneyID = data.getStringExtra(RedConstant.RED_PACKET_ID);

            Intent intent = new Intent();
            intent.putExtra(RedConstant.RED_PACKET_GREETING, mGreeting);
            intent.putExtra(RedConstant.RED_PACKET_ID, moneyID);
            // The amount is rounded again from bd, so the caller gets the same value that was sent
            // to the payment screen.
            intent.putExtra(RedConstant.RED_PACKET_MONEY, bd.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            // The greeting, packet id and amount go back to whoever opened this screen.
            setResult(Activity.RESULT_OK, intent);
            finish();

        }

    }

}
