/*
 * Static helpers for the app's job-seeking, profile and social screens. Most methods build xUtils
 * RequestParams for a server handler path, set an "action" and usually the logged-in user's id
 * read from WholeObject, and post them through xUtils.doPost. The result reaches an anonymous
 * xUtilsCallBack that checks Status, shows a toast and forwards to the caller's callback. The
 * dictionary lookups (job functions, industries, provinces, cities) check the ACacheUtils cache
 * first and write it only after a Status 0 reply. The rest build SpannableString text with
 * coloured or clickable ranges for list rows and notices, show small dialogs, and refresh the
 * cached splash image. Calls that read getUserModel() expect a logged-in user in WholeObject.
 */
package cn.belbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.activity.CompanyDetailActivity;
import cn.belbevia.activity.ContactDetailsActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MianShiYqActivity;
import cn.belbevia.activity.LoginAndRegisterActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ChatNoticeGsonModel;
import cn.belbevia.model.CityIdModel;
import cn.belbevia.model.DynamicPLGsonModel;
import cn.belbevia.model.FriendsDynamicGsonModel;
import cn.belbevia.model.GetCityIdModel;
import cn.belbevia.model.IndustryGsonModel;
import cn.belbevia.model.LocationModel;
import cn.belbevia.model.SearchMorePositionGsonModel;
import cn.belbevia.model.SelectCityGsonModel;
import cn.belbevia.model.SelectCityInModel;
import cn.belbevia.model.SelectPositionGsonModel;
import cn.belbevia.model.UpdateSplashGsonModel;
import cn.belbevia.model.VersionGsonModel;
import cn.belbevia.model.VomitListGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.view.ChatFaceRelativeLayout;
import cn.belbevia.view.DownLoadDialog;
import cn.belbevia.view.MyDialog;
import cn.belbevia.view.MyDialogView;
import cn.belbevia.view.MyDialogWarn;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 方法工具类
 */
public class MethedUtils {
	
	
	// 获取当前城市id
	public static void getCurrentCityId(Context context) {
		// Resolves the current city to server-side province and city ids and stores them globally;
		// there is no caller callback, so results appear only through WholeObject's CityIdModel
		// and LocationModel.
		RequestParams params = xUtils
				.getParams("Person/DictHandler.ashx");
		// With no location model yet, the city name "郑州" is used as the search key.
		if (WholeObject.getInstance().getLocationModel() == null) {
			params.addBodyParameter("key", "郑州");
		} else {
			params.addBodyParameter("key", WholeObject.getInstance()
					.getLocationModel().getCurrentCity());
		}
		params.addBodyParameter("action", "GetSearchCity");
		xUtils.doPost(context, params, null, null, false, false,
				GetCityIdModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null && obj instanceof GetCityIdModel) {
							GetCityIdModel myModel = (GetCityIdModel) obj;
							// Only a Status 0 reply with at least one entry is used; any other
							// reply leaves the stored models unchanged.
							if (myModel.Status == 0
									&& myModel.RetrunValue != null
									&& myModel.RetrunValue.size() != 0) {
								// Province and city fields come from the first entry only;
								// StringUtils.getString is applied to each value before it is
								// stored.
								CityIdModel model = new CityIdModel();
								model.setProId(StringUtils
										.getString(myModel.RetrunValue.get(0).Provice.ProviceId));
								model.setProName(StringUtils
										.getString(myModel.RetrunValue.get(0).Provice.ProviceName));
								model.setCityId(StringUtils.getString(myModel
										.RetrunValue.get(0).CityId));
								model.setCityName(StringUtils.getString(myModel
										.RetrunValue.get(0).CityName));
								WholeObject.getInstance().setCityIdModel(model);
								
								// A new LocationModel replaces the stored one; it copies latitude
								// and longitude from the previous model and takes the city name
								// and id from the server reply.
								LocationModel location = new LocationModel();
								location.setLatitude(WholeObject.getInstance().getLocationModel().getLatitude());
								location.setLongitude(WholeObject.getInstance().getLocationModel().getLongitude());
								location.setCurrentCity(StringUtils.getString(myModel.RetrunValue.get(0).CityName));
								location.setCurrentCityId(StringUtils.getString(myModel
										.RetrunValue.get(0).CityId));
								WholeObject.getInstance().setLocationModel(location);
							}

						}
					}

