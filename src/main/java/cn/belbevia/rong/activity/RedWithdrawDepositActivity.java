/*
 * Runs a balance withdrawal screen. On load it asks the server whether the account is bound and,
 * once that answer arrives, whether a payment password still has to be set, keeping both answers
 * as "True"/"False" strings in fields. The withdraw button checks the amount, then sends the user
 * to the binding screen, to setting and confirming a six-digit password, or straight to password
 * entry. All of these paths lead on to ApplyCarryCash, which opens the withdrawal detail screen on
 * success. The dialog callbacks and server callbacks share the amount field, the two status
 * strings and the entered passwords.
 */
package cn.belbevia.rong.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.activity.BindTelActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResetPwdModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.bean.RedWithdrawModel;
import cn.belbevia.utils.SharedPreferencesUtil;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.MyDialog;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.utils.MyUserUtils;
import com.lk.gridpasswordview.GridPasswordView;
import com.lk.gridpasswordview.PasswordType;

import io.rong.imkit.RongIM;

import java.math.BigDecimal;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现
 */
@ContentView(R.layout.withdraw_deposit_activity)
public class RedWithdrawDepositActivity extends BaseActivity {

	@ViewInject(R.id.redpacket_view_title)
	private TextView title;
	@ViewInject(R.id.et_withdraw_money)
	private EditText et_money;
	@ViewInject(R.id.text_all_TX)
	private TextView TX;
	@ViewInject(R.id.text_all_money)
	private TextView text_all_money;
	/**
	 * Set from the "money" extra in initView and copied unchanged into the amount field by the
	 * withdraw-all link, so it is parsed only when the withdraw button reads that field.
	 */
	String Allmoney = "";// 全部余额
	Context context;
	int screenWidth, screenHeight;
	/**
	 * Holds the server's "True"/"False" binding answer. It stays empty until CheckBind succeeds,
	 * and an empty value matches neither "False" nor "True" in btn_withdraw.
	 */
	String isbind = "";
	/**
	 * Holds the IsFirstSet answer, where "True" means a password must be set first. SetPaymentPwd
	 * sets it to "False" after success. While it is still empty, a click with a valid amount goes
	 * straight to password entry.
	 */
	String isfristset = "";
	/**
	 * The first and second six-digit entries from the set and confirm dialogs. SetPaymentPwd is
	 * called only when the two are equal.
	 */
	String password_one = "";
	String password_senond = "";
	String TixianID = "";// 提现成功返回的ID；
	/**
	 * Read from the "selectidentity" preferences as "true"/"false" strings. They are used only by
	 * checkIsBind to pick the user id and utype.
	 */
	private String isPersonlogin;
	private String isCompanylogin;
	private SharedPreferences preferences;

	@Override
	protected void setConvertView(Bundle savedInstanceState) {

	}

	@Override
	protected void initCreate() {
		// The dialogs, intents and both request helpers take this field as their Context, so it
		// has to be set before any of them run.
		context = this;
		title.setText("提现");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		preferences = getSharedPreferences("selectidentity",
				Context.MODE_PRIVATE);
		isPersonlogin = preferences.getString("personal", "");
		isCompanylogin = preferences.getString("company", "");

	}

	@Override
	protected void initView() {
		// If the extra is missing, Allmoney is null, and string concatenation writes the word null
		// into the balance label.
		Allmoney = getIntent().getStringExtra("money");
		text_all_money.setText("当前余额" + Allmoney + "元");
	}

	@Override
	protected void initData() {
		// Starts the CheckBind then IsFirstSet chain. Both answers arrive asynchronously, so a
		// click made before they return sees the empty defaults.
		CheckBind();
	}

	// 返回
	@Event(R.id.top_left)
	private void Back(View v) {
		finish();
	}

