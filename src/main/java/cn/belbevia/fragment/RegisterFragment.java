/*
 * Lets a user log in by phone number and SMS code, or through QQ, Wechat or Sina Weibo via
 * ShareSDK. Tapping get-code checks the number and shows a slider captcha. Passing the captcha
 * calls getCode, which posts sendMessage and starts a countdown on the button when Status is 0.
 * Tapping login checks the phone and code, posts messageLogin and, on success, hands the result to
 * MyUserUtils.LoginAfter. Each third-party button authorizes through ShareSDK, whose listener
 * posts a Message to handler; handler passes a successful Platform to chackIsBind, which posts
 * isBind and then binds, verifies the phone or logs in.
 */
package cn.belbevia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belbevia.activity.OtherLoginAndRegisterActivity;
import cn.belbevia.activity.OtherRegisterActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.LoginGsonModel;
import cn.belbevia.myjjoobb.BaseFragment;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.CountWDownButtonHelper;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.SharedPreferencesUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.VerifyTelNumUtil;
import cn.belbevia.utils.xUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.luozm.captcha.Captcha;

import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_register)
public class RegisterFragment extends BaseFragment {
	@ViewInject(R.id.fragment_register_phone)
	private EditText fragment_register_phone;
	@ViewInject(R.id.fragment_register_code)
	private EditText fragment_register_code;
	@ViewInject(R.id.fragment_login_getcode)
	private TextView fragment_login_getcode;
	@ViewInject(R.id.ll_all)
	private LinearLayout ll_all;//验证码layout
	@ViewInject(R.id.close1)
	private View close1;
	@ViewInject(R.id.close2)
	private View close2;
	@ViewInject(R.id.captCha)
    private Captcha captcha;
	/**
	 * Trimmed phone text, last read by the get-code tap or getCode; the login path reads the field
	 * again itself.
	 */
	private String mobile;
	/**
	 * A new helper is created on each successful code send, replacing any earlier one.
	 */
	private CountWDownButtonHelper helper;
	private int type = 0;

