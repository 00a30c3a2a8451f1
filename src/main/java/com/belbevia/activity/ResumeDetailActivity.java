/*
 * Shows one resume inside a WebView and lets a logged-in company account act on it: reveal and
 * dial the contact number, text it, chat, send a red packet, favorite it, invite, set a state or
 * report it. initView builds the page URL from the intent's ResumeID and Fromflag plus the user's
 * id and login hash, while initData asks Company/ResumeHandler.ashx (action IsDownResume) for
 * contact fields and flags that decide which bottom buttons show. Those response fields are shared
 * state read later by the click handlers, the popup menu and the red packet sender. A red packet
 * is chosen in ComRedPacketActivity, comes back through onActivityResult and is sent as a chat
 * message on a dedicated HandlerThread.
 */
package com.belbevia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.RedConstant;
import cn.belbevia.rong.bean.RedPacketInfo;
import cn.belbevia.rong.message.RedPacketMessage;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.WebViewUtils;
import cn.belbevia.view.MyTextView;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.DownResumeGsonModel;
import com.belbevia.model.IsDownResumeGsonModel;
import com.belbevia.rong.ComRongIMUtils;
import com.belbevia.rong.activity.ComRedPacketActivity;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyPopWindowUtil;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;
import com.tencent.stat.StatService;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 简历详细
 */
@ContentView(R.layout.com_activity_resume_detail)
public class ResumeDetailActivity extends BaseActivity {
	@ViewInject(R.id.pos_det_progressBar)
	private ProgressBar progressBar;
	@ViewInject(R.id.pos_det_webView)
	private WebView pos_det_webView;
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView tv_title;
	@ViewInject(R.id.mytextview_more)
	private MyTextView mytextview_more;
	@ViewInject(R.id.TV_resume_Phone)
	private TextView tv_callPhone;
	@ViewInject(R.id.TV_resume_look)
	private TextView tv_resume_look;
	/**
	 * Contact number from the IsDownResume or DownResume response; used by the dial intent and the
	 * smsto link. It stays empty until a response with Status 0 arrives.
	 */
	String phone = "";
	/**
	 * Prefilled SMS text from the same responses, passed as the sms_body extra.
	 */
	String Msg = "";
	/**
	 * Candidate's user id; it is prefixed with "job" wherever it becomes a chat target id.
	 */
	String MyUserId = "";
	String MyName = "";
	String Photo = "";
	/**
	 * ResumeID and Fromflag come from the intent and ComId from the logged-in user. IsFavor,
	 * Doflag and CheckFlag are filled from the IsDownResume response and stay null before it.
	 */
	String ResumeID, ComId, Fromflag, IsFavor, Doflag, CheckFlag;
	Context context;
	/**
	 * Favorite label inside the popup. It is assigned only in setPopWindowShow, so
	 * onActivityResult relies on the popup having been shown before CollectActivity was launched.
	 */
	TextView tv_shoucang;
	/**
	 * Page address built in initView; reloaded after a successful DownResume.
	 */
	String URL;
	@ViewInject(R.id.layout_bottom_model)
	private LinearLayout layout_bottom_model;
	private IsDownResumeGsonModel model;
	private DownResumeGsonModel downModel;
	@ViewInject(R.id.view_phone_call)
	private View view_call_phone;
	/**
	 * Last URL intercepted by shouldOverrideUrlLoading.
	 */
	String UrlCall;
	@ViewInject(R.id.redpacket_send)
	private TextView redpacket_send;
	/**
	 * Red packet message fields filled in onActivityResult. MyRunnable reads redpacketOrgName and
	 * redpacketGreeting from these fields when it runs on the worker thread.
	 */
	private String senderUserId;
	private String senderUserName;
	private String senderUserAvatar;
	private String receiverUserId;
	private String receiverUserName;
	private String redpacketGreeting;
	private String redpacketId;
	private String redpacketMoney;
	private String redpacketOrgName;
	private String messageType;//消息的类型
	// 拨打电话
	private static final int CALL_PHONE = 100;
	/**
	 * Worker thread with its own Looper. mUploadHandler posts MyRunnable onto it so the chat send
	 * runs off the main thread.
	 */
	private HandlerThread mWorkThread;
	private Handler mUploadHandler;

