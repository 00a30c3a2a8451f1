/*
 * Form for adding or editing an interview red packet (面试红包). With no "model" extra it runs in add
 * mode. Otherwise setData fills the form from the model, and the position, money, count and begin
 * date become fixed. Saving goes through CheckNULL, which either toasts the first missing field
 * and returns null or builds a POST for Company/RedHandler.ashx with action AddOrEditPos. On a
 * response with Status 0 the activity finishes with a result code parsed from the "id" extra when
 * adding, or the "resultCode" extra when editing. The position is picked in
 * GetRedPosIDListActivity and comes back through onActivityResult.
 */
package com.belbevia.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DateUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.bigkoo.pickerview.TimePickerView;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.RedPosGsonModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_add_redgift)
public class AddredgiftActivity extends BaseActivity {
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView title;
	@ViewInject(R.id.view_titlebar_right)
	private TextView tv_save;

	@ViewInject(R.id.isopen)
	private ImageView isOpen;

	@ViewInject(R.id.et_red_money)
	private EditText et_red_money;
	@ViewInject(R.id.et_red_number)
	private EditText et_red_number;
	@ViewInject(R.id.et_red_begin_time)
	private EditText et_red_begin_time;
	@ViewInject(R.id.et_red_end_time)
	private EditText et_red_end_time;
	@ViewInject(R.id.et_red_position)
	private TextView et_red_position;

	@Override
	protected void setConvertView(Bundle arg0) {
	}

	Context context;
	/**
	 * Null means add mode, non-null means edit mode; most handlers branch on this.
	 */
	RedPosGsonModel.RetrunValueRedPosList model;
	// 添加面试红包成功后作为返回的resultCode
	String id;
	String PositionId;
	String Money;

	/**
	 * The edit-mode counterpart of id, parsed the same way when saving succeeds.
	 */
	String resultCode;

	/** 判断面试红包是否开启，0开启，1不开启 */
	String isEnd = "0";

	/**
	 * EndTime and BeginTime are set only by the date pickers, and EndTime also by setData; text
	 * typed into the fields is never read. In edit mode BeginTime stays null, and model.BeginDate
	 * is sent instead.
	 */
	String EndTime;
	String BeginTime;
	String Number;
	String PositionName;