	@Event(R.id.fragment_login_getcode)
	private void fragment_login_getcode(View view) {
		mobile = fragment_register_phone.getText().toString().trim();
		if (!StringUtils.isMobile(mobile)) {
			UIHelper.ToastMessage("请填写正确的手机号");
		} else {
			initCaptcha();
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * Shows the captcha panel and sets its listeners again on every call; each new listener
	 * replaces the one set before it.
	 */
	private void initCaptcha() {
		ll_all.setVisibility(View.VISIBLE);
		// 两个关闭按钮
		close1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ll_all.setVisibility(View.GONE);
			}
		});
		close2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ll_all.setVisibility(View.GONE);
			}
		});
		
		captcha.setBitmap(R.mipmap.cat);
		// 设置验证最大失败次数
		captcha.setMaxFailedCount(6);
		// 设置图形验证结果的监听事件
		captcha.setCaptchaListener(new Captcha.CaptchaListener() {
			@Override
			public String onAccess(long time) {
				getCode();
				return "验证通过,耗时" + time / 1000 + "秒";
			}
			@Override
			public String onFailed(int failedCount) {
				Toast.makeText(getMyActivity(), "验证失败", Toast.LENGTH_SHORT)
						.show();
				return "验证失败,已失败" + failedCount + "次";
			}
			@Override
			public String onMaxFailed() {
				Toast.makeText(getMyActivity(), "验证超过次数，请稍后再试",
						Toast.LENGTH_SHORT).show();
				return "验证失败,请稍后再试";
			}
		});
	}
	@Event(R.id.fragment_login)
	private void fragment_login(View view) {
		chackCodeEnd();
	}
	/**
	 * Checks run in order: empty phone, then a leading 1 with length 11, then an empty code. The
	 * phone is not trimmed here, so "13800000000 " has length 12 and fails the second check.
	 */
	private void chackCodeEnd() {
		String mobileCode = fragment_register_code.getText().toString().trim();
		final String phone = fragment_register_phone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			UIHelper.ToastMessage("请填写手机号");
		} else if (!(phone.startsWith("1") && phone.length() == 11)) {
			UIHelper.ToastMessage("请填写正确的手机号");
		} else if (mobileCode.isEmpty()) {
			UIHelper.ToastMessage("请填写验证码");
		} else {
			RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
			params.addBodyParameter("action", "messageLogin");
			params.addBodyParameter("phone",
					fragment_register_phone.getText().toString());
			params.addBodyParameter("code", mobileCode);

			// The reply is parsed as LoginGsonModel, and onSuccess tells the reply types apart by
			// their runtime type.
			xUtils.doPost(getActivity(), params, "验证中...", null, true, false,
					LoginGsonModel.class, new xUtilsCallBack() {
						@Override
						public void onSuccess(Object obj) {
							if (obj != null) {
								if (obj instanceof BaseGsonModel) {
									BaseGsonModel myModel = (BaseGsonModel) obj;
									UIHelper.ToastMessage(StringUtils
											.getString(myModel.Content));
								} else if (obj instanceof LoginGsonModel) {
									LoginGsonModel myModel = (LoginGsonModel) obj;
									// Status 0 means the code was accepted. The code-login flag
									// "2" is stored before LoginAfter runs with true.
									if (myModel.Status == 0) {
										SharedPreferencesUtil.setCodeLogin(
												getActivity(), 2 + "");
										// The account comes from the phone text sent above.
										myModel.RetrunValue.account = phone;
										MyUserUtils.LoginAfter(getActivity(),
												myModel, true);
									}
									// The server's Content is toasted whatever the Status, so
									// failures show their message too.
									UIHelper.ToastMessage(StringUtils
											.getString(myModel.Content));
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
	 * Hides the captcha panel and checks the number again, because the field may have changed
	 * after the get-code tap.
	 */
	public void getCode() {
		ll_all.setVisibility(View.GONE);
		mobile = fragment_register_phone.getText().toString().trim();
		if (!StringUtils.isMobile(mobile)) {
			UIHelper.ToastMessage("请填写正确的手机号");
		} else {
			RequestParams params = xUtils
					.getParams("Person/PersonHandler.ashx");
			params.addBodyParameter("action", "sendMessage");
			params.addBodyParameter("phone", mobile);

			xUtils.doPost(getActivity(), params, "正在发送验证码...", null, true,
					false, BaseGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							if (obj != null && obj instanceof BaseGsonModel) {
								BaseGsonModel myModel = (BaseGsonModel) obj;
								// The countdown starts only on Status 0; otherwise the server's
								// message is shown and the button stays usable.
								if (myModel.Status == 0) {
									startimer();
								} else {
									UIHelper.ToastMessage(StringUtils
											.getString(myModel.Content));
								}
							}
						}
						
						@Override
						public void onError() {

						}
					});
		}
	}

	// ////////////////////////////////////////////////////
	// 第三方登录
	// ///////////////////////////////////////////////////
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// arg1 holds the outcome: 0 cancelled, 1 authorized with the Platform in obj and the
			// IdType in arg2, 2 failed. The Handler is built without a Looper, so it uses the
			// Looper of the thread that constructed the fragment, and chackIsBind runs on that
			// thread.
			switch (msg.arg1) {
			case 0:// 取消授权
				UIHelper.ToastMessage("已取消授权");
				break;
			case 1:// 授权成功
				Object platform = msg.obj;
				chackIsBind((Platform) platform, msg.arg2);// 检测第三方登录类型
				break;
			case 2:// 授权失败
				UIHelper.ToastMessage("授权失败");
				break;
			default:
				break;
			}
			// Returning false lets Handler.handleMessage run as well, and the plain Handler does
			// nothing there.
			return false;
		}
	});

	@Event(R.id.login_other_qq)
	private void login_other_qq(View view) {
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Message msg = new Message();
				msg.arg1 = 2;
				handler.sendMessage(msg);
			}
			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				Message msg = new Message();
				msg.arg1 = 1;
				msg.obj = arg0;
				// IdType 1 stands for QQ in the isBind request.
				msg.arg2 = 1;
				handler.sendMessage(msg);
			}
			@Override
			public void onCancel(Platform arg0, int arg1) {
				Message msg = new Message();
				msg.arg1 = 0;
				handler.sendMessage(msg);
			}
		});
		// Starts authorization; the result comes back only through the listener set above.
		qq.authorize();
	}

	@Event(R.id.login_other_weixin)
	private void login_other_weixin(View view) {
		Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
		weixin.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Message msg = new Message();
				msg.arg1 = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				Message msg = new Message();
				msg.arg1 = 1;
				msg.obj = arg0;
				// IdType 4 stands for Wechat; chackIsBind checks for 4 to add unionid.
				msg.arg2 = 4;
				handler.sendMessage(msg);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				Message msg = new Message();
				msg.arg1 = 0;
				handler.sendMessage(msg);
			}
		});
		weixin.authorize();
	}

	@Event(R.id.login_other_sina)
	private void login_other_sina(View view) {
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Message msg = new Message();
				msg.arg1 = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				Message msg = new Message();
				msg.arg1 = 1;
				msg.obj = arg0;
				// IdType 2 stands for Sina Weibo.
				msg.arg2 = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				Message msg = new Message();
				msg.arg1 = 0;
				handler.sendMessage(msg);
			}
		});
		weibo.authorize();
	}

	// 检测第三方登录类型
	private void chackIsBind(Platform plat, final int IdType) {
		plat.getDb().getToken();
		// The platform's stored user id is sent as OpenId, together with the stored nickname and
		// icon.
		String openId = plat.getDb().getUserId();
		String nickname = plat.getDb().get("nickname");
		String photo = plat.getDb().getUserIcon();
		String unionid = "";
		plat.getDb().getUserName();
		RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
		params.addBodyParameter("action", "isBind");
		params.addBodyParameter("IdType", IdType + "");
		params.addBodyParameter("OpenId", openId);
		params.addBodyParameter("NickName", nickname);
		params.addBodyParameter("photo", photo);
		// Only Wechat sends unionid.
		if (IdType == 4) {// 微信
			unionid = plat.getDb().get("unionid");// 微信独有
			params.addBodyParameter("unionid", unionid);
		}

		xUtils.doPost(getActivity(), params, "自动登录中...", null, true, false,
				LoginGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null) {
							if (obj instanceof BaseGsonModel) {
								BaseGsonModel myModel = (BaseGsonModel) obj;
								UIHelper.ToastMessage(StringUtils
										.getString(myModel.Content));
							} else if (obj instanceof LoginGsonModel) {
								LoginGsonModel myModel = (LoginGsonModel) obj;

								// On Status 0 the third-login flag is stored. A myUserId of "0"
								// opens OtherLoginAndRegisterActivity to bind an account. A
								// third-party member whose phone is unchecked is logged in with
								// false, its IdType and id are saved through VerifyTelNumUtil, and
								// OtherRegisterActivity opens. Any other member is logged in with
								// true. For a non-zero Status nothing is shown.
								if (myModel.Status == 0) {
									SharedPreferencesUtil
											.isThirdLogin(getActivity(),
													"true", "isthirdlogin");
									if (myModel.RetrunValue.myUserId
											.equals("0")) {// 未绑定到用户
										Bundle b = new Bundle();
										b.putInt("IdType", IdType);
										IntentUtils
												.Go(getActivity(),
														OtherLoginAndRegisterActivity.class,
														b);
									} else {// 已绑定到用户
										if (myModel.RetrunValue.IsThirdReg
												&& !myModel.RetrunValue.IsCheckMobile) {// 第三方注册会员，手机号尚未验证
											MyUserUtils.LoginAfter(
													getActivity(), myModel,
													false);

											Bundle b = new Bundle();
											b.putInt("IdType", IdType);
											b.putString(
													"id",
													myModel.RetrunValue.myUserId);
											VerifyTelNumUtil.setIdType(
													getActivity(), IdType);
											VerifyTelNumUtil.setId(
													getActivity(),
													myModel.RetrunValue.myUserId);
											IntentUtils
													.Go(getActivity(),
															OtherRegisterActivity.class,
															b);

										} else {// 常规会员登录
											// The SMS path sets account to the phone, but this
											// path clears it.
											myModel.RetrunValue.account = "";
											MyUserUtils.LoginAfter(
													getActivity(), myModel,
													true);
										}
									}

								}
							}

						}
					}
					@Override
					public void onError() {
					}
				});

	}

	/**
	 * Runs a countdown on the get-code button, built from 60 and 1 as passed to
	 * CountWDownButtonHelper.
	 */
	public void startimer() {
		helper = new CountWDownButtonHelper(fragment_login_getcode, 60, 1);
		helper.setOnFinishListener(new CountWDownButtonHelper.OnFinishListener() {
			@Override
			public void finish() {

			}
		});
		helper.start();
	}
}
