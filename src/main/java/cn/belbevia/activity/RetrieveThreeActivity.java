/*
 * Final step of password recovery: the screen receives the LoginGsonModel and the verified code
 * from the previous screen and lets the user type a new password, with a toggle on the field. It
 * then posts action setNewPwd with the user id, password and code. For a LoginGsonModel reply its
 * Content is toasted in every case, and on Status 0 MyUserUtils.LoginAfter is called with that
 * reply.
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
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_retrieve_three)
public class RetrieveThreeActivity extends BaseActivity {
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.retrieve_mima_three)
	private EditText retrieve_mima_three;
	@ViewInject(R.id.retrieve_mima_look_three)
	private TextView retrieve_mima_look_three;
	/**
	 * Set once in getIntents; after that only its user id is used.
	 */
	private LoginGsonModel model;
	private String id;
	/**
	 * The code the server accepted in RetrieveTwoActivity, sent again together with the new
	 * password.
	 */
	private String code;

	@Event(value = { R.id.back_lin })
	private void back_lin(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the extras before the view is set up. It expects the LoginGsonModel extra to be
		// present, since it dereferences it directly.
		getIntents();
		initView();
	}

	private void getIntents() {
		model = (LoginGsonModel) getIntent().getSerializableExtra("LoginGsonModel");
		id = model.RetrunValue.myUserId;
		code = getIntent().getStringExtra("code");
	}

	private void initView() {
		title.setText("找回密码");
	}

	@Event(value = { R.id.retrieve_ok_three })
	private void retrieve_ok_three(View v) {
		chackCode();
	}

	private void chackCode() {
		final String pwd = retrieve_mima_three.getText().toString().trim();
		// Only emptiness is checked here; no length or format rule is applied locally.
		if (pwd.isEmpty()) {
			UIHelper.ToastMessage("请填写新密码");
		} else {
			RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
			params.addBodyParameter("action", "setNewPwd");
			params.addBodyParameter("userId", id);
			params.addBodyParameter("pwd", pwd);
			params.addBodyParameter("code", code);
			xUtils.doPost(this, params, "提交中...", null, true, false, LoginGsonModel.class, new xUtilsCallBack() {

				@Override
				public void onSuccess(Object xmodel) {

					if (xmodel != null) {
						if (xmodel instanceof BaseGsonModel) {
							BaseGsonModel myModel = (BaseGsonModel) xmodel;
							UIHelper.ToastMessage(myModel.Content);
						} else if (xmodel instanceof LoginGsonModel) {
							LoginGsonModel myModel = (LoginGsonModel) xmodel;
							UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
							if (myModel.Status == 0) {
								// The setNewPwd reply, not the model received through the intent,
								// is handed to LoginAfter with true as its third argument.
								MyUserUtils.LoginAfter(RetrieveThreeActivity.this, myModel, true);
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

	@Event(value = { R.id.retrieve_mima_look_three })
	private void retrieve_mima_look_three(View view) {
		MyUIUtils.IsShowPassWord(this, view, retrieve_mima_three);
	}

}
