/*
 * Lets the user edit the job preferences of a résumé: city, salary, industry, position and most
 * recent work. The résumé model arrives in the launching Intent, its values are copied into plain
 * string fields, and those fields feed the views. City, position and industry are picked in child
 * activities and come back through onActivityResult, while salary is picked in an in-place wheel.
 * Saving checks the required IDs and posts them to the server. On success it writes the fields
 * back into the same model and returns it to the caller with result code 1.
 */
package cn.belbevia.activity;

import android.app.Activity;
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
import cn.belbevia.utils.LocationResUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能：修改求职意向
 * 
 */
@ContentView(R.layout.activity_change_job_hope)
public class ChangeJobHopeActivity extends BaseActivity {
	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.change_jobhope_city)
	private TextView change_jobhope_city;// 期望城市

	@ViewInject(R.id.change_jobhope_salary)
	private TextView change_jobhope_salary;// 期望工资

	@ViewInject(R.id.change_jobhope_industry)
	private TextView change_jobhope_industry;// 期望行业

	@ViewInject(R.id.change_jobhope_position)
	private TextView change_jobhope_position;// 期望职位

	@ViewInject(R.id.change_jobhope_work)
	private EditText change_jobhope_work;// 最近工作经历
	@ViewInject(R.id.right_text_three)
	private TextView right_text_three;

	/**
	 * Résumé passed in by the caller; it stays null if no extra was supplied, and then initData,
	 * setViewData and changeModel all do nothing.
	 */
	private ResumeGsonModel model;// 对象
	/**
	 * Each selection is kept as a display name plus an ID; the IDs are what the server receives
	 * and what checkData requires.
	 */
	private String citysId;
	private String citysName;
	private String jobLocationName;
	private String jobLocation;
	private String jobFunction;
	private String jobFunctionName;
	private String jobInustry;
	private String jobInustryName;
	private String salaryID;
	private String salaryName;
	private String latelyWork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initView reads the model from the Intent, initData copies it into fields,
		// and setViewData can only show those fields once they are filled.
		initView();
		initData();
		setViewData();
	}

	/** 标题 **/
	private void initView() {
		title.setText("求职意向");
		right_text_three.setText("保存");
		right_text_three.setVisibility(View.VISIBLE);
		model = (ResumeGsonModel) getIntent()
				.getSerializableExtra("ResumeGsonModel");
	}

	/** 获取数据 **/
	private void initData() {
		if (model != null) {
			citysName = StringUtils.getString(model.RetrunValue.HopeCity);
			citysId = StringUtils.getString(model.RetrunValue.HopeCityID);
			salaryName = StringUtils.getString(model.RetrunValue.HopeSalary);
			salaryID = StringUtils.getString(model.RetrunValue.HopeSalaryID);
			jobFunctionName = StringUtils
					.getString(model.RetrunValue.HopePosName);
			jobFunction = StringUtils.getString(model.RetrunValue.HopePosID);
			jobInustryName = StringUtils
					.getString(model.RetrunValue.IndustrysName);
			jobInustry = StringUtils.getString(model.RetrunValue.IndustrysID);
			latelyWork = StringUtils.getString(model.RetrunValue.LatelyWork);
			// A résumé with no salary yet gets a preset label and its paired ID, so the picker and
			// the save request both start from a valid choice.
			if (salaryName.isEmpty()) {
				salaryName = "2.5k-3.5k";
				salaryID = "6";
			}
		}
	}

	/**
	 * 请求成功以后 更改此对象
	 * */
	private void changeModel() {
		// Called only after the server reports success, so the caller's model never holds values
		// that were not saved.
		if (model == null) {
			return;
		}
		model.RetrunValue.HopeCity = citysName;
		model.RetrunValue.HopeCityID = citysId;
		model.RetrunValue.HopeSalary = salaryName;
		model.RetrunValue.HopeSalaryID = salaryID;
		model.RetrunValue.HopePosName = jobFunctionName;
		model.RetrunValue.HopePosID = jobFunction;
		model.RetrunValue.IndustrysName = jobInustryName;
		model.RetrunValue.IndustrysID = jobInustry;
		model.RetrunValue.LatelyWork = latelyWork;
	}

	/** 赋值 **/
	private void setViewData() {
		if (model != null) {
			change_jobhope_city.setText(citysName);
			change_jobhope_salary.setText(salaryName);
			change_jobhope_industry.setText(jobInustryName);
			change_jobhope_position.setText(jobFunctionName);
			change_jobhope_work.setText(latelyWork);
		}
	}

	/**
	 * 检查数据
	 * **/
	private RequestParams checkData() {
		RequestParams params = null;
		// Checks run in a fixed order, and only the first missing ID is reported; for example,
		// with no city and no salary, only the city prompt is shown.
		if (StringUtils.getString(citysId).isEmpty()) {
			UIHelper.ToastMessage("请选择期望城市");
		} else if (StringUtils.getString(salaryID).isEmpty()) {
			UIHelper.ToastMessage("请选择期望薪资范围");
		} else if (StringUtils.getString(jobFunction).isEmpty()) {
			UIHelper.ToastMessage("请选择期望职位");
		} else if (StringUtils.getString(jobInustry).isEmpty()) {
			UIHelper.ToastMessage("请选择期望行业");
		} else {
			// The free-text work field is read only once all the pickers are valid, so latelyWork
			// keeps its loaded value until a save passes validation.
			latelyWork = change_jobhope_work.getText().toString().trim();
			params = xUtils.getParams("Person/MyResumeCenter.ashx");
			params.addBodyParameter("action", "UpdateHopeJob");
			params.addBodyParameter("userId", WholeObject.getInstance()
					.getUserModel().getUser_id());
			params.addBodyParameter("latelyWork", latelyWork);
			params.addBodyParameter("jobLocation", citysId);
			params.addBodyParameter("jobFunction", jobFunction);
			params.addBodyParameter("jobInustry", jobInustry);
			params.addBodyParameter("salaryID", salaryID);
		}
		// Null means validation failed and a toast has already been shown; sendData relies on this
		// to skip the request.
		return params;
	}

	/** 提交数据 **/
	private void sendData() {
		RequestParams params = checkData();
		if (params != null) {
			xUtils.doPost(ChangeJobHopeActivity.this, params, "正在提交数据...", null,
					true, false, BaseGsonModel.class, new xUtilsCallBack() {
						@Override
						public void onSuccess(Object result) {
							if (result != null && result instanceof BaseGsonModel) {
								BaseGsonModel temp = (BaseGsonModel) result;
								UIHelper.ToastMessage(StringUtils
										.getString(temp.Content));
								// A non-zero Status leaves the screen open with the server's
								// message shown; only status 0 updates the model and closes.
								if (temp.Status == 0) {
									changeModel();
									Intent intent = new Intent();
									if (model != null) {
										intent.putExtra("ResumeGsonModel", model);
									}
									// Result code 1 carries the updated model under the same
									// "ResumeGsonModel" key it arrived with, so the caller can
									// replace its copy.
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_CANCELED) {
			// The request codes 1, 3 and 4 match the ones used when the city, position and
			// industry pickers are started.
			switch (requestCode) {
			case 1:
				// Multi-select pickers return parallel name and ID lists, which are flattened into
				// single strings with StringUtils.listToString.
				jobLocationName = StringUtils.listToString(data
						.getStringArrayListExtra("CityName"));
				jobLocation = StringUtils.listToString(data
						.getStringArrayListExtra("CityId"));

				// The city result is copied into citysId and citysName because those fields, not
				// jobLocation, are what checkData and changeModel read.
				citysId = jobLocation;
				citysName = jobLocationName;
				change_jobhope_city.setText(jobLocationName);
				break;
			case 3:
				jobFunctionName = StringUtils.listToString(data
						.getStringArrayListExtra("names"));
				jobFunction = StringUtils.listToString(data
						.getStringArrayListExtra("ids"));
				change_jobhope_position.setText(jobFunctionName);
				break;
			case 4:
				jobInustryName = StringUtils.listToString(data
						.getStringArrayListExtra("names"));
				jobInustry = StringUtils.listToString(data
						.getStringArrayListExtra("ids"));
				change_jobhope_industry.setText(jobInustryName);
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 保存 **/
	@Event({ R.id.right_text_three })
	private void right_text_three(View v) {
		sendData();
	}

	@Event({ R.id.change_jobhope_position })
	private void change_jobhope_position_re(View v) {
		Intent intent = new Intent(this, PositionSelectActivity.class);
		intent.putExtra("type", 2);
		// The same code is passed both as an extra and as the request code, so this result is
		// routed to case 3.
		intent.putExtra("resultCode", 3);
		startActivityForResult(intent, 3);
	}

	@Event({ R.id.change_jobhope_industry })
	private void change_jobhope_industry_re(View v) {
		Intent intent = new Intent(this, IndustrySelectActivity.class);
		intent.putExtra("type", 2);
		// The same code is passed both as an extra and as the request code, so this result is
		// routed to case 4.
		intent.putExtra("resultCode", 4);
		startActivityForResult(intent, 4);
	}

	@Event({ R.id.change_jobhope_salary })
	private void change_jobhope_salary_re(View v) {
		// The two resource arrays are read as parallel lists: the label at index i pairs with the
		// ID at index i.
		final ArrayList<String> names = LocationResUtils.getListStringArray(
				this, R.array.person_salary);
		final ArrayList<String> ids = LocationResUtils.getListStringArray(this,
				R.array.person_salaryId);
		OptionsPickerView pop = new OptionsPickerView<String>(this);
		pop.setPicker(names);
		pop.setCyclic(false);
		// Preselects the wheel at the current salary label, for example the preset "2.5k-3.5k"
		// when the résumé had none.
		pop.setSelectOptionsByName(salaryName);
		pop.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// The single selected index updates both the label and its ID together, which
				// keeps them in step for the save request.
				salaryName = names.get(options1);
				salaryID = ids.get(options1);
				change_jobhope_salary.setText(salaryName);
			}
		});
		// Here change_jobhope_work serves only as the anchor view for showing the popup.
		pop.ShowPop(change_jobhope_work);
	}

	@Event({ R.id.change_jobhope_city })
	private void change_jobhope_city_re(View v) {
		Intent intent = new Intent(this, ResumeSelectCityActivity.class);
		startActivityForResult(intent, 1);
	}

	@Event({ R.id.back_lin })
	private void back_lin(View v) {
		finish();
	}
}
