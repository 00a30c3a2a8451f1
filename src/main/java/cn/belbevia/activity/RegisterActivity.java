/*
 * Final registration step: it takes the mobile number passed in from the previous screen and
 * collects a name and a password. Confirming posts a mobileRegister request. When the reply has
 * Status 0, it saves the mobile and password to shared preferences, stores "false" under the
 * third-party-login key, and hands the returned model to MyUserUtils.LoginAfter. The server's
 * Content is toasted for every parsed reply.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.LoginGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MyUIUtils;
import cn.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.SharedPreferencesUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.register_name)
	private EditText register_name;
	@ViewInject(R.id.register_mima)
	private EditText register_mima;
	@Event(value = R.id.back_lin)
	private void back_lin(View v) {
		finish();
	}
	/**
	 * Filled from the "mobile" intent extra. It is used both as the registration number and as the
	 * saved account name.
	 */
	private String mobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// The extra is read once at creation, so the register button always posts the number
		// chosen on the previous screen.
		getIntents();
	}

	private void getIntents() {
		mobile= getIntent().getStringExtra("mobile");
	}

	private void initView() {
		title.setText("注册");
	}

	private void setPassWord() {
		// Both inputs are trimmed, so whitespace-only input counts as empty and is rejected. pwd
		// is final because the callback saves it later.
		final String pwd=register_mima.getText().toString().trim();
		final String name=register_name.getText().toString().trim();
		if (pwd.isEmpty()||name.isEmpty()) {
			UIHelper.ToastMessage("请输入完整的名字和密码");
		} else {

			RequestParams params= xUtils.getParams("Person/PersonHandler.ashx");
			params.addBodyParameter("action","mobileRegister");
			params.addBodyParameter("real",name);
			params.addBodyParameter("mobile",mobile);
			params.addBodyParameter("pwd", pwd);
			params.addBodyParameter("regby","17");
			xUtils.doPost(this, params, "提交中...",null,true,false,LoginGsonModel.class, new xUtilsCallBack() {
				@Override
				public void onSuccess(Object o) {
					if(o!=null){
						if(o instanceof BaseGsonModel){
							BaseGsonModel myModel=(BaseGsonModel)o;
							UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
						}else if(o instanceof LoginGsonModel){
							LoginGsonModel myModel=(LoginGsonModel)o;
							// The account is saved and login runs only for Status 0; other
							// statuses fall through to the toast alone.
							if(myModel.Status==0){
								//使用sharedpreferences来存取账号密码
								SharedPreferencesUtil.saveAccount(RegisterActivity.this, mobile, pwd, "userAccount");
								SharedPreferencesUtil.isThirdLogin(RegisterActivity.this,"false","isthirdlogin");
								// The mobile number is copied into the returned model as its
								// account before LoginAfter receives it.
								myModel.RetrunValue.account=mobile;
								MyUserUtils.LoginAfter(RegisterActivity.this, myModel, true);
							}
							// Runs for success and failure alike, so the user sees the server's
							// message either way.
							UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
						}
					}
				}

				@Override
				public void onError() {

				}
			});
		}
	}
	/**
	 * 完成操作
	 * @param view
	 */
	@Event(R.id.register_ok)
	private void register_ok(View view){
		setPassWord();
	}

	/**
	 * 密码框可见不可见
	 * @param view
	 */
	@Event(R.id.register_mima_look)
	private void register_mima_look(View view){
		// The tapped toggle view and the password field are passed together, so the visibility
		// switch lives in MyUIUtils.
		MyUIUtils.IsShowPassWord(this,view,register_mima);
	}
}
