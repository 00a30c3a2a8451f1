/*
 * Shows and edits the signed-in user's privacy settings: the IsOpenResume, IsShowPhoto and
 * IsJobPlus switches, plus automatic delivery with a day count and a copy count. onCreate loads
 * the settings once into myModel with a UserSecret POST. Each later tap sends one change to the
 * same handler. Only when the reply's Status is 0 does it write that change into myModel and call
 * setViewData to redraw every icon and text. The four switches use the same openFlag codes 1 to 4
 * both in requests and in changeModel. The day and copy pickers are dialogs built on first use,
 * and both pickers go through sendDeliveryOpen.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.PrivacyGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.MyDialog;
import cn.belbevia.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_privacy)
public class PrivacyActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.privacy_open_icon)
	private ImageView privacy_open_icon;
	@ViewInject(R.id.privacy_photo_icon)
	private ImageView privacy_photo_icon;
	@ViewInject(R.id.privacy_plus_icon)
	private ImageView privacy_plus_icon;
	@ViewInject(R.id.privacy_zd_icon)
	private ImageView privacy_zd_icon;
	@ViewInject(R.id.privacy_zd_ts)
	private TextView privacy_zd_ts;
	@ViewInject(R.id.privacy_zd_fs)
	private TextView privacy_zd_fs;

	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;
	@ViewInject(R.id.privacy_photo_re)
	private RelativeLayout privacy_photo_re;
	@ViewInject(R.id.privacy_plus_lin)
	private LinearLayout privacy_plus_lin;
	@ViewInject(R.id.privacy_zd_lin)
	private LinearLayout privacy_zd_lin;
	@ViewInject(R.id.privacy_zd_ts_re)
	private RelativeLayout privacy_zd_ts_re;
	@ViewInject(R.id.privacy_zd_fs_re)
	private RelativeLayout privacy_zd_fs_re;

	/**
	 * Settings as last confirmed by the server. It stays null until the first load returns a
	 * PrivacyGsonModel, which is why every click handler returns early on null. After that it is
	 * edited in place after each accepted change rather than reloaded.
	 */
	private PrivacyGsonModel myModel;
	Context context;
	/**
	 * Both pickers are created on first use in showDayPop and showNumPop and then reused, so their
	 * rows and listeners are set up only once per activity.
	 */
	private MyDialog WindowDay;
	private MyDialog WindowNum;
	/**
	 * Parallel lists: row i of a picker is the tap target and entry i of the matching MyTextView
	 * list is its check mark, so each pair must keep the same order and length.
	 */
	private List<LinearLayout> LinearLayoutList;
	private List<MyTextView> MyTextViewList;
	private List<LinearLayout> NumLinearLayoutList;
	private List<MyTextView> NumMyTextViewList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		getData();
	}

	private void initView() {
		context = this;
		title.setText("隐私");
	}

	// 获取数据
	private void getData() {
		// Loads the current settings. The user id is sent as myUserId with a lower-case m here,
		// while both update requests send MyUserId.
		RequestParams params = xUtils.getParams("Person/SetingHandler.ashx");
		params.addBodyParameter("action", "UserSecret");
		params.addBodyParameter("myUserId", WholeObject.getInstance()
				.getUserModel().getUser_id());
		xUtils.doPost(this, params, null, defult_view, true, false,
				PrivacyGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							// The callback can hand back either a BaseGsonModel, whose Content is
							// only shown as a toast, or the full PrivacyGsonModel. A
							// PrivacyGsonModel with a non-zero Status is still stored, which
							// enables the click handlers, but nothing is drawn from it.
							if (obj instanceof BaseGsonModel) {
								// 连接异常情况下
								BaseGsonModel model = (BaseGsonModel) obj;
								UIHelper.ToastMessage(StringUtils
										.getString(model.Content));
							} else if (obj instanceof PrivacyGsonModel) {
								// 数据请求正常
								myModel = (PrivacyGsonModel) obj;
								if (myModel.Status == 0) {
									setViewData();
								}
							}
						}
					}

					@Override
					public void onError() {

					}
				});
	}

	// 设置界面数据
	protected void setViewData() {
		// Redraws every control from myModel. It is called after the load and after each confirmed
		// change instead of patching single views.
		if (myModel.RetrunValue.IsOpenResume) {
			privacy_open_icon.setBackgroundResource(R.drawable.icon_open);
		} else {
			privacy_open_icon.setBackgroundResource(R.drawable.icon_close);
		}
		if (myModel.RetrunValue.IsShowPhoto) {
			privacy_photo_icon.setBackgroundResource(R.drawable.icon_open);
		} else {
			privacy_photo_icon.setBackgroundResource(R.drawable.icon_close);
		}
		if (myModel.RetrunValue.IsJobPlus) {
			privacy_plus_icon.setBackgroundResource(R.drawable.icon_open);
		} else {
			privacy_plus_icon.setBackgroundResource(R.drawable.icon_close);
		}
		if (myModel.RetrunValue.ResumeDelivery.IsAutoDelivery) {
			privacy_zd_icon.setBackgroundResource(R.drawable.icon_open);
			privacy_zd_ts_re.setVisibility(View.VISIBLE);
			privacy_zd_fs_re.setVisibility(View.VISIBLE);
		} else {
			// With automatic delivery off, the stored counts are overwritten with 1 day and 10
			// copies before display. Turning delivery back on with privacy_zd_icon therefore sends
			// 1 and 10.
			myModel.RetrunValue.ResumeDelivery.DeliveryDays = 1;
			myModel.RetrunValue.ResumeDelivery.DeliveryNumber = 10;
			privacy_zd_icon.setBackgroundResource(R.drawable.icon_close);
			privacy_zd_ts_re.setVisibility(View.VISIBLE);
			privacy_zd_fs_re.setVisibility(View.VISIBLE);
		}
		// Shows the numbers with their unit suffixes, e.g. 3 days and 15 copies become 3天 and 15份.
		privacy_zd_ts.setText(myModel.RetrunValue.ResumeDelivery.DeliveryDays
				+ "天");
		privacy_zd_fs.setText(myModel.RetrunValue.ResumeDelivery.DeliveryNumber
				+ "份");
	}

	@Event(R.id.back_lin)
	private void back_lin(View view) {
		finish();
	}

	@Event(R.id.privacy_open_icon)
	private void privacy_open_icon(View view) {
		if (myModel == null) return;
		// Sends the negation of the stored flag, so a tap requests the opposite state. The icon
		// changes only once the server replies with Status 0.
		sendData("正在提交数据...", !myModel.RetrunValue.IsOpenResume, 1);
	}

	@Event(R.id.privacy_photo_icon)
	private void privacy_photo_icon(View view) {
		if (myModel == null) return;
		sendData("正在提交数据...", !myModel.RetrunValue.IsShowPhoto, 2);
	}

	@Event(R.id.privacy_plus_icon)
	private void privacy_plus_icon(View view) {
		if (myModel == null) return;
		sendData("正在提交数据...", !myModel.RetrunValue.IsJobPlus, 3);
	}

	@Event(R.id.privacy_zd_icon)
	private void privacy_zd_icon(View view) {
		if (myModel == null) return;
		// Toggles automatic delivery and passes the stored day and copy counts, which
		// sendDeliveryOpen puts in the request only when enabling.
		sendDeliveryOpen("正在提交数据...",
				!myModel.RetrunValue.ResumeDelivery.IsAutoDelivery,
				myModel.RetrunValue.ResumeDelivery.DeliveryDays,
				myModel.RetrunValue.ResumeDelivery.DeliveryNumber, 4);
	}

	@Event(R.id.privacy_zd_ts_re)
	private void privacy_zd_ts_re(View view) {
		if (myModel == null) return;
		showDayPop();
	}

	@Event(R.id.privacy_zd_fs_re)
	private void privacy_zd_fs_re(View view) {
		if (myModel == null) return;
		showNumPop();
	}

	// 改变本地model
	private void changeModel(boolean isOpen, int openFlag) {
		// Maps openFlag codes onto myModel: 1 sets IsOpenResume, 2 IsShowPhoto, 3 IsJobPlus and 4
		// ResumeDelivery.IsAutoDelivery. Any other code leaves the model unchanged.
		switch (openFlag) {
		case 1:
			myModel.RetrunValue.IsOpenResume = isOpen;
			break;
		case 2:
			myModel.RetrunValue.IsShowPhoto = isOpen;
			break;
		case 3:
			myModel.RetrunValue.IsJobPlus = isOpen;
			break;
		case 4:
			myModel.RetrunValue.ResumeDelivery.IsAutoDelivery = isOpen;
			break;

		default:
			break;
		}
	}

	// 发送修改数据
	private void sendData(String text, final boolean isOpen, final int openFlag) {
		RequestParams params = xUtils.getParams("Person/SetingHandler.ashx");
		params.addBodyParameter("action", "SetOpenFlag");
		params.addBodyParameter("MyUserId", WholeObject.getInstance()
				.getUserModel().getUser_id());
		// isOpen is sent as the text true or false, and openFlag as its decimal digits.
		params.addBodyParameter("isOpen", Boolean.toString(isOpen));
		params.addBodyParameter("openFlag", openFlag + "");
		xUtils.doPost(this, params, text, null, true, false,
				BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						// Every reply's Content is toasted whether or not it succeeded.
						// changeModel and setViewData run only on Status 0, so a refused change
						// leaves both the model and the icons as they were.
						if (obj != null && obj instanceof BaseGsonModel) {
							BaseGsonModel model = (BaseGsonModel) obj;
							UIHelper.ToastMessage(StringUtils
									.getString(model.Content));
							if (model.Status == 0) {
								changeModel(isOpen, openFlag);
								setViewData();
							}
						}
					}

					@Override
					public void onError() {

					}
				});

	}

	// 设置自动投递所需参数
	private void sendDeliveryOpen(String text, final boolean IsAutoDelivery,
			final int deliveryDays, final int deliveryNumber, final int openFlag) {
		RequestParams params = xUtils.getParams("Person/SetingHandler.ashx");
		// Enabling posts OpenDelivery with both counts; disabling posts CloseDelivery with
		// neither.
		if (IsAutoDelivery) {
			// 自动投递开启
			params.addBodyParameter("action", "OpenDelivery");
			params.addBodyParameter("deliveryDays", deliveryDays + "");
			params.addBodyParameter("deliveryNumber", deliveryNumber + "");
		} else {
			// 自动投递关闭
			params.addBodyParameter("action", "CloseDelivery");
		}
		params.addBodyParameter("MyUserId", WholeObject.getInstance()
				.getUserModel().getUser_id());
		xUtils.doPost(this, params, text, null, true, false,
				BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null && obj instanceof BaseGsonModel) {
							BaseGsonModel model = (BaseGsonModel) obj;
							UIHelper.ToastMessage(StringUtils
									.getString(model.Content));
							if (model.Status == 0) {
								// The counts are stored only when enabling. After a disable,
								// setViewData replaces them with 1 and 10.
								if (IsAutoDelivery) {
									myModel.RetrunValue.ResumeDelivery.DeliveryDays = deliveryDays;
									myModel.RetrunValue.ResumeDelivery.DeliveryNumber = deliveryNumber;
								}
								// Every caller passes openFlag 4, so this sets IsAutoDelivery to
								// the requested state.
								changeModel(IsAutoDelivery, openFlag);
								setViewData();
							}
						}
					}

					@Override
					public void onError() {

					}
				});

	}

	// 设置天数
	private void showDayPop() {
		if (WindowDay == null) {
			WindowDay = new MyDialog(this, R.layout.view_pop_day);
			LinearLayoutList = new ArrayList<>();
			LinearLayoutList.add((LinearLayout) WindowDay
					.findViewById(R.id.view_pop_day_lin_1));
			LinearLayoutList.add((LinearLayout) WindowDay
					.findViewById(R.id.view_pop_day_lin_2));
			LinearLayoutList.add((LinearLayout) WindowDay
					.findViewById(R.id.view_pop_day_lin_3));
			LinearLayoutList.add((LinearLayout) WindowDay
					.findViewById(R.id.view_pop_day_lin_4));
			LinearLayoutList.add((LinearLayout) WindowDay
					.findViewById(R.id.view_pop_day_lin_5));
			LinearLayoutList.add((LinearLayout) WindowDay
					.findViewById(R.id.view_pop_day_lin_6));
			LinearLayoutList.add((LinearLayout) WindowDay
					.findViewById(R.id.view_pop_day_lin_7));

			MyTextViewList = new ArrayList<>();
			MyTextViewList.add((MyTextView) WindowDay
					.findViewById(R.id.view_pop_day_check_1));
			MyTextViewList.add((MyTextView) WindowDay
					.findViewById(R.id.view_pop_day_check_2));
			MyTextViewList.add((MyTextView) WindowDay
					.findViewById(R.id.view_pop_day_check_3));
			MyTextViewList.add((MyTextView) WindowDay
					.findViewById(R.id.view_pop_day_check_4));
			MyTextViewList.add((MyTextView) WindowDay
					.findViewById(R.id.view_pop_day_check_5));
			MyTextViewList.add((MyTextView) WindowDay
					.findViewById(R.id.view_pop_day_check_6));
			MyTextViewList.add((MyTextView) WindowDay
					.findViewById(R.id.view_pop_day_check_7));
			TextView view_pop_day_cancle = (TextView) WindowDay
					.findViewById(R.id.view_pop_day_cancle);
			// Each row captures its own index. A tap gives that row's check mark icon_xuanze in
			// colour lv, resets every other row, then requests delivery on with days = index + 1.
			// For example, the third row (index 2) sends 3 days together with the stored copy
			// count.
			for (int i = 0; i < LinearLayoutList.size(); i++) {
				final int index = i;
				LinearLayoutList.get(i).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int j = 0; j < MyTextViewList.size(); j++) {
									if (j == index) {
										MyTextViewList.get(j).setText(
												R.string.icon_xuanze);
										MyTextViewList.get(j).setTextColor(
												ContextCompat
														.getColor(context,
																R.color.lv));
									} else {
										MyTextViewList.get(j)
												.setText(
														R.string.icon_weixuanze);
										MyTextViewList
												.get(j)
												.setTextColor(
														ContextCompat
																.getColor(
																		context,
																		R.color.job_wo_text));
									}
								}
								// By this point the check marks already show the tapped row,
								// whatever the server then answers.
								sendDeliveryOpen("正在提交数据...", true, index + 1,
										myModel.RetrunValue.ResumeDelivery.DeliveryNumber,
										4);
								WindowDay.dismiss();
							}
						});
			}
			view_pop_day_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WindowDay.dismiss();
				}
			});
		}
		// Reached on every call, whether the dialog was just built or is being reused.
		WindowDay.show();
	}

	// 简历份数
	private void showNumPop() {
		if (WindowNum == null) {
			WindowNum = new MyDialog(this, R.layout.view_pop_num);
			NumLinearLayoutList = new ArrayList<>();
			NumLinearLayoutList.add((LinearLayout) WindowNum
					.findViewById(R.id.view_pop_num_lin_10));
			NumLinearLayoutList.add((LinearLayout) WindowNum
					.findViewById(R.id.view_pop_num_lin_11));
			NumLinearLayoutList.add((LinearLayout) WindowNum
					.findViewById(R.id.view_pop_num_lin_12));
			NumLinearLayoutList.add((LinearLayout) WindowNum
					.findViewById(R.id.view_pop_num_lin_13));
			NumLinearLayoutList.add((LinearLayout) WindowNum
					.findViewById(R.id.view_pop_num_lin_14));
			NumLinearLayoutList.add((LinearLayout) WindowNum
					.findViewById(R.id.view_pop_num_lin_15));
			NumLinearLayoutList.add((LinearLayout) WindowNum
					.findViewById(R.id.view_pop_num_lin_16));
			NumLinearLayoutList.add((LinearLayout) WindowNum
					.findViewById(R.id.view_pop_num_lin_17));
			NumLinearLayoutList.add((LinearLayout) WindowNum
					.findViewById(R.id.view_pop_num_lin_18));
			NumLinearLayoutList.add((LinearLayout) WindowNum
					.findViewById(R.id.view_pop_num_lin_19));
			NumLinearLayoutList.add((LinearLayout) WindowNum
					.findViewById(R.id.view_pop_num_lin_20));

			NumMyTextViewList = new ArrayList<>();
			NumMyTextViewList.add((MyTextView) WindowNum
					.findViewById(R.id.view_pop_num_check_10));
			NumMyTextViewList.add((MyTextView) WindowNum
					.findViewById(R.id.view_pop_num_check_11));
			NumMyTextViewList.add((MyTextView) WindowNum
					.findViewById(R.id.view_pop_num_check_12));
			NumMyTextViewList.add((MyTextView) WindowNum
					.findViewById(R.id.view_pop_num_check_13));
			NumMyTextViewList.add((MyTextView) WindowNum
					.findViewById(R.id.view_pop_num_check_14));
			NumMyTextViewList.add((MyTextView) WindowNum
					.findViewById(R.id.view_pop_num_check_15));
			NumMyTextViewList.add((MyTextView) WindowNum
					.findViewById(R.id.view_pop_num_check_16));
			NumMyTextViewList.add((MyTextView) WindowNum
					.findViewById(R.id.view_pop_num_check_17));
			NumMyTextViewList.add((MyTextView) WindowNum
					.findViewById(R.id.view_pop_num_check_18));
			NumMyTextViewList.add((MyTextView) WindowNum
					.findViewById(R.id.view_pop_num_check_19));
			NumMyTextViewList.add((MyTextView) WindowNum
					.findViewById(R.id.view_pop_num_check_20));
			TextView view_pop_num_cancle = (TextView) WindowNum
					.findViewById(R.id.view_pop_num_cancle);
			// Same pattern as the day picker, but its 11 rows map to copy counts of index + 10.
			// The first row sends 10, the last (index 10) sends 20, and the stored day count is
			// sent unchanged.
			for (int i = 0; i < NumLinearLayoutList.size(); i++) {
				final int index = i;
				NumLinearLayoutList.get(i).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int j = 0; j < NumMyTextViewList.size(); j++) {
									if (j == index) {
										NumMyTextViewList.get(j).setText(
												R.string.icon_xuanze);
										NumMyTextViewList
												.get(j)
												.setTextColor(
														ContextCompat
																.getColor(
																		context,
																		R.color.lv));
									} else {
										NumMyTextViewList
												.get(j)
												.setText(
														R.string.icon_weixuanze);
										NumMyTextViewList
												.get(j)
												.setTextColor(
														ContextCompat
																.getColor(
																		context,
																		R.color.job_wo_text));
									}
								}
								sendDeliveryOpen("正在提交数据...", true,
										myModel.RetrunValue.ResumeDelivery.DeliveryDays,
										index + 10, 4);
								WindowNum.dismiss();
							}
						});
			}
			view_pop_num_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WindowNum.dismiss();
				}
			});
		}
		WindowNum.show();
	}
}
