/*
 * Collects a phone number and an SMS code, has MethedUtils send and then check the code, and on
 * success returns the number to the caller. The intent's id picks the wording (1 for binding, 2
 * for changing). The caller's own resultCode extra is echoed back through setResult.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MethedUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 根据ID绑定不同的手机号码（绑定或者更换手机号）
 */
@ContentView(R.layout.activity_bind_phone)
public class BindPhoneActivity extends BaseActivity {
    @ViewInject(R.id.bind_phone)
    private EditText bind_phone;
    @ViewInject(R.id.bind_code)
    private EditText bind_code;
    @ViewInject(R.id.bind_getcode)
    private TextView bind_getcode;
    @ViewInject(R.id.bind_ok)
    private TextView bind_ok;
    @ViewInject(com.luozm.captcha.R.id.title)
    private TextView title;

    /**
     * Holds 1 or 2 from the intent; any other value, including the default 0, leaves the layout's
     * own title and button text.
     */
    private int id;
    private int resultCode;
    private String mobile;

    @Event(value = R.id.back_lin, type = View.OnClickListener.class)
    private void back_lin(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        id = getIntent().getIntExtra("id", 0);
        if (id == 1) {
            title.setText("绑定手机号");
            bind_ok.setText("绑定");
        } else if (id == 2) {
            title.setText("更换手机号");
            bind_ok.setText("更换绑定");
        }
        // Returned unchanged by setResult, so the caller chooses which code marks success.
        resultCode = getIntent().getIntExtra("resultCode", 0);
        mobile = getIntent().getStringExtra("mobile");
        // Prefills the current number when the caller passes one.
        bind_phone.setText(mobile);
    }

    @Event(value = R.id.bind_getcode, type = View.OnClickListener.class)
    private void bind_getcode(View view) {
        // Re-read from the field so the code goes to the number as edited, not the one passed in.
        mobile = bind_phone.getText().toString().trim();
        MethedUtils.getCode(this, "正在发送验证码...", mobile, bind_getcode, null);
    }

    @Event(value = R.id.bind_ok, type = View.OnClickListener.class)
    private void bind_ok(View view) {
        // Declared final so the anonymous callback can put the same number into the result.
        final String u_phone = bind_phone.getText().toString().trim();
        String code = bind_code.getText().toString().trim();
        // The number is returned as bound only after the server has checked the code sent to it.
        MethedUtils.chackCode(this, "验证中...", u_phone, code, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                Intent intent = new Intent();
                intent.putExtra("mobile", u_phone);
                setResult(resultCode, intent);
                finish();
            }

            @Override
            public void onError() {
            }
        });
    }
}
