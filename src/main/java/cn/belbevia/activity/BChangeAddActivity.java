/*
 * Lists the extra-information entries of a ResumeGsonModel passed in by the caller, lets the user
 * add one through ChangeTrainItemActivity, and deletes selected entries on the server. The adapter
 * gets the same model and reports through callBack whether its delete mode is on, which shows or
 * hides the delete button. sendData posts the selected entry IDs with action DelAdded and, when
 * Status is 0, removes those entries from the local model and leaves delete mode. Leaving by the
 * back button or the back key returns the model, with any edits, under result code 6.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.belbevia.adapter.ResumeChangeAddAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import java.util.Iterator;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_add)
public class BChangeAddActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView title;// 标题
	@ViewInject(R.id.right_text_three)
	private TextView right_text_three;// 删除

	@ViewInject(R.id.change_add_list)
	private ListView change_add_list; // 数据列表
	private ResumeChangeAddAdapter adapter;

	/**
	 * This model is shared with the adapter, changed in place by RemoveSelect, and sent back to
	 * the caller when the screen closes.
	 */
	private ResumeGsonModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setViewData();
	}

	private void initView() {
		title.setText("附加信息");// 修改标题
		right_text_three.setText("删除");// 右侧删除按钮
		model = (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
	}

	private void setViewData() {
		if (model != null) {
			adapter = new ResumeChangeAddAdapter(this, model, callBack);
			change_add_list.setAdapter(adapter);
		}
	}

	@Event(R.id.change_work_add)
	private void change_work_add(View view) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("ResumeGsonModel", model);
		// Flagid "1" marks this launch as an add. The edited model comes back under request code 1
		// in onActivityResult.
		bundle.putSerializable("Flagid", "1");// 用于区分是添加还是修改
		Intent intent = new Intent(this, ChangeTrainItemActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	@Event(R.id.right_text_three)
	private void right_text_three(View view) {
		sendData();
	}

	@Event(R.id.back_lin)
	private void back_lin(View view) {
		Intent intent = new Intent();
		intent.putExtra("ResumeGsonModel", model);
		// Result code 6 with the model is the same result the back key returns, so the caller gets
		// the edits whichever way the user leaves.
		setResult(6, intent);
		finish();
	}

	private xUtilsCallBack callBack = new xUtilsCallBack() {

		@Override
		public void onSuccess(Object obj) {
			// The adapter passes a Boolean here: true shows the delete button for delete mode, and
			// false hides it.
			if ((boolean) obj) {
				right_text_three.setVisibility(View.VISIBLE);
			} else {
				right_text_three.setVisibility(View.GONE);
			}
		}

		@Override
		public void onError() {
		}
	};

	private void sendData() {
		String string = getStringIds();
		// If no entry is selected, only a toast is shown and no request is sent.
		if (string.isEmpty())
			UIHelper.ToastMessage("请选择删除项");
		else {
			RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
			params.addBodyParameter("action", "DelAdded");
			params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
			params.addBodyParameter("Addedids", getStringIds());
			xUtils.doPost(this, params, "正在提交数据...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {

				@Override
				public void onSuccess(Object obj) {
					if (obj != null && obj instanceof BaseGsonModel) {
						BaseGsonModel m = (BaseGsonModel) obj;
						UIHelper.ToastMessage(StringUtils.getString(m.Content));
						// The server's message is toasted in every case, but entries are removed
						// locally only when Status is 0, so a failed delete leaves the list
						// unchanged.
						if (m.Status == 0) {
							RemoveSelect();
							adapter.setIsShowDel(false);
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
	 * 获取删除的id
	 */
	private String getStringIds() {
		// Joins the IDs of selected entries with commas and trims the trailing one. For example,
		// selected IDs 3 and 7 give "3,7," and then "3,7"; no selection gives "". RetrunValue must
		// be non-null.
		String string = "";
		if (model.RetrunValue.AddedList != null)
			for (ResumeGsonModel.ResumeRetrunValues.AddedListValues m : model.RetrunValue.AddedList) {
				if (m.isSelect) {
					string += m.ID + ",";
				}
			}
		if (!string.isEmpty()) {
			string = string.substring(0, string.length() - 1);
		}
		return string;

	}

	private void RemoveSelect() {
		if (model.RetrunValue.AddedList != null) {
			// Removing through the iterator lets selected entries be dropped while the list is
			// being walked.
			Iterator<ResumeGsonModel.ResumeRetrunValues.AddedListValues> sListIterator = model.RetrunValue.AddedList.iterator();
			while (sListIterator.hasNext()) {
				// This local variable hides the model field inside the loop; it refers to one list
				// entry.
				ResumeGsonModel.ResumeRetrunValues.AddedListValues model = sListIterator.next();
				if (model.isSelect) {
					sListIterator.remove();
				}
			}
		}
	}

	/*
	 * 用于获取附加信息
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel is ignored. Otherwise request 1 replaces the model with
		// the returned one and rebuilds the list.
		if (resultCode == RESULT_CANCELED) {
		} else {
			switch (requestCode) {
			case 1:
				if (data.hasExtra("ResumeGsonModel")) {
					model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");
					adapter = new ResumeChangeAddAdapter(this, model, callBack);
					change_add_list.setAdapter(adapter);
				}
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press in delete mode only leaves delete mode. A back press outside
			// delete mode returns the model and closes the screen. The key is consumed in both
			// cases.
			if (adapter.getIsShowDel()) {
				adapter.setIsShowDel(false);
			} else {
				Intent intent = new Intent();
				intent.putExtra("ResumeGsonModel", model);
				setResult(6, intent);
				finish();
			}
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

}
