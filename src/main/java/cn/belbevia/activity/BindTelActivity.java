/*
 * Binds a phone number to the account id read through VerifyTelNumUtil: the user requests an SMS
 * code, then submits number and code to the server's verifyMobile action. sendCode checks the
 * number locally before asking the server for a code, while sendData only checks that both fields
 * are filled. On status 0 the stored account is updated with the new number and the app goes to
 * its home screen; other statuses show the server's message. The screen is set up through the base
 * class hooks setConvertView, initCreate, initView and initData rather than onCreate.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.CountWDownButtonHelper;
import cn.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.VerifyTelNumUtil;
import cn.belbevia.utils.xUtils;

import com.belbevia.comjob.BaseActivity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bind_tel)
public class BindTelActivity extends BaseActivity{
	@ViewInject(R.id.my_titlebar_title)
	private TextView tv;
	@ViewInject(R.id.et_inputTel)
	private EditText et_inputTel;
	@ViewInject(R.id.et_inputCode)
	private EditText et_inputCode;
	@ViewInject(R.id.btn_send)
	private Button btn_send;
	@ViewInject(R.id.btn_confirm)
	private Button btn_confirm;
	/**
	 * User id sent with verifyMobile; it is filled in initView.
	 */
	private String id;
	private CountWDownButtonHelper helper;
	private int IdType;
	/**
	 * Sent as the token body field of verifyMobile.
	 */
	private String TOKEN = "";
	
    @Event(value = R.id.my_titlebar_back,type = View.OnClickListener.class)
    private void my_titlebar_back(View view) {
        finish();
    }
    @Event(value = R.id.btn_confirm,type = View.OnClickListener.class)
    private void btn_confirm(View view) {
    	sendData();
    }
    @Event(value = R.id.btn_send,type = View.OnClickListener.class)
    private void btn_send(View view) {
    	sendCode();
    }
	@Override
	protected void setConvertView(Bundle savedInstanceState) {

	}

	@Override
	protected void initCreate() {
		tv.setGravity(Gravity.CENTER);
		tv.setText("绑定手机号");
	}
	@Override
	protected void initView() {
		// Both values come from VerifyTelNumUtil with this activity as context.
		IdType = VerifyTelNumUtil.getIdType(BindTelActivity.this);
		id = VerifyTelNumUtil.getId(BindTelActivity.this);
	}
	@Override
	protected void initData() {
		
	}
	/***
	 * @Description: 提交数据
	 *
	 */
	private void sendData(){
		// Declared final so the success callback can store the same number that was verified.
		final String mobile = et_inputTel.getText().toString().trim();
		final String mobileCode = et_inputCode.getText().toString().trim();
		// A blank field stops the method before any request. The number's format is not rechecked
		// here.
		if(mobile.isEmpty() || mobileCode.isEmpty()){
			Toast.makeText(BindTelActivity.this, "请输入手机号或者验证码", Toast.LENGTH_LONG).show();
			return ;
		}
		RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
		params.addBodyParameter("action", "verifyMobile");
		params.addBodyParameter("userId", id);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("token", TOKEN);
		params.addBodyParameter("mobileCode", mobileCode);
		xUtils.doPost(BindTelActivity.this, params, "验证中...", null, true, false, 
				BaseGsonModel.class, new xUtilsCallBack() {
			
			@Override
			public void onSuccess(Object obj) {
				if (obj != null && obj instanceof BaseGsonModel) {
					BaseGsonModel myModel = (BaseGsonModel) obj;
					// Status 0 means the server accepted the number and code.
					if(myModel.Status == 0){
						MyUserUtils.upDataUserAcount(mobile);
						MyUserUtils.goHome(BindTelActivity.this);
						finish();
					}else{
						UIHelper.ToastMessage(myModel.Content);
					}
				}
			}
			
			@Override
			public void onError() {
				
			}
		});
	}
	/***
	 * @Description: 发送验证码
	 *
	 */
	private void sendCode() {
		String mobile = et_inputTel.getText().toString().trim();
		// Checks run in order, blank first and then StringUtils.isMobile, so only a non-empty
		// number of valid form reaches the server.
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(BindTelActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
		} else if (!StringUtils.isMobile(mobile)) {
			Toast.makeText(BindTelActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
		} else {
			RequestParams params = xUtils
					.getParams("Person/PersonHandler.ashx");
			params.addBodyParameter("action", "sendCheckCode");
			params.addBodyParameter("mobile", mobile);
			xUtils.doPost(BindTelActivity.this, params, "正在发送验证码...", null, 
					true, false, BaseGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							if (obj != null && obj instanceof BaseGsonModel) {
								BaseGsonModel myModel = (BaseGsonModel) obj;
								// Only status 0 gives feedback; any other status shows nothing.
								if (myModel.Status == 0) {
									UIHelper.ToastMessage("已发送");
								}
							}
						}

						@Override
						public void onError() {
							
						}
					});
		}
	}
}