	@Override
	protected void initCreate() {
		context = this;
		model = (RedPosGsonModel.RetrunValueRedPosList) getIntent()
				.getSerializableExtra("model");
		if (getIntent().hasExtra("id")) {

			id = getIntent().getStringExtra("id");

		}
		if (getIntent().hasExtra("resultCode")) {

			resultCode = getIntent().getStringExtra("resultCode");

		}

		System.out.println("--model-->" + model);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initView() {
		if (model == null) {
			title.setText("添加面试红包");
			// Matches the default isEnd of "0", so a new packet starts as open.
			isOpen.setBackgroundResource(R.drawable.icon_open);
		} else {
			title.setText("修改面试红包");
			setData();
		}
		tv_save.setVisibility(View.VISIBLE);
		tv_save.setText("保存");

		/** 获取当前日期 */
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");// 可以方便地修改日期格式
		currentDate = dateFormat.format(now);// 日期
	}

	@Override
	protected void initData() {
	}

	public void setData() {
		et_red_position.setText(model.PosName);
		PositionId = model.PosID;
		et_red_money.setText(model.OneRedMonery);
		et_red_money.setEnabled(false);
		et_red_number.setText(model.RedAllCount);
		et_red_number.setEnabled(false);
		et_red_begin_time.setText(model.BeginDate);
		et_red_end_time.setText(model.EndDate);
		// Seeds EndTime from the model, so saving without picking a new end date resends the
		// original one.
		EndTime = et_red_end_time.getText().toString().trim();
		// A model State of "0" maps to open (isEnd "0"); any other value maps to closed ("1").
		if (model.State.equals("0")) {
			isOpen.setBackgroundResource(R.drawable.icon_open);
			isEnd = "0";
		} else {
			isOpen.setBackgroundResource(R.drawable.icon_close);
			isEnd = "1";
		}
	}

	/*******************
	 * event(点击)处理器设置格式： 访问修饰符 void 方法名(View arg0){ }
	 **********************************/
	/* !返回按钮---> */
	@Event(R.id.com_view_titlebar_backlin)
	private void Back(View view) {
		finish();
	}

	/* !返回按钮<--- */
	/* !保存---> */
	@Event(R.id.view_titlebar_right)
	private void Save(View view) {
		SaveData();
	}

	/* !标题---> */
	@Event(R.id.com_view_titlebar_back)
	private void back_title(View view) {
		finish();
	}

	/* !标题<--- */
	/* !选择职位---> */
	@Event(R.id.ll_red_position)
	private void select_position(View view) {
		if (model == null) {
			Intent intent = new Intent(context, GetRedPosIDListActivity.class);
			// Request code 9; onActivityResult dispatches on the result code, so the picker must
			// also finish with result code 9.
			startActivityForResult(intent, 9);
		} else
			// 修改面试红包时职位不可改
			UIHelper.ToastMessage("面试红包职位不能修改");

	}

	/* !选择职位<--- */
	/* !选择结束状态---> */
	@Event(R.id.isopen)
	private void select_isOpen(View view) {
		// Flips between "0" and "1" and swaps the icon, so the icon always shows the value that
		// will be sent as IsEnd.
		if (isEnd.equals("0")) {
			isOpen.setBackgroundResource(R.drawable.icon_close);
			isEnd = "1";
		} else {
			isOpen.setBackgroundResource(R.drawable.icon_open);
			isEnd = "0";
		}
	}

	/* !选择结束状态<--- */
	/* !开始时间---> */
	private String Date;
	/** 当前日期 */
	private String currentDate;

	@Event(R.id.ll_red_begin_time)
	private void select_time(View view) {
		if (model == null) {
			// popuwindow 时间选择器显示日期
			final TimePickerView dataPopwindow = new TimePickerView(this,
					TimePickerView.Type.YEAR_MONTH_DAY);
			dataPopwindow.setTime(DateUtil.parseStringToDate(Date));
			dataPopwindow
					.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
						@Override
						public void onTimeSelect(Date date) {
							Date = DateUtil.getStringFromDate(date,
									DateUtil.formatPiker);
							System.out.println("----begindate---" + Date);
							et_red_begin_time.setText(Date);
							BeginTime = et_red_begin_time.getText().toString()
									.trim();
						}
					});
			dataPopwindow.ShowPop(et_red_begin_time);
		} else
			UIHelper.ToastMessage("开始日期不能修改");
	}

	/* !开始时间<--- */
	/* !结束时间---> */
	@Event(R.id.ll_red_end_time)
	private void select_end_time(View view) {
		final TimePickerView dataPopwindow = new TimePickerView(this,
				TimePickerView.Type.YEAR_MONTH_DAY);
		// Unlike the begin date, the end date can also be changed in edit mode, and the new value
		// is sent by CheckNULL.
		dataPopwindow.setTime(DateUtil.parseStringToDate(Date));
		dataPopwindow
				.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						Date = DateUtil.getStringFromDate(date,
								DateUtil.formatPiker);
						System.out.println("----enddate---" + Date);
						et_red_end_time.setText(Date);
						EndTime = et_red_end_time.getText().toString().trim();
					}
				});
		dataPopwindow.ShowPop(et_red_end_time);
	}

	/* !结束时间<--- */
	/*******************
	 * event(点击)处理器设置格式<---end
	 **********************************/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch tests the result code, not the request code; 0 (RESULT_CANCELED) is skipped,
		// so backing out of the picker keeps the current position.
		if (resultCode != 0)
			switch (resultCode) {
			case 9: // 处理职位
				PositionId = data.getStringExtra("PosID");
				et_red_position.setText(data.getStringExtra("PosName"));
				break;
			default:
				break;
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private RequestParams CheckNULL() {
		RequestParams params = null;
		// Validation order in add mode: position, money, count, begin date, end date. Only the
		// first missing item is toasted, and params stays null.
		if (model == null) {
			/** 添加红包 */
			if (TextUtils.isEmpty(PositionId)) {
				UIHelper.ToastMessage("请选择职位");
			} else {
				Money = et_red_money.getText().toString().trim();
				if (TextUtils.isEmpty(Money)) {
					UIHelper.ToastMessage("请填写红包金额");
				} else {
					Number = et_red_number.getText().toString().trim();

					if (TextUtils.isEmpty(Number)) {
						UIHelper.ToastMessage("请填写红包总数量");
					} else if (TextUtils.isEmpty(BeginTime)) {
						UIHelper.ToastMessage("请选择开始日期");
					} else if (TextUtils.isEmpty(EndTime)) {
						UIHelper.ToastMessage("请选择结束日期");
					} else {

						params = xUtils.getInstance().getParams(
								"Company/RedHandler.ashx");

						params.addBodyParameter("action", "AddOrEditPos");
						// Rid "0" marks a new record; edit mode sends model.ID under the same
						// action.
						params.addBodyParameter("Rid", "0");
						params.addBodyParameter("posid", PositionId);
						params.addBodyParameter("GiftMoney", Money);
						params.addBodyParameter("LimitNumber", Number);
						params.addBodyParameter("ComID", MyUserUtils
								.getInstance().getUserModel().getUser_id());
						params.addBodyParameter("BeginDate", BeginTime);
						params.addBodyParameter("EndDate", EndTime);
						params.addBodyParameter("IsEnd", isEnd);

					}
				}
			}
			/** 修改红包 */
		} else {
			// Edit mode skips validation and resends the model's stored values; only EndTime and
			// isEnd can differ from what was loaded.
			params = xUtils.getInstance().getParams("Company/RedHandler.ashx");

			params.addBodyParameter("action", "AddOrEditPos");
			params.addBodyParameter("Rid", model.ID);
			params.addBodyParameter("posid", model.PosID);
			params.addBodyParameter("GiftMoney", model.OneRedMonery);
			params.addBodyParameter("LimitNumber", model.RedAllCount);
			params.addBodyParameter("ComID", MyUserUtils.getInstance()
					.getUserModel().getUser_id());
			params.addBodyParameter("BeginDate", model.BeginDate);
			params.addBodyParameter("EndDate", EndTime);
			params.addBodyParameter("IsEnd", isEnd);

		}
		return params;
	}

	private void SaveData() {
		RequestParams params = CheckNULL();
		if (params != null) {

			// An error does nothing in onError, so the form stays open with its input for another
			// try.
			xUtils.getInstance().doPost(context, params, "正在提交数据...", null,
					null, false, false, BaseGsonModel.class,
					new xUtilsCallBack() {

						@Override
						public void onError() {

						}

						@Override
						public void onSuccess(Object obj) {
							if (obj != null && obj instanceof BaseGsonModel) {
								BaseGsonModel m = (BaseGsonModel) obj;
								UIHelper.ToastMessage(StringUtils
										.getString(m.Content));
								// Any other Status shows only the server's Content message, and
								// the screen stays open.
								if (m.Status == 0) {
									if (model == null) {
										Intent intent = new Intent();
										// The caller gets back, as the result code, the number it
										// passed in the "id" extra, with an empty Intent.
										setResult(Integer.parseInt(id), intent);
										finish();
									} else {
										Intent intent = new Intent();
										setResult(
												Integer.parseInt(resultCode),
												intent);
										finish();
									}
								}

							}

						}
					});

		}

	}
}