	@Override
	protected void setConvertView(Bundle savedInstanceState) {
	}

	@Override
	protected void initCreate() {
		// Created here so mUploadHandler exists before onActivityResult can post to it.
		mWorkThread = new HandlerThread("RedPacket");
		mWorkThread.start();
		mUploadHandler = new Handler(mWorkThread.getLooper());

	}

	@Override
	protected void onDestroy() {
		// quit() stops the looper and drops messages still queued, so a red packet send that has
		// not started yet is not run after the activity is destroyed.
		if (mWorkThread != null) {
			mWorkThread.quit();
		}
		super.onDestroy();
	}

	/**
	 * Reads the resume id and source flag from the launching intent. ComId dereferences
	 * getUserModel() directly, so a logged-in user model is needed here.
	 */
	private void getIntents() {
		ResumeID = getIntent().getStringExtra("ResumeID");
		Fromflag = getIntent().getStringExtra("Fromflag");
		ComId = MyUserUtils.getInstance().getUserModel().getUser_id();

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView() {
		// Must run first, because the URL below is built from ResumeID, Fromflag and ComId.
		getIntents();
		context = this;
		tv_title.setText("简历详情");
		mytextview_more.setText(R.string.icon_more);
		// Example: ResumeID 12 and Fromflag Apply give
		// ...Resume.aspx?ResumeID=12&Fromflag=Apply&ComId=<user id>&token=<login hash>.
		URL = "https://jobapp.example/Mobile/Resume.aspx?ResumeID="
				+ ResumeID + "&Fromflag=" + Fromflag + "&ComId=" + ComId
				+ "&token="
				+ MyUserUtils.getInstance().getUserModel().getLoginMd5();
		// WebViewUtils returns the WebView to use, so the field is reassigned before the clients
		// are attached.
		pos_det_webView = WebViewUtils.createWebView(pos_det_webView);
		pos_det_webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is set to GONE. The check below shows it again whenever it is
				// not visible, so later loads show it too.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE); // 加载完网页进度条消失
				} else {
					if (View.VISIBLE != progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		pos_det_webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				UrlCall = url;
				Log.i("QQ-->", url);
				if (url.startsWith("mqqwpa")) {
					// If neither package is installed, only a toast is shown and the page stays as
					// it is.
					if (isQQClientAvailable(context)) {
						view.stopLoading();
						Intent in = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(in);
					} else {
						UIHelper.ToastMessage("未安装QQ");
					}
				} else if (url.startsWith("tel")) {
					callMoble();
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Replaces the page body with a plain message by running JavaScript in the same
				// WebView.
				if (errorCode == 404) {
					String data = "Page NO FOUND！";
					view.loadUrl("javascript:document.body.innerHTML=\"" + data
							+ "\"");
				}
			}

			// Cancelling the handler stops the load, so a page with any certificate error is not
			// shown.
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

			public void onScaleChanged(WebView view, float oldScale,
					float newScale) {
				super.onScaleChanged(view, oldScale, newScale);
				// Only a zoom jump of more than 7 is undone. Example: old 1.0 and new 9.0 give
				// (1/9)*100 = 11.1, which is cast to 11 as the initial scale percent.
				if ((newScale - oldScale) > 7) {
					view.setInitialScale((int) ((oldScale / newScale) * 100));
				}
			}
		});
		pos_det_webView.loadUrl(URL);
	}

