/*
 * Static helpers for a recruiting client: server requests sent through the xUtils singleton's
 * getParams and doPost, SpannableString builders for notices and dialogs, base64 joining of files,
 * id extraction from chat ids, and a forced-logout dialog. Each request callback gets either a
 * BaseGsonModel, whose Content is a failure text, or the requested model class, and only a model
 * with Status 0 reaches the caller's callback. GetMorePosition, GetProviceAndCity and
 * downAllJobFunList first ask ACacheUtils under a string key and post only when it returns
 * nothing, then store the successful model under that key. getCurrentCityId writes LocationUtils'
 * city id model, which GetCityGov reads, so that model must be set before GetCityGov runs.
 */
package com.belbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ACacheUtils;
import cn.belbevia.utils.BitMapUtils;
import cn.belbevia.utils.DeviceUtil;
import cn.belbevia.utils.FileUtils;
import cn.belbevia.utils.ScreenTools;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyDialogWarn;

import com.belbevia.activity.PositionDetailActivity;
import com.belbevia.activity.ResumeDetailActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.ChatNoticeGsonModel;
import cn.belbevia.model.CityIdModel;
import com.belbevia.model.ComLocationModel;
import com.belbevia.model.GetCityGovGsonModel;
import com.belbevia.model.GetCityIdModel;
import com.belbevia.model.GetComInfoGsonModel;
import com.belbevia.model.LeftComInfoGsonModel;
import com.belbevia.model.SearchMorePositionGsonModel;
import com.belbevia.model.SelectCityGsonModel;
import com.belbevia.model.SelectPositionGsonModel;
import com.belbevia.model.VersionGsonModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;

/**
 * 
 * @ClassName: MethedUtils 
 * @Description: 一些常用方法放入此处，如网络请求、生成消息文本等。
 */
public class MethedUtils {
	
	/**
	 * 
	 * @Title: getCurrentCityId 
	 * @Description: 获取当前城市ID
	 * @param @param context    
	 * @return void    
	 * @throws
	 */
	
