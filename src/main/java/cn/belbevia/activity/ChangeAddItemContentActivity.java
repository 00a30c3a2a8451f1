/*
 * Shows one text entry of a resume's added-information list for editing and posts the edited title
 * and content to the server. The resume and the entry's position arrive in the launching intent.
 * onCreate reads the entry, copies its fields into strings with nulls replaced, and fills the two
 * inputs. Tapping the save text checks both inputs and, when neither is empty, posts an AddAdded
 * request carrying the entry's original ID and ItemID. A Status of 0 returns the resume object it
 * received with result code 1 and closes the screen.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 普通附加修改界面
 * 
 */
@ContentView(R.layout.activity_change_add_content_item)
public class ChangeAddItemContentActivity extends BaseActivity {

	@ViewInject(R.id.list_change_item_content_title)
	private TextView list_change_item_content_title;
	@ViewInject(R.id.list_change_item_content_content)
	private EditText list_change_item_content_content;
	@ViewInject(R.id.right_text_three)
	private TextView right_text_three;
	@ViewInject(R.id.title)
	private TextView title;

	/**
	 * Copies of the entry's fields taken in initData; ID and ItemID are not changed after that and
	 * are sent as they are with the edit.
	 */
	private String ID;
	private String ItemID;
	private String ItemName;
	private String AddedContent;
	private ResumeGsonModel.ResumeRetrunValues.AddedListValues model;
	private ResumeGsonModel models;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		setViewData();
	}

	private void initView() {
		right_text_three.setText("保存");
		right_text_three.setVisibility(View.VISIBLE);
		models = (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
		title.setText("修改附加信息");
		// Position of the entry in the resume's added list, 0 when the extra is absent.
		index = getIntent().getIntExtra("id", 0);
		model = models.getAddedListValues().get(index);
	}

	/**
	 * 这里主要是处理null的<br>
	 * 用StringUtils.getString(xx)代替<br>
	 */
	private void initData() {
		if (model != null) {
			ID = StringUtils.getString(model.ID);
			ItemID = StringUtils.getString(model.ItemID);
			ItemName = StringUtils.getString(model.ItemName);
			AddedContent = StringUtils.getString(model.AddedContent);
		}
	}

	/**
	 * 为视图填充数据
	 */
	private void setViewData() {
		if (model != null) {
			list_change_item_content_title.setText(ItemName);
			list_change_item_content_content.setText(AddedContent);
		}
	}

	/**
	 * 检查数据<br>
	 */
	private RequestParams checkData() {
		// Stays null when either field is empty, which tells sendData not to post; the title is
		// checked before the content, so only the first empty field is named in the toast.
		RequestParams params = null;
		// Both fields are read again from the views and trimmed, so text made only of spaces
		// counts as empty.
		ItemName = list_change_item_content_title.getText().toString().trim();
		if (ItemName.isEmpty())
			UIHelper.ToastMessage("请填写标题");
		else {
			AddedContent = list_change_item_content_content.getText().toString().trim();
			if (AddedContent.isEmpty())
				UIHelper.ToastMessage("请填写内容");
			else {
				params = xUtils.getParams("Person/MyResumeCenter.ashx");
				params.addBodyParameter("action", "AddAdded");
				params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
				params.addBodyParameter("ID", ID);
				params.addBodyParameter("ItemID", ItemID);
				params.addBodyParameter("ItemName", ItemName);
				params.addBodyParameter("AddedContent", AddedContent);
				// The entry is always sent as text, with empty image and extension fields.
				params.addBodyParameter("ItemType", "txt");
				params.addBodyParameter("ImgFile", "");
				params.addBodyParameter("Extend", "");
			}
		}
		return params;
	}

	/**
	 * 提交数据
	 */
	private void sendData() {
		RequestParams params = checkData();
		if (params != null)
			xUtils.doPost(this, params, "正在提交数据...", null, true, false, BaseGsonModel.class,
					new xUtilsCallBack() {
						@Override
						public void onSuccess(Object obj) {
							if (obj == null || !(obj instanceof BaseGsonModel))
								return;
							BaseGsonModel m = (BaseGsonModel) obj;
							UIHelper.ToastMessage(StringUtils.getString(m.Content));
							// Only Status 0 returns and closes; any other status leaves the server
							// message shown and the user on the form.
							if (m.Status == 0) {
								Intent intent = new Intent();
								intent.putExtra("ResumeGsonModel", models);
								setResult(1, intent);
								finish();
							}
						}

						@Override
						public void onError() {

						}
					});
	}

	@Event(R.id.back_lin)
	private void back_lin(View view) {
		finish();
	}

	@Event(R.id.right_text_three)
	private void right_text_three(View view) {
		sendData();
	}

}