	/**
	 * 检测手机是否安装QQ客户端
	 */
	public static boolean isQQClientAvailable(Context context) {
		// Scans every installed package and returns true on the first case-insensitive match of
		// either package name. A null list or no match returns false.
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				Log.e("pn =", pn);
				if (pn.equalsIgnoreCase("com.tencent.qqlite")
						|| pn.equalsIgnoreCase("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected void initData() {
		// Fetches the contact fields and flags that the buttons and the popup depend on.
		IsDownResume();
	}

	/**
	 * 链接网络查看简历所需的参数
	 */
	private void IsDownResume() {
		// Posts action IsDownResume with the company id, resume id and Fromflag. ResumeID is read
		// again from the intent here, which gives the same value as the field.
		RequestParams params = xUtils.getInstance().getParams(
				"Company/ResumeHandler.ashx");
		params.addBodyParameter("action", "IsDownResume");
		params.addBodyParameter("ComId", MyUserUtils.getInstance()
				.getUserModel().getUser_id());
		params.addBodyParameter("ResumeID", getIntent().getStringExtra("ResumeID"));
		params.addBodyParameter("Fromflag", Fromflag);
		xUtils.getInstance().doPost(context,
				params, null, null, null, // 显示菊花和信息
				true, false, IsDownResumeGsonModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object obj) {
						// A plain BaseGsonModel result is shown as a toast of its Content. Only an
						// IsDownResumeGsonModel with Status 0 updates the fields and buttons.
						if (obj instanceof BaseGsonModel) {
							UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
						} else if (obj instanceof IsDownResumeGsonModel) {
							model = (IsDownResumeGsonModel) obj;
							if(model.Status==0){
							phone = model.RetrunValue.Mobile;
							Msg = model.RetrunValue.SendSms;
							MyUserId = model.RetrunValue.MyUserId;
							MyName = model.RetrunValue.MyName;
							Photo = model.RetrunValue.Photo;
							IsFavor = model.RetrunValue.IsFavor;
							Doflag = model.RetrunValue.DoFlag;
							CheckFlag = model.RetrunValue.CheckFlag;
							// CheckFlag "4" hides the whole bottom bar, and any other value shows
							// it. equals is called on the value, so the response must carry it.
							if (CheckFlag.equals("4")) {
								layout_bottom_model.setVisibility(View.GONE);
							} else {
								layout_bottom_model.setVisibility(View.VISIBLE);
							}
							
							// PhoneFlag "1" means the contact is already available: the reveal
							// button is hidden and the more, call and divider views are shown. Any
							// other value shows only the reveal button.
							if (model.RetrunValue.PhoneFlag.equals("1")) {
								tv_resume_look.setVisibility(View.GONE);
								mytextview_more.setVisibility(View.VISIBLE);
								tv_callPhone.setVisibility(View.VISIBLE);
								view_call_phone.setVisibility(View.VISIBLE);

							} else {
								tv_resume_look.setVisibility(View.VISIBLE);
								mytextview_more.setVisibility(View.GONE);
								tv_callPhone.setVisibility(View.GONE);
								view_call_phone.setVisibility(View.GONE);
							}
						}
					}
			}

					@Override
					public void onError() {
					}
				});
	}
	// 点击查看联系方式
	@Event(R.id.TV_resume_look)
	private void TV_resume_look(View v) {
		// Records the tap as a custom stats event before the login check.
		StatService.trackCustomEvent(this, "查看联系方式_click", "查看联系方式");
		// Without a user model the login screen opens instead of sending the request.
		if (MyUserUtils.getInstance().getUserModel() == null) {
			IntentUtils.getInstance()
					.Go(context, LoginActivity.class);
		} else {
			DownResume();
		}
	}

