/*
 * First step of password recovery: the user types a phone number, which is format-checked locally
 * and then posted to the person handler with action getPassUser. A LoginGsonModel reply with
 * Status 0 gets the typed number written into its RetrunValue.account. It is then passed on to
 * RetrieveTwoActivity, serialized under the key LoginGsonModel. Any other reply is shown as a
 * toast.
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
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_retrieve)
public class RetrieveActivity extends BaseActivity {
	@ViewInject(R.id.retrieve_phone)
	private EditText retrieve_phone;
	@ViewInject(R.id.retrieve_find)
	private TextView retrieve_find;
	@ViewInject(R.id.title)
	private TextView title;

	@Event(value = { R.id.back_lin })
	private void back_lin(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		title.setText("找回密码");
	}

	@Event(value = { R.id.retrieve_find })
	private void login_login(View view) {
		FindMessage();
	}

	private void FindMessage() {
		// Trimmed so spaces around the number neither fail the mobile format check nor reach the
		// server.
		final String mobile = retrieve_phone.getText().toString().trim();
		if (!StringUtils.isMobile(mobile)) {
			UIHelper.ToastMessage("手机格式不正确");
		} else {
			RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
			params.addBodyParameter("action", "getPassUser");
			params.addBodyParameter("mobile", mobile);
			// The reply is parsed as LoginGsonModel, but the callback also handles a BaseGsonModel
			// result separately; that case only shows its Content text.
			xUtils.doPost(this, params, "查找中...", null, true, false, LoginGsonModel.class, new xUtilsCallBack() {

				@Override
				public void onSuccess(Object xmodel) {

					if (xmodel != null) {
						if (xmodel instanceof BaseGsonModel) {
							BaseGsonModel myModel = (BaseGsonModel) xmodel;
							UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
						} else {
							LoginGsonModel myModel = (LoginGsonModel) xmodel;
							// The number is stored into the returned model because
							// RetrieveTwoActivity reads its mobile from RetrunValue.account when
							// it asks for a code.
							myModel.RetrunValue.account=mobile;
							if (myModel.Status==0) {
								Bundle b=new Bundle();
								b.putSerializable("LoginGsonModel", myModel);
								IntentUtils.Go(RetrieveActivity.this, RetrieveTwoActivity.class,b);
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

}
