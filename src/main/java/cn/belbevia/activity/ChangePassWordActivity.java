/*
 * Lets the user change the account password. Tapping confirm validates the old and new inputs
 * locally, then posts them together with the current user's ID. The screen closes only when the
 * server reports success, and an icon toggles whether the new password is visible.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MyUIUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能：修改密码
 */
@ContentView(R.layout.activity_change_password)
public class ChangePassWordActivity extends BaseActivity {
	@Event({ R.id.back_lin })
	private void back_lin(View v) {
		finish();
	}

	@ViewInject(R.id.title)
	private TextView title;// 标题

	@ViewInject(R.id.change_mima_old)
	private EditText change_mima_old;// 原密码

	@ViewInject(R.id.change_mima_new)
	private EditText change_mima_new;// 新密码

	@ViewInject(R.id.change_mima_new_icon)
	private TextView change_mima_new_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		title.setText("修改密码");
	}

	/**
	 * 发送数据
	 * **/
	private void sendData() {
		// Both inputs are trimmed, so leading and trailing spaces are neither checked nor sent.
		String oldPwd = change_mima_old.getText().toString().trim();
		String newPwd = change_mima_new.getText().toString().trim();
		// Checks run in order: old password empty, new password empty, then new equal to old; only
		// the first failure is shown, and no request is sent.
		if (oldPwd.isEmpty()) {
			UIHelper.ToastMessage("请输入旧密码");
		} else if (newPwd.isEmpty()) {
			UIHelper.ToastMessage("请输入新密码");
		}
		else if(oldPwd.equals(newPwd)){
			UIHelper.ToastMessage("新密码不能与旧密码相同");
		} 
		else {
			RequestParams params = xUtils.getParams("Person/SetingHandler.ashx");
			params.addBodyParameter("action", "SetUserPwd");
			params.addBodyParameter("myUserId", WholeObject.getInstance()
					.getUserModel().getUser_id());
			params.addBodyParameter("oldPwd", oldPwd);
			params.addBodyParameter("newPwd", newPwd);
			xUtils.doPost(ChangePassWordActivity.this, params, "正在提交数据...",
					null, true, false, BaseGsonModel.class,
					new xUtilsCallBack() {
						@Override
						public void onSuccess(Object result) {
							if (result != null && result instanceof BaseGsonModel) {
								BaseGsonModel model = (BaseGsonModel) result;
								UIHelper.ToastMessage(StringUtils.getString(model.Content));
								// Any non-zero Status keeps the screen open with the server's
								// message, so the user can correct the input and retry.
								if(model.Status == 0){
									finish();
								}
							}
						}

						@Override
						public void onError() {
						}
					});
		}
	}

	/** 打开或关闭密码 **/
	@Event({ R.id.change_mima_new_icon })
	private void change_mima_new_icon(View v) {
		// Toggles the masking of the new-password field only; the old-password field is not
		// affected.
		MyUIUtils.IsShowPassWord(this, v, change_mima_new);
	}
	
	/** 确定 **/
	@Event({ R.id.change_ok })
	private void change_ok(View v) {
		sendData();
	}

}