	private void DownResume() {
		RequestParams params = xUtils.getInstance().getParams(
				"Company/ResumeHandler.ashx");
		// Posts action DownResume with From set to NewResume. On Status 0 the response supplies
		// phone and Msg.
		params.addBodyParameter("action", "DownResume");
		params.addBodyParameter("ResumeID", ResumeID);
		params.addBodyParameter("ComId", MyUserUtils.getInstance()
				.getUserModel().getUser_id());
		params.addBodyParameter("From", "NewResume");
		xUtils.getInstance().doPost(context, params, null, null, null, // 显示菊花和信息
				true, false, DownResumeGsonModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof BaseGsonModel) {
							UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
						} else if (obj instanceof DownResumeGsonModel) {
							if(((DownResumeGsonModel) obj).Status==0){
							downModel = (DownResumeGsonModel) obj;
							phone = downModel.RetrunValue.Mobile;
							Msg = downModel.RetrunValue.SendSms;
							Log.e("TAG--Phone-->", phone);
							Log.e("TAG--msg-->", Msg);
							// Reloads the page so it renders with the newly revealed contact, then
							// swaps the reveal button for the call and more buttons.
							pos_det_webView.loadUrl(URL);
							mytextview_more.setVisibility(View.VISIBLE);
							tv_resume_look.setVisibility(View.GONE);
							tv_callPhone.setVisibility(View.VISIBLE);
							view_call_phone.setVisibility(View.VISIBLE);
							}else{
								// On failure the more menu stays hidden and the server's Content
								// is shown.
								mytextview_more.setVisibility(View.GONE);
								UIHelper.ToastMessage(((DownResumeGsonModel) obj).Content);
							}
						}
					}

					@Override
					public void onError() {
					}
				});
	}
	// 点击拨打电话
	@Event(R.id.TV_resume_Phone)
	private void CallPhone(View view) {
		// Same permission-checked path as a tel link in the page.
		callMoble();
	}
// 聊天
	@Event(R.id.TV_resume_liao)
	private void TV_resume_liao(View v) {
		StatService.trackCustomEvent(this, "发消息_click", "发消息");
		if (MyUserUtils.getInstance().getUserModel() == null) {
			IntentUtils.getInstance()
					.Go(context, LoginActivity.class);
		} else {
			// Opens a private chat from the user's chat id to "job"+MyUserId, titled with MyName
			// and Photo from IsDownResume. These are empty strings if that response has not
			// arrived.
			ComRongIMUtils
					.getInstance()
					.StartPrivateChat(
							context,
							MyUserUtils.getInstance().getUserModel()
									.getUser_rong_id(), "job" + MyUserId,
							MyName, Photo);
		}
	}
