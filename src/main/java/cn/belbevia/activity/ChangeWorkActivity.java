/*
 * Lists the user's work-history entries and lets the user delete the selected ones or open
 * ChangeWorkItemActivity to add one. The résumé arrives as a serializable extra. initData fetches
 * the list from the server, and initModel replaces the résumé's WorkList with it before building a
 * fresh adapter. The adapter reports selection changes through callBack, which shows or hides the
 * delete button. Deleting posts the comma-joined selected IDs and, on success, drops those entries
 * locally. Leaving by the back button or the back key hands the résumé back with result code 5.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.ResumeChangeEduAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.GetWorkListGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_work)
public class ChangeWorkActivity extends BaseActivity {

	@ViewInject(R.id.change_work_list)
	private ListView change_work_list;

	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;

	@ViewInject(R.id.right_text_three)
	private TextView right_text_three;

	@ViewInject(com.luozm.captcha.R.id.title)
	private TextView title;

	/**
	 * Shared résumé; its WorkList backs the adapter and is what gets returned to the caller.
	 */
	private ResumeGsonModel model;

	private ResumeChangeEduAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		title.setText("工作经历");
		// The label is set here, but the button only becomes visible through callBack.
		right_text_three.setText("删除");
		model = (ResumeGsonModel) getIntent().getSerializableExtra(
				"ResumeGsonModel");
	}

	private void sendData() {
		String ids = getStringIds();
		// With nothing selected, no request is made.
		if (ids.isEmpty()) {
			UIHelper.ToastMessage("请选择删除项");
		} else {
			RequestParams params = xUtils
					.getParams("Person/MyResumeCenter.ashx");
			params.addBodyParameter("action", "DeleteWork");
			params.addBodyParameter("userId", WholeObject.getInstance()
					.getUserModel().getUser_id());
			params.addBodyParameter("workids", getStringIds());
			xUtils.doPost(this, params, "正在提交数据...", null, true, false,
					BaseGsonModel.class, new xUtilsCallBack() {
						@Override
						public void onSuccess(Object obj) {
							if (obj != null && obj instanceof BaseGsonModel) {
								BaseGsonModel returnModel = (BaseGsonModel) obj;
								UIHelper.ToastMessage(StringUtils
										.getString(returnModel.Content));
								// Entries are removed locally only after the server confirms with
								// Status 0, and then selection mode is switched off.
								if (returnModel.Status == 0) {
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

	private void initData() {
		RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
		params.addBodyParameter("action", "GetWorkList");
		params.addBodyParameter("userId", WholeObject.getInstance()
				.getUserModel().getUser_id());

		xUtils.doPost(this, params, null, defult_view, true, false,
				GetWorkListGsonModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							// Either response type can arrive: a BaseGsonModel only carries a
							// message to show, while a GetWorkListGsonModel with Status 0 rebuilds
							// the list.
							if (obj instanceof BaseGsonModel) {
								BaseGsonModel returnModel = (BaseGsonModel) obj;
								UIHelper.ToastMessage(StringUtils
										.getString(returnModel.Content));
							} else if (obj instanceof GetWorkListGsonModel) {
								GetWorkListGsonModel returnModels = (GetWorkListGsonModel) obj;
								if (returnModels.Status == 0) {
									initModel(returnModels);
								}
							}
						}
					}

					@Override
					public void onError() {

					}
				});
	}

	private void initModel(GetWorkListGsonModel models) {

		// Does nothing if either the résumé or the response list is missing; otherwise the old
		// list is cleared or created, so server data fully replaces it.
		if (model != null && models.RetrunValue != null) {
			if (model.RetrunValue.WorkList == null) {
				model.RetrunValue.WorkList = new ArrayList<ResumeGsonModel.ResumeRetrunValues.WorkListValues>();
			} else {
				model.RetrunValue.WorkList.clear();
			}
			// Copies each server item field by field into the résumé's own WorkList type.
			for (GetWorkListGsonModel.GetWorkListValues returnModel : models.RetrunValue) {
				ResumeGsonModel.ResumeRetrunValues.WorkListValues etmodel = new ResumeGsonModel.ResumeRetrunValues.WorkListValues();
				etmodel.ID = returnModel.ID;
				etmodel.MyUserID = returnModel.MyUserID;
				etmodel.BeginDate = returnModel.BeginDate;
				etmodel.EndDate = returnModel.EndDate;
				etmodel.CompanyName = returnModel.CompanyName;
				etmodel.CompanyIntro = returnModel.CompanyIntro;
				etmodel.WorkName = returnModel.WorkName;
				etmodel.WorkIntro = returnModel.WorkIntro;
				etmodel.GetBeginDateNew = returnModel.GetBeginDateNew;
				etmodel.GetEndDateNew = returnModel.GetEndDateNew;
				etmodel.Salary = returnModel.Salary;
				etmodel.GetSalary = returnModel.GetSalary;
				etmodel.ComNature = returnModel.ComNature;
				etmodel.GetComNature = returnModel.GetComNature;
				etmodel.ComScale = returnModel.ComScale;
				etmodel.GetComScale = returnModel.GetComScale;
				etmodel.Department = returnModel.Department;
				model.RetrunValue.WorkList.add(etmodel);
			}
			// A new adapter is built on every load, in mode 2, with callBack receiving selection
			// changes.
			adapter = new ResumeChangeEduAdapter(this, model, 2, callBack);
			change_work_list.setAdapter(adapter);
		}
	}

	/**
	 * 获取选中项id
	 */
	private String getStringIds() {
		// Joins the IDs of selected entries with commas and strips the last comma: with entries 3
		// and 7 selected, "3,7," becomes "3,7"; with none selected the result is "".
		String ids = "";
		if (model.RetrunValue.WorkList != null) {
			for (ResumeGsonModel.ResumeRetrunValues.WorkListValues etmodel : model.RetrunValue.WorkList) {
				if (etmodel.isSelect) {
					ids += etmodel.ID + ",";
				}
			}
			if (!ids.isEmpty()) {
				ids = ids.substring(0, ids.length() - 1);
			}
		}
		return ids;
	}

	private xUtilsCallBack callBack = new xUtilsCallBack() {
		@Override
		public void onSuccess(Object obj) {
			// The adapter passes a Boolean; true shows the delete button and false hides it.
			boolean isChecked = (Boolean) obj;
			if (isChecked) {
				right_text_three.setVisibility(View.VISIBLE);
			} else {
				right_text_three.setVisibility(View.GONE);
			}

		}

		@Override
		public void onError() {

		}
	};

	/**
	 * 删除选中项
	 */
	private void RemoveSelect() {
		if (model.RetrunValue.WorkList != null) {
			// Removal goes through the iterator so the list can shrink during the walk; inside the
			// loop the name model refers to the list entry, shadowing the field.
			Iterator<ResumeGsonModel.ResumeRetrunValues.WorkListValues> sListIterator = model.RetrunValue.WorkList
					.iterator();
			while (sListIterator.hasNext()) {
				ResumeGsonModel.ResumeRetrunValues.WorkListValues model = sListIterator.next();
				if (model.isSelect) {
					sListIterator.remove();
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 (the add screen) with a non-cancelled result and a ResumeGsonModel
		// extra replaces the résumé and reloads it from the server.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 1:
				if (data.hasExtra("ResumeGsonModel")) {
					model = (ResumeGsonModel) data
							.getSerializableExtra("ResumeGsonModel");
					initData();
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Event(R.id.change_work_add)
	private void change_work_add(View view) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("ResumeGsonModel", model);
		// The Flagid String is stored as a Serializable, which the item screen can still read back
		// as a string extra.
		bundle.putSerializable("Flagid", "1");
		Intent intent = new Intent(this, ChangeWorkItemActivity.class);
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
		// Result code 5 carries the résumé, with any deletions and additions, back to the caller.
		setResult(5, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Before the list has loaded there is no adapter, so the key gets default handling.
			if (adapter == null) {
				return super.onKeyDown(keyCode, event);
			}
			// While the adapter is in delete mode, the back key only leaves that mode; a second
			// press returns the résumé just as back_lin does.
			if (adapter.getIsShowDel()) {
				adapter.setIsShowDel(false);
			} else {
				Intent intent = new Intent();
				intent.putExtra("ResumeGsonModel", model);
				setResult(5, intent);
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
