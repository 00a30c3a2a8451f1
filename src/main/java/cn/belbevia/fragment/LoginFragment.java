/*
 * Signs a user in either with an account and password or through QQ, WeChat or Weibo authorization
 * via ShareSDK, then passes the server's login result to MyUserUtils.LoginAfter. The password path
 * posts the trimmed fields to the person handler and, on Status 0, saves the account and marks the
 * session as not third-party. Each third-party button starts an authorization whose listener
 * callbacks only post a Message to the handler. The handler then calls chackIsBind with a platform
 * code (1 QQ, 2 Weibo, 4 WeChat), which asks the server whether that identity is bound and routes
 * to binding, mobile registration or a finished login.
 */
package cn.belbevia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.activity.OtherLoginAndRegisterActivity;
import cn.belbevia.activity.OtherRegisterActivity;
import cn.belbevia.activity.RetrieveActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.LoginGsonModel;
import cn.belbevia.myjjoobb.BaseFragment;
import cn.belbevia.myjjoobb.R;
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

import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_login)
public class LoginFragment extends BaseFragment {

	@ViewInject(R.id.login_acount_edit)
	public EditText login_acount_edit;

	@ViewInject(R.id.login_acount_password)
	public EditText login_acount_password;

	@ViewInject(R.id.login_login)
	public TextView login_login;

	@ViewInject(R.id.login_other_qq)
	public ImageView login_other_qq;

	@ViewInject(R.id.login_other_weixin)
	public ImageView login_other_weixin;

	@ViewInject(R.id.login_other_sina)
	public ImageView login_other_sina;

