/*
 * Uploads the phone's address book to the server when the sync button is tapped. tongbu calls
 * updateData with a progress message. updateData flattens the contacts with AddressToString, posts
 * them only if the result is non-empty, and then shows the server's Content as a toast whatever
 * the Status.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.PhoneContactsModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DeviceUtil;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 更新通讯录
 */
@ContentView(R.layout.activity_up_contacts)
public class ContactGengxinActivity extends BaseActivity {
	Context context;
	@ViewInject(R.id.tv_up_tongxunlu)
	private TextView tv_up_tongxunlu;

	@Event(value = { R.id.layout_my_titlebar_backs }, type = View.OnClickListener.class)
	private void back(View v) {
		finish();
	}

	@Event(value = { R.id.tv_up_tongxunlu }, type = View.OnClickListener.class)
	private void tongbu(View v) {
		updateData("正在同步通讯录...");
	}

	@ViewInject(R.id.layout_my_titlebar_backs)
	private LinearLayout layout_my_titlebar_backs;

	@ViewInject(R.id.my_titlebar_title)
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		context = this;
		title.setText("更新通讯录");
	}

	/**
	 * 上传通讯录
	 * 
	 * @param text
	 *            提示文字
	 */
	private void updateData(final String text) {
		// An empty string means no contacts were read, and then no request is sent.
		String mobileStr = AddressToString(context);
		if (!mobileStr.isEmpty()) {
			RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
			params.addBodyParameter("action", "UploadMobilePhone");
			params.addBodyParameter("MyUserId", WholeObject.getInstance().getUserModel().getUser_id());
			params.addBodyParameter("mobileStr", mobileStr);
			xUtils.doPost(context, params, text, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {

				@Override
				public void onSuccess(Object obj) {
					if (obj != null && obj instanceof BaseGsonModel) {
						BaseGsonModel model = (BaseGsonModel) obj;
						if (model.Status == 0) {
							// Status 0 and other statuses both show Content as a toast. tongbu
							// never passes null text, so a BaseGsonModel reply always produces a
							// toast.
							if (text != null) {
								UIHelper.ToastMessage(model.Content);
							}

						} else {
							if (text != null) {
								UIHelper.ToastMessage(model.Content);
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
	 * Builds name|number entries joined by commas, with no comma at the end. '|' and ',' are
	 * removed from names so they cannot be read as separators; numbers only lose '-'. Example:
	 * names "Home|Desk" and "Shop" with numbers "010-123" and "456" give
	 * "HomeDesk|010123,Shop|456".
	 */
	public String AddressToString(Context context) {
		String Address = "";
		PhoneContactsModel model = DeviceUtil.getPhoneContacts(context);
		int size = model.list.size();
		if (size == 0) {
			return Address;
		}
		for (int i = 0; i < size; i++) {
			// The last entry is the only one without a trailing comma.
			if (i == size - 1) {
				Address += model.list.get(i).ContactsName.replace("|", "")
						.replace(",", "")
						+ "|"
						+ model.list.get(i).ContactsNumber.replace("-", "");
			} else {
				Address += model.list.get(i).ContactsName.replace("|", "")
						.replace(",", "")
						+ "|"
						+ model.list.get(i).ContactsNumber.replace("-", "")
						+ ",";
			}
		}
		return Address;
	}
}
