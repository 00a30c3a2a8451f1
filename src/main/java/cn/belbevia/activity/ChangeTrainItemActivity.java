/*
 * Edits or adds one training-history entry of a résumé that arrives as a ResumeGsonModel in the
 * intent. onCreate runs initView, initData and setViewData in that order. initView picks edit or
 * add mode from the Flagid extra and finds the entry, initData copies its fields (or empty
 * defaults) into working strings, and setViewData shows them. Two year-month pickers each fill a
 * pair of date strings: one form is sent to the server and the other is shown on screen. Saving
 * validates the form in checkData and posts it; on a zero Status the working strings are merged
 * back into the résumé, which is returned with result code 1.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DateUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_train_item)
public class ChangeTrainItemActivity extends BaseActivity {

	@ViewInject(com.luozm.captcha.R.id.title)
	private TextView title;

	@ViewInject(R.id.right_text_three)
	private TextView right_text_three;

	@ViewInject(R.id.change_train_item_city)
	private EditText change_train_item_city;

	@ViewInject(R.id.view_change_endtime_text_z)
	private TextView view_change_endtime_text_z;

	@ViewInject(R.id.view_change_endtime_text)
	private TextView view_change_endtime_text;

	@ViewInject(R.id.change_train_item_salary)
	private EditText change_train_item_salary;

	@ViewInject(R.id.view_change_starttime_text)
	private TextView view_change_starttime_text;

	@ViewInject(R.id.change_item_time_end_now)
	private TextView change_item_time_end_now;

	@ViewInject(R.id.change_item_time)
	private TextView change_item_time;

	@ViewInject(R.id.view_change_endtime_text_re)
	private RelativeLayout view_change_endtime_text_re;

	@ViewInject(R.id.change_train_item_position_gzms)
	private EditText change_train_item_position_gzms;

	/**
	 * Whole résumé received from the caller; it is changed in place and sent back when a save
	 * succeeds.
	 */
	private ResumeGsonModel models;

	/**
	 * Entry being edited; it stays null in add mode, and that is how initData and changeModel tell
	 * the two modes apart.
	 */
	private ResumeGsonModel.ResumeRetrunValues.TrainListValues model;

	/**
	 * "2" selects edit mode, and the value is also posted to the server unchanged.
	 */
	private String Flagid;

	private int index;

	private String TrainID;

	private String Organization;

	private String Course;

	/**
	 * BeginDate and EndDate hold the picked dates in DateUtil.formatWork and are what the server
	 * receives; GetBeginDateNew and GetEndDateNew hold the same dates in DateUtil.formatOne for
	 * display.
	 */
	private String BeginDate;

	private String EndDate;

	private String GetBeginDateNew;

	private String GetEndDateNew;

	private String TrainIntro;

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
		Flagid = getIntent().getStringExtra("Flagid");
		models = (ResumeGsonModel) getIntent().getSerializableExtra(
				"ResumeGsonModel");
		// Any value other than "2" means add mode; index falls back to 0 when the id extra is
		// missing.
		if (Flagid.equals("2")) {
			title.setText("修改培训经历");
			index = getIntent().getIntExtra("id", 0);
			model = models.RetrunValue.TrainList.get(index);
		} else {
			title.setText("添加培训经历");
		}
		change_item_time.setText("培训时间");
	}

	private void initData() {
		// Add mode starts with TrainID "0" and empty strings, so the isEmpty checks in checkData
		// need no null handling.
		if (model == null) {
			TrainID = "0";
			BeginDate = "";
			EndDate = "";
			Organization = "";
			Course = "";
			GetBeginDateNew = "";
			GetEndDateNew = "";
			TrainIntro = "";
		} else {
			TrainID = StringUtils.getString(model.ID);
			BeginDate = StringUtils.getString(model.BeginDate);
			EndDate = StringUtils.getString(model.EndDate);
			GetBeginDateNew = StringUtils
					.getString(model.GetBeginDateNew);// 培训开始时间
			GetEndDateNew = StringUtils.getString(model.GetEndDateNew);// 培训结束时间
			Organization = StringUtils.getString(model.Organization);// 培训机构
			Course = StringUtils.getString(model.Course);// 课程
			TrainIntro = StringUtils.getString(model.TrainIntro);// 培训内容
		}

	}

	/**
	 * ID is used only for a new entry, where the value returned by the server becomes the entry's
	 * ID; an edited entry keeps TrainID. Must run after checkData, which reloads Organization,
	 * Course and TrainIntro from the edit boxes.
	 */
	private void changeModel(String ID) {
		if (model == null) {
			ResumeGsonModel.ResumeRetrunValues.TrainListValues newModel = new ResumeGsonModel.ResumeRetrunValues.TrainListValues();
			newModel.ID = ID;
			newModel.BeginDate = BeginDate;
			newModel.EndDate = EndDate;
			newModel.GetBeginDateNew = GetBeginDateNew;
			newModel.GetEndDateNew = GetEndDateNew;
			newModel.Organization = Organization;
			newModel.Course = Course;
			newModel.TrainIntro = TrainIntro;
			// Creates the list for a résumé that had no training entries yet, before the new one
			// is appended.
			if (models.RetrunValue.TrainList == null) {
				models.RetrunValue.TrainList = new ArrayList<ResumeGsonModel.ResumeRetrunValues.TrainListValues>();
			}
			models.RetrunValue.TrainList.add(newModel);
		} else {
			model.ID = TrainID;
			model.BeginDate = BeginDate;
			model.EndDate = EndDate;
			model.GetBeginDateNew = GetBeginDateNew;
			model.GetEndDateNew = GetEndDateNew;
			model.Organization = Organization;
			model.Course = Course;
			model.TrainIntro = TrainIntro;
		}
	}

	private void setViewData() {
		change_train_item_city.setText(Organization);
		change_train_item_salary.setText(Course);
		change_train_item_position_gzms.setText(TrainIntro);
		view_change_starttime_text.setText(GetBeginDateNew);
		view_change_endtime_text.setText(GetEndDateNew);
		change_item_time_end_now.setVisibility(View.GONE);
	}

	/**
	 * The do/while(false) lets each failed check show a toast and break out with params still
	 * null; sendData treats null as nothing to send. Checks run in form order, so only the first
	 * problem is reported.
	 */
	private RequestParams checkData() {
		RequestParams params = null;
		do {
			Organization = change_train_item_city.getText().toString().trim();
			if (Organization.isEmpty()) {
				UIHelper.ToastMessage("请填写培训机构");
				break;
			}
			Course = change_train_item_salary.getText().toString().trim();
			if (Course.isEmpty()) {
				UIHelper.ToastMessage("请填写培训课程");
				break;
			}
			if (BeginDate.isEmpty()) {
				UIHelper.ToastMessage("请选择开始时间");
				break;
			}
			// The end check reads the display string, while the begin check reads the server
			// string; the pickers always set each pair together.
			if (GetEndDateNew.isEmpty()) {
				UIHelper.ToastMessage("请选择结束时间");
				break;
			}
			// When EndDate equals "9999-99" the ordering check is skipped; otherwise a true result
			// from compareData(BeginDate, EndDate) blocks the save.
			if (!EndDate.equals("9999-99")) {
				if (DateUtil.compareData(BeginDate, EndDate)) {
					UIHelper.ToastMessage("开始时间必须小于结束时间");
					break;
				}
			}
			TrainIntro = change_train_item_position_gzms.getText().toString()
					.trim();
			if (TrainIntro.isEmpty()) {
				UIHelper.ToastMessage("请填写培训内容");
				break;
			}
			params = xUtils.getParams("Person/MyResumeCenter.ashx");
			params.addBodyParameter("action", "EditTrain");
			params.addBodyParameter("userId", WholeObject.getInstance()
					.getUserModel().getUser_id());
			params.addBodyParameter("Flagid", Flagid);
			params.addBodyParameter("TrainID", TrainID);
			params.addBodyParameter("Organization", Organization);
			params.addBodyParameter("Course", Course);
			params.addBodyParameter("BeginDate", BeginDate);
			params.addBodyParameter("EndDate", EndDate);
			params.addBodyParameter("TrainIntro", TrainIntro);
		} while (false);

		return params;
	}

	private void sendData() {
		final RequestParams params = checkData();
		if (params != null) {
			xUtils.doPost(this, params, "正在提交数据...", null, true, false,
					BaseGsonModel.class, new xUtilsCallBack() {
						@Override
						public void onSuccess(Object obj) {
							if (obj != null && obj instanceof BaseGsonModel) {
								BaseGsonModel returnModel = (BaseGsonModel) obj;
								UIHelper.ToastMessage(StringUtils
										.getString(returnModel.Content));
								// Only Status 0 updates the local résumé and closes the screen;
								// otherwise the server's message is shown and the user can correct
								// the form.
								if (returnModel.Status == 0) {
									changeModel(returnModel.RetrunValue);
									Intent intent = new Intent();
									intent.putExtra("ResumeGsonModel", models);
									// The updated résumé goes back under the same extra key it
									// arrived with, using result code 1.
									setResult(1, intent);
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

	@Event(R.id.view_change_starttime_text_re)
	private void view_change_starttime_text_re(View view) {
		TimePickerView dataPopwindow = new TimePickerView(this,
				TimePickerView.Type.YEAR_MONTH);
		dataPopwindow.setTime(DateUtil.parseStringToDate(BeginDate));
		dataPopwindow
				.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						// Each selection writes both forms of the date, so the posted value and
						// the label stay in step.
						BeginDate = DateUtil.getStringFromDate(date,
								DateUtil.formatWork);
						GetBeginDateNew = DateUtil.getStringFromDate(date,
								DateUtil.formatOne);
						view_change_starttime_text.setText(GetBeginDateNew);
					}
				});
		dataPopwindow.ShowPop(change_train_item_city);
	}

	@Event(R.id.view_change_endtime_text_re)
	private void view_change_endtime_text_re(View view) {
		TimePickerView dataPopwindow = new TimePickerView(this,
				TimePickerView.Type.YEAR_MONTH);
		// With no end date chosen yet, the picker opens on the begin date instead.
		dataPopwindow.setTime(DateUtil.parseStringToDate(EndDate.isEmpty() ? BeginDate : EndDate));
		dataPopwindow
				.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						EndDate = DateUtil
								.getStringFromDate(date, DateUtil.formatWork);
						GetEndDateNew = DateUtil.getStringFromDate(date,
								DateUtil.formatOne);
						view_change_endtime_text.setText(GetEndDateNew);
					}
				});
		dataPopwindow.ShowPop(change_train_item_city);
	}

	@Event(R.id.right_text_three)
	private void right_text_three(View view) {
		sendData();
	}

	@Event(R.id.back_lin)
	private void back_lin(View view) {
		// Leaves without setting a result, so unsaved edits are dropped.
		finish();
	}
}
