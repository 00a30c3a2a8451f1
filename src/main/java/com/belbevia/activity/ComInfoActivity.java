/*
 * Loads the signed-in company's profile from the company handler and shows it, and when the
 * activity is started with the extra flag "YES" also lets the user edit and save it. initCreate
 * reads the flag and initView switches between edit mode and read-only mode. initData starts
 * getData, whose success fills the text views and the three id fields through setViewData. The
 * industry, company type and city pickers return through onActivityResult with request codes 2, 3
 * and 4. SaveClick runs SaveData, which posts only when checkData has built a request. IndustryId,
 * PropertyID and Address_C are shared by the load, pick and save steps, and they are what is sent
 * instead of the displayed names.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.CompanyDataGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_company_data)
public class ComInfoActivity extends BaseActivity {

	/**
	 * Title bar right button, shown as the save button only in edit mode; its click runs
	 * SaveClick.
	 */
	@ViewInject(R.id.view_titlebar_right)
	private TextView text_save;
	@ViewInject(R.id.text_com_change_pass)
	private LinearLayout text_com_change_pass;
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView tv_title;
	@ViewInject(R.id.defult_view)
	private RelativeLayout default_view;

	@ViewInject(R.id.text_com_xingzhi)
	private TextView tv_xingzhi;
	@ViewInject(R.id.text_com_city)
	private TextView tv_city;
	@ViewInject(R.id.text_com_hangye)
	private TextView tv_hangye;
	@ViewInject(R.id.text_com_address)
	private TextView tv_address;
	@ViewInject(R.id.text_com_people)
	private TextView tv_people;
	@ViewInject(R.id.text_com_phone)
	private TextView tv_phone;
	@ViewInject(R.id.text_com_email)
	private TextView tv_emalis;
	@ViewInject(R.id.text_com_dianhua)
	private TextView tv_com_call;
	@ViewInject(R.id.text_com_password)
	private TextView tv_password;
	private Context context;
	private CompanyDataGsonModel model;
	/**
	 * Trimmed view texts captured by checkData during validation; only the address, contact,
	 * mobile, phone and email values are put in the request body.
	 */
	String TV_xingzhi, TV_city, TV_Industry, TV_address, TV_linkman, TV_phonenumber, TV_emails, TV_dianhu;
	/**
	 * Server ids matching the displayed industry, company type and city names; set by setViewData
	 * and replaced by onActivityResult when the user picks a new value.
	 */
	String IndustryId, PropertyID, Address_C;

	/**
	 * Only the exact string "YES" enables editing; any other value gives read-only mode.
	 */
	String flag;// 来自哪个页面  
	@Override
	protected void setConvertView(Bundle savedInstanceState) {
	}

	@Override
	protected void initCreate() {
		this.context = this;
		flag = getIntent().getStringExtra("flag");
	}

	@Override
	protected void initView() {
		tv_title.setText("企业资料");
		// In read-only mode the text views lose clickability, but the picker handlers are bound to
		// the container views (view_com_info_*), so those handlers also test the flag themselves.
		if (flag.equals("YES")) {
			text_save.setVisibility(View.VISIBLE);
			text_save.setText("保存");
		} else {
			text_save.setVisibility(View.GONE);
			text_com_change_pass.setEnabled(false);
			text_com_change_pass.setClickable(false);
			tv_password.setClickable(false);
			tv_hangye.setClickable(false);
			tv_xingzhi.setClickable(false);
			tv_city.setClickable(false);
			tv_address.setClickable(false);
			tv_people.setClickable(false);
			tv_phone.setClickable(false);
			tv_emalis.setClickable(false);
			tv_com_call.setClickable(false);
		}
	}
	@Override
	protected void initData() {
		// The first load passes default_view as the doPost view argument, while save passes null.
		this.getData(default_view);
	}
	private void getData(View view) {
		RequestParams params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
		params.addBodyParameter("action", "GetComInfoData");
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
		xUtils.getInstance().doPost(context, params, null, view, null, true, false, CompanyDataGsonModel.class, new xUtilsCallBack() {
			@Override
			public void onSuccess(Object obj) {
				// A BaseGsonModel result only shows its Content in a toast. A CompanyDataGsonModel
				// with a Status other than 0 is dropped without any message.
				if (obj instanceof BaseGsonModel) {
					BaseGsonModel myModel = (BaseGsonModel) obj;
					UIHelper.ToastMessage(myModel.Content);
				} else if (obj instanceof CompanyDataGsonModel) {
					model = (CompanyDataGsonModel) obj;
					if (model.Status == 0) {
						setViewData(model);
					}
				}
			}
			@Override
			public void onError() {
			}
		});
	}
	/**
	 * Copies the names into the views and the ids into fields, so a save without any new pick
	 * sends the ids the server already had.
	 */
	private void setViewData(CompanyDataGsonModel mModel) {
		tv_hangye.setText(mModel.RetrunValue.IndustryName);
		tv_xingzhi.setText(mModel.RetrunValue.PropertyName);
		tv_city.setText(mModel.RetrunValue.Address_C);
		tv_address.setText(mModel.RetrunValue.Address);
		tv_people.setText(mModel.RetrunValue.Linkman);
		tv_phone.setText(mModel.RetrunValue.Mobile);
		tv_com_call.setText(mModel.RetrunValue.Phone);
		tv_emalis.setText(mModel.RetrunValue.Email);
		IndustryId = mModel.RetrunValue.IndustryID;
		PropertyID = mModel.RetrunValue.PropertyID;
		Address_C = mModel.RetrunValue.AddressCID;
	}

	@Event(R.id.com_view_titlebar_back_lin)
	private void BackClick(View view) {
		finish();
	}
	
	@Event(R.id.view_titlebar_right)
	private void SaveClick(View view) {
		// The text is passed to doPost as the message shown while the save request runs.
		this.SaveData("正在保存...");
	}

	private void RevisePassword(View view) {
	}
	/** 修改企业基本信息提交 */
	private void SaveData(String text) {
		RequestParams params = checkData();
		if (params != null) {
			xUtils.getInstance().doPost(context, params, text, null, null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
				@Override
				public void onSuccess(Object obj) {
					if (obj instanceof BaseGsonModel) {
						BaseGsonModel model = (BaseGsonModel) obj;
						UIHelper.ToastMessage(model.Content);
						// Only Status 0 closes the screen; any other status leaves the form open
						// after the server message, so the user can retry.
						if (model.Status == 0) {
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
	/** 验证数据正确性 **/
	private RequestParams checkData() {
		RequestParams params = null;

		TV_Industry = tv_hangye.getText().toString().trim();
		if (TextUtils.isEmpty(TV_Industry)) {
			UIHelper.ToastMessage("请选择所属行业");
		} else {
			TV_xingzhi = tv_xingzhi.getText().toString().trim();
			if (TextUtils.isEmpty(TV_xingzhi)) {
				UIHelper.ToastMessage("请选择公司性质");
			} else {
				TV_city = tv_city.getText().toString().trim();
				if (TextUtils.isEmpty(TV_city)) {
					UIHelper.ToastMessage("请选择城市");
				} else {
					TV_address = tv_address.getText().toString().trim();
					if (TextUtils.isEmpty(TV_address)) {
						UIHelper.ToastMessage("请输入具体地址");
					} else {
						TV_linkman = tv_people.getText().toString().trim();
						if (TextUtils.isEmpty(TV_linkman)) {
							UIHelper.ToastMessage("请输入联系人");
						} else {
							TV_phonenumber = tv_phone.getText().toString().trim();
							if (TextUtils.isEmpty(TV_phonenumber)) {
								UIHelper.ToastMessage("请输入手机号");
							} else {
								TV_dianhu = tv_com_call.getText().toString().trim();
								if (TextUtils.isEmpty(TV_dianhu)) {
									UIHelper.ToastMessage("请输入公司电话");
								} else {
									TV_emails = tv_emalis.getText().toString().trim();
									if (TextUtils.isEmpty(TV_emails)) {
										UIHelper.ToastMessage("请输入邮箱");
									} else {
										// The request is built only when all eight texts are
										// non-empty.
										params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
										params.addBodyParameter("action", "UpdateComInfo");
										params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
										params.addBodyParameter("IndustryID", IndustryId);
										params.addBodyParameter("PropertyID", PropertyID);
										params.addBodyParameter("Address_C", Address_C);
										params.addBodyParameter("Address", TV_address);
										params.addBodyParameter("Linkman", TV_linkman);
										params.addBodyParameter("Mobile", TV_phonenumber);
										params.addBodyParameter("Phone", TV_dianhu);
										params.addBodyParameter("Email", TV_emails);
									}
								}
							}
						}
					}
				}
			}
		}
		return params;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a missing result intent leaves the current id and name unchanged.
		// Codes 2, 3 and 4 match the three picker click handlers.
		if (resultCode != RESULT_CANCELED && data != null) {
			switch (requestCode) {
				case 2:
					IndustryId = data.getStringExtra("IndustryId");
					tv_hangye.setText(data.getStringExtra("IndustryName"));
					break;
				case 3:
					PropertyID = data.getStringExtra("NatureId");
					tv_xingzhi.setText(data.getStringExtra("NatureName"));
					break;
				case 4:
					Address_C = data.getStringExtra("CityId");
					tv_city.setText(data.getStringExtra("CityName"));
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Event(R.id.view_com_info_hangye)
	private void text_IndustryClick(View v) {
		// Pickers open only in edit mode, because their container views stay clickable in
		// read-only mode.
		if (!"YES".equals(flag)) {
			return;
		}
		Intent intent = new Intent(context, SelectIndustryActivity.class);
		startActivityForResult(intent, 2);
	}
	@Event(R.id.view_com_info_xingzhi)
	private void text_PropertyClick(View v) {
		if (!"YES".equals(flag)) {
			return;
		}
		Intent intent = new Intent(context, SelectNatureActivity.class);
		startActivityForResult(intent, 3);
	}
	@Event(R.id.view_com_info_city)
	private void text_CityClick(View v) {
		if (!"YES".equals(flag)) {
			return;
		}
		Intent intent = new Intent(context, SelectCityActivity.class);
		startActivityForResult(intent, 4);
	}

	@Event(R.id.text_com_change_pass)
	private void text_com_change_pass(View v) {
		// This handler has no flag check; read-only mode relies on initView disabling this view.
		IntentUtils.getInstance().Go(this, ChangePassWordActivity.class);
	}
}