	public static void getCurrentCityId(Context context) {
		// Resolves the user's current city into province and city ids by asking the server to
		// search for the city name, then stores the result in LocationUtils.
		RequestParams params = xUtils.getInstance().getParams("Person/DictHandler.ashx");
		// With no location yet, a fixed city name is sent as the search key, so the stored ids
		// still point at a real city.
		if (LocationUtils.getInstance().getLocationModel() == null) {
			params.addBodyParameter("key", "郑州");
		} else {
			params.addBodyParameter("key",
					LocationUtils.getInstance().getLocationModel().getCity());
		}
		params.addBodyParameter("action", "GetSearchCity");
		// Unlike the other requests here, this one passes false where the others pass their
		// isShowFailure flag, and it has no caller callback; its only effect is the LocationUtils
		// update.
		xUtils.getInstance().doPost(context, params, null, null, null, false, false,
				GetCityIdModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object result) {
						// A failure reply is always toasted here, because this method has no
						// isShowFailure flag.
						if (result instanceof BaseGsonModel) {
							UIHelper.ToastMessage(((BaseGsonModel) result).Content);
						} else if (result instanceof GetCityIdModel) {
							GetCityIdModel myModel = (GetCityIdModel) result;
							// Status 0 with an empty RetrunValue list changes nothing, so
							// LocationUtils keeps its previous models.
							if (myModel.Status == 0) {
								if (myModel.RetrunValue != null
										&& myModel.RetrunValue.size() != 0) {
									// Only the first search hit is used; its Provice, CityId and
									// CityName fill the id model that GetCityGov later reads.
									CityIdModel cityModel = new CityIdModel();
									cityModel
											.setProId(StringUtils
													.getString(myModel.RetrunValue
															.get(0).Provice.ProviceId));
									cityModel
											.setProName(StringUtils
													.getString(myModel.RetrunValue
															.get(0).Provice.ProviceName));
									cityModel.setCityId(StringUtils.getString(myModel.RetrunValue
											.get(0).CityId));
									cityModel
											.setCityName(StringUtils
													.getString(myModel.RetrunValue
															.get(0).CityName));
									// The id model is set before the location model is replaced,
									// so the code that follows still reads the old location's
									// coordinates.
									LocationUtils.getInstance().setCityIdModel(cityModel);

									// A new ComLocationModel is built, not the old one edited, so
									// the city name from the server replaces the one from the
									// location source.
									ComLocationModel location = new ComLocationModel();
									location.setCity(myModel.RetrunValue.get(0).CityName);
									location.setCityId(myModel.RetrunValue.get(0).CityId);
									// The coordinates are read from the current location model
									// before it is replaced below. The new model keeps the old
									// position, if any, but takes the city name and id from the server.
									if (LocationUtils.getInstance().getLocationModel() != null) {
										location.setLongitude(LocationUtils.getInstance()
												.getLocationModel().getLongitude());
										location.setLatitude(LocationUtils.getInstance()
												.getLocationModel().getLatitude());
									}

									LocationUtils.getInstance().setLocationModel(location);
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
	 * 
	 * @Title: GetCityGov 
	 * @Description: 根据城市id 获取商圈信息 
	 * @param @param context    
	 * @return void    
	 * @throws
	 */
	public static void GetCityGov(Context context, String loadingMsg, View noNetworkView,
			XListView xListview, final Boolean isShowFailure, final xUtilsCallBack callBack) {
		// Fetches the business districts of the city whose id is stored in LocationUtils and hands
		// a successful model to the caller's callback.
		RequestParams params = xUtils.getInstance().getParams("Company/DictHandler.ashx");
		params.addBodyParameter("action", "GetCityGov");
		// getCityIdModel() must be non-null here; it is filled by getCurrentCityId's success path,
		// so calling this before that reply arrives fails on the dereference.
		Log.e("get--->cityId--",LocationUtils.getInstance().getCityIdModel().getCityId());
		params.addBodyParameter("cityid", LocationUtils.getInstance().getCityIdModel().getCityId());

		xUtils.getInstance().doPost(context, params, loadingMsg, noNetworkView, null, isShowFailure,
				true, GetCityGovGsonModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object result) {
						if (result instanceof BaseGsonModel) {
							BaseGsonModel model = (BaseGsonModel) result;
							// Failure text is toasted only when the caller asked for failures to
							// be shown; the callback is not called in that case.
							if (isShowFailure) {
								UIHelper.ToastMessage(model.Content);
							}
						} else if (result instanceof GetCityGovGsonModel) {
							GetCityGovGsonModel model = (GetCityGovGsonModel) result;
							// A non-zero Status and onError both end silently, so callers cannot
							// tell a failure from a reply that has not arrived yet.
							if (model.Status == 0) {
								if (callBack != null) {
									callBack.onSuccess(model);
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
	 * 
	 * @Title: checkUpDate 
	 * @Description: 检测新版本
	 * @param @param context    
	 * @return void    
	 * @throws
	 */
	public static void checkUpDate(final Activity context, String loadingMsg,
			final Boolean isShowFailure) {
		// Asks the server for the latest version and opens the download dialog when it is newer
		// than the installed build.
		RequestParams params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
		params.addBodyParameter("action", "GetComLatVersion");
		xUtils.getInstance().doPost(context, params, loadingMsg, null, null, isShowFailure, true,
				VersionGsonModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object result) {
						// Only a VersionGsonModel is handled; a BaseGsonModel failure reply is
						// dropped without a toast, even when isShowFailure is true.
						if (result != null && (result instanceof VersionGsonModel)) {
							VersionGsonModel m = (VersionGsonModel) result;
							// m.RetrunValue is dereferenced without a null check, so the reply
							// must carry a RetrunValue object.
							if (isUpData(context, m.RetrunValue.Version)) {
								VersionGsonModel model = (VersionGsonModel) result;
									// Here the dialog is only shown, and the download is left to
									// the user; compare checkWifiUpDate, which starts it first.
									DownLoadDialog dialog = new DownLoadDialog(context, model);
									dialog.show();
							} else {
								if (isShowFailure) {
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
	 * 
	 * @Title: checkWifiUpDate 
	 * @Description: 在wifi下检测新版本，并开始下载
	 * @param @param context
	 * @param @param loadingMsg
	 * @param @param isShowFailure    
	 * @return void    
	 * @throws
	 */
	public static void checkWifiUpDate(final Activity context, String loadingMsg,
			final Boolean isShowFailure) {
		RequestParams params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
		params.addBodyParameter("action", "GetComLatVersion");
		// Same request as checkUpDate; the difference is in what happens when a newer version is
		// found.
		xUtils.getInstance().doPost(context, params, loadingMsg, null, null, isShowFailure, true,
				VersionGsonModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object result) {
						if (result != null && (result instanceof VersionGsonModel)) {
							VersionGsonModel m = (VersionGsonModel) result;
							if (isUpData(context, m.RetrunValue.Version)) {
								VersionGsonModel model = (VersionGsonModel) result;
								// The net type string must equal "wifi" exactly; any other value,
								// including a mobile type, only toasts and neither downloads nor
								// shows the dialog.
								if (DeviceUtil.getCurrentNetType(context).equals("wifi")) {
									UIHelper.ToastMessage("是wifi，有新版本，开始后台自动下载");
									DownLoadDialog dialog = new DownLoadDialog(context, model);
									// downLoad() is called before show(), so the download starts
									// without waiting for the user to confirm in the dialog.
									dialog.downLoad();
									dialog.show();
								} else {
									UIHelper.ToastMessage("不是wifi");
								}
							} else {
								if (isShowFailure) {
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
	 * 
	 * @Title: isUpData 
	 * @Description: 判断是否需要提示升级
	 * @param @param context
	 * @param @param serverVersionCode
	 * @param @return    
	 * @return boolean    
	 * @throws
	 */
	public static boolean isUpData(Context context, String serverVersionCode) {
		// Compares the installed version code with the server's version string; a null or empty
		// string skips the comparison and returns false.
		if (serverVersionCode != null && !serverVersionCode.isEmpty()) {
			try {
				// Only a strictly larger server number counts as newer: installed 5 with server
				// "6" gives true, while "5" or "4" gives false.
				if (DeviceUtil.getVersionCode(context) < Integer.parseInt(serverVersionCode)) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				// A non-numeric server value such as "1.2" throws in parseInt, is caught here, and
				// falls through to false, so bad data never prompts an upgrade.
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 
	 * @Title: GetMorePosition 
	 * @Description: 获取热门职位频道，优先读取本地缓存
	 * @param @param context
	 * @param @param loadingMsg
	 * @param @param noNetWork
	 * @param @param xlistView
	 * @param @param isShowFailure
	 * @param @param callBack    
	 * @return void    
	 * @throws
	 */
	public static void GetMorePosition(final Context context, String loadingMsg, View noNetWork,
			XListView xlistView, final boolean isShowFailure, final xUtilsCallBack callBack) {
		// Loads the hot job-category list, serving it from the cache when one is stored so the
		// server is contacted only on a miss.
		SearchMorePositionGsonModel m = ACacheUtils.getInstance().getAcacheModel(context,
				"GetMorePositionGsonModel", SearchMorePositionGsonModel.class);
		// On a cache hit the callback runs at once on the calling thread, and loadingMsg,
		// noNetWork and xlistView are not used at all.
		if (m != null) {// 本地有缓存模型
			if (callBack != null) {
				callBack.onSuccess(m);
			}
		} else {
			RequestParams params = xUtils.getInstance().getParams("Person/DictHandler.ashx");
			params.addBodyParameter("action", "GetTopJobFunList");
			// This is the only request here that passes the list view to doPost.
			xUtils.getInstance().doPost(context, params, loadingMsg, noNetWork, xlistView,
					isShowFailure, true, SearchMorePositionGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object result) {
							if (result != null) {
								if (result instanceof BaseGsonModel) {
									BaseGsonModel model = (BaseGsonModel) result;
									if (isShowFailure) {
										UIHelper.ToastMessage(model.Content);
									}
								} else if (result instanceof SearchMorePositionGsonModel) {
									SearchMorePositionGsonModel model = (SearchMorePositionGsonModel) result;
									// Only a Status 0 model is cached, so a failed reply is not
									// stored and the next call asks the server again.
									if (model.Status == 0) {
										ACacheUtils.getInstance().putAcacheModel(context,
												"GetMorePositionGsonModel", model);
										if (callBack != null) {
											callBack.onSuccess(result);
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
	 * 
	 * @Title: getContentSpan 
	 * @Description: 根据每次收到的通知model，动态生成对应的SpannableString
	 * @param @param context 上下文环境，传入即可 
	 * @param @param model 对应的消息model
	 * @param @return    
	 * @return SpannableString    
	 * @throws
	 */
	public static SpannableString getContentSpan(final Context context,
			final ChatNoticeGsonModel.ChatRetrunValue model) {
		// Builds the chat text for a notice model, with clickable spans that open the sender's
		// resume or the position page.
		SpannableString span = null;
		if (model == null) {
			span = new SpannableString("");
			return span;
		}
		// 判断是否支持当前版本
		List<Integer> list = new ArrayList<Integer>();
		// 标记区间1-3
		for (int i = 1; i < 4; i++) {
			// The supported flags are 1, 2 and 3; any other flag gets a fixed text asking the user
			// to upgrade, with no spans.
			list.add(i);
		}
		if (!list.contains(model.Flag)) {
			span = new SpannableString("该信息不支持当前版本,请升级最新版本后查看！");
		} else {
			switch (model.Flag) {
			case 1:
				// Flag 1 layout: sender name, fixed text, position name, fixed suffix.
				String tx1_01 = StringUtils.getString(model.MyName);
				String tx1_02 = "\t刚刚查看了您公司正在发布的";
				String tx1_03 = StringUtils.getString(model.PosName);
				String tx1_04 = "\t一职位";
				String tx1 = tx1_01 + tx1_02 + tx1_03 + tx1_04;
				// Span ranges for flag 1. With name "Li" and position "Dev", the name span is
				// [0,2), and because the middle text is 14 characters the position span is
				// [16,19), ending where the suffix starts.
				span = new SpannableString(tx1);
				// 1 添加点击事件
				span.setSpan(new ClickableSpan() {
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(ContextCompat.getColor(context, R.color.job_color_title));
						ds.setUnderlineText(false);
					}

					@Override
					public void onClick(View widget) {

						// Tapping the name opens ResumeDetailActivity with the sender's user id as
						// ResumeID and Fromflag "Default".
						Bundle b = new Bundle();
						b.putString("ResumeID", model.MyUserID);
						b.putString("Fromflag", "Default");
						IntentUtils.getInstance().Go(context, ResumeDetailActivity.class, b);
					}
				}, 0, tx1_01.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 2 添加点击事件
				span.setSpan(new ClickableSpan() {
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(ContextCompat.getColor(context, R.color.lanse));
						ds.setUnderlineText(false);
					}

					@Override
					public void onClick(View widget) {

						// Tapping the position opens PositionDetailActivity with OperationID as
						// the position id, its name and type 1; cases 2 and 3 use the same extras.
						Bundle b = new Bundle();
						b.putString("id", model.OperationID);
						b.putString("positionName", model.PosName);
						b.putInt("type", 1);
						IntentUtils.getInstance().Go(context, PositionDetailActivity.class, b);
					}
				}, tx1.indexOf(tx1_03), tx1.indexOf(tx1_04), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			case 2:
				// Flag 2 is a new-application notice made of fixed labels and values, each label
				// starting on a new line.
				String tx2_01 = "新简历投递";
				String tx2_02 = "\n应聘职位：";
				String tx2_03 = StringUtils.getString(model.PosName);
				String tx2_04 = "\n姓名：";
				String tx2_05 = StringUtils.getString(model.MyName);
				String tx2_06 = "\n工作经验：";
				String tx2_07 = StringUtils.getString(model.WorkYearName);
				String tx2_08 = "\n最近工作：";
				String tx2_09 = StringUtils.getString(model.LatelyWork);
				String tx2_10 = "\n点击头像可查看简历详情";
				// The fixed header is 5 characters and the position label 6, so the position value
				// starts at index 11 when it is not found earlier in the text.
				String tx2 = tx2_01 + tx2_02 + tx2_03 + tx2_04 + tx2_05 + tx2_06 + tx2_07 + tx2_08
						+ tx2_09 + tx2_10;
				// The position span runs from the first occurrence of the position value to the
				// first occurrence of the name label; the name span is computed from summed prefix
				// lengths instead of indexOf.
				span = new SpannableString(tx2);
				//简历投递，点击职位 去职位详情
				span.setSpan(new ClickableSpan() {
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(ContextCompat.getColor(context, R.color.lanse));
						ds.setUnderlineText(false);
					}

					@Override
					public void onClick(View widget) {
						Bundle b = new Bundle();
						b.putString("id", model.OperationID);
						b.putString("positionName", model.PosName);
						b.putInt("type", 1);
						IntentUtils.getInstance().Go(context, PositionDetailActivity.class, b);
					}
				}, tx2.indexOf(tx2_03), tx2.indexOf(tx2_04), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 简历投递，点击姓名， 去简历详情
				span.setSpan(new ClickableSpan() {
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(ContextCompat.getColor(context, R.color.job_color_title));
						ds.setUnderlineText(false);
					}

					@Override
					public void onClick(View widget) {

						// Worked range: with position "Dev", the name span starts at 11 + 3 + 4 =
						// 18 and ends 18 plus the name's length later.
						Bundle b = new Bundle();
						b.putString("ResumeID", model.MyUserID);
						b.putString("Fromflag", "Default");
						IntentUtils.getInstance().Go(context, ResumeDetailActivity.class, b);
					}
				}, (tx2_01 + tx2_02 + tx2_03 + tx2_04).length(),
						(tx2_01 + tx2_02 + tx2_03 + tx2_04 + tx2_05).length(),

				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			case 3:
				// Flag 3 uses the same layout and span rules as flag 1; only the fixed middle text
				// differs.
				String tx3_01 = StringUtils.getString(model.MyName);
				String tx3_02 = "\t刚刚收藏了您公司正在发布的";
				String tx3_03 = StringUtils.getString(model.PosName);
				String tx3_04 = "\t一职位";
				String tx3 = tx3_01 + tx3_02 + tx3_03 + tx3_04;
				span = new SpannableString(tx3);
				// 1添加点击事件
				span.setSpan(new ClickableSpan() {
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(ContextCompat.getColor(context, R.color.job_color_title));
						ds.setUnderlineText(false);
					}

					@Override
					public void onClick(View widget) {

						Bundle b = new Bundle();
						b.putString("ResumeID", model.MyUserID);
						b.putString("Fromflag", "Default");
						IntentUtils.getInstance().Go(context, ResumeDetailActivity.class, b);
					}
				}, 0, tx3_01.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 2添加点击事件
				span.setSpan(new ClickableSpan() {
					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setColor(ContextCompat.getColor(context, R.color.lanse));
						ds.setUnderlineText(false);
					}

					@Override
					public void onClick(View widget) {

						Bundle b = new Bundle();
						b.putString("id", model.OperationID);
						b.putString("positionName", model.PosName);
						b.putInt("type", 1);
						IntentUtils.getInstance().Go(context, PositionDetailActivity.class, b);
					}
				}, tx3.indexOf(tx3_03), tx3.indexOf(tx3_04), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			// Not reachable, because flags outside 1 to 3 were already handled by the list check.
			default:
				break;
			}
		}
		// A non-null model always returns a non-null span here, either styled text or the upgrade
		// message.
		return span;
	}

	/**
	 * 
	 * @Title: GetProviceAndCity 
	 * @Description: 获取省市，优先读取本地缓存
	 * @param @param context
	 * @param @param loadingMsg
	 * @param @param noNetWork
	 * @param @param xListview
	 * @param @param isShowFailure
	 * @param @param callBack    
	 * @return void    
	 * @throws
	 */
	
	public static void GetProviceAndCity(final Context context,String loadingMsg,View noNetWork,XListView xListview,final Boolean isShowFailure,final xUtilsCallBack callBack){
		// Loads the province and city list, from the cache when present, otherwise from the
		// server; the same cache-then-request rule as GetMorePosition applies.
		SelectCityGsonModel m = ACacheUtils.getInstance().getAcacheModel(context,
				"GetProviceCityGsonModel", SelectCityGsonModel.class);
		// A cached model is passed on without checking its Status, because only Status 0 models
		// are ever stored under this key.
		if (m != null) {// 本地有缓存模型
			if (callBack != null) {
				callBack.onSuccess(m);
			}
		} else {
			// noNetWork is passed to doPost, but the list view slot is null here.
			RequestParams params = xUtils.getInstance().getParams("Company/DictHandler.ashx");
			params.addBodyParameter("action", "GetProvice");
			xUtils.getInstance().doPost(context, params, loadingMsg, noNetWork, null,
					isShowFailure, true, SelectCityGsonModel.class, new xUtilsCallBack() {
						@Override
						public void onSuccess(Object result) {
							if (result instanceof BaseGsonModel) {
								BaseGsonModel model = (BaseGsonModel) result;
								if (isShowFailure) {
									UIHelper.ToastMessage(model.Content);
								}
							} else if (result instanceof SelectCityGsonModel) {
								SelectCityGsonModel model = (SelectCityGsonModel) result;
								// Caching happens before the callback, so a callback that fails
								// cannot keep the model out of the cache.
								if (model.Status == 0) {
									ACacheUtils.getInstance().putAcacheModel(context,
											"GetProviceCityGsonModel", model);
									if (callBack != null) {
										callBack.onSuccess(model);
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
	 * 
	 * @Title: downAllJobFunList 
	 * @Description: 获取全部职位频道，优先读取本地缓存
	 * @param @param context
	 * @param @param loadingMsg
	 * @param @param noNetWork
	 * @param @param isShowFailt
	 * @param @param callBack    
	 * @return void    
	 * @throws
	 */
	public static void downAllJobFunList(final Context context, String loadingMsg, View noNetWork,
			final boolean isShowFailt, final xUtilsCallBack callBack) {
		// Loads the full job-category list; the cache key is separate from GetMorePosition's, so
		// the two lists are stored independently.
		SelectPositionGsonModel m = ACacheUtils.getInstance().getAcacheModel(context,
				"GetAllJobFunList_SelectPositionGsonModel", SelectPositionGsonModel.class);
		if (m != null) {// 本地有缓存模型
			if (callBack != null) {
				callBack.onSuccess(m);
			}
		} else {
			RequestParams params = xUtils.getInstance().getParams("Person/DictHandler.ashx");
			params.addBodyParameter("action", "GetAllJobFunList");
			// The isShowFailt flag controls both the doPost failure handling and the toast of a
			// failure reply below.
			xUtils.getInstance().doPost(context, params, loadingMsg, noNetWork, null, isShowFailt,
					true, SelectPositionGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object result) {
							if (result != null) {
								if (result instanceof BaseGsonModel) {
									BaseGsonModel model = (BaseGsonModel) result;
									if (isShowFailt) {
										UIHelper.ToastMessage(model.Content);
									}
								} else if (result instanceof SelectPositionGsonModel) {
									SelectPositionGsonModel model = (SelectPositionGsonModel) result;
									// As in the other cached fetchers, a non-zero Status neither
									// caches nor calls back.
									if (model.Status == 0) {
										ACacheUtils.getInstance().putAcacheModel(context,
												"GetAllJobFunList_SelectPositionGsonModel",
												model);
										if (callBack != null) {
											callBack.onSuccess(result);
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
	 * 
	 * @Title: GetComViewInfo 
	 * @Description: 企业资料仓库 
	 * @param @param context
	 * @param @param loadingMsg
	 * @param @param noNetWork
	 * @param @param isShowFailt
	 * @param @param callBack    
	 * @return void    
	 * @throws
	 */
	public static void GetComViewInfo(final Context context, String loadingMsg, View noNetWork,
			final boolean isShowFailt, final xUtilsCallBack callBack) {
		// Does nothing at all, not even calling the callback, when no user model is logged in.
		if (MyUserUtils.getInstance().getUserModel() != null) {
			RequestParams params = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
			params.addBodyParameter("action", "GetComViewInfo");
			params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
			// The logged-in user's id is sent as ComId, so the reply describes the current
			// account's company.
			xUtils.getInstance().doPost(context, params, loadingMsg, noNetWork, null, isShowFailt,
					true, LeftComInfoGsonModel.class, new xUtilsCallBack() {
						@Override
						public void onSuccess(Object result) {
							if (result instanceof BaseGsonModel) {
								BaseGsonModel model = (BaseGsonModel) result;
								if (isShowFailt) {
									UIHelper.ToastMessage(model.Content);
								}

							} else if (result instanceof LeftComInfoGsonModel) {
								LeftComInfoGsonModel model = (LeftComInfoGsonModel) result;
								if (model.Status == 0) {
									// The model is written to the cache before the callback runs,
									// but this method never reads the cache back, so every call
									// posts a request.
									ACacheUtils.getInstance().putAcacheModel(context,
											"GetAllJobFunList_SelectPositionGsonModel", model);
									if (callBack != null) {
										callBack.onSuccess(result);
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
	 * 
	 * @Title: getBase64StringFromSrcFile 
	 * @Description: 将多个图片路径对应的图片，转成base64String，每个图片之间以逗号隔开
	 * @param @param context
	 * @param @param srcPaths
	 * @param @return    
	 * @return String    
	 * @throws
	 */
	public static String getBase64StringFromSrcFile(Context context,ArrayList<String> srcPaths){
		// Joins the base64 encodings of the images at the given paths with commas, giving "a,b,c"
		// for three paths with no trailing comma.
		String base64 = null;
		StringBuffer FileBase64 = new StringBuffer("");
		// A null or empty list returns an empty string, never null.
		if (srcPaths != null && !srcPaths.isEmpty()) {
		try {
			for (int i = 0; i < srcPaths.size(); i++) {
				// The last item skips the comma, so the separator count is always one less than
				// the number of encoded items.
				if (i == srcPaths.size() - 1) {
					FileBase64.append(BitMapUtils.bitmapToString(srcPaths.get(i)));
				} else {
					FileBase64.append(BitMapUtils.bitmapToString(srcPaths.get(i)) + ",");
				}
			}
		} catch (Exception e) {
			// What was appended before the exception is kept: a failure on the third of three
			// paths returns "a,b,", including the trailing comma.
			e.printStackTrace();
		}
		finally{
			// base64 is assigned in finally, so the method returns a string whether the loop
			// finished or threw.
			base64 = FileBase64.toString();
		}
		}else{
			base64 = FileBase64.toString();
		}
		return base64;
	}
	
	/**
	 * @Description: 将多个文件流集合，转成base64String，每个文件之间以逗号隔开
	 * @param @param Files
	 * @param @return    
	 * @return String    
	 * @throws
	 */
	public static String getBase64StringFromFile(ArrayList<File> Files){
		// Joins the base64 encodings of files with commas, in the same way as
		// getBase64StringFromSrcFile but from File objects.
		String base64 = null;
		StringBuffer FileBase64 = new StringBuffer("");
		if (Files != null && !Files.isEmpty()) {
		try {
			for (int i = 0; i < Files.size(); i++) {
				if (i == Files.size() - 1) {
					FileBase64.append(FileUtils.encodeBase64File(Files.get(i)));
				} else {
					FileBase64.append(FileUtils.encodeBase64File(Files.get(i)) + ",");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the buffer is cleared, so the caller gets "" rather than a partial
			// list; this differs from getBase64StringFromSrcFile.
			FileBase64.setLength(0);
		}
		finally{
			base64 = FileBase64.toString();
		}
		}else{
			base64 = FileBase64.toString();
		}
		return base64;
	}
	
	
	/**
	 * 
	 * @Title: getContentDialogSpan 
	 * @Description: 生成请用户确认企业账号信息的SpannableString
	 * @param @param context
	 * @param @param model
	 * @param @return    
	 * @return SpannableString    
	 * @throws
	 */
	public static SpannableString getContentDialogSpan(final Context context,
			final GetComInfoGsonModel model) {
		// Builds the dialog text asking the user to confirm a found company name and user name as
		// their account.
		SpannableString span = null;
		if (model == null) {
			span = new SpannableString("");
			return span;
		}else{
			// model.RetrunValue must be non-null; a null model returns an empty span, but a null
			// RetrunValue throws here.
			String tx1 = "查找到以下信息";
			String tx2 = "\n\n企业名称：";
			String tx3 = StringUtils.getString(model.RetrunValue.ComName);
			String tx4 = "\n用户名：";
			String tx5 = StringUtils.getString(model.RetrunValue.UserName);
			String tx6 = "\n\n以上信息是贵公司账号吗？";
			String tx  = tx1+tx2+tx3+tx4+tx5+tx6;
			 span = new SpannableString(tx);
			 // The first line is drawn at 15sp and everything from the company label to the end at
			 // 13sp, so the header stands out.
			 span.setSpan(new AbsoluteSizeSpan((int) (ScreenTools.sp2px(context, 15.0F))), 0, tx1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			 span.setSpan(new AbsoluteSizeSpan((int) (ScreenTools.sp2px(context, 13.0F))), tx.indexOf(tx2), tx.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			 // The two labels are grey and the two values are custom blue; each range starts at
			 // the text's first occurrence, so a value that also appears earlier in the text is
			 // colored there instead.
			 span.setSpan(new  ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey)), tx.indexOf(tx2),tx.indexOf(tx2)+tx2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			 span.setSpan(new  ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey)), tx.indexOf(tx4),tx.indexOf(tx4)+tx4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			 span.setSpan(new  ForegroundColorSpan(ContextCompat.getColor(context, R.color.custom_blue)), tx.indexOf(tx3),tx.indexOf(tx3)+tx3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			 span.setSpan(new  ForegroundColorSpan(ContextCompat.getColor(context, R.color.custom_blue)), tx.indexOf(tx5),tx.indexOf(tx5)+tx5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			 return span;
		}		
	}

	//---------------------------------融云------------------------------------

	/**
	 * 
	 * @Title: getIdFromRongId 
	 * @Description: 根据rongId得到个人id或公司id 
	 * @param @param RongId
	 * @param @return    
	 * @return String    
	 * @throws
	 */
	public static String getIdFromRongId(String RongId) {
		// A null or empty id returns "", so callers always get a string back.
		if (StringUtils.getString(RongId).isEmpty()) {
			return "";
		} else {
			// Ids containing "com" keep only their first run of digits, for example "com12x3"
			// gives "12"; other ids keep every digit, so "u12a3" gives "123".
			if (RongId.contains("com")) {
				return getComIdFromRongId(RongId);
			} else {
				return RongId.replaceAll("\\D", "");
			}
		}
	}

	/**
	 * 
	 * @Title: getComIdFromRongId 
	 * @Description: 根据RongId获得公司ID 
	 * @param @param RongId
	 * @param @return    
	 * @return String    
	 * @throws
	 */
	public static String getComIdFromRongId(String RongId) {
		if (StringUtils.getString(RongId).isEmpty()) {
			return "";
		} else {
			// The first run of digits wins; an id with no digits returns "".
			Pattern p = Pattern.compile("\\d+");
			Matcher m = p.matcher(RongId);
			if (m.find()) {
				return RongId.substring(m.start(), m.end());
			}
		}
		return "";
	}
	
	//--------------------------------检测登录状态---------------------------------------
	/**
	 * 
	 * @Title: Check_Client 
	 * @Description: 帐号在别处登录时提示被迫下线，确认后重新登录 
	 * @param @param context    
	 * @return void    
	 * @throws
	 */
	public static void Check_Client(final Activity context){
		// Shows the forced-logout warning; the dialog object is handed back to the listener so it
		// can dismiss itself.
		MyDialogWarn dialogWarn = new MyDialogWarn(context, "您的帐号在另一地点登录,您被迫下线!", "取消", "确定", true ,true,new MyDialogWarn.CustomDialogListener() {
			@Override
			public void back(Boolean isOk, MyDialogWarn myDialogView) {
				// Only the confirm button logs the user out and back in through MyUserUtils;
				// cancel just closes the dialog and leaves the session untouched.
				if(isOk){					
					myDialogView.dismiss();
					MyUserUtils.getInstance().UnLoginAndLogin(context);
				}else{
					myDialogView.dismiss();
				}
			}
		});
		dialogWarn.show();
	}
}
