/*
 * Lets a company account either publish a new job position or edit an existing one, depending on
 * whether the launching intent carries an "id" extra. With no id it loads the company's own
 * profile and fills in defaults; with an id it loads the stored position. Both paths copy the
 * response into the paired name and id fields and then call setData to show them. Pickers, the
 * category and city screens, and onActivityResult update the same fields and their labels as the
 * user edits. The title-bar button runs sendData, which takes the request built by checkData from
 * the visible texts, posts it to the same handler, and on status 0 returns the caller's result
 * code and closes.
 */
package com.belbevia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.LocationResUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.bigkoo.pickerview.OptionsPickerView;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.ComInfoGsonModel;
import com.belbevia.model.PositionDetailGsonModel;
import com.belbevia.utils.LocationUtils;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//企业后台的发布新职位
@ContentView(R.layout.com_activity_change_base)
public class PublicPositionActivity extends BaseActivity {
	/**
	 * Each setting is kept as a display name plus an id. The names are checked in checkData and
	 * shown in the labels. The ids are only changed by the loaders, the pickers and
	 * onActivityResult, and they are what gets posted for salary, degree and work year.
	 */
	private String CityId;
	private String CityName;
	private String Content;
	private String DegreeId;
	private String DegreeName;
	private String Email;
	private String Name;
	private String Number;
	private String Phone;
	private String PhoneName;
	private String SalaryId;
	private String SalaryName;
	private String TypeId;
	private String TypeName;
	private String WorkYearId;
	private String WorkYearName;
	@ViewInject(R.id.change_position_city_e)
	private TextView change_position_city_e;
	@ViewInject(R.id.change_position_content_e)
	private EditText change_position_content_e;
	@ViewInject(R.id.change_position_dagree_e)
	private TextView change_position_dagree_e;
	@ViewInject(R.id.change_position_email_e)
	private EditText change_position_email_e;
	@ViewInject(R.id.change_position_name_e)
	private EditText change_position_name_e;
	@ViewInject(R.id.change_position_num_e)
	private EditText change_position_num_e;
	@ViewInject(R.id.change_position_phone_e)
	private EditText change_position_phone_e;
	@ViewInject(R.id.change_position_phonename_e)
	private EditText change_position_phonename_e;
	@ViewInject(R.id.change_position_salary_e)
	private TextView change_position_salary_e;
	@ViewInject(R.id.change_position_type_e)
	private TextView change_position_type_e;
	@ViewInject(R.id.change_position_work_e)
	private TextView change_position_work_e;
	Context context;
	@ViewInject(R.id.defult_view)
	private RelativeLayout default_view;
	/**
	 * Position id from the launching intent. Null means a new position: it chooses the title
	 * texts, the loader used in initData, and the action and PosId that checkData sends.
	 */
	private String id;
	/**
	 * Holds the last reply received by sendData.
	 */
	BaseGsonModel model;
	/**
	 * Passed to setResult after a successful save; it stays 0 when the intent has no "resultCode"
	 * extra.
	 */
	private int resultCode;
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView title;
	@ViewInject(R.id.view_titlebar_right)
	private TextView view_titlebar_right;

	@Override
	protected void setConvertView(Bundle savedInstanceState) {
		// Kept so that the anonymous callbacks and hideInput can reach the activity as a Context.
		context = this;
	}

	@Override
	protected void initCreate() {
		// initView and initData both branch on id, so these extras must be read before either of
		// them runs.
		if (getIntent().hasExtra("id")) {
			id = getIntent().getStringExtra("id");
		}
		if (getIntent().hasExtra("resultCode")) {
			resultCode = getIntent().getIntExtra("resultCode", 0);
		}
	}

	@Override
	protected void initView() {
		view_titlebar_right.setVisibility(View.VISIBLE);
		if (id == null) {
			title.setText("发布新职位");
			view_titlebar_right.setText("发布");
		} else {
			title.setText("修改职位");
			view_titlebar_right.setText("保存");
		}
	}

	@Override
	protected void initData() {
		if (id == null) {
			getComInfo();
		} else {
			getPositionInfo();
		}
	}