	// 全部提现
	@Event(R.id.text_all_TX)
	private void ALL_TX(View v) {
		// Fills the amount field with the full balance text. That text still goes through the same
		// checks in btn_withdraw.
		et_money.setText(Allmoney);
	}

	// 提现
	@Event(R.id.btn_withdraw)
	private void btn_withdraw(View v) {
		if (!TextUtils.isEmpty(et_money.getText().toString())) {
			BigDecimal bd;
			try {
				// Text that is not a number, such as "abc", throws here, shows the enter-amount
				// toast and stops.
				bd = new BigDecimal(et_money.getText().toString());
			} catch (NumberFormatException e) {
				UIHelper.ToastMessage("请输入提现金额");
				return;
			}
			// The amount is rounded half-up to two decimals before any checks, so "0.999" becomes
			// 1.00 and is accepted as exactly one yuan.
			Double fee = Double.parseDouble(bd.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toString());
			Double fee1=1.0;
			int retval=Double.compare(fee, fee1);
			// Compares the rounded text, so "0.004" becomes "0.00" and gets the zero message,
			// while "0.005" rounds to "0.01" and falls through to the under-one-yuan check.
			if (bd.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
					.equals("0.00")) {
				UIHelper.ToastMessage("提现金额不能为零");
			} else if(retval<0){
				UIHelper.ToastMessage("提现金额不能小于1元");
			}
			else if (fee > 50) {
				UIHelper.ToastMessage("提现金额不能大于50元");
			} else if (isbind.equals("False")) {
				Intent intent = new Intent(context, RedBinWXActivity.class);
				this.startActivityForResult(intent, 101);
			} else if (isfristset.equals("True")) {
				setPwd();
			} else {
				if (!TextUtils.isEmpty(et_money.getText().toString())) {
					input_pwd();
				} else {
					UIHelper.ToastMessage("请输入提现金额");
				}
			}

		} else {
			UIHelper.ToastMessage("请输入提现金额");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 102 with a non-null Intent counts as a completed binding. Any other
		// return leaves isbind unchanged and does nothing.
		if (resultCode == 102 && data != null) {
			switch (requestCode) {
			case 101:
				// Marks the account as bound locally without asking the server again, then repeats
				// the amount checks so the withdrawal continues without a second click.
				isbind = "True";
				if (!TextUtils.isEmpty(et_money.getText().toString())) {
					// Here the amount is parsed without a try block, unlike in btn_withdraw.
					BigDecimal bd = new BigDecimal(et_money.getText().toString());
					Double fee = Double.parseDouble(bd.setScale(2, BigDecimal.ROUND_HALF_UP)
							.toString());
					Double fee1=1.0;
					int retval=Double.compare(fee, fee1);
					if (bd.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
							.equals("0.00")) {
						UIHelper.ToastMessage("提现金额不能为零");
					} else if(retval<0){
						UIHelper.ToastMessage("提现金额不能小于1元");
					}
					else if (fee >50) {
						UIHelper.ToastMessage("提现金额不能大于50元");
					} else if (isbind.equals("False")) {
						Intent intent = new Intent(context,
								RedBinWXActivity.class);
						this.startActivityForResult(intent, 101);
					} else if (isfristset.equals("True")) {
						setPwd();
					} else {
						if (!TextUtils.isEmpty(et_money.getText().toString())) {
							input_pwd();
						} else {
							UIHelper.ToastMessage("请输入提现金额");
						}
					}

				} else {
					UIHelper.ToastMessage("请输入提现金额");
				}

				break;

			default:
				break;
			}
		}

	}

	// 是否绑定
	private void CheckBind() {
		// Every server call branches on whether the Rong user id contains "job". That branch uses
		// the static xUtils helper with utype "1", and the other uses the com.belbevia.utils.xUtils
		// singleton with utype "2". Both drop the first three characters for uid, so "job123" is
		// sent as "123".
		if (RongIM.getInstance().getCurrentUserId().contains("job")) {
			RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
			params.addBodyParameter("action", "CheckBind");
			params.addBodyParameter("uid", RongIM.getInstance()
					.getCurrentUserId()
					.substring(3, RongIM.getInstance().getCurrentUserId().length()));
			params.addBodyParameter("utype", "1");
			params.addBodyParameter("idtype", "1");
			xUtils.doPost(context, params, "正在操作...", null, false, false, RedWithdrawModel.class, new xUtilsCallBack() {

				@Override
				public void onSuccess(Object obj) {
					// A plain BaseGsonModel carries a server message, which is shown as a toast.
					// Only a RedWithdrawModel with Status 0 updates isbind.
					if (obj != null) {
						if (obj instanceof BaseGsonModel) {
							UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
						} else if (obj instanceof RedWithdrawModel) {
							model = (RedWithdrawModel) obj;
							if (model.Status == 0) {
								isbind = model.RetrunValue.isbind;
								Log.i("---是否绑定--", isbind);
								// IsFirstSet runs only after a successful bind check. If CheckBind
								// fails or returns a nonzero Status, isfristset stays empty.
								IsFirstSet();
							}

						}
					}

				}

				@Override
				public void onError() {

				}
			});
		} else {
			RequestParams params = com.belbevia.utils.xUtils.getInstance()
					.getParams("Person/RedPacketHandler.ashx");
			params.addBodyParameter("action", "CheckBind");
			params.addBodyParameter("uid", RongIM.getInstance()
					.getCurrentUserId()
					.substring(3, RongIM.getInstance().getCurrentUserId().length()));
			params.addBodyParameter("utype", "2");
			params.addBodyParameter("idtype", "1");
			com.belbevia.utils.xUtils.getInstance().doPost(context, params, "正在操作...", null, null, false, false, RedWithdrawModel.class,
					new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							if (obj != null) {
								if (obj instanceof com.belbevia.model.BaseGsonModel) {
									UIHelper.ToastMessage(((com.belbevia.model.BaseGsonModel) obj).Content);
								} else if (obj instanceof RedWithdrawModel) {
									model = (RedWithdrawModel) obj;
									if (model.Status == 0) {
										isbind = model.RetrunValue.isbind;
										Log.v("---是否绑定--", isbind);
										IsFirstSet();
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
	 * Keeps the last bind-check response. It is assigned in the CheckBind callbacks, and the shown
	 * code reads it only there.
	 */
	RedWithdrawModel model;

	// 是否设置过密码
	private void IsFirstSet() {
		// Follows the same job/utype split as CheckBind but passes null where CheckBind passes a
		// progress message, and it sends no idtype.
		if (RongIM.getInstance().getCurrentUserId().contains("job")) {
			RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
			params.addBodyParameter("action", "IsFirstSet");
			params.addBodyParameter("uid", RongIM.getInstance()
					.getCurrentUserId()
					.substring(3, RongIM.getInstance().getCurrentUserId().length()));
			params.addBodyParameter("utype", "1");
			xUtils.doPost(context, params, null, null, false, false, BaseGsonModel.class, new xUtilsCallBack() {

				@Override
				public void onSuccess(Object obj) {
					if (obj != null && obj instanceof BaseGsonModel) {
						if (((BaseGsonModel) obj).Status == 0) {
							// RetrunValue is stored as-is and later compared with "True" in
							// btn_withdraw and onActivityResult.
							isfristset = ((BaseGsonModel) obj).RetrunValue;
							Log.e("--isfrist-->", isfristset);
						}
					}
				}

				@Override
				public void onError() {

				}
			});
		} else {
			RequestParams params = com.belbevia.utils.xUtils.getInstance()
					.getParams("Person/RedPacketHandler.ashx");
			params.addBodyParameter("action", "IsFirstSet");
			params.addBodyParameter("uid", RongIM.getInstance()
					.getCurrentUserId()
					.substring(3, RongIM.getInstance().getCurrentUserId().length()));
			params.addBodyParameter("utype", "2");
			com.belbevia.utils.xUtils.getInstance().doPost(context, params, null, null, null, false, false, com.belbevia.model.BaseGsonModel.class,
					new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							if (obj != null && obj instanceof com.belbevia.model.BaseGsonModel) {
								if (((com.belbevia.model.BaseGsonModel) obj).Status == 0) {
									isfristset = ((com.belbevia.model.BaseGsonModel) obj).RetrunValue;
									Log.e("--isfrist-->", isfristset);
								}
							}
						}

						@Override
						public void onError() {

						}
					});
		}
	}

	// 设置支付密码
	private void setPwd() {
		// Opens the first of two number-only entry dialogs. Each dialog acts only when a full
		// six-digit value is finished.
		final MyDialog dialog = new MyDialog(context, R.layout.view_popup_pwd);
		TextView tv = (TextView) dialog.findViewById(R.id.textview_pwd);
		tv.setText("设置零钱密码");
		final GridPasswordView pwd_view = (GridPasswordView) dialog
				.findViewById(R.id.pwd_view);
		pwd_view.setPasswordType(PasswordType.NUMBER);
		pwd_view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onTextChanged(String psw) {

			}

			@Override
			public void onInputFinish(String psw) {
				// The dialog closes and the flow moves on only for exactly six digits.
				if (psw.length() == 6) {
					dialog.dismiss();
					password_one = psw;
					Confirm_Password();
				}
			}
		});
		dialog.show();
	}

	// 确认支付密码
	private void Confirm_Password() {
		final MyDialog dialog = new MyDialog(context, R.layout.view_popup_pwd);
		TextView tv = (TextView) dialog.findViewById(R.id.textview_pwd);
		tv.setText("确认零钱密码");
		final GridPasswordView pwd_view = (GridPasswordView) dialog
				.findViewById(R.id.pwd_view);
		pwd_view.setPasswordType(PasswordType.NUMBER);
		pwd_view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onTextChanged(String psw) {

			}

			@Override
			public void onInputFinish(String psw) {
				if (psw.length() == 6) {
					password_senond = psw;
					// If the entries differ, this dialog stays open and the grid is cleared for
					// another try, with password_one kept from the first dialog.
					if (password_senond.equals(password_one)) {
						dialog.dismiss();
						// SetPaymentPwd marks the password as set once the server accepts it.
						SetPaymentPwd(password_one);
					} else {
						UIHelper.ToastMessage("两次密码输入不一致，请重新输入");
						pwd_view.clearPassword();
					}

				}
			}
		});
		dialog.show();
	}

	// 执行设置密码
	private void SetPaymentPwd(String password) {
		// Sends the confirmed password as newPayPwd. The same uid trimming and utype split are
		// used as in CheckBind.
		if (RongIM.getInstance().getCurrentUserId().contains("job")) {
			RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
			params.addBodyParameter("action", "SetPaymentPwd");
			params.addBodyParameter("uid", RongIM.getInstance()
					.getCurrentUserId()
					.substring(3, RongIM.getInstance().getCurrentUserId().length()));
			params.addBodyParameter("utype", "1");
			params.addBodyParameter("newPayPwd", password);
			xUtils.doPost(context, params, null, null, false, false, BaseGsonModel.class, new xUtilsCallBack() {

				@Override
				public void onSuccess(Object obj) {
					if (obj != null&&obj instanceof BaseGsonModel) {
							if(((BaseGsonModel)obj).Status==0){
								UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
								// Clearing the first-set flag means later clicks skip setup.
								// input_pwd is then opened right away so the withdrawal goes on in
								// the same flow.
								isfristset = "False";
								input_pwd();
							}else{
								UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
							}
					}
				}

				@Override
				public void onError() {

				}
			});
		} else {
			RequestParams params = com.belbevia.utils.xUtils.getInstance()
					.getParams("Person/RedPacketHandler.ashx");
			params.addBodyParameter("action", "SetPaymentPwd");
			params.addBodyParameter("uid", RongIM.getInstance()
					.getCurrentUserId()
					.substring(3, RongIM.getInstance().getCurrentUserId().length()));
			params.addBodyParameter("utype", "2");
			params.addBodyParameter("newPayPwd", password);
			com.belbevia.utils.xUtils.getInstance().doPost(context, params, null, null, null, false, false, com.belbevia.model.BaseGsonModel.class,
					new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							if (obj != null&&obj instanceof com.belbevia.model.BaseGsonModel) {
								if(((com.belbevia.model.BaseGsonModel)obj).Status==0){
									UIHelper.ToastMessage(((com.belbevia.model.BaseGsonModel)obj).Content);
									isfristset = "False";
									input_pwd();
								}else{
									UIHelper.ToastMessage(((com.belbevia.model.BaseGsonModel)obj).Content);
								}
							}
						}

						@Override
						public void onError() {

						}
					});
		}
	}

	// 输入密码
	private void input_pwd() {
		// Shows the amount and a six-digit entry grid. The reset link inside it leads either to a
		// phone check or straight to the reset screen.
		final MyDialog dialog = new MyDialog(context, R.layout.view_popup_inputpwd);
		TextView tv = (TextView) dialog.findViewById(R.id.tv_pop_input);
		tv.setText("提现");
		TextView tv_money = (TextView) dialog.findViewById(R.id.text_pop_money);
		// Shows the typed text trimmed but not rounded, so "12.345" appears as "￥12.345" even
		// though validation used 12.35.
		tv_money.setText("￥" + et_money.getText().toString().trim());
		TextView tp = (TextView) dialog.findViewById(R.id.tv_pop_ResetPassword);
		tp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A "true" third-party-login flag sends the user through checkIsBind. In that
				// branch the entry dialog stays open, while the other branch opens the reset
				// screen and dismisses the dialog.
				if (SharedPreferencesUtil.get_isThird_login(RedWithdrawDepositActivity.this, "isthirdlogin").equals(
						"true")) {
						checkIsBind();
				} else {
					Intent intent =new Intent(RedWithdrawDepositActivity.this,ResetPasswordActivity.class);
					startActivity(intent);
					dialog.dismiss();
				}
			}
		});
		final GridPasswordView pwd_view = (GridPasswordView) dialog
				.findViewById(R.id.pop_input_pwd);
		pwd_view.setPasswordType(PasswordType.NUMBER);
		pwd_view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onTextChanged(String psw) {

			}

			@Override
			public void onInputFinish(String psw) {
				if (psw.length() == 6) {
					dialog.dismiss();
					// The six digits are sent as payPwd. The password is not checked on the
					// device.
					ApplyCarryCash(psw);
				}
			}
		});

		dialog.show();
	}

	// 申请提现
	private void ApplyCarryCash(String pwd) {
		// In the job branch, uid comes from WholeObject's user model instead of the trimmed Rong
		// id. In both branches money is the trimmed, unrounded field text.
		if (RongIM.getInstance().getCurrentUserId().contains("job")) {
			RequestParams requestParams = xUtils.getParams("Person/RedPacketHandler.ashx");
			requestParams.addBodyParameter("action", "ApplyCarryCash");
			requestParams.addBodyParameter("uid", WholeObject.getInstance().getUserModel().getUser_id());
			requestParams.addBodyParameter("utype", "1");
			requestParams.addBodyParameter("money", et_money.getText().toString().trim());
			requestParams.addBodyParameter("acctype", "1");
			requestParams.addBodyParameter("payPwd", pwd);
			xUtils.doPost(context, requestParams, null, null, false, false, BaseGsonModel.class, new xUtilsCallBack() {

				@Override
				public void onSuccess(Object obj) {
					if (obj != null&&obj instanceof BaseGsonModel) {
						if(((BaseGsonModel)obj).Status==0){
							UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
							// On Status 0, RetrunValue is taken as the withdrawal id and passed as
							// "TXID" to the detail screen. This screen then finishes so Back does
							// not return to it.
							TixianID=((BaseGsonModel)obj).RetrunValue;
							Intent intent=new Intent(context,WithdrawDetailActivity.class);
							intent.putExtra("TXID", TixianID);
							context.startActivity(intent);
							finish();
						}else{
							UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
						}
					}
					}

				@Override
				public void onError() {

				}
			});
		} else {
			RequestParams requestParams = com.belbevia.utils.xUtils.getInstance()
					.getParams("Person/RedPacketHandler.ashx");
			requestParams.addBodyParameter("action", "ApplyCarryCash");
			requestParams.addBodyParameter("uid", RongIM.getInstance()
					.getCurrentUserId()
					.substring(3, RongIM.getInstance().getCurrentUserId().length()));
			requestParams.addBodyParameter("utype", "2");
			requestParams.addBodyParameter("money", et_money.getText().toString().trim());
			requestParams.addBodyParameter("acctype", "1");
			requestParams.addBodyParameter("payPwd", pwd);
			com.belbevia.utils.xUtils.getInstance().doPost(context, requestParams, null, null, null, false, false,
					com.belbevia.model.BaseGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							if (obj != null&&obj instanceof com.belbevia.model.BaseGsonModel) {
								if(((com.belbevia.model.BaseGsonModel)obj).Status==0){
									UIHelper.ToastMessage(((com.belbevia.model.BaseGsonModel)obj).Content);
									TixianID=((com.belbevia.model.BaseGsonModel)obj).RetrunValue;
									Intent intent=new Intent(context,WithdrawDetailActivity.class);
									intent.putExtra("TXID", TixianID);
									context.startActivity(intent);
									finish();
								}else{
									UIHelper.ToastMessage(((com.belbevia.model.BaseGsonModel)obj).Content);
								}
					          }
						}

						@Override
						public void onError() {

						}
					});
		}
	}

	// 判断有无绑定手机号
	protected void checkIsBind() {
		// Always uses the static request helper. It picks uid and utype from the saved identity
		// flags, not from the Rong id.
		RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
		params.addBodyParameter("action", "SetPayPwdFirst");
		// Only one identity may be "true" with the other "false". If both or neither are true, the
		// request goes out without uid and utype.
		if (isPersonlogin.equals("true") && isCompanylogin.equals("false")) {
			params.addBodyParameter("uid",
					WholeObject.getInstance().getUserModel().getUser_id());
			params.addBodyParameter("utype", "1");
		}
		if (isCompanylogin.equals("true") && isPersonlogin.equals("false")) {
			params.addBodyParameter("uid",
					MyUserUtils.getInstance().getUserModel().getUser_id());
			params.addBodyParameter("utype", "2");
		}
		xUtils.doPost(this, params, null, null, true, false,
				ResetPwdModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							if (obj instanceof BaseGsonModel) {
								UIHelper.ToastMessage(((BaseGsonModel) obj)
										.Content);
							} else if (obj instanceof ResetPwdModel) {
								ResetPwdModel model = (ResetPwdModel) obj;
								if (model.Status == 0) {
									set_data(model);
								}
							}
						}
					}

					@Override
					public void onError() {
					}
				});
	}

	private void set_data(ResetPwdModel model) {
		// IsMobile true opens password reset with the server's Mobile value as the "number" extra.
		// Otherwise the phone-binding screen opens first.
		boolean isMobile = model.RetrunValue.IsMobile;
		if (isMobile) {
			Intent intent = new Intent(this, ResetPasswordActivity.class);
			intent.putExtra("number", model.RetrunValue.Mobile);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, BindTelActivity.class);
			startActivity(intent);
		}
	}
}
