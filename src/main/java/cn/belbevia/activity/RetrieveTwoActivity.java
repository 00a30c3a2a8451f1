/*
 * Middle step of password recovery. It unpacks the LoginGsonModel passed from RetrieveActivity to
 * show the account's real name and to keep the user id and phone number. It offers two server
 * calls. sendPassCode requests a code for that number and, on Status 0, starts a countdown on the
 * get-code button. verifyCode checks the typed code and, on Status 0, forwards the same model plus
 * the code to RetrieveThreeActivity. Any reply with another Status is shown as a toast.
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
import cn.belbevia.utils.CountWDownButtonHelper;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 输入验证码
 */

@ContentView(R.layout.activity_retrieve_two)
public class RetrieveTwoActivity extends BaseActivity {
	@ViewInject(R.id.retrieve_name_two)
	private TextView retrieve_name_two;
	@ViewInject(R.id.retrieve_code_two)
	private EditText retrieve_code_two;
	@ViewInject(R.id.retrieve_getcode_two)
	private TextView retrieve_getcode_two;
	@ViewInject(R.id.retrieve_ok_two)
	private TextView retrieve_ok_two;
	@ViewInject(R.id.title)
	private TextView title;
	/**
	 * Created afresh in startimer each time a code send succeeds.
	 */
	private CountWDownButtonHelper helper;
	private String name;
	private LoginGsonModel model;
	private String id;
	/**
	 * Comes from RetrunValue.account, which RetrieveActivity filled with the number the user
	 * typed.
	 */
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntents();
		initView();
	}
	private void getIntents() {
		model = (LoginGsonModel) getIntent().getSerializableExtra("LoginGsonModel");
		name = model.RetrunValue.myName;
		id = model.RetrunValue.myUserId;
		mobile = model.RetrunValue.account;
	}
	private void initView() {
		title.setText("找回密码");
		// name is RetrunValue.myName from the getPassUser reply received on the first screen.
		retrieve_name_two.setText("你的真实姓名：" + name);
	}
	@Event(value = { R.id.retrieve_ok_two })
	private void retrieve_ok_two(View view) {
		chackCode();
	}
	@Event(value = { R.id.retrieve_getcode_two })
	private void retrieve_getcode_two(View view) {
		getCode();
	}
	@Event(value = { R.id.back_lin })
	private void back_lin(View view) {
		finish();
	}
	private void chackCode() {
		// Final because the callback forwards this exact code to the next screen, where it is sent
		// again with the new password.
		final String code = retrieve_code_two.getText().toString().trim();
		if (code.isEmpty()) {
			UIHelper.ToastMessage("请填写验证码");
		} else {
			RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
			params.addBodyParameter("action", "verifyCode");
			params.addBodyParameter("userId", id);
			params.addBodyParameter("code", code);
			// Parsed as BaseGsonModel, since only Status and Content are read from this reply.
			xUtils.doPost(this, params, "验证中...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {

				@Override
				public void onSuccess(Object xmodel) {

					if (xmodel != null) {
						if (xmodel instanceof BaseGsonModel) {
							BaseGsonModel myModel = (BaseGsonModel) xmodel;
							if (myModel.Status == 0) {
								Bundle b = new Bundle();
								// The model received through the intent is forwarded, not this
								// reply, so the next screen can still read RetrunValue.myUserId
								// from it.
								b.putSerializable("LoginGsonModel", model);
								b.putString("code", code);
								IntentUtils.Go(RetrieveTwoActivity.this, RetrieveThreeActivity.class, b);
							}else {
								UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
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
	/**
	 * Sends both the mobile and the user id. The countdown starts only after the server reports
	 * Status 0, so a failed send leaves the button as it was.
	 */
	public void getCode() {
		RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
		params.addBodyParameter("action", "sendPassCode");
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("userId", id);
		xUtils.doPost(this, params, "正在发送验证码...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {

			@Override
			public void onSuccess(Object xmodel) {

				if (xmodel != null) {
					if (xmodel instanceof BaseGsonModel) {
						BaseGsonModel myModel = (BaseGsonModel) xmodel;
						if (myModel.Status == 0) {
							RetrieveTwoActivity.this.startimer();
						} else {
							UIHelper.ToastMessage(StringUtils.getString(myModel.Content));

						}
					}
				}

			}

			@Override
			public void onError() {

			}
		});

	}
	public void startimer() {
		// The helper is bound to the get-code button and given 60 and 1. Its finish listener below
		// does nothing, so nothing extra happens when the countdown ends.
		helper = new CountWDownButtonHelper(this.retrieve_getcode_two, 60, 1);
		helper.setOnFinishListener(new CountWDownButtonHelper.OnFinishListener() {

			@Override
			public void finish() {

			}
		});
		helper.start();
	}
}