	/**
	 * Pre-fills the account box with the value saved under "userAccount" by an earlier successful
	 * password login; when nothing is stored the box is left as it is.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		String userName = SharedPreferencesUtil.getAccount(getActivity(),
				"userAccount");

		if (!TextUtils.isEmpty(userName)) {

			login_acount_edit.setText(userName);

		}

	}

	@Event(R.id.login_login)
	private void login_login(View view) {
		login();
	}

	@Event(R.id.login_losspass)
	private void login_losspass(View view) {

		IntentUtils.Go(getActivity(), RetrieveActivity.class);

	}

	@Event(R.id.login_other_qq)
	private void login_other_qq(View view) {

		// Messages from this listener use arg1 as the outcome (1 complete, 0 cancel, 2 error); on
		// completion obj carries the platform and arg2 the code 1, which the server later receives
		// as IdType.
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
		// Results of authorize() arrive only through the listener, which is why it is set before
		// this call.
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

				// WeChat uses code 4, the only code for which chackIsBind also sends the unionid
				// field.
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
				// Weibo is sent to the server as code 2.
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

	/**
	 * Dispatches on arg1: 1 runs the bind check with the platform from obj and the code from arg2,
	 * 0 and 2 only show a cancel or failure toast, and any other value is ignored. Returning false
	 * lets the Handler's own handleMessage run as well.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.arg1) {
			case 1:
				chackIsBind((Platform) msg.obj, msg.arg2);

				break;
			case 0:

				UIHelper.ToastMessage("已取消授权");
				break;
			case 2:

				UIHelper.ToastMessage("授权失败");
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Reads the authorized user's id, nickname and icon from the platform's local store and posts
	 * action isBind with them and IdType. The reply is handled in the callback below.
	 */
	private void chackIsBind(Platform plat, final int IdType) {

		plat.getDb().getToken();

		String openId = plat.getDb().getUserId();

		String NickName = plat.getDb().get("nickname");

		String photo = plat.getDb().getUserIcon();

		plat.getDb().getUserName();

		RequestParams params = xUtils
				.getParams("Person/PersonHandler.ashx");

		params.addBodyParameter("action", "isBind");

		params.addBodyParameter("IdType", IdType + "");

		params.addBodyParameter("OpenId", openId);

		params.addBodyParameter("NickName", NickName);

		params.addBodyParameter("photo", photo);

		// For example a WeChat login posts IdType "4" plus unionid, while QQ posts IdType "1"
		// without it.
		if (IdType == 4) {
			String unionid = plat.getDb().get("unionid");
			params.addBodyParameter("unionid", unionid);
		}
		xUtils.doPost(getActivity(), params, "自动登录中...", null, true, false,
				LoginGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {

						// A BaseGsonModel reply is shown as a toast of its Content; a
						// LoginGsonModel is acted on only when Status is 0, with no message
						// otherwise.
						if (obj != null) {

							if (obj instanceof BaseGsonModel) {

								BaseGsonModel myModel = (BaseGsonModel) obj;

								UIHelper.ToastMessage(StringUtils
										.getString(myModel.Content));
							} else if (obj instanceof LoginGsonModel) {

								LoginGsonModel myModel = (LoginGsonModel) obj;

								if (myModel.Status == 0) {

									SharedPreferencesUtil.isThirdLogin(getActivity(), "true", "isthirdlogin");
									
									// A myUserId of "0" means the identity has no bound user, so
									// OtherLoginAndRegisterActivity opens with IdType and no login
									// is recorded.
									if (myModel.RetrunValue.myUserId
											.equals("0")) {

										Bundle b = new Bundle();

										b.putInt("IdType", IdType);

										IntentUtils.Go(getActivity(),
												OtherLoginAndRegisterActivity.class, b);

									} else {

										// A user registered through a third party whose mobile is
										// not yet checked goes through LoginAfter with false, then
										// to OtherRegisterActivity with IdType and id, which are
										// also stored through VerifyTelNumUtil.
										if (myModel.RetrunValue.IsThirdReg && !myModel.RetrunValue.IsCheckMobile) {

											MyUserUtils.LoginAfter(getActivity(),
													myModel, false);

											Bundle b = new Bundle();

											b.putInt("IdType", IdType);

											b.putString("id",
													myModel.RetrunValue.myUserId);
											
											VerifyTelNumUtil.setIdType(getActivity(), IdType);
											
											VerifyTelNumUtil.setId(getActivity(), myModel.RetrunValue.myUserId);
											
											IntentUtils.Go(getActivity(),
													OtherRegisterActivity.class, b);
											
										} else {

											// Any other bound user is logged in with an empty
											// account, whereas login() puts the typed account into
											// the model.
											myModel.RetrunValue.account = "";

											MyUserUtils.LoginAfter(getActivity(),
													myModel, true);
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
	 * Submits the password login, with the typed account and password captured as finals so the
	 * callback can save them.
	 */
	private void login() {

		final String acount = login_acount_edit.getText().toString().trim();

		final String pwd = login_acount_password.getText().toString().trim();

		// Both fields are trimmed first, so input made only of spaces counts as empty and stops
		// here before any request.
		if (acount.isEmpty() || pwd.isEmpty()) {

			UIHelper.ToastMessage("用户名密码不能为空");

			return;
		}

		RequestParams params = xUtils
				.getParams("Person/PersonHandler.ashx");

		params.addBodyParameter("action", "login");

		params.addBodyParameter("userName", acount);

		params.addBodyParameter("pwd", pwd);

		xUtils.doPost(getActivity(), params, "登录中...", null, true, false,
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

								// Status 0 saves account and password under "userAccount" (read
								// back in onViewCreated), flags the login as not third-party, sets
								// code login to "1" and copies the typed account into the model
								// before LoginAfter.
								if (myModel.Status == 0) {
									
									  SharedPreferencesUtil.saveAccount(getActivity(),acount, pwd, "userAccount");
									  
									  SharedPreferencesUtil.isThirdLogin(getActivity(), "false", "isthirdlogin");

									SharedPreferencesUtil.setCodeLogin(
											getActivity(), "1");

									myModel.RetrunValue.account = acount;
									
									
									MyUserUtils.LoginAfter(getActivity(),
											myModel, true);
								}

								// The server's Content is toasted whether or not Status is 0.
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