// 发送红包
	@Event(R.id.redpacket_send)
	private void send_redpacket(View v) {
		StatService.trackCustomEvent(this, "发红包_click", "发红包");
		if (MyUserUtils.getInstance().getUserModel() == null) {
			IntentUtils.getInstance()
					.Go(context, LoginActivity.class);
		} else {
			// Passes sender and receiver details to ComRedPacketActivity. Request code 15 routes
			// its result back to onActivityResult.
			Intent intent = new Intent(context, ComRedPacketActivity.class);
			RedPacketInfo redPacketInfo = new RedPacketInfo();
			redPacketInfo.senderUserId = RongIM.getInstance().getCurrentUserId();
			redPacketInfo.senderUserAvatar = MyUserUtils.getInstance().getUserModel().getUser_imurl();
			redPacketInfo.senderUserName = MyUserUtils.getInstance().getUserModel().getUser_name();
			redPacketInfo.receiverUserId = "job"+MyUserId;
			redPacketInfo.receiverUserName = MyName;
			intent.putExtra("red_packet_info", redPacketInfo);
		    // Sent as the string "false", not as a boolean extra.
		    intent.putExtra("isRedPacketProvider","false");
			startActivityForResult(intent, 15);
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 8 with request code 15 and non-null data means a red packet was created. Its
		// greeting, amount and id come back as extras.
		if(resultCode==8){
			if(data!=null){
				if (requestCode == 15) {
					redpacketGreeting = data.getStringExtra(RedConstant.RED_PACKET_GREETING);
					redpacketMoney = data.getStringExtra(RedConstant.RED_PACKET_MONEY);
					redpacketId = data.getStringExtra(RedConstant.RED_PACKET_ID);
					redpacketOrgName = context.getString(R.string.sponor_redpacket);
					senderUserId = RongIM.getInstance().getCurrentUserId();
					senderUserName = MyUserUtils.getInstance().getUserModel().getUser_name();
					senderUserAvatar = MyUserUtils.getInstance().getUserModel().getUser_imurl();
					receiverUserId = "job"+MyUserId;
					receiverUserName = MyName;
					Log.v("senduserid-->",senderUserId);
					// The message is built here on the main thread and then handed to the worker
					// thread, which sends it.
					RedPacketMessage message = RedPacketMessage.obtain(
							senderUserId,senderUserName,senderUserAvatar,receiverUserId,
							receiverUserName,"",redpacketGreeting,redpacketId,redpacketMoney,redpacketOrgName,"0","1001");
					  mUploadHandler.post(new MyRunnable(message));	
				}
			}
		}
		// Request code 0x1 comes from CollectActivity and marks the resume as favorited whatever
		// the result code is.
		switch (requestCode) {
		case 0x1: 
			tv_shoucang.setText("已经收藏");
			tv_shoucang.setEnabled(false);
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Event(R.id.mytextview_more)
	private void mytextview_more(View v) {
		setPopWindowShow(v);
	}

	private void setPopWindowShow(View v) {
		// A new focusable popup is built on each tap of the more button, and each item dismisses
		// it after acting.
		final MyPopWindowUtil MyPopupWindowUtilTag = new MyPopWindowUtil(
				context, R.layout.view_resume_det_pop_more,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true, // 允许获得焦点，才能隐藏
				false);
		View popMore = MyPopupWindowUtilTag.getContentView();
		LinearLayout layout_mianshi = (LinearLayout) popMore
				.findViewById(R.id.layout_resdet_more_mianshi);
		LinearLayout layout_soucang = (LinearLayout) popMore
				.findViewById(R.id.layout_resdet_more_soucang);
		LinearLayout layout_duanxin = (LinearLayout) popMore
				.findViewById(R.id.layout_resdet_more_duanxin);
		LinearLayout layout_set = (LinearLayout) popMore
				.findViewById(R.id.layout_resdet_more_set);
		LinearLayout layout_jubao = (LinearLayout) popMore
				.findViewById(R.id.layout_resdet_jubao);
		tv_shoucang = (TextView) popMore
				.findViewById(R.id.tv_reume_more_soucang);
		layout_mianshi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InvitedActivity.class);
				intent.putExtra("Fromflag", Fromflag);
				intent.putExtra("ResumeID", ResumeID);
				startActivity(intent);
				MyPopupWindowUtilTag.dismiss();
			}
		});
		// If the resume came from favorites or IsFavor is "1", the label reads already favorited
		// and no click listener is set, so tapping the item does nothing. IsFavor must already be
		// set by IsDownResume for this check.
		if (Fromflag.equals("Favor") || IsFavor.equals("1")) {
			tv_shoucang.setText("已经收藏");
		} else {
			tv_shoucang.setText("收藏简历");
			layout_soucang.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Apply and Invite sources favorite the resume directly through collectResume.
					// Other sources open CollectActivity, whose result updates the label.
					if (Fromflag.equals("Apply") || Fromflag.equals("Invite")) {
						collectResume("正在收藏...", v);
					} else {
						Intent intent = new Intent(context,
								CollectActivity.class);
						intent.putExtra("Fromflag", Fromflag);
						intent.putExtra("ResumeID", ResumeID);
						startActivityForResult(intent, 0x1);
					}
					MyPopupWindowUtilTag.dismiss();
				}
			});
		}
		layout_duanxin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with an smsto URI opens an SMS app addressed to phone with Msg
				// prefilled.
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("smsto:" + phone));
				intent.putExtra("sms_body", Msg);
				startActivity(intent);
				MyPopupWindowUtilTag.dismiss();
			}
		});
		layout_set.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SetStateActivity.class);
				intent.putExtra("Fromflag", Fromflag);
				intent.putExtra("ResumeID", ResumeID);
				intent.putExtra("Doflag", Doflag);
				startActivity(intent);
				MyPopupWindowUtilTag.dismiss();
			}
		});
		layout_jubao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InformTaActivity.class);
				intent.putExtra("resumeId", ResumeID);
				startActivity(intent);
				MyPopupWindowUtilTag.dismiss();
			}
		});
		// Anchored under the more button.
		MyPopupWindowUtilTag.showAsDropDown(mytextview_more);
	}

	@Event(R.id.com_view_titlebar_back)
	private void back(View v) {
		finish();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history. Once there is none, the activity finishes
		// on back, and the key is still passed to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && pos_det_webView.canGoBack()) {
			pos_det_webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		// Reached only when the WebView has no history left.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void collectResume(String text, View v) {
		RequestParams params = xUtils.getInstance().getParams(
				"Company/ResumeHandler.ashx");
		// Posts action FavorResume. The text argument is shown as the progress message while the
		// request runs.
		params.addBodyParameter("action", "FavorResume");
		params.addBodyParameter("ComId", MyUserUtils.getInstance()
				.getUserModel().getUser_id());
		params.addBodyParameter("RecordId", ResumeID);
		params.addBodyParameter("FromFlag", Fromflag);
		xUtils.getInstance().doPost(context, params, text, // 进度条
				null, null, // 显示菊花和信息
				true, false, BaseGsonModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof BaseGsonModel) {
							// Both statuses show the server's Content, so success and failure
							// differ only in that text.
							if (((BaseGsonModel) obj).Status == 0) {
								UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
							} else {
								UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
							}
						}
					}
					@Override
					public void onError() {
					}
				});
	}

	// 拨打电话
	private void callMoble() {
		// Any value other than PERMISSION_GRANTED starts the request. The dial then happens in
		// onRequestPermissionsResult under request code CALL_PHONE (100).
		int p = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
		if (p != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE);
		} else {
			callPhone();
		}
	}

	private void callPhone() {
		// ACTION_DIAL opens the dialer with tel:phone filled in, and the user still presses call.
		// Without a ready SIM only a toast is shown.
		TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (mgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + phone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			UIHelper.ToastMessage("未检测到电话卡,不能拨打电话");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	                                       int[] grantResults) {
		switch (requestCode) {
			case CALL_PHONE:
				// Dials only if the first result is a grant for CALL_PHONE. A denial or an empty
				// result, as from a cancelled request, does nothing.
				if (grantResults.length > 0
						&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)
						&& permissions[0].equals(Manifest.permission.CALL_PHONE)) {
					callPhone();
				}
				break;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	 /**
	  * Runs on the RedPacket worker thread and sends one prepared red packet message.
	  */
	 class MyRunnable implements Runnable {
		RedPacketMessage mMessage;

		public MyRunnable(RedPacketMessage message) {
			mMessage = message;
		}
		
		@Override
		public void run() {
			// If RongIM has no instance, nothing is sent and no callback runs.
			if (RongIM.getInstance() != null) {
				// Push text uses the fields' current values. Example: org name Org and greeting
				// Hello give "[Org]Hello".
				String mPushContent = "[" + redpacketOrgName + "]" + redpacketGreeting;
				// Sends to the private conversation "job"+MyUserId. Errors are ignored, and on
				// success the chat screen with that user opens.
				RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "job"+MyUserId, mMessage,
						mPushContent, "", new RongIMClient.SendMessageCallback() {
							@Override
							public void onError(Integer integer,
									RongIMClient.ErrorCode errorCode) {
							}
							@Override
							public void onSuccess(Integer integer) {
								ComRongIMUtils
								.getInstance()
								.StartPrivateChat(
										context,
										MyUserUtils.getInstance().getUserModel()
												.getUser_rong_id(), "job" + MyUserId,
										MyName, Photo);
							}
						}, null);
			}
		}
		 
	 }
}