					@Override
					public void onError() {

					}
				});
	}

	
	/**
	 * 刷新简历
	 */
	public static void refreshResume(Context context, String message, final xUtilsCallBack callBack) {
		// Asks the server to refresh the current user's resume date; the progress text in message
		// goes to doPost.
		RequestParams params = xUtils
				.getParams("Person/MyResumeCenter.ashx");
		params.addBodyParameter("action", "UpdateMyDate");
		params.addBodyParameter("userId", WholeObject
				.getInstance().getUserModel().getUser_id());
		xUtils.doPost(context, params, message, null, true, false,
				BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null && obj instanceof BaseGsonModel) {
							UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
							// The in-memory user's update time is set to the device's current time
							// in DateUtil.formatTwo, so screens show the new date without
							// reloading the profile.
							WholeObject
							.getInstance()
							.getUserModel()
							.setUser_update(
									DateUtil.getNowTimeFormat(DateUtil.formatTwo));
							// Runs for any BaseGsonModel reply whatever its Status, and callBack
							// must not be null here.
							callBack.onSuccess(obj);
						}
					}

					@Override
					public void onError() {
						

					}
				});
	}
	
	/**
	 * 删除黑名单
	 */
	public static void delBlackCom(Context context, String message, String comIds, final xUtilsCallBack callBack) {
		// Removes the given companies from the user's blacklist; comIds is passed to the server
		// unchanged.
		RequestParams params = xUtils
				.getParams("Person/SetingHandler.ashx");
		params.addBodyParameter("action", "DelBlackComList");
		params.addBodyParameter("MyUserId", WholeObject
				.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("comIds", comIds);
		xUtils.doPost(context, params, message, null, true, false,
				BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null && obj instanceof BaseGsonModel) {
							BaseGsonModel model = ((BaseGsonModel) obj);
							UIHelper.ToastMessage(model.Content);
							// The server message is toasted first; Status 0 then calls onSuccess
							// with null, and any other Status calls onError.
							if(model.Status == 0){
								callBack.onSuccess(null);
							}else{
								callBack.onError();
							}
						}
					}

					@Override
					public void onError() {

					}
				});
	}

	/**
	 * 获取验证码
	 * 
	 * @param context
	 * @param message
	 * @param Phone
	 */
	public static void getCode(Context context, String message,
			String Phone, final TextView getCodeView, final xUtilsCallBack callBack) {
		// Requests an SMS verification code. The number is checked with StringUtils.isMobile
		// first, and an invalid number only shows a toast with no request and no callback.
		if (!StringUtils.isMobile(Phone)) {
			UIHelper.ToastMessage("请填写正确的手机号");
		} else {
			RequestParams params = xUtils
					.getParams("Person/PersonHandler.ashx");
			params.addBodyParameter("action", "sendCheckCode");
			params.addBodyParameter("mobile", Phone);
			xUtils.doPost(context, params, message, null, true, false,
					BaseGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							if (obj != null && obj instanceof BaseGsonModel) {
								BaseGsonModel myModel = (BaseGsonModel) obj;
								if (myModel.Status == 0) {
									// The countdown starts only after the server accepts the
									// request, so a rejected send leaves the button usable. The
									// callback is optional.
									startimer(getCodeView);
									if (callBack != null) {
										callBack.onSuccess(obj);
									}
								} else {
									if (callBack != null) {
										callBack.onError();
									}
									UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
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
	 * 倒计时
	 * 
	 * @param getCodeView
	 */
	public static void startimer(final TextView getCodeView) {

		 // Starts a CountWDownButtonHelper countdown bound to the given view.
		 CountWDownButtonHelper mCountDownTimerUtils =
		 new CountWDownButtonHelper(getCodeView, 60 , 1);
		 mCountDownTimerUtils.start();
	}
	
	/**
	 * 验证验证码
	 * 
	 * @param context
	 * @param message
	 * @param phone
	 * @param code
	 * @param callBack
	 */
	public static void chackCode(Context context, String message,
			final String phone, String code, final xUtilsCallBack callBack) {
		// An empty phone or code only shows a toast and sends nothing; the phone check runs first.
		if (phone.isEmpty()) {
			UIHelper.ToastMessage("请填写手机号");
		} else if (code.isEmpty()) {
			UIHelper.ToastMessage("请填写验证码");
		} else {
			RequestParams params = xUtils
					.getParams("Person/PersonHandler.ashx");
			params.addBodyParameter("action", "verifyMobile");
			params.addBodyParameter("userId", WholeObject.getInstance()
					.getUserModel().getUser_id());
			params.addBodyParameter("mobile", phone);
			params.addBodyParameter("mobileCode", code);
			xUtils.doPost(context, params, message, null, true, false,
					BaseGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							if (obj != null && obj instanceof BaseGsonModel) {
								BaseGsonModel myModel = (BaseGsonModel) obj;
								// The verified number is written into RetrunValue so the success
								// callback receives the phone along with the server reply.
								myModel.RetrunValue = phone;
								if (myModel.Status == 0) {
									if (callBack != null) {
										callBack.onSuccess(myModel);
									}
								} else {
									if (callBack != null) {
										callBack.onError();
									}
									UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
								}
							}
						}

						@Override
						public void onError() {

						}
					});
		}
	}

	public static SpannableString getContentSpan(final Context context,
			final ChatNoticeGsonModel.ChatNoticeRetrunValues model) {
		// Builds notice text for a chat notice row. A null model gives an empty span, and Flag
		// values outside 1 to 9 give a fixed upgrade hint.
		SpannableString span = null;
		if (model == null) {
			span = new SpannableString("");
		} else {
			// Holds the supported Flag values 1 through 9; Flag is matched against this list
			// before the switch.
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (int i = 1; i < 10; i++) {
				list.add(i);
			}
			if (!list.contains(model.Flag)) {
				span = new SpannableString("该信息不支持当前版本,请升级最新版本后查看！");
			} else {
				// The switch writes Content, and for flags 4 to 6 also comMs, directly into the
				// passed model, so the caller's model is changed. For flags 7 to 9, RecordTypeID 1
				// picks the tab-prefixed text and any other value picks the "好友" wording.
				switch (model.Flag) {
				case 1:
					model.Content = "	下载了您的简历";
					break;
				case 2:
					model.Content = "	收藏了您的简历";
					break;
				case 3:
					model.Content = "	查看了您的简历";
					break;
				case 4:
					model.Content = "	向您发送了";
					model.comMs = "面试邀请";
					break;
				case 5:
					model.Content = "	向您发送了";
					model.comMs = "面试邀请";
					break;
				case 6:
					model.Content = "	在说说中";
					model.comMs = "提到了您";
					break;
				case 7:
					if (model.RecordTypeID == 1) {
						model.Content = "	赞了您的说说";
					} else {
						model.Content = "好友赞了您的吐槽";
					}
					break;
				case 8:
					if (model.RecordTypeID == 1) {
						model.Content = "	评论了您的说说";
					} else {
						model.Content = "好友评论了您的吐槽";
					}
					break;
				case 9:
					if (model.RecordTypeID == 1) {
						model.Content = "	在说说中回复了您";
					} else {
						model.Content = "好友在吐槽中回复了您";
					}
					break;
				default:
					break;
				}
				// Flags 1 to 4 give company name + action text + optional highlighted phrase, for
				// example Flag 4 gives ComName + "\t向您发送了" + "面试邀请".
				if (model.Flag == 1 || model.Flag == 2 || model.Flag == 3
						|| model.Flag == 4) {
					final String comName = StringUtils.getString(model.ComName);
					String content = StringUtils.getString(model.Content);
					String comMs = StringUtils.getString(model.comMs);
					String message = comName + content + comMs;
					span = new SpannableString(message);
					// The company-name range opens CompanyDetailActivity with the company's user
					// id and name; Phone and posId are passed as empty strings.
					span.setSpan(new ClickableSpan() {

						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							ds.setColor(ContextCompat.getColor(
									context, R.color.job_color_title));
							ds.setUnderlineText(false);
						}

						@Override
						public void onClick(View widget) {
							Bundle bundle = new Bundle();
							bundle.putString("url",
									"https://app.example/Mobile/CompanyInfo.aspx?comUserId="
											+ model.ComUserID);
							bundle.putString("comName", comName);
							bundle.putString("comuserId", model.ComUserID);
							bundle.putString("Phone", "");
							bundle.putString("posId", "");
							IntentUtils.Go(context,
									CompanyDetailActivity.class, bundle);
						}
					}, 0, comName.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Only flags 4 to 6 set comMs, so within this branch only Flag 4 gets this
					// second span. It runs from the first occurrence of comMs to the end of the
					// message and opens MianShiYqActivity.
					if (!comMs.isEmpty()) {
						span.setSpan(new ClickableSpan() {

							@Override
							public void updateDrawState(TextPaint ds) {
								super.updateDrawState(ds);
								ds.setColor(ContextCompat.getColor(
										context, R.color.lanse));
								ds.setUnderlineText(false);
							}

							@Override
							public void onClick(View widget) {
								// The interview list opens only when a user is logged in;
								// otherwise the click does nothing.
								if (WholeObject.getInstance().getUserModel() != null) {
									IntentUtils
											.Go(context,
													MianShiYqActivity.class);
								}
							}
						}, message.indexOf(comMs), message.length(),
								SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} else if (model.Flag == 5) {
					// Flag 5 builds a delivery-confirmation text from the user name, fixed labels,
					// position name, company name and add time. The label pieces come from
					// StringUtils.getNString.
					String myName = StringUtils.getString(StringUtils
							.getString(WholeObject.getInstance().getUserModel()
									.getUser_name()))
							+ "，您的简历已经投递成功";
					String contentOne = StringUtils.getNString("请耐心等待企业HR面试通知");
					String contentTwo = StringUtils.getNString("职位名称：");
					String positionName = StringUtils.getString(model.PosName);
					String contentThree = StringUtils.getNString("公司名称：");
					final String comName = StringUtils.getString(model.ComName);
					String contentFore = StringUtils.getNString("投递时间：");
					String comTime = StringUtils.getString(model.GetAddTime);
					String message = myName + contentOne + contentTwo
							+ positionName + contentThree + comName
							+ contentFore + comTime;
					span = new SpannableString(message);
					span.setSpan(new ForegroundColorSpan(ContextCompat
							.getColor(context,
									R.color.job_color_title)), message
							.indexOf(myName), message.indexOf(myName)
							+ myName.length(),
							SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The three labels for position, company and time are coloured grey; each
					// range starts at the label's first occurrence in the message.
					span.setSpan(new ForegroundColorSpan(ContextCompat
							.getColor(context, R.color.grey)),
							message.indexOf(contentTwo), message
									.indexOf(contentTwo) + contentTwo.length(),
							SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					span.setSpan(new ForegroundColorSpan(ContextCompat
							.getColor(context, R.color.grey)),
							message.indexOf(contentThree), message
									.indexOf(contentThree)
									+ contentThree.length(),
							SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					span.setSpan(new ForegroundColorSpan(ContextCompat
							.getColor(context, R.color.grey)),
							message.indexOf(contentFore), message
									.indexOf(contentFore) + contentFore.length(),
							SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The clickable company range is found by adding up the lengths of the
					// preceding pieces rather than by indexOf. It therefore covers the company
					// name even if that text also appears earlier in the message.
					span.setSpan(new ClickableSpan() {

						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							ds.setColor(ContextCompat
									.getColor(context, R.color.job_color_title));
							ds.setUnderlineText(false);
						}

						@Override
						public void onClick(View widget) {
							Bundle bundle = new Bundle();
							bundle.putString("url",
									"https://app.example/Mobile/CompanyInfo.aspx?comUserId="
											+ model.ComUserID);
							bundle.putString("comName", comName);
							bundle.putString("comuserId", model.ComUserID);
							bundle.putString("Phone", "");
							bundle.putString("posId", "");
							IntentUtils.Go(context,
									CompanyDetailActivity.class, bundle);
						}
					}, (myName + contentOne + contentTwo + positionName + contentThree).length(),
							(myName + contentOne + contentTwo + positionName + contentThree + comName).length(),
							SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (model.Flag == 6 || model.Flag == 7 || model.Flag == 8 || model.Flag == 9) {
					// Flags 6 to 9 produce "您好，" + sender name + action text + optional phrase.
					// The sender name is filled only when RecordTypeID is 1.
					String FName = "";
					if (model.RecordTypeID == 1) {
						FName = StringUtils.getString(model.FName);
					} 
					String content = StringUtils.getString(model.Content);
					String comMs = StringUtils.getString(model.comMs);
					final String Fid = StringUtils.getString(model.Fid);
					final String Furl = StringUtils.getString(model.Furl);
					String s = "您好，";
					String message = s + FName + content + comMs;
					span = new SpannableString(message);
					final String s1 = FName;
					// The clickable range covers just the sender name after "您好，"; when FName is
					// empty the range is zero length. A click opens ContactDetailsActivity only
					// for RecordTypeID 1.
					span.setSpan(new ClickableSpan() {

						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							ds.setColor(ContextCompat.getColor(
									context, R.color.job_color_title));
							ds.setUnderlineText(false);
						}

						@Override
						public void onClick(View widget) {
							if (model.RecordTypeID == 1) {
								Bundle bundle = new Bundle();
								bundle.putString("ToUserID", Fid);
								bundle.putString("Name", s1);
								bundle.putString("url",
										Furl);
								IntentUtils.Go(context,
										ContactDetailsActivity.class, bundle);
							}
						}
					}, s.length(), s.length() + FName.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}
		}
		return span;
	}

	/**
	 * 将本地路径图片转成Base64字符串 srcPath 图片原始路径
	 * 
	 * @return
	 */
	public static String getBase64StringFromSrcFile(Context context,
			ArrayList<String> srcPaths) {
		// Encodes each image path with BitMapUtils.bitmapToString and joins the results with
		// commas; a null or empty list gives "".
		StringBuffer FileBase64 = new StringBuffer("");

		if (srcPaths != null && !srcPaths.isEmpty()) {
			try {
				for (int i = 0; i < srcPaths.size(); i++) {
					// The comma goes after every entry except the last, so three paths give
					// "a,b,c" with no trailing comma.
					if (i == srcPaths.size() - 1) {
						FileBase64
								.append(BitMapUtils.bitmapToString(srcPaths
										.get(i)));
					} else {
						FileBase64
								.append(BitMapUtils.bitmapToString(srcPaths
										.get(i)) + ",");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Because the return sits in finally, an exception partway through is printed and
				// swallowed, and the entries encoded so far are returned.
				return FileBase64.toString();
			}

		}
		return FileBase64.toString();
	}

	/**
	 * 将File图片转成Base64字符串
	 * 
	 * @param Files
	 * @return
	 */
	public static String getBase64StringFromFile(ArrayList<File> Files) {
		// Same comma-joined Base64 format as the path variant, using FileUtils.encodeBase64File on
		// each File; null or empty input gives "".
		StringBuffer FileBase64 = new StringBuffer("");

		if (Files != null && !Files.isEmpty()) {

			try {
				for (int i = 0; i < Files.size(); i++) {
					if (i == Files.size() - 1) {
						FileBase64.append(FileUtils.encodeBase64File(Files
								.get(i)));
					} else {
						FileBase64.append(FileUtils.encodeBase64File(Files
								.get(i)) + ",");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				return FileBase64.toString();
			}

		}
		return FileBase64.toString();
	}

	/**
	 * 获取职位Listview Span
	 * 
	 * @param content
	 * @param vip
	 * @return
	 */
	public static SpannableStringBuilder getPositionSpan(Context context,
			String content, String vip) {
		SpannableStringBuilder span;
		// StringUtils.getString is applied to content before it becomes the base text, and the VIP
		// mark is appended only when content is non-null and vip equals "1".
		span = new SpannableStringBuilder(StringUtils.getString(content));
		if (content != null && vip.equals("1")) {
			SpannableString spanvip = new SpannableString(
					context.getString(R.string.icon_vip));
			spanvip.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
					context, R.color.job_color_title)), 0, spanvip.length(),
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The VIP icon string is drawn in the title colour at 13sp, converted to pixels with
			// ScreenTools.sp2px.
			AbsoluteSizeSpan sizespan = new AbsoluteSizeSpan(
					ScreenTools.sp2px(context, 13));
			spanvip.setSpan(sizespan, 0, spanvip.length(),
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.append(spanvip);
		}
		return span;
	}

	/**
	 * 获取我的消息Listview Span
	 * 
	 * @param context
	 * @param name
	 * @param writeflag
	 * @param update
	 * @return
	 */
	public static SpannableStringBuilder getMyMessageSpan(final Context context,
			String name, String writeflag, String update) {
		// Builds the header text of the "my" page: login/register links when no user is stored,
		// otherwise the user's name and profile details.
		SpannableStringBuilder span = new SpannableStringBuilder("");
		if (WholeObject.getInstance().getUserModel() == null) {
			// The tab after "登录" is part of the clickable text. Both links open
			// LoginAndRegisterActivity and are drawn white with no underline.
			SpannableString spanlogin = new SpannableString("登录	");
			spanlogin.setSpan(new ClickableSpan() {

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(context.getResources().getColor(
							R.color.white));
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(View widget) {
					IntentUtils.Go(context, LoginAndRegisterActivity.class);
				}
			}, 0, spanlogin.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannableString spanregister = new SpannableString("注册");
			spanregister.setSpan(new ClickableSpan() {

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(ContextCompat.getColor(context, R.color.white));
					ds.setUnderlineText(false);
				}

				@Override
				public void onClick(View widget) {
					IntentUtils.Go(context, LoginAndRegisterActivity.class);
				}
			}, 0, spanregister.length(),
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Result reads "登录\t/注册", with only the slash left unclickable.
			span.append(spanlogin);
			span.append("/");
			span.append(spanregister);
		} else {
			if (!StringUtils.getString(name).isEmpty()) {
				span.append(name);
			}
			String content = "";
			// Each non-empty value adds its own line, for example writeflag "80" adds
			// "\n简历完整度\t80%", and update adds "\n" + update + "更新".
			if (!StringUtils.getString(writeflag).isEmpty()) {
				content = content + "\n简历完整度	" + writeflag + "%";
			}
			if (!StringUtils.getString(update).isEmpty()) {
				content = content + "\n" + update + "更新";
			}
			// The detail lines share one span set: low_white colour, 15sp size and normal style,
			// so they stand apart from the name above them.
			if (!content.isEmpty()) {
				SpannableString spancontent = new SpannableString(content);
				spancontent.setSpan(new ForegroundColorSpan(ContextCompat
						.getColor(context, R.color.low_white)), 0,
						spancontent.length(),
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				AbsoluteSizeSpan sizespan = new AbsoluteSizeSpan(
						ScreenTools.sp2px(context, 15));
				spancontent.setSpan(sizespan, 0, spancontent.length(),
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				StyleSpan styleSpan = new StyleSpan(Typeface.NORMAL);
				spancontent.setSpan(styleSpan, 0, spancontent.length(),
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				span.append(spancontent);
			}
		}
		return span;
	}

	/**
	 * 上传用户照片
	 * 
	 * @param file
	 * @param context
	 */
	public static void upDataUrl(Context context, File file,
			final xUtilsCallBack callBack) {
		// Uploads a new profile photo; a null file only shows a failure toast and sends nothing.
		if (file == null) {
			UIHelper.ToastMessage("上传失败");
		} else {
			RequestParams params = xUtils
					.getParams("Person/PersonHandler.ashx");
			params.addBodyParameter("action", "EditUPMyPhoto");
			params.addBodyParameter("userId", WholeObject.getInstance()
					.getUserModel().getUser_id());
			// The file extension from FileUtils.getExtre goes in "Extend" next to the file itself
			// in "imgfile".
			params.addBodyParameter("Extend", FileUtils.getExtre(file));
			params.addBodyParameter("imgfile", file);
			xUtils.doPost(context, params, "正在上传图片...", null, true, false,
					BaseGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							if (obj != null && obj instanceof BaseGsonModel) {
								BaseGsonModel m = (BaseGsonModel) obj;
								UIHelper.ToastMessage(StringUtils
										.getString(m.Content));
								// The server message is always toasted; local state changes only
								// on Status 0 with a non-empty returned value.
								if (m.Status == 0 && m.RetrunValue != null
										&& !m.RetrunValue.isEmpty()) {
									// Clears the xUtils image memory cache so views reload the
									// photo instead of showing the old cached one, then stores the
									// returned value through MyUserUtils.upDataUserUrl.
									x.image()
											.clearMemCache();
									MyUserUtils.upDataUserUrl(m.RetrunValue);

									callBack.onSuccess(obj);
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
	 * 检查更新
	 * @param context
	 * @param message -- 网络请求显示内容 为null不显示
	 */
	public static void checkUpDate(final Activity context, String message,final Boolean isShowFailure ) {
		// Asks the server for the latest version; isShowFailure is passed to doPost and also
		// decides whether the "already latest" toast appears.
		RequestParams params = xUtils
				.getParams("Person/PersonHandler.ashx");
		params.addBodyParameter("action", "getLatestVersion");
		xUtils.doPost(context, params, message, null, isShowFailure, true,
				VersionGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null && obj instanceof VersionGsonModel) {
							VersionGsonModel m = (VersionGsonModel) obj;
							// isUpData compares the server version with the installed version
							// code; only a newer server version leads to the download or install
							// path.
							if (isUpData(context, m.RetrunValue.Version)) {
								//update
								VersionGsonModel model = (VersionGsonModel) obj;
								DownLoadDialog dialog = new DownLoadDialog(context, model);
								// When the stored install preference is "true" and the APK for
								// this version already exists, it is installed directly; otherwise
								// the download dialog is shown.
								if (SharedPreferencesUtil.getInstallAPK(context)
										.equals("true")) {
									// The expected APK path is DeviceUtil.getApkPath +
									// "belbevia_v" + version + ".apk", so each server version has
									// its own file name.
									String name = DeviceUtil.getApkPath(context)
											+ "belbevia_v"+ m.RetrunValue.Version + ".apk";
									File file = new File(name);
									if (file.exists()) {
										DownLoadDialog.installApk(name,context);
									} else {
										dialog.show();
									}

								} else {
									dialog.show();
								}
							}else{
								if(isShowFailure){
									UIHelper.ToastMessage("已是最新版本");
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
	 * 检测是否更新
	 * 
	 * @param ServerVersionCode
	 *            -- 服务器上的版本号
	 * @return
	 */
	public static boolean isUpData(Context context, String ServerVersionCode) {
		// A null or empty server version counts as no update.
		if (ServerVersionCode == null || ServerVersionCode.isEmpty()) {
			return false;
		}
		try {
			// Both values are compared as integers, for example installed 12 and server "13" give
			// true, and server "12" gives false.
			if (DeviceUtil.getVersionCode(context) < Integer
					.parseInt(ServerVersionCode)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// A server version that is not an integer, such as "1.3", makes parseInt throw; the
			// exception is printed and the method returns false.
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取更多职位list
	 * @param context
	 * @param message
	 */
	public static void GetMorePosition(Context context, String message,
			View view, final boolean isShowFailure,
			final xUtilsCallBack callBack) {
		// Cache-first: a model stored under "GetMorePositionGsonModel" is passed to the callback
		// at once and no request is made.
		SearchMorePositionGsonModel m = ACacheUtils.getInstance()
				.getAcacheModel(context, "GetMorePositionGsonModel",
						SearchMorePositionGsonModel.class);
		if (m != null) {
			if (callBack != null) {
				callBack.onSuccess(m);
			}
		} else {
			RequestParams params = xUtils
					.getParams("Person/DictHandler.ashx");
			params.addBodyParameter("action", "GetTopJobFunList");
			xUtils.doPost(context, params, message, view, isShowFailure, true,
					SearchMorePositionGsonModel.class,
					new xUtilsCallBack() {
						@Override
						public void onSuccess(Object obj) {
							// A reply that is a BaseGsonModel takes the toast branch, shown only
							// when isShowFailure is set. Only a reply that is not one but is the
							// requested model reaches the caching branch.
							if (obj != null) {
								if (obj instanceof BaseGsonModel) {
									BaseGsonModel model = (BaseGsonModel) obj;
									if (isShowFailure) {
										UIHelper.ToastMessage(model.Content);
									}
								} else if (obj instanceof SearchMorePositionGsonModel) {
									SearchMorePositionGsonModel model = (SearchMorePositionGsonModel) obj;
									// Only a Status 0 reply is cached and forwarded, so a failed
									// request leaves the cache empty and the next call asks the
									// server again.
									if (model.Status == 0) {
										ACacheUtils
												.getInstance()
												.putAcacheModel(
														context,
														"GetMorePositionGsonModel",
														model);
										if (callBack != null) {
											callBack.onSuccess(obj);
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

	}
	
	/**
	 * 获取职能
	 * @param context
	 * @param message
	 */
	public static void downAllJobFunList(final Context context, String message,
			View view, final boolean isShowFailt, final xUtilsCallBack callBack) {
		// Job function list, cached under "GetAllJobFunList_SelectPositionGsonModel" with the same
		// cache-first, cache-on-success flow as GetMorePosition.
		SelectPositionGsonModel m = ACacheUtils
				.getInstance()
				.getAcacheModel(
						context,
						"GetAllJobFunList_SelectPositionGsonModel",
						SelectPositionGsonModel.class);
		if (m != null) {
			if (callBack != null) {
				callBack.onSuccess(m);
			}
		} else {
			RequestParams params = xUtils
					.getParams("Person/DictHandler.ashx");
			params.addBodyParameter("action", "GetAllJobFunList");
			xUtils.doPost(context, params, message, view, isShowFailt, true,
					SelectPositionGsonModel.class,
					new xUtilsCallBack() {
						@Override
						public void onSuccess(Object obj) {
							if (obj != null) {
								if (obj instanceof BaseGsonModel) {
									BaseGsonModel model = (BaseGsonModel) obj;
									if (isShowFailt) {
										UIHelper.ToastMessage(model.Content);
									}
								} else if (obj instanceof SelectPositionGsonModel) {
									SelectPositionGsonModel model = (SelectPositionGsonModel) obj;
									if (model.Status == 0) {
										ACacheUtils
												.getInstance()
												.putAcacheModel(
														context,
														"GetAllJobFunList_SelectPositionGsonModel",
														model);
										if (callBack != null) {
											callBack.onSuccess(obj);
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
	}
	
	/**
	 * 获取行业
	 * @param context
	 * @param message
	 */
	public static void downAllIndustryList(final Context context, String message,
			View view, final boolean isShowFailt, final xUtilsCallBack callBack) {
		// Industry list, cached under "GetIndustry_IndustryGsonModel"; the callback receives
		// either the cached or the freshly fetched model.
		IndustryGsonModel m = ACacheUtils
				.getInstance()
				.getAcacheModel(
						context,
						"GetIndustry_IndustryGsonModel",
						IndustryGsonModel.class);
		if (m != null) {
			if (callBack != null) {
				callBack.onSuccess(m);
			}
		} else {
			RequestParams params = xUtils
					.getParams("Person/DictHandler.ashx");
			params.addBodyParameter("action", "GetIndustry");
			xUtils.doPost(context, params, message, view, isShowFailt, true,
					IndustryGsonModel.class,
					new xUtilsCallBack() {
						@Override
						public void onSuccess(Object obj) {
							if (obj != null) {
								if (obj instanceof BaseGsonModel) {
									BaseGsonModel model = (BaseGsonModel) obj;
									if (isShowFailt) {
										UIHelper.ToastMessage(model.Content);
									}
								} else if (obj instanceof IndustryGsonModel) {
									IndustryGsonModel model = (IndustryGsonModel) obj;
									if (model.Status == 0) {
										ACacheUtils
												.getInstance()
												.putAcacheModel(
														context,
														"GetIndustry_IndustryGsonModel",
														model);
										if (callBack != null) {
											callBack.onSuccess(obj);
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
	}
	
	/**
	 * 获取省份
	 * @param context
	 * @param message
	 */
	public static void downAllProvin(final Context context, String message,
			View view, final boolean isShowFailt, final xUtilsCallBack callBack) {
		// Province list, cached under "GetProvice_SelectCityGsonModel"; failures are toasted only
		// when isShowFailt is set and never reach the callback.
		SelectCityGsonModel m = ACacheUtils
				.getInstance()
				.getAcacheModel(
						context,
						"GetProvice_SelectCityGsonModel",
						SelectCityGsonModel.class);
		if (m != null) {
			if (callBack != null) {
				callBack.onSuccess(m);
			}
		} else {
			RequestParams params = xUtils
					.getParams("Person/DictHandler.ashx");
			params.addBodyParameter("action", "GetProvice");
			xUtils.doPost(context, params, message, view, isShowFailt, true,
					SelectCityGsonModel.class,
					new xUtilsCallBack() {
						@Override
						public void onSuccess(Object obj) {
							if (obj != null) {
								if (obj instanceof BaseGsonModel) {
									BaseGsonModel model = (BaseGsonModel) obj;
									if (isShowFailt) {
										UIHelper.ToastMessage(model.Content);
									}
								} else if (obj instanceof SelectCityGsonModel) {
									SelectCityGsonModel model = (SelectCityGsonModel) obj;
									if (model.Status == 0) {
									
										ACacheUtils
												.getInstance()
												.putAcacheModel(
														context,
														"GetProvice_SelectCityGsonModel",
														model);
										if (callBack != null) {
											callBack.onSuccess(obj);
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
	}
	
	/**
	 * 获取城市
	 * @param context
	 * @param message
	 */
	public static void downAllSomeCity(final Context context, String message,
			View view, final boolean isShowFailt,final String proId, final xUtilsCallBack callBack) {
		// An empty or null proId does nothing at all, and the callback is never called.
		if(!StringUtils.getString(proId).isEmpty()){
			// The cache key includes the province id, so each province's city list is stored
			// separately, for example proId "17" uses "17_GetProvice_SelectCityInModel".
			SelectCityInModel m = ACacheUtils
					.getInstance()
					.getAcacheModel(
							context,
							proId+"_GetProvice_SelectCityInModel",
							SelectCityInModel.class);
			if (m != null) {
				if (callBack != null) {
					callBack.onSuccess(m);
				}
			} else {
				RequestParams params = xUtils
						.getParams("Person/DictHandler.ashx");
				params.addBodyParameter("action", "GetCity");
				params.addBodyParameter("proId", proId);
				xUtils.doPost(context, params, message, view, isShowFailt, true,
						SelectCityInModel.class,
						new xUtilsCallBack() {
							@Override
							public void onSuccess(Object obj) {
								if (obj != null) {
									if (obj instanceof BaseGsonModel) {
										BaseGsonModel model = (BaseGsonModel) obj;
										if (isShowFailt) {
											UIHelper.ToastMessage(model.Content);
										}
									} else if (obj instanceof SelectCityInModel) {
										SelectCityInModel model = (SelectCityInModel) obj;
										if (model.Status == 0) {
											ACacheUtils
													.getInstance()
													.putAcacheModel(
															context,
															proId+"_GetProvice_SelectCityInModel",
															model);
											if (callBack != null) {
												callBack.onSuccess(obj);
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
		}
	}

	/**
	 * 高亮显示关键字
	 * 
	 * @param text
	 * @param target
	 * @return
	 */
	public static SpannableStringBuilder highlight(String text, String target) {
		// Colours every match of target in text red and returns the styled copy; text itself is
		// not changed.
		SpannableStringBuilder spannable = new SpannableStringBuilder(text);
		CharacterStyle span = null;

		// target is compiled as a regular expression, so characters such as "." or "(" act as
		// pattern syntax, not literal text.
		Pattern p = Pattern.compile(target);
		Matcher m = p.matcher(text);
		while (m.find()) {
			// A fresh span is needed for each match because Android moves an already attached span
			// object to the new range instead of adding a second one.
			span = new ForegroundColorSpan(Color.RED);// 需要重复！
			spannable.setSpan(span, m.start(), m.end(),
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
	
	
	/**
	 * 通过融云返回的id获取融云id
	 * 
	 * @return
	 */
	public static String getIdFromRongId(String RongId) {
		// Extracts a numeric id from a chat-service id; null or empty input gives "".
		if (StringUtils.getString(RongId).isEmpty()) {
			return "";
		}
		// Ids containing "com" keep only the first run of digits, for example "com45x6" gives
		// "45".
		if (RongId.contains("com")) {
			return getComIdFromRongId(RongId);
		} else {
			// Other ids keep all digits joined, for example "u12ab3" gives "123".
			return RongId.replaceAll("\\D", "");
		}
	}
	
	

	/**
	 * 获取企业id
	 * 
	 * @return
	 */
	public static String getComIdFromRongId(String RongId) {
		if (StringUtils.getString(RongId).isEmpty()) {
			return "";
		}
		// Returns the first run of digits, or "" when there is none, for example "com007a9" gives
		// "007".
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(RongId);
		if (m.find()) {
			return RongId.substring(m.start(), m.end());
		} else {
			return "";
		}
	}
	
	/**
	 * 获取用户当前坐标保存到服务器
	 * @param context
	 */
	public static void getCacheXYpoint(Context context){
		// Sends the stored coordinates for the current user to the server; the reply is only
		// logged to standard output.
		RequestParams params = xUtils
				.getParams("Person/PersonHandler.ashx");
		params.addBodyParameter("action", "GetLoc");
		params.addBodyParameter("myUserId", WholeObject
				.getInstance().getUserModel().getUser_id());
		// Longitude is sent as xpoint and latitude as ypoint.
		params.addBodyParameter("xpoint", String.valueOf(WholeObject
				.getInstance().getLocationModel().getLongitude()));// 经度
		params.addBodyParameter("ypoint", String.valueOf(WholeObject
				.getInstance().getLocationModel().getLatitude()));// 纬度
		xUtils.doPost(context, params, null, null, false, false,
				BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null && obj instanceof BaseGsonModel) {
							BaseGsonModel model = (BaseGsonModel) obj;
							if (model.Status == 0) {
								System.out
								.println("---保存成功---");
							}
						}
					}

					@Override
					public void onError() {

					}
				});
	}
	
	/**
	 * 点赞或取消赞，只更新Zanmodel中的点赞列表
	 * 
	 * @param context
	 * @param model
	 *            -- 被点赞的说说
	 * @param Zanmodel
	 *            -- 需要修改数据的model
	 * @param OperFlag
	 *            -- 1为点赞,其他为取消赞
	 * @param callBack
	 *            -- 成功时传出TalkFlag，失败时传出-1
	 */
	public static void putZanDataOnly(final Context context, final LinearLayout dynamic_mid_zan,
			final FriendsDynamicGsonModel.FriendsDynamicList model,final DynamicPLGsonModel.DynamicPLRetrunValueList Zanmodel, final String TalkFlag,
			final String OperFlag,
			final xUtilsCallBack callBack) {
		// The like button stays unclickable until onSuccess runs, which blocks repeated taps while
		// the request is in flight.
		dynamic_mid_zan.setClickable(false);
		RequestParams params = xUtils
				.getParams("Person/MyFriendsHandler.ashx");
		params.addBodyParameter("action", "AddOnePraise");
		params.addBodyParameter("MyUserID", WholeObject.getInstance()
				.getUserModel().getUser_id());
		params.addBodyParameter("ToUserID", model.MyUserID);
		params.addBodyParameter("DynamicID", model.DynamicID);
		params.addBodyParameter("TalkFlag", TalkFlag + "");
		params.addBodyParameter("OperFlag", OperFlag + "");
		xUtils.doPost(context, params, null, null, true, false,
				BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						// Clickability is restored before any result checks, so every onSuccess
						// path unlocks the button.
						dynamic_mid_zan.setClickable(true);
						if (obj == null) {
							// The callback gets -1 for a null reply or a non-zero Status, and the
							// TalkFlag string on success, so callers must handle both types.
							callBack.onSuccess(-1);

						} else {
							if (obj instanceof BaseGsonModel) {
								if (((BaseGsonModel) obj).Status == 0) {
									// OperFlag "1" appends a praise entry built from the current
									// user's profile and sets IsTalkPraise to 1; any other value
									// counts as removing the like.
									if (OperFlag.equals("1")) {
										DynamicPLGsonModel.DynamicPLRetrunValueList.ExDataList.DynamicPLPubTalkPraiseLists m = 
												new DynamicPLGsonModel.DynamicPLRetrunValueList.ExDataList.
												DynamicPLPubTalkPraiseLists();
										m.DynamicID = model.DynamicID;
										m.MyUserID = WholeObject.getInstance()
												.getUserModel().getUser_id();
										m.PraiseName = WholeObject
												.getInstance().getUserModel()
												.getUser_name();
										m.PraisePhotoName = WholeObject
												.getInstance().getUserModel()
												.getUser_imurl();
										m.PraiseComName = WholeObject
												.getInstance().getUserModel()
												.getUser_ComName();
										m.PraisePosName = WholeObject
												.getInstance().getUserModel()
												.getUser_LatelyWork();
										Zanmodel.ExData.PubTalkPraiseList.add(m);
										Zanmodel.IsTalkPraise = 1;
									} else {
										// Removes only the first entry whose MyUserID matches the
										// current user, then stops; IsTalkPraise is set to 0 even
										// if no entry matched.
										int size = Zanmodel.ExData.PubTalkPraiseList
												.size();
										for (int i = 0; i < size; i++) {
											if (Zanmodel.ExData.PubTalkPraiseList
													.get(i)
													.MyUserID
													.equals(WholeObject
															.getInstance()
															.getUserModel()
															.getUser_id())) {
												Zanmodel.ExData.PubTalkPraiseList
														.remove(i);
												break;
											}
										}
										Zanmodel.IsTalkPraise = 0;
									}
									// Zanmodel is changed only after the server confirms with
									// Status 0, so a failed request leaves the local list as it
									// was.
									callBack.onSuccess(TalkFlag);
								} else {
									callBack.onSuccess(-1);
									UIHelper.ToastMessage(
											((BaseGsonModel) obj).Content);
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
	 * 点赞或取消赞，只更新Zanmodel中的点赞列表
	 * 
	 * @param context
	 * @param model
	 *            -- 被点赞的说说详情
	 * @param Zanmodel
	 *            -- 需要修改数据的model
	 * @param OperFlag
	 *            -- 1为点赞,其他为取消赞
	 * @param callBack
	 *            -- 成功时传出TalkFlag，失败时传出-1
	 */
	public static void putZanDataOnlyDetail(final Context context, final LinearLayout dynamic_mid_zan,
			final DynamicPLGsonModel model, final DynamicPLGsonModel.DynamicPLRetrunValueList Zanmodel, final String TalkFlag,
			final String OperFlag,
			final xUtilsCallBack callBack) {
		// Same flow as putZanDataOnly, but the liked post's owner and dynamic ids come from the
		// detail model's RetrunValue.
		dynamic_mid_zan.setClickable(false);
		RequestParams params = xUtils
				.getParams("Person/MyFriendsHandler.ashx");
		params.addBodyParameter("action", "AddOnePraise");
		params.addBodyParameter("MyUserID", WholeObject.getInstance()
				.getUserModel().getUser_id());
		// model.RetrunValue must be non-null, since both ids are read from it before the request
		// is sent.
		params.addBodyParameter("ToUserID", model.RetrunValue.MyUserID);
		params.addBodyParameter("DynamicID", model.RetrunValue.DynamicID);
		params.addBodyParameter("TalkFlag", TalkFlag + "");
		params.addBodyParameter("OperFlag", OperFlag + "");
		xUtils.doPost(context, params, null, null, true, false,
				BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						dynamic_mid_zan.setClickable(true);
						if (obj == null) {
							callBack.onSuccess(-1);

						} else {
							if (obj instanceof BaseGsonModel) {
								if (((BaseGsonModel) obj).Status == 0) {
									if (OperFlag.equals("1")) {
										DynamicPLGsonModel.DynamicPLRetrunValueList.ExDataList.DynamicPLPubTalkPraiseLists m = 
												new DynamicPLGsonModel.DynamicPLRetrunValueList.ExDataList.
												DynamicPLPubTalkPraiseLists();
										m.DynamicID = model.RetrunValue.DynamicID;
										m.MyUserID = WholeObject.getInstance()
												.getUserModel().getUser_id();
										m.PraiseName = WholeObject
												.getInstance().getUserModel()
												.getUser_name();
										m.PraisePhotoName = WholeObject
												.getInstance().getUserModel()
												.getUser_imurl();
										m.PraiseComName = WholeObject
												.getInstance().getUserModel()
												.getUser_ComName();
										m.PraisePosName = WholeObject
												.getInstance().getUserModel()
												.getUser_LatelyWork();
										Zanmodel.ExData.PubTalkPraiseList.add(m);
										Zanmodel.IsTalkPraise = 1;
									} else {
										int size = Zanmodel.ExData.PubTalkPraiseList
												.size();
										for (int i = 0; i < size; i++) {
											if (Zanmodel.ExData.PubTalkPraiseList
													.get(i)
													.MyUserID
													.equals(WholeObject
															.getInstance()
															.getUserModel()
															.getUser_id())) {
												Zanmodel.ExData.PubTalkPraiseList
														.remove(i);
												break;
											}
										}
										Zanmodel.IsTalkPraise = 0;
									}
									callBack.onSuccess(TalkFlag);
								} else {
									callBack.onSuccess(-1);
									UIHelper.ToastMessage(
											((BaseGsonModel) obj).Content);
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
	 * 点赞数据 更改数据
	 * 
	 * @param context
	 * @param model
	 *            -- 需要修改数据的model
	 * @param callBack
	 *            -- 传出参数值为int类型 -1为点赞或取消赞失败，1为点赞,2为取消赞
	 * @param isAdd
	 *            -- 1为点赞,2为取消赞
	 */
	public static void putZanData(final Context context, final TextView zanNumTextview,
			final FriendsDynamicGsonModel.FriendsDynamicList model, final int isAdd,final String TalkFlag,
			final xUtilsCallBack callBack) {
		// Likes or unlikes a feed item, edits its praise list in place, and rewrites the count
		// text; the count view is disabled until the reply arrives.
		zanNumTextview.setClickable(false);
		RequestParams params = xUtils
				.getParams("Person/MyFriendsHandler.ashx");
		params.addBodyParameter("action", "AddOnePraise");
		params.addBodyParameter("MyUserID", WholeObject.getInstance()
				.getUserModel().getUser_id());
		params.addBodyParameter("ToUserID", model.MyUserID);
		params.addBodyParameter("DynamicID", model.DynamicID);
		params.addBodyParameter("OperFlag", isAdd + "");
		params.addBodyParameter("TalkFlag", TalkFlag);
		xUtils.doPost(context, params, null, null, true, false,
				BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						zanNumTextview.setClickable(true);
						if (obj == null) {
							callBack.onSuccess(-1);

						} else {
							if (obj instanceof BaseGsonModel) {
								if (((BaseGsonModel) obj).Status == 0) {
									// isAdd 1 appends the current user as a liker; isAdd 2 removes
									// their first entry. Any other value leaves the list unchanged
									// but still refreshes the count and reports isAdd.
									if (isAdd == 1) {
										FriendsDynamicGsonModel.FriendsDynamicList.FriendsDynamicExDataList.PubTalkPraiseLists m = 
												new FriendsDynamicGsonModel.FriendsDynamicList.FriendsDynamicExDataList.PubTalkPraiseLists();
										m.DynamicID = model.DynamicID;
										m.MyUserID = WholeObject.getInstance()
												.getUserModel().getUser_id();
										m.PraiseName = WholeObject
												.getInstance().getUserModel()
												.getUser_name();
										m.PraisePhotoName = WholeObject
												.getInstance().getUserModel()
												.getUser_imurl();
										m.PraiseComName = WholeObject
												.getInstance().getUserModel()
												.getUser_ComName();
										m.PraisePosName = WholeObject
												.getInstance().getUserModel()
												.getUser_LatelyWork();
										model.ExData.PubTalkPraiseList.add(m);
										model.IsTalkPraise = 1;
									}
									if (isAdd == 2) {
										int size = model.ExData.PubTalkPraiseList
												.size();
										for (int i = 0; i < size; i++) {
											if (model.ExData.PubTalkPraiseList
													.get(i)
													.MyUserID
													.equals(WholeObject
															.getInstance()
															.getUserModel()
															.getUser_id())) {
												model.ExData.PubTalkPraiseList
														.remove(i);
												break;
											}
										}
										model.IsTalkPraise = 0;
									}
									// The count text comes from the updated list size, so it
									// matches the local list rather than any server total.
									if (model.ExData == null
											|| model.ExData.PubTalkPraiseList
													.size() == 0) {
										zanNumTextview.setText("0");
									} else {
										int size = model.ExData.PubTalkPraiseList
												.size();
										// Counts of 100 or more are capped in the display, for
										// example 120 likers show "99+" and 7 show "7".
										if (size < 100) {
											zanNumTextview.setText(size + "");
										} else {
											zanNumTextview.setText("99+");
										}
									}
									callBack.onSuccess(isAdd);
								} else {
									callBack.onSuccess(-1);
									UIHelper.ToastMessage(
											((BaseGsonModel) obj).Content);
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
	 * 修改点赞布局
	 * 
	 * @param zanNumTextview
	 *            -- 赞数字textview
	 * @param zanTextview
	 *            -- 赞人名textview
	 * @param model
	 *            --数据模型
	 */
	public static void ChangeZanView(final Context context,
			final TextView zanNumTextview, final TextView zanTextview,
			final View zanTextviewLin, final TextView plNumTextView,
			final View plViewLin, final View zanAndPlLin,
			final FriendsDynamicGsonModel.FriendsDynamicList model,
			final int isAdd) {
		// Refreshes the like area of a feed row from the praise list. A non-empty list shows the
		// count and clickable liker names; an empty one hides them.
		if (model.ExData != null
				&& model.ExData.PubTalkPraiseList.size() != 0) {
			// 设置数字
			UIHelper.setViewVISIBLE(zanTextviewLin);
			UIHelper.setViewVISIBLE(zanAndPlLin);
			int size = model.ExData.PubTalkPraiseList.size();
			if (size < 100) {
				zanNumTextview.setText(size + "");
			} else {
				zanNumTextview.setText("99+");
			}
			// 设置文本
			SpannableStringBuilder bud = new SpannableStringBuilder();
			// With more than three likers only the first three names are shown, then a total, for
			// example 5 likers give "A，B，C等5人觉得很赞".
			if (size > 3) {
				for (int i = 0; i < 3; i++) {
					final String toUserID = model.ExData.PubTalkPraiseList
							.get(i).MyUserID;
					final String photoName = model.ExData.PubTalkPraiseList
							.get(i).PraisePhotoName;
					final String name = model.ExData.PubTalkPraiseList.get(i).PraiseName;
					String s = "";
					// In the capped case the third name (index 2) gets no trailing comma, because
					// the "等…人" suffix follows it.
					if (i != 2) {
						s = name + "，";
					} else {
						s = name;
					}
					SpannableString nameSpan = new SpannableString(s);
					// Each name opens ContactDetailsActivity with that liker's id, name and photo
					// name; the names are green and not underlined.
					nameSpan.setSpan(new ClickableSpan() {

						@Override
						public void onClick(View widget) {

							Bundle b = new Bundle();
							b.putString("ToUserID", toUserID);
							b.putString("Name", name);
							b.putString("url", photoName);
							IntentUtils.Go(  context,
									ContactDetailsActivity.class, b);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							ds.setColor(ContextCompat.getColor(
									  context, R.color.green_holo));
							ds.setUnderlineText(false);
						}
					}, 0, s.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					bud.append(nameSpan);
				}
				String st = "等" + size + "人觉得很赞";
				bud.append(st);
				zanTextview.setText(bud);
				zanTextview.setTextSize(13);
				// Without a link movement method the ClickableSpans would not respond to taps;
				// CustomLinkMovementMethod.getInstance() is cast to its own type before use.
				CustomLinkMovementMethod link = (CustomLinkMovementMethod) CustomLinkMovementMethod.getInstance(); 
				zanTextview.setMovementMethod(link);
			} else {
				for (int i = 0; i < size; i++) {
					final String toUserID = model.ExData.PubTalkPraiseList
							.get(i).MyUserID;
					final String photoName = model.ExData.PubTalkPraiseList
							.get(i).PraisePhotoName;
					final String name = model.ExData.PubTalkPraiseList.get(i).PraiseName;
					String s = "";
					// With three or fewer likers all names are listed, separated by "，", with no
					// suffix after the last one.
					if (i != size - 1) {
						s = name + "，";
					} else {
						s = name;
					}
					SpannableString nameSpan = new SpannableString(s);
					nameSpan.setSpan(new ClickableSpan() {

						@Override
						public void onClick(View widget) {

							Bundle b = new Bundle();
							b.putString("ToUserID", toUserID);
							b.putString("Name", name);
							b.putString("url", photoName);
							IntentUtils.Go(  context,
									ContactDetailsActivity.class, b);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							ds.setColor(ContextCompat.getColor(
									  context, R.color.green_holo));
							ds.setUnderlineText(false);
						}
					}, 0, s.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					bud.append(nameSpan);
				}
				zanTextview.setText(bud);
				zanTextview.setTextSize(13);
				CustomLinkMovementMethod link = (CustomLinkMovementMethod) CustomLinkMovementMethod.getInstance(); 
				zanTextview.setMovementMethod(link);
			}

		} else {
			// With no likers the name row is hidden and the count view falls back to the "赞"
			// label.
			UIHelper.setViewGONE(zanTextviewLin);
			zanNumTextview.setText("赞");
			// The whole like-and-comment block is hidden only when there are also no comments; the
			// comment count view is then reset to "评论".
			if (model.ExData == null
					|| model.ExData.PubCommentsList.size() == 0) {
				UIHelper.setViewGONE(zanAndPlLin);
				UIHelper.setViewGONE(plViewLin);
				plNumTextView.setText("评论");
			}
		}
	}

	/**
	 * 评论 细节或者 评论
	 * 
	 * @param context
	 * @param view
	 * @param MyUserID
	 * @param ToUserID
	 * @param DynamicID
	 * @param ParentID
	 * @param Contents
	 * @param OperFlag
	 * @param call
	 */
	public static void putPLData(Context context, String message, View view,
			String MyUserID, String ToUserID, String DynamicID,
			String ParentID, String Contents, String OperFlag,String TalkFlag,
			xUtilsCallBack call) {
		// Blank or whitespace-only content sends nothing, and the callback is never called;
		// otherwise the server reply goes straight to the caller's callback.
		if (!Contents.trim().isEmpty()) {
			RequestParams params = xUtils
					.getParams("Person/MyFriendsHandler.ashx");
			params.addBodyParameter("action", "AddOneComments");
			params.addBodyParameter("MyUserID", MyUserID);
			params.addBodyParameter("ToUserID", ToUserID);
			params.addBodyParameter("DynamicID", DynamicID);
			params.addBodyParameter("ParentID", ParentID);
			params.addBodyParameter("Contents", Contents);
			params.addBodyParameter("OperFlag", OperFlag);
			params.addBodyParameter("TalkFlag", TalkFlag);
			xUtils.doPost(context, params, message, view, true, false,
					BaseGsonModel.class, call);
		}
	}

	/**
	 * 删除评论
	 * 
	 * @param context
	 * @param message
	 * @param CommentID
	 * @param call
	 */
	public static void delPLData(Context context, String message,
			String CommentID, xUtilsCallBack call) {
		// Deletes a comment as the current user; the raw reply goes to the caller's callback
		// without any Status check.
		RequestParams params = xUtils
				.getParams("Person/MyFriendsHandler.ashx");
		params.addBodyParameter("action", "DelCommentsInfo");
		params.addBodyParameter("CommentID", CommentID);
		params.addBodyParameter("MyUserID", WholeObject.getInstance()
				.getUserModel().getUser_id());
		xUtils.doPost(context, params, message, null, true, false,
				BaseGsonModel.class, call);
	}
	
	/**
	 * 本地添加说说数据
	 * @param DynamicID
	 * @param PubTalkContent
	 * @param GetImageUrls
	 * @return
	 */
	public static FriendsDynamicGsonModel.FriendsDynamicList getFriendsDynamicList(
			String DynamicID, String PubTalkContent, String GetImageUrls) {
		FriendsDynamicGsonModel.FriendsDynamicList m = new FriendsDynamicGsonModel.FriendsDynamicList();
		// Builds a feed item for a post the current user just published, so it can be shown before
		// the feed is reloaded. Author fields are copied from the stored user model.
		m.DynamicID = DynamicID;
		m.MyUserID = WholeObject.getInstance().getUserModel().getUser_id();
		m.RecordTypeID = 1;
		// The add time is the fixed display text "刚刚" rather than a timestamp.
		m.GetAddTime = "刚刚";
		m.PubTalkContent = PubTalkContent;
		m.MyName = WholeObject.getInstance().getUserModel().getUser_name();
		m.PhotoName = WholeObject.getInstance().getUserModel().getUser_imurl();
		m.ComName = WholeObject.getInstance().getUserModel().getUser_ComName();
		m.GetImageUrls = GetImageUrls;
		m.LatelyWork = WholeObject.getInstance().getUserModel()
				.getUser_LatelyWork();
		m.PubTalkPraiseCount = 0;
		m.PubCommentsCount = 0;
		m.IsTalkPraise = 0;
		m.IsFriends = 1;
		// ExData and both of its lists start empty, so like and comment code can add to them
		// without null checks.
		m.ExData = new FriendsDynamicGsonModel.FriendsDynamicList.FriendsDynamicExDataList();
		m.ExData.PubCommentsList = new ArrayList<>();
		m.ExData.PubTalkPraiseList = new ArrayList<>();
		return m;
	}
	
	
	/**
	 * 添加好友
	 * 
	 * @param context
	 * @param message
	 * @param ToInviteId
	 * @param FriendLevel
	 * @param action
	 * @param call
	 *            AddFriend AddFriendApply
	 */
	public static void addFriend(Context context, String message,
			String ToInviteId, String FriendLevel, String action,
			xUtilsCallBack call) {
		// The action string decides which parameters are sent; an action other than the three
		// handled below sends only "action".
		RequestParams params = xUtils
				.getParams("Person/MyFriendsHandler.ashx");
		params.addBodyParameter("action", action);
		// "AddFriendApply" and "ApplyFriendLevel" send the same fields, inviter, invitee, level
		// and a generated message, and differ only in the message text.
		if (action.equals("AddFriendApply")) {
			params.addBodyParameter("InviteId", WholeObject.getInstance()
					.getUserModel().getUser_id());
			params.addBodyParameter("ToInviteId", ToInviteId);
			params.addBodyParameter("FriendLevel", FriendLevel);
			params.addBodyParameter("InviteContent",
					WholeObject.getInstance().getUserModel().getUser_name()
							+ "请求添加你为好友");
		} else if (action.equals("AddFriend")) {
			// "AddFriend" sends the target in "Id" and the current user in "myUserId", without any
			// message text.
			params.addBodyParameter("Id", ToInviteId);
			params.addBodyParameter("myUserId", WholeObject.getInstance()
					.getUserModel().getUser_id());
			params.addBodyParameter("FriendLevel", FriendLevel);
		} else if (action.equals("ApplyFriendLevel")) {
			params.addBodyParameter("InviteId", WholeObject.getInstance()
					.getUserModel().getUser_id());
			params.addBodyParameter("ToInviteId", ToInviteId);
			params.addBodyParameter("FriendLevel", FriendLevel);
			params.addBodyParameter("InviteContent",
					WholeObject.getInstance().getUserModel().getUser_name()
							+ "请求更改好友关系");
		}
		xUtils.doPost(context, params, message, null, true, false,
				BaseGsonModel.class, call);
	}

	/**
	 * 删除好友
	 * 
	 * @param context
	 * @param message
	 * @param ToInviteId
	 * @param call
	 */
	public static void delectFriends(Context context, String message,
			String ToInviteId, xUtilsCallBack call) {
		// Removes a friend for the current user; the raw reply goes to the caller's callback.
		RequestParams params = xUtils
				.getParams("Person/MyFriendsHandler.ashx");
		params.addBodyParameter("action", "DeleteOneFrend");
		params.addBodyParameter("MyUserID", WholeObject.getInstance()
				.getUserModel().getUser_id());
		params.addBodyParameter("ToUserID", ToInviteId);
		xUtils.doPost(context, params, message, null, true, false,
				BaseGsonModel.class, call);
	}

	/**
	 * 你有新的好友请求
	 * 
	 * @param context
	 * @param message
	 * @param Id
	 * @param call
	 * 
	 */
	public static void DoApplyFriendLevel(Context context, String message,
			String Id, xUtilsCallBack call) {
		// Sends the current user's reply to a friend-level request identified by Id; the raw reply
		// goes to the caller's callback.
		RequestParams params = xUtils
				.getParams("Person/MyFriendsHandler.ashx");
		params.addBodyParameter("action", "DoApplyFriendLevel");
		params.addBodyParameter("Id", Id);
		params.addBodyParameter("myUserId", WholeObject.getInstance()
				.getUserModel().getUser_id());
		xUtils.doPost(context, params, message, null, true, false,
				BaseGsonModel.class, call);
	}

	/**
	 * 删除或 说说回收到说说墙
	 * 
	 * @param context
	 * @param DynamicID
	 * @param FromFlag
	 *            0为删除说说 1为转发到说说墙
	 * @param call
	 * 
	 */
	public static void delDynamic(Context context, String DynamicID,
			String FromFlag, xUtilsCallBack call) {
		// The progress text is always "正在删除...", whatever FromFlag is.
		RequestParams params = xUtils
				.getParams("Person/MyFriendsHandler.ashx");
		params.addBodyParameter("action", "OperationMyTalk");
		params.addBodyParameter("MyUserID", WholeObject.getInstance()
				.getUserModel().getUser_id());
		params.addBodyParameter("DynamicID", DynamicID);
		params.addBodyParameter("FromFlag", FromFlag);
		xUtils.doPost(context, params, "正在删除...", null, true, false,
				BaseGsonModel.class, call);
	}
	
	@SuppressWarnings("deprecation")
	public static void setTagPopupWindow(final Context context,
			final String ToUserId, final String action, final xUtilsCallBack call) {
		// Shows a dialog for choosing a friend level. Option 3 deletes the friend; options 1 and 2
		// call addFriend with the given action.
		final MyDialog dialog = new MyDialog(context, R.layout.view_popwindow_select_level);
		RelativeLayout re3 = (RelativeLayout) dialog.findViewById(R.id.select_level_re_3);
		RelativeLayout re2 = (RelativeLayout) dialog.findViewById(R.id.select_level_re_2);
		RelativeLayout re1 = (RelativeLayout) dialog.findViewById(R.id.select_level_re_1);
		final CheckBox select_level_chack_3 = (CheckBox) dialog.findViewById(R.id.select_level_chack_3);
		final CheckBox select_level_chack_2= (CheckBox) dialog.findViewById(R.id.select_level_chack_2);
		final CheckBox select_level_chack_1 = (CheckBox) dialog.findViewById(R.id.select_level_chack_1);
		// 取消
		TextView cancle = (TextView) dialog.findViewById(R.id.bg_vomit_tag_pop_text_cancle);
		// 确定
		TextView ok = (TextView) dialog.findViewById(R.id.bg_vomit_tag_pop_text_ok);
		// Level 1 is preselected. The checkboxes are made unclickable so only the row listeners
		// change the selection, which keeps exactly one box checked.
		select_level_chack_1.setChecked(true);
		select_level_chack_2.setChecked(false);
		select_level_chack_3.setChecked(false);
		select_level_chack_1.setClickable(false);
		select_level_chack_2.setClickable(false);
		select_level_chack_3.setClickable(false);
		// For a new friend request the delete row is hidden, since there is no friendship to
		// remove yet.
		if(action.equals("AddFriendApply")){
			re3.setVisibility(View.GONE);
		}
		re3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				select_level_chack_3.setChecked(true);
				select_level_chack_2.setChecked(false);
				select_level_chack_1.setChecked(false);
			}
		});
		re2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				select_level_chack_2.setChecked(true);
				select_level_chack_3.setChecked(false);
				select_level_chack_1.setChecked(false);
			}
		});
		re1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				select_level_chack_1.setChecked(true);
				select_level_chack_2.setChecked(false);
				select_level_chack_3.setChecked(false);
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A checked level 3 means delete; the dialog closes and the caller's callback runs
				// only on Status 0, and failures leave the dialog open with a toast.
				if(select_level_chack_3.isChecked()){
					// 删除
					MethedUtils.delectFriends(context, "正在提交数据",
							ToUserId,
							new xUtilsCallBack() {

								@Override
								public void onSuccess(Object obj) {
									if (obj != null
											&& obj instanceof BaseGsonModel) {
										if (((BaseGsonModel) obj).Status == 0) {
											dialog.dismiss();
											if(call!=null){
												call.onSuccess(obj);
											}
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
				}else{
					// 更改关系
					String FriendLevel = "1";
					// FriendLevel starts as "1" and becomes "2" only when the second box is
					// checked.
					if (select_level_chack_1.isChecked()) {
						FriendLevel = "1";
					} else if (select_level_chack_2.isChecked()) {
						FriendLevel = "2";
					} 
					MethedUtils.addFriend(context, "正在提交数据...",
							ToUserId, FriendLevel, action,
							new xUtilsCallBack() {

								@Override
								public void onSuccess(Object obj) {
									if (obj != null
											&& obj instanceof BaseGsonModel) {
										if (((BaseGsonModel) obj).Status == 0) {
											dialog.dismiss();
											if(call!=null){
												call.onSuccess(obj);
											}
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
			}
		});
		dialog.show();
	}
	
	
	/**
	 * 回复内容设置 带有链接的回复
	 * 
	 * @param context
	 * @param span
	 * @return
	 */
	public static SpannableStringBuilder getContentSpans(final Context context, SpannableString span) {
		// Turns each mention of the form "@name:id:" into a clickable "@name" that opens that
		// contact; any failure returns the text as converted so far.
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(span);
		try {
			// 判断
			Matcher matcher = Pattern.compile("@\\S+:\\d+:").matcher(spanBuilder);
			while (matcher.find()) {
				CharSequence subString = spanBuilder.subSequence(
						matcher.start(), matcher.end());
				// 先创建一个子span
				final SpannableStringBuilder subSpanBuilder = new SpannableStringBuilder(
						subString);
				// The lazy name pattern stops at the first colon, and the id pattern takes the
				// first ":digits:" group inside the matched piece.
				Matcher subNameMatcher = Pattern.compile("@\\S+?:").matcher(subSpanBuilder);
				Matcher subIdMatcher = Pattern.compile(":\\d+:").matcher(subSpanBuilder);
				if(subNameMatcher.find() && subIdMatcher.find()){
					CharSequence nameChar = subSpanBuilder.subSequence(
							subNameMatcher.start(), subNameMatcher.end());
					CharSequence idChar = subSpanBuilder.subSequence(
							subIdMatcher.start(), subIdMatcher.end());
					// The trailing colon is dropped from the name and both colons from the id.
					final CharSequence name = nameChar.subSequence(0, nameChar.length()-1);
					final CharSequence id = idChar.subSequence(1, idChar.length()-1);
					// A bare "@" or a non-numeric id is left as plain text.
					if(!name.equals("@") && StringUtils.isNumeric(id.toString())){
						// 创建一个特殊的可以点击
						final SpannableString nameSpan = new SpannableString(name);
						nameSpan.setSpan(new ClickableSpan() {

							@Override
							public void onClick(View widget) {

								Bundle b = new Bundle();
								b.putString("ToUserID", id.toString());
								// The contact screen gets the name without its leading "@".
								b.putString("Name", name.toString().substring(1, name.length()));
								b.putString("url", "");
								IntentUtils.Go(
										context,
										ContactDetailsActivity.class, b);
							}

							@Override
							public void updateDrawState(TextPaint ds) {
								super.updateDrawState(ds);
								ds.setUnderlineText(false);// 下划线
								
							}
						}, 0, nameSpan.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
						// The mention text is set to 15dp, since the true flag marks the size as
						// dip.
						nameSpan.setSpan(new AbsoluteSizeSpan(15, true), 0, nameSpan.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
						// 将span分段替换
						spanBuilder.replace(matcher.start(), matcher.end(), nameSpan);
						// The replacement is shorter than the matched text, so later offsets
						// shift; the matcher is rebuilt to scan the edited text from the start.
						matcher = Pattern.compile("@\\S+:\\d+:").matcher(spanBuilder);
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The return in finally discards any exception from the try block.
			return spanBuilder;
		}
	}
	
	/**
	 * 点击评论列表后的方法
	 * @param DynamicID
	 * @param CommentID 如果为0 则是回复说说 不为0则是回复评论 
	 * 				如果是说说则toUserId为说说主人的id
	 * @param toUserId 评论的对象
	 * @param CommentName用于提示语句
	 * @param view
	 * @param position 如果position == -1 则没有删除
	 * @param callback
	 */
	public static void DynamicCommentListViewItemOnclick(final Context context, final String DynamicID, 
			final String CommentID,final String toUserId, String CommentName, final String TalkFlag,
			final ChatFaceRelativeLayout view,
			final int position, 
			final xUtilsCallBack callback
			){
		// 点击后是否是自己的评论
		if (toUserId.equals(WholeObject.getInstance().getUserModel()
				.getUser_id())) {// 自己的评论
			// A comment by the current user with position -1 only prepares a reply; any other
			// position asks whether to delete it first.
			if (position == -1) {// 不可以删除
				DynamicDetailsAddComment(context, DynamicID, CommentID, toUserId, CommentName, TalkFlag, view, callback);
			} else {
				MyDialogView dialog = new MyDialogView(context,
						"是否删除评论？", "取消", "确定", true, true,
						new MyDialogView.OnCustomDialogListener() {
							@Override
							public void back(Boolean isOk,
									MyDialogView myDialogView) {
								// On confirm the comment is deleted and the caller's callback runs
								// on Status 0; on cancel the dialog is dismissed.
								if (isOk) {
									MethedUtils.delPLData(context, "正在提交...", CommentID,
											new xUtilsCallBack() {

												@Override
												public void onSuccess(Object obj) {
													if (obj != null
															&& obj instanceof BaseGsonModel) {
														if (((BaseGsonModel) obj).Status == 0) {
															callback.onSuccess(obj);
														} else {
															UIHelper.ToastMessage(
																	((BaseGsonModel) obj).Content);
														}
													}
												}

												@Override
												public void onError() {

												}
											});
								} else {
									myDialogView.dismiss();
								}
							}
						});
				dialog.show();
			}
		} else {// 给别人的评论
			// Comments by other users always lead to the reply input.
			DynamicDetailsAddComment(context, DynamicID, CommentID, toUserId,
					CommentName, TalkFlag, view, callback);
		}
	}
	
	/**
	 * 设置评论输入框并提交评论
	 * @param context
	 * @param toUserId
	 * @param callback
	 */
	public static void DynamicDetailsAddComment(final Context context, final String DynamicID, 
			final String CommentID, final String toUserId, String CommentName, 
			final String TalkFlag,	final ChatFaceRelativeLayout view,
			final xUtilsCallBack callback){
		// Sets the input hint and attaches a send action to the chat input layout; nothing is sent
		// until the user taps send.
		view.setEditHintString(CommentName);
		view.setSendClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 提交数据
				String Contents = view.getTextString();
				// Only empty text is skipped here; putPLData also skips text that is only
				// whitespace.
				if (!Contents.isEmpty()) {
					// CommentID "0" means a reply to the post itself and sends OperFlag "1"; any
					// other id is a reply to a comment and sends "2".
					MethedUtils.putPLData(context,
							"正在提交...", null, WholeObject
							.getInstance().getUserModel()
							.getUser_id(), toUserId,
							DynamicID, CommentID, Contents,
							CommentID.equals("0")?"1":"2",TalkFlag,
							new xUtilsCallBack() {

								@Override
								public void onSuccess(Object obj) {
									if (obj != null
											&& obj instanceof BaseGsonModel) {
										if (((BaseGsonModel) obj).Status == 0) {
											// The caller's callback runs only on Status 0; any
											// other Status toasts the server message.
											callback.onSuccess(obj);
										} else {
											UIHelper.ToastMessage(
													((BaseGsonModel) obj).Content);
										}
									}
								}

								@Override
								public void onError() {

								}
							});
				}
			}
		});
	}

	/**
	 * 删除分享信息或者 撤回
	 * 
	 * @param ID
	 * @param call
	 */
	public static void PosDel(Context context, String ID, xUtilsCallBack call) {
		// Deletes or withdraws a shared item by ID; the raw reply goes to the caller's callback.
		RequestParams params = xUtils
				.getParams("Person/RedHandler.ashx");
		params.addBodyParameter("action", "PosDel");
		params.addBodyParameter("ID", ID);
		xUtils.doPost(context, params, null, null, true, false,
				BaseGsonModel.class, call);
	}

	/**
	 * 拒绝或同意面邀请函
	 * 
	 * @param context
	 * @param ID
	 * @param DoFlag
	 *            0 为同意 1为拒绝
	 * @param call
	 */
	public static void DoAllow(Context context, String ID, 
			int DoFlag, xUtilsCallBack call) {
		// DoFlag is sent as its decimal string under "doflag" with the current user's id.
		RequestParams params = xUtils
				.getParams("Person/RedHandler.ashx");
		params.addBodyParameter("action", "DoAllow");
		params.addBodyParameter("ID", ID);
		params.addBodyParameter("myUserId", WholeObject
				.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("doflag", String.valueOf(DoFlag));		
		xUtils.doPost(context, params, null, null, true, false,
				BaseGsonModel.class, call);
	}

	/**
	 * 确认入职
	 * 
	 * @param context
	 * @param ID
	 * @param involnedreason 打算入职原因
	 * @param call
	 */
	public static void PlaApplyJob(Context context, String ID, String involnedreason,
			xUtilsCallBack call) {
		// Confirms taking a job for the given ID; the reason text goes to the server unchanged.
		RequestParams params = xUtils
				.getParams("Person/RedHandler.ashx");
		params.addBodyParameter("action", "PlaApplyJob");
		params.addBodyParameter("ID", ID);
		params.addBodyParameter("myUserId", WholeObject
				.getInstance().getUserModel().getUser_id());
		// 打算入职
		params.addBodyParameter("involnedreason", involnedreason);		
		xUtils.doPost(context, params, null, null, true, false,
				BaseGsonModel.class, call);
	}
	
	/**
	 * 给企业发邮件 简历
	 * @param context
	 * @param ComID
	 * @param ComName
	 */
	public static void SendLetterCom(final Context context, String ComID, String ComName) {
		// Sends the current user's resume notice to a company; there is no caller callback.
		RequestParams params = xUtils
				.getParams("Person/RedHandler.ashx");
		params.addBodyParameter("action", "SendLetterCom");
		params.addBodyParameter("userId", WholeObject.getInstance()
				.getUserModel().getUser_id());
		params.addBodyParameter("toId", ComID);
		params.addBodyParameter("fromName", WholeObject.getInstance()
				.getUserModel().getUser_name());
		params.addBodyParameter("toName", ComName);
		xUtils.doPost(context, params,null, null, true, false,
				BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null && obj instanceof BaseGsonModel) {
							BaseGsonModel remindModel = (BaseGsonModel) obj;
							// Only Status 0 shows the server message; any other reply is not
							// shown.
							if (remindModel.Status == 0) {
								UIHelper.ToastMessage(remindModel.Content);
							}
						}
					}

					@Override
					public void onError() {}
				});
	}

	/**
	 * 职位详细 投递
	 * 
	 * @param context
	 * @param message
	 * @param posId
	 */
	public static void AddApply(Context context, String message, String posId) {
		// Applies to a position for the current user; message is the progress text passed to
		// doPost.
		RequestParams params = xUtils
				.getParams("Person/PositionHandler.ashx");
		params.addBodyParameter("action", "AddApply");
		params.addBodyParameter("userId", WholeObject.getInstance()
				.getUserModel().getUser_id());
		params.addBodyParameter("posId", posId);
		xUtils.doPost(context, params, message, null, false, false,
				BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null && obj instanceof BaseGsonModel) {
							// Success shows the fixed text "投递成功" instead of the server message,
							// while any other Status shows the server's own message.
							if (((BaseGsonModel) obj).Status == 0) {
								UIHelper.ToastMessage("投递成功");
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
	
	
	/**
	 * 生成红包二维码
	 * 
	 * @param context
	 * @param ID
	 *            -- 面试id
	 * @param call
	 */
	public static void CreateRedGiftQrcode(Context context, String ID,
			xUtilsCallBack call) {
		// Requests a red-packet QR code for the given ID; the raw reply goes to the caller's
		// callback.
		RequestParams params = xUtils
				.getParams("Person/RedHandler.ashx");
		params.addBodyParameter("action", "CreateRedGiftQrcode");
		params.addBodyParameter("myUserId", WholeObject
				.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("id", ID);
		xUtils.doPost(context, params, null, null, true, false,
				BaseGsonModel.class, call);
	}
	

	/**
	 * 停止刷新
	 * 
	 * @param listview
	 * @param isRefresh
	 */
	public static void stopListViewLoading(XListView listview, boolean isRefresh) {
		// Ends whichever XListView loading state is active: a pull-to-refresh when isRefresh is
		// true, otherwise a load-more.
		if (isRefresh) {
			listview.stopRefresh();
		} else {
			listview.stopLoadMore();
		}
	}
	
		/**
		 * 将#开头的话题设置为可点击的span
		 */
		public static SpannableStringBuilder getTopickSpan(final Context context, String span) {
			// Marks text starting at each "#" as a clickable span with no underline; on failure
			// the text converted so far is returned.
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder(span);
			try {
				// 判断
				Matcher matcher = Pattern.compile("#[^#]+").matcher(spanBuilder);
				// "#[^#]+" runs from a "#" up to the next "#" or the end, for example "a #x b#y"
				// gives "#x b" and "#y". The replacement has the same characters and length, so
				// the matcher's positions stay valid.
				while (matcher.find()) {
					CharSequence subString = spanBuilder.subSequence(
							matcher.start(), matcher.end());
					// 创建一个特殊的可以点击
					final SpannableString topickSpan = new SpannableString(subString);
					topickSpan.setSpan(new ClickableSpan() {

						@Override
						public void onClick(View widget) {

						}

						@Override
						public void updateDrawState(TextPaint ds) {
							super.updateDrawState(ds);
							ds.setUnderlineText(false);// 下划线
						}
					}, 0, topickSpan.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					// 将span分段替换
					spanBuilder.replace(matcher.start(), matcher.end(), topickSpan);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The return in finally discards any exception raised while building the spans.
				return spanBuilder;
			}
		}
		
		/**
		 * 只进行点赞数据
		 * @param context
		 * @param view
		 * @param ToUserID
		 * @param DynamicID
		 * @param OperFlag
		 * @param callBack
		 */
		public static void putVomitZanData(final Context context, final View view, String ToUserID, 
				String DynamicID,final String OperFlag,
				final xUtilsCallBack callBack) {
			// Like or unlike request for a vent post; the view is disabled until the reply
			// arrives.
			view.setClickable(false);
			RequestParams params = xUtils
					.getParams("Person/MyFriendsHandler.ashx");
			params.addBodyParameter("action", "AddOnePraise");
			params.addBodyParameter("MyUserID", WholeObject
					.getInstance().getUserModel().getUser_id());
			params.addBodyParameter("ToUserID", ToUserID);
			params.addBodyParameter("DynamicID", DynamicID);
			params.addBodyParameter("OperFlag", OperFlag + "");
			// TalkFlag is fixed to "2" for these posts, unlike the friend-feed like calls that
			// take it as an argument.
			params.addBodyParameter("TalkFlag", "2");
			xUtils.doPost(context, params, null, null, true, true,
					BaseGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							view.setClickable(true);
							if (obj != null
									&& obj instanceof BaseGsonModel) {
								if (((BaseGsonModel) obj).Status == 0) {
									// The caller's callback runs only on Status 0; any other
									// Status toasts the server message.
									callBack.onSuccess(obj);
								} else {
									UIHelper.ToastMessage(
											((BaseGsonModel) obj).Content);
								}
							}
						}

						@Override
						public void onError() {

						}
					});
		}
		
		/*
		 * 
		 * 本地添加吐槽 数据
		 */
		public static VomitListGsonModel.VomitRetrunValueList getVomitRetrunValueList(
				String DynamicID, String PubTalkContent, String GetImageUrls,String TopicNames) {
			// Builds a vent post for something the current user just published, with zero counts
			// and "刚刚" as its time.
			VomitListGsonModel.VomitRetrunValueList m = new VomitListGsonModel.VomitRetrunValueList();
			m.DynamicID = DynamicID;
			m.MyUserID = WholeObject.getInstance().getUserModel().getUser_id();
			m.GetAddTime = "刚刚";
			m.PubTalkContent = PubTalkContent;
			m.GetImageUrls = GetImageUrls;
			m.PubTalkPraiseCount = 0;
			m.PubCommentsCount = 0;
			m.IsTalkPraise = 0;
			m.TopicNames = TopicNames;
			m.ExData = new VomitListGsonModel.VomitRetrunValueList.VomitRetrunExDatas();
			// Only the comments list in ExData is created here; the praise list is left unset.
			m.ExData.PubCommentsList = new ArrayList<>();
			return m;
		}
		
		
		/**
		 * 下载开屏
		 * @param context
		 */
		public static void downSplash(final Context context) {
			// Reads the splash model cached by an earlier run before the request, so the new
			// server version can be compared with the one already downloaded.
			final UpdateSplashGsonModel mModel = ACacheUtils.getInstance().getAcacheModel(context, "updatesplashmodel", UpdateSplashGsonModel.class);
			RequestParams params = xUtils
					.getParams("Person/PersonHandler.ashx");
			params.addBodyParameter("action", "getStartUi");
			xUtils.doPost(context, params, null, null, false, false,
					UpdateSplashGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							// A reply that is a BaseGsonModel only shows its message; the download
							// path runs only for a reply that is not one but is an
							// UpdateSplashGsonModel.
							if (obj instanceof BaseGsonModel) {
								UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
							} else if (obj instanceof UpdateSplashGsonModel) {
								UpdateSplashGsonModel model = (UpdateSplashGsonModel) obj;
								if (model.Status == 0) {
									File file = null;
									// With a cached model, a download happens only when the server
									// version is a larger integer, for example cached "3" and
									// server "4"; equal versions keep the current image.
									if(mModel != null){
										if(Integer.parseInt(model.RetrunValue.Version) >
										Integer.parseInt(mModel.RetrunValue.Version)){
											file = new File(path+ "splash" + ".png");
											if (file.exists()) {
												file.delete();
												DownLoad(model.RetrunValue.Url, path+"splash"+".png", model.RetrunValue.Version);
											}else{
												DownLoad(model.RetrunValue.Url, path+"splash"+".png", model.RetrunValue.Version);
											}
										}
									}else{
										// With no cached model the image is always fetched again,
										// replacing any existing splash.png.
										file = new File(path+ "splash" + ".png");
										if (file.exists()) {
											file.delete();
											DownLoad(model.RetrunValue.Url, path+"splash"+".png", model.RetrunValue.Version);
										}else{
											DownLoad(model.RetrunValue.Url, path+"splash"+".png", model.RetrunValue.Version);
										}
									}
									// The cached model is replaced after any Status 0 reply,
									// whether or not a download was started or completed.
									ACacheUtils.getInstance().putAcacheModel(context, "updatesplashmodel", model);
								}
							}
						}

						@Override
						public void onError() {

						}
					});
		}
		/**
		 * Splash folder on external storage, computed once when the class loads; the image is
		 * always saved as "splash.png" inside it.
		 */
		public static String path = Environment
		.getExternalStorageDirectory().getPath() + "/job/Splash/";

		/**
		 * Downloads downurl to the route path through xUtils.DownLoadFile; results are only
		 * logged.
		 */
		public static void DownLoad(final String downurl,  String route, final String version) {
			xUtils.DownLoadFile(downurl, route, new Callback.CommonCallback<File>() {

				@Override
				public void onSuccess(File result) {
					 Log.e("下载图片成功", result.toString());
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					 // ex.getMessage() may be null for some failures, in which case calling
					 // toString on it throws inside this callback.
					 Log.e("下载图片出错", ex.getMessage().toString());
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					 Log.e("下载图片取消", cex.getMessage().toString());
				}

				@Override
				public void onFinished() {
				}
			});
		}
		
		// 判断客户端是否被挤掉
		public static void check_cilent(final Activity context) {
			// Tells the user the account was logged in elsewhere; both buttons close the dialog.
			MyDialogWarn dialogWarn = new MyDialogWarn(context,
					"您的帐号在另一地点登录,您被迫下线!",
					"取消",
					"确定", true, true, new MyDialogWarn.CustomDialogListener() {
						@Override
						public void back(Boolean isOk,
								MyDialogWarn myDialogView) {
							// Only the confirm button logs the user out through
							// MyUserUtils.UnLogin; cancel just closes the dialog and keeps the
							// session.
							if (isOk) {
								myDialogView.dismiss();
								MyUserUtils.UnLogin(context);
							} else {
								myDialogView.dismiss();
							}
						}
					});
			dialogWarn.show();
		}
	
}