	/**
	 * 获取自己的公司信息
	 */
	private void getComInfo() {
		/**
		 * 请求的参数
		 */
		RequestParams params = xUtils.getInstance().getParams(
				"Company/PositionManageHandler.ashx");
		/**
		 * 发送post请求到服务器
		 */
		params.addBodyParameter("action", "GetPubPosComInfo");// GetPubPosComInfo
																// 企业一键发布职位的时候加载企业信息
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
		// 请求到服务器
		xUtils.getInstance().doPost(this, params, null,default_view, null, true, true ,
				ComInfoGsonModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object obj) {
						// A plain BaseGsonModel reply carries a message in Content, which is shown
						// as a toast.
						if (obj instanceof BaseGsonModel) {
							BaseGsonModel model = (BaseGsonModel) obj;
							UIHelper.ToastMessage(StringUtils
									.getString(model.Content));
						}
						if (obj instanceof ComInfoGsonModel) {
							ComInfoGsonModel model = (ComInfoGsonModel) obj;
							// 默认工资待遇
							SalaryName =  LocationResUtils.getListStringArray(PublicPositionActivity.this, R.array.salary).get(7);
							SalaryId =  LocationResUtils.getListStringArray(PublicPositionActivity.this, R.array.salaryId).get(7);
							// 默认为定位城市
							CityName =  LocationUtils.getInstance().getLocationModel().getCity();
							CityId =  LocationUtils.getInstance().getLocationModel().getCityId();
							// 默认学历
							DegreeName =  LocationResUtils.getListStringArray(PublicPositionActivity.this, R.array.education).get(6);
							DegreeId =  LocationResUtils.getListStringArray(PublicPositionActivity.this, R.array.educationId).get(6);
							// 默认工作经验
							WorkYearName =  LocationResUtils.getListStringArray(PublicPositionActivity.this, R.array.workYear).get(4);
							WorkYearId =  LocationResUtils.getListStringArray(PublicPositionActivity.this, R.array.workYearId).get(4);
							/**
							 * 赋值
							 */
							// 企业行业
							TypeName = model.RetrunValue.IndustryName;
							TypeId = model.RetrunValue.IndustryID;

							// 企业所在地区
							if (!TextUtils.isEmpty(model.RetrunValue.AddressCName)){
								CityName = model.RetrunValue.AddressCName;
								CityId = model.RetrunValue.Address_C;
							}
							// 联系人
							PhoneName = model.RetrunValue.Linkman;
							// 联系电话
							Phone = model.RetrunValue.Phone;
							// 邮箱
							Email = model.RetrunValue.Email;

							// Name, Number and Content stay null on this path, so setData leaves
							// those three views as they are.
							setData();

						}

					}

					@Override
					public void onError() {
					}
				});

	}

	/**
	 * 获取职位信息
	 */
	private void getPositionInfo() {
		/**
		 * 请求的参数
		 */
		RequestParams params = xUtils.getInstance().getParams(
				"Company/PositionManageHandler.ashx");
		/**
		 * 发送post请求到服务器
		 */
		params.addBodyParameter("action", "EditPosInfo");// EditPosInfo 职位编辑
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("PosId", id);
		// 请求到服务器
		xUtils.getInstance().doPost(this, params, null,default_view, null, true, false ,
				PositionDetailGsonModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof BaseGsonModel) {
							BaseGsonModel model = (BaseGsonModel) obj;
							UIHelper.ToastMessage(StringUtils
									.getString(model.Content));
						}
						if (obj instanceof PositionDetailGsonModel) {
							PositionDetailGsonModel model = (PositionDetailGsonModel) obj;

							// Names and ids are both taken from the stored position, so an
							// unchanged save posts the loaded ids together with the names shown in
							// the views.
							Name = model.RetrunValue.PosName;
							SalaryName = model.RetrunValue.SalaryName;
							SalaryId = model.RetrunValue.SalaryId;
							TypeName = model.RetrunValue.JobFunction;
							TypeId = model.RetrunValue.jobFunctionId;
							CityName = model.RetrunValue.JobLocation;
							CityId = model.RetrunValue.JobLocationId;
							DegreeName = model.RetrunValue.ReqDegree;
							DegreeId = model.RetrunValue.ReqDegreeId;
							WorkYearName = model.RetrunValue.ReqWorkYear;
							WorkYearId = model.RetrunValue.ReqWorkYearId;
							Number = model.RetrunValue.PosNumber;
							Content = model.RetrunValue.PosIntro;
							// 联系人
							PhoneName = model.RetrunValue.ContactPerson;
							// 联系电话
							Phone = model.RetrunValue.ContactPhone;
							// 邮箱
							Email = model.RetrunValue.ReceiveEmail;

							setData();

						}

					}

					@Override
					public void onError() {
					}
				});

	}

	/**
	 * 显示数据
	 */
	protected void setData() {
		// Empty or null values are skipped, so a view keeps the text it already has instead of
		// being cleared.
		if (!TextUtils.isEmpty(Name)){change_position_name_e.setText(Name); }
		if (!TextUtils.isEmpty(SalaryName)){change_position_salary_e.setText(SalaryName); }
		if (!TextUtils.isEmpty(TypeName)){change_position_type_e.setText(TypeName); }
		if (!TextUtils.isEmpty(CityName)){change_position_city_e.setText(CityName); }
		if (!TextUtils.isEmpty(DegreeName)){change_position_dagree_e.setText(DegreeName); }
		if (!TextUtils.isEmpty(WorkYearName)){change_position_work_e.setText(WorkYearName); }
		if (!TextUtils.isEmpty(Number)){change_position_num_e.setText(Number); }
		if (!TextUtils.isEmpty(Content)){change_position_content_e.setText(Content); }
		if (!TextUtils.isEmpty(PhoneName)){change_position_phonename_e.setText(PhoneName); }
		if (!TextUtils.isEmpty(Phone)){change_position_phone_e.setText(Phone); }
		if (!TextUtils.isEmpty(Email)){change_position_email_e.setText(Email); }
	}

	/**
	 * 发送数据
	 */
	private void sendData() {
		// checkData returns null after showing its own toast, so in that case nothing is sent and
		// the screen stays open.
		RequestParams params = checkData();
		if (params != null) {
			xUtils.getInstance().doPost(context, params, "正在提交数据...", null, null, false, false ,
					BaseGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							if (obj != null && obj instanceof BaseGsonModel) {
								model = (BaseGsonModel) obj;
								UIHelper.ToastMessage(StringUtils
										.getString(model.Content));
								// Status 0 counts as success: the caller receives resultCode with
								// an empty intent and the screen closes. Any other status only
								// shows the server's message and keeps the form open for another
								// try.
								if (model.Status == 0) {
									Intent intent = new Intent();
									setResult(resultCode, intent);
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

	/**
	 * 校验数据
	 * 
	 * @return
	 */
	private RequestParams checkData() {
		// 职位名称
		// Each name is read back from its view, which overwrites the loaded value. Text edited by
		// hand is therefore what gets sent. The checks stop at the first empty field, in the order
		// written here.
		Name = change_position_name_e.getText().toString().trim();
		if (TextUtils.isEmpty(Name)) {
			UIHelper.ToastMessage("请填写职位名称");
			return null;
		}
		// 工资待遇
		SalaryName = change_position_salary_e.getText().toString().trim();
		if (TextUtils.isEmpty(SalaryName)) {
			UIHelper.ToastMessage("请选择工资待遇");
			return null;
		}
		// 职位类别
		TypeName = change_position_type_e.getText().toString().trim();
		if (TextUtils.isEmpty(TypeName)) {
			UIHelper.ToastMessage("请选择职位类别");
			return null;
		}
		// 工作地点
		CityName = change_position_city_e.getText().toString().trim();

		if (TextUtils.isEmpty(CityName)) {
			UIHelper.ToastMessage("请选择工作地区");
			return null;
		}

		// 学历
		DegreeName = change_position_dagree_e.getText().toString().trim();

		if (TextUtils.isEmpty(DegreeName)) {
			UIHelper.ToastMessage("请选择学历要求");
			return null;
		}

		// 工作经验
		WorkYearName = change_position_work_e.getText().toString().trim();

		if (TextUtils.isEmpty(WorkYearName)) {
			UIHelper.ToastMessage("请选择工作经验");
			return null;
		}
		// 招聘人数
		Number = change_position_num_e.getText().toString().trim();

		// Only emptiness is checked here and for the fields below; the count and the email are
		// posted exactly as typed.
		if (TextUtils.isEmpty(Number)) {
			UIHelper.ToastMessage("请填写招聘人数");
			return null;
		}
		// 职位要求

		Content = change_position_content_e.getText().toString().trim();

		if (TextUtils.isEmpty(Content)) {
			UIHelper.ToastMessage("请填写职位要求");
			return null;
		}
		// 联系人
		PhoneName = change_position_phonename_e.getText().toString().trim();

		if (TextUtils.isEmpty(PhoneName)) {
			UIHelper.ToastMessage("请填写联系人");
			return null;
		}
		// 联系电话
		Phone = change_position_phone_e.getText().toString().trim();

		if (TextUtils.isEmpty(Phone)) {
			UIHelper.ToastMessage("请填写电话");
			return null;
		}
		// 邮箱
		Email = change_position_email_e.getText().toString().trim();

		if (TextUtils.isEmpty(Email)) {
			UIHelper.ToastMessage("请填写邮箱");
			return null;
		}

		/**
		 * 数据没有问题之后 将所有数据添加给params 并返回给上一层
		 */
		RequestParams params = xUtils.getInstance().getParams(
				"Company/PositionManageHandler.ashx");
		// Editing sends EditJob with PosId, while a new position sends PostJob without it. All
		// other parameters are the same in both cases.
		if (id != null) {
			// 修改职位
			params.addBodyParameter("action", "EditJob");
			params.addBodyParameter("PosId", id);// 修改职位要添加职位id
		} else {
			// 发布职位
			params.addBodyParameter("action", "PostJob");
		}
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());

		// Names come from the views just read, but ids come from the fields, holding whatever the
		// loaders, pickers or selection screens last stored. Salary, degree and work year are sent
		// as ids only; category and city send both id and name.
		params.addBodyParameter("PosName", Name);// 职位名称
		params.addBodyParameter("Salary", SalaryId);
		params.addBodyParameter("JobFunctionID", TypeId);
		params.addBodyParameter("JobFunction", TypeName);
		params.addBodyParameter("JobLocationID", CityId);
		params.addBodyParameter("JobLocation", CityName);
		params.addBodyParameter("ReqDegree", DegreeId);
		params.addBodyParameter("ReqWorkYear", WorkYearId);
		params.addBodyParameter("PosNumber", Number);
		params.addBodyParameter("PosIntro", Content);

		params.addBodyParameter("ContactPerson", PhoneName);
		params.addBodyParameter("ContactPhone", Phone);
		params.addBodyParameter("ReceiveEmail", Email);

		return params;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers return RESULT_CANCELED or no data, so they leave the current
		// selection and text untouched.
		if (!(resultCode == RESULT_CANCELED) && data != null) {
			// Request codes 2 and 4 match the values passed to startActivityForResult by the
			// category and city row handlers below.
			switch (requestCode) {
			case 2:
				/**
				 * 选择职位类别
				 */
				TypeId = StringUtils.listToString(data
						.getStringArrayListExtra("ids"));
				TypeName = StringUtils.listToString(data
						.getStringArrayListExtra("names"));
				change_position_type_e.setText(TypeName);
				// 多选时取第一个类别获取职位要求
				if (TypeId.contains(",")) {
					// This local id shadows the position id field, which is left untouched.
					String id = TypeId.substring(0, TypeId.indexOf(","));
					GetPosIntroStr(id);
				} else {
					GetPosIntroStr(TypeId);
				}
				break;

			case 4:
				/**
				 * 选择职位城市
				 */
				CityId = data.getStringExtra("CityId");
				CityName = data.getStringExtra("CityName");
				change_position_city_e.setText(CityName);
				break;

				// 工资待遇
			case 5:
				SalaryName = data.getStringExtra("salary");
				change_position_salary_e.setText(SalaryName);
				break;
			}

		}

		// The superclass is still called for every result, including cancelled ones and unhandled
		// codes.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取职位要求
	 * 
	 * @param id
	 */
	private void GetPosIntroStr(String id) {

		/**
		 * 请求的参数
		 */
		RequestParams params = xUtils.getInstance().getParams(
				"Company/PositionManageHandler.ashx");
		/**
		 * 发送post请求到服务器
		 */
		params.addBodyParameter("action", "GetPosIntroStr");
		// Asks the server for the preset intro text of a single category id.
		params.addBodyParameter("JobFunctionID", id);
		// 请求到服务器
		xUtils.getInstance().doPost(context, params, null,null, null, false, false ,
				BaseGsonModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof BaseGsonModel) {
							BaseGsonModel model = (BaseGsonModel) obj;
							// On status 0, RetrunValue is written straight into the content field
							// and overwrites any text the user entered. Otherwise the server
							// message is toasted and the field is left alone.
							if (model.Status == 0) {
								change_position_content_e
										.setText(model.RetrunValue);
							} else {
								UIHelper.ToastMessage(model.Content);
							}
						}
					}

					@Override
					public void onError() {
					}
				});

	}

	@Event(R.id.change_position_name_lin)
	private void change_position_name_lin(View view) {
	}

	@Event(R.id.change_position_salary_lin)
	private void change_position_salary_lin(View view) {
		// 工资待遇
		hideInput(context, view);
		// Names and ids are read as a pair and indexed by the same selected option, so both arrays
		// must have the same length and order.
		final ArrayList<String> names = LocationResUtils.getListStringArray(this, R.array.salary);
		final ArrayList<String> ids = LocationResUtils.getListStringArray(this, R.array.salaryId);
		OptionsPickerView pop = new OptionsPickerView(this);
		pop.setPicker(names);
		pop.setCyclic(false);
		// Preselects the current salary name; the listener then stores both the chosen name and
		// its matching id.
		pop.setSelectOptionsByName(SalaryName);
		pop.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				SalaryName = names.get(options1);
				SalaryId = ids.get(options1);
				change_position_salary_e.setText(SalaryName);
			}
		});
		pop.show();
	}

	@Event(R.id.change_position_type_lin)
	private void change_position_type_lin(View view) {
		Intent intent = new Intent(this, PositionSelectActivity.class);
		// Request code 2 matches the case in onActivityResult that reads the "ids" and "names"
		// extras.
		intent.putExtra("type", 2);
		intent.putExtra("resultCode", 2);
		startActivityForResult(intent, 2);
	}

	@Event(R.id.change_position_city_lin)
	private void change_position_city_lin(View view) {
		// 跳转到城市选择
		Intent intent = new Intent(this, SelectCityActivity.class);
		// Request code 4 matches the case in onActivityResult that reads "CityId" and "CityName".
		startActivityForResult(intent, 4);
	}

	@Event(R.id.change_position_dagree_lin)
	private void change_position_dagree_lin(View view) {
		// Closes the soft keyboard from the tapped row's window before the picker is shown.
		hideInput(context, view);
		final ArrayList<String> names = LocationResUtils.getListStringArray(this, R.array.education);
		final ArrayList<String> ids = LocationResUtils.getListStringArray(this, R.array.educationId);
		OptionsPickerView pop = new OptionsPickerView(this);
		pop.setPicker(names);
		pop.setCyclic(false);
		// Uses the same paired-array scheme as the salary picker, with the education arrays and
		// DegreeName as the preselection.
		pop.setSelectOptionsByName(DegreeName);

		pop.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				DegreeName = names.get(options1);
				DegreeId = ids.get(options1);
				change_position_dagree_e.setText(DegreeName);

			}
		});
		pop.show();
	}

	@Event(R.id.change_position_work_lin)
	private void change_position_work_lin(View view) {
		hideInput(context, view);
		final ArrayList<String> names = LocationResUtils.getListStringArray(this, R.array.workYear);
		final ArrayList<String> ids = LocationResUtils.getListStringArray(this, R.array.workYearId);
		OptionsPickerView pop = new OptionsPickerView(this);
		pop.setPicker(names);
		pop.setCyclic(false);
		// Uses the same paired-array scheme, with the work year arrays and WorkYearName as the
		// preselection.
		pop.setSelectOptionsByName(WorkYearName);
		pop.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				WorkYearName = names.get(options1);
				WorkYearId = ids.get(options1);
				change_position_work_e.setText(WorkYearName);
			}
		});
		pop.show();
	}

	/**
	 * 隐藏输入框
	 * 
	 * @param view
	 */
	@SuppressLint("NewApi")
	private void hideInput(Context context, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, so the keyboard is hidden for the window that this view
		// belongs to.
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Event(R.id.change_position_num_lin)
	private void change_position_num_lin(View view) {
	}

	@Event(R.id.change_position_phonename_lin)
	private void change_position_phonename_lin(View view) {
	}

	@Event(R.id.change_position_phone_lin)
	private void change_position_phone_lin(View view) {
	}

	@Event(R.id.change_position_email_lin)
	private void change_position_email_lin(View view) {
	}

	@Event(R.id.view_titlebar_right)
	private void view_titlebar_right(View view) {
		// All validation and the post happen inside sendData; this handler only starts it.
		sendData();
	}

	@Event(R.id.back_lin)
	private void back_lin(View view) {
		// Closes without calling setResult, so the caller sees RESULT_CANCELED rather than the
		// success result code.
		finish();
	}
}
