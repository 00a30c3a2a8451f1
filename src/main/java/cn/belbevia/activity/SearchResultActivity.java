/*
 * Shows a job-search results screen with two lists, whole-city and nearby, that are filled page by
 * page from the same server handler. The filter fields (city, work years, salary, tags, industry,
 * education, job type, keywords) are shared by both lists. Each list keeps its own paging cursor,
 * which is reset to 0 before any new search. Popups and picker screens change these fields and
 * then reload whichever list `isShowNear` marks as visible. Each server response either replaces
 * that list's adapter (cursor 0) or is appended to it, and the cursor is then advanced to the
 * value the response returns.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.belbevia.adapter.NearJobAdapter;
import cn.belbevia.adapter.SearchResultPopAdapter;
import cn.belbevia.adapter.WholeCityPositionAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.listview.XListView;
import cn.belbevia.listview.XListView.IOnListLoadListener;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.CityIdModel;
import cn.belbevia.model.NearJobGsonModel;
import cn.belbevia.model.WholeCityPositionGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ArrayToListUtils;
import cn.belbevia.utils.DeviceUtil;
import cn.belbevia.utils.SharedPreferencesUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.MyTextView;

import com.tencent.stat.StatService;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search_result)
public class SearchResultActivity extends BaseActivity {
	/**
	 * Paging cursor for the whole-city list. A value of 0 means "first page": the adapter is
	 * rebuilt. Any other value means the next page is appended. After each successful load it
	 * takes the value returned by the server, and every new search or filter change sets it back
	 * to 0.
	 */
	private int EndPosID = 0;
	/**
	 * Paging cursor for the nearby list, kept separately so that paging one list never moves the
	 * other.
	 */
	private int NearEndPosID = 0;
	/**
	 * City id sent as LocationC by both requests; `initView` overwrites this default from the
	 * shared city model when one exists, and the city picker result (request code 1) replaces it
	 * again.
	 */
	private String LocationC = "5";// 区域ID
	/**
	 * Work-year filter sent by both requests; it keeps this initial value until an item is picked
	 * in the work-year popup.
	 */
	private int WorkYearID = 100;// 工作经验ID
	private int NearWorkYearID = 100;// 工作经验ID
	private int SalaryID = 0;// 薪水ID
	/**
	 * Industry ids string taken from the industry picker (request code 101) and sent unchanged by
	 * both requests.
	 */
	private String JobFunIDs = "";// 行业Id
	private int DegreeID = 0;// 学历ID
	private int JobTypeID = 0;// 职位类型ID
	private int PosTags = 0;// 职位类型标签ID
	private String KeyWords = "";
	/**
	 * Sent only by the whole-city request; the nearby request has no such parameter.
	 */
	private String JobFuncID = "";
	/**
	 * Last successful whole-city response. Non-null means the list has loaded at least once, so
	 * switching back to this tab does not reload it.
	 */
	private WholeCityPositionGsonModel wholeModel;
	private WholeCityPositionAdapter wholeAdapter;
	/**
	 * Last successful nearby response, used the same way by `BottomTextViewOnClick` for the nearby
	 * tab.
	 */
	private NearJobGsonModel nearModel;
	private NearJobAdapter nearJobAdapter;
	/**
	 * Chooses which list any search, filter change or city change reloads, and which cursor is
	 * reset; only `setBottomTextSelector` changes it.
	 */
	public boolean isShowNear = false;// 点击的附近 : true
										// 点击的全城：false
	@ViewInject(R.id.defult_view)
	private RelativeLayout default_view;
	@ViewInject(R.id.search_res_wholeCity_listview)
	private XListView wholeListView;
	@ViewInject(R.id.search_res_Near_listview)
	private XListView nearListView;
	@ViewInject(R.id.text_res_workexperience)
	private TextView tv_search_workName;
	@ViewInject(R.id.text_res_salarys)
	private TextView tv_search_salary;
	@ViewInject(R.id.text_res_position_tags)
	private TextView tv_seaerch_tag;
	@ViewInject(R.id.text_res_more)
	private TextView tv_search_more;
	@ViewInject(R.id.search_res_Near_logo)
	private MyTextView tv_my_near_logo;// 点击附近图标
	@ViewInject(R.id.search_res_Whole_logo)
	private MyTextView tv_my_whole_logo;// 点击全城图标
	@ViewInject(R.id.search_res_Near)
	private TextView tv_my_near;// 点击附近
	@ViewInject(R.id.search_res_WholeCity)
	private TextView tv_my_whole_city;// 点击全城
	@ViewInject(R.id.layout_search_res_address)
	private TextView tv_City;// 全城选择的城市
	@ViewInject(R.id.layout_search_edittext_titlebar)
	private EditText editText;// 搜索框
	@ViewInject(R.id.layout_search_res_CurrentCity)
	private LinearLayout layout_CurrentCity;// 选择地址布局
	@ViewInject(R.id.layout_search_res_Cancle)
	private LinearLayout layout_Cancle;// 取消按钮布局
	@ViewInject(R.id.layout_search_res_cancle)
	private TextView tv_Cancle_OnClick;// 取消按钮
	/**
	 * The four popups start null and are built on first open by their Init methods, then reused,
	 * so list items and listeners are created only once.
	 */
	private PopupWindow popupWindowWorkYear;// 工作经验
	private PopupWindow popupWindowSalary;// 薪水
	private PopupWindow popupWindowTags;// 职位标签
	private PopupWindow popupWindowMore;// 更多
	/**
	 * Screen width and height, read in `initView`, used as the size of every popup.
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	Context context;// 上下文
	/**
	 * These three views exist only inside the More popup and are assigned when it is built;
	 * results for request codes 101 to 103 write into them, and those requests can only be started
	 * from that popup's rows.
	 */
	TextView tv_hangye;
	TextView tv_education;
	TextView tv_xingzhi;
	/**
	 * Name of the city last returned by the city picker.
	 */
	String CurrentCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// `initView` must run before the first load, because `LoadWholeCityData` reads `KeyWords`,
		// `LocationC` and `context`, which `initView` sets.
		super.onCreate(savedInstanceState);
		// 初始化
		initView();
		// 获取全城数据
		LoadWholeCityData(default_view);
	}

	@Event(R.id.back_location)
	private void back_OnClick(View v) {
		finish();
	}

	/**
	 * 选择地址
	 * 
	 * @param view
	 */
	@Event(R.id.layout_search_res_CurrentCity)
	private void CurrentCity_OnClick(View view) {
		// Request code 1 is matched in `onActivityResult`, which applies the chosen city and
		// reloads.
		Intent intent = new Intent(context, SelectCityActivity.class);
		startActivityForResult(intent, 1);
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// `context` is used by every later load, adapter and intent, so it is set first.
		context = this;
		// The keyword extra from the launching screen seeds the search; an empty value leaves the
		// box blank with a hint instead.
		KeyWords = getIntent().getStringExtra("keywords");
		if (!KeyWords.equals(""))
			editText.setText(KeyWords);
		else
			editText.setHint("搜职位");
		// Starts from the city stored in the shared WholeObject; without one, the screen falls
		// back to this fixed name and id "5".
		if (WholeObject.getInstance().getCityIdModel() != null) {
			tv_City.setText(WholeObject.getInstance().getCityIdModel()
					.getCityName());
			LocationC = WholeObject.getInstance().getCityIdModel().getCityId();
		} else {
			tv_City.setText("郑州");
			LocationC = "5";
		}
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Pressing the keyboard action or Enter searches with the current text, resetting only the
		// visible list's cursor. Returning false lets the editor's default action handling
		// continue.
		editText.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// Trimmed so that surrounding spaces are not sent as part of the keywords.
					KeyWords = editText.getText().toString().trim();
					if (isShowNear) {
						NearEndPosID = 0;
						LoadNearData(default_view);
					} else {
						EndPosID = 0;
						LoadWholeCityData(default_view);
					}
				}
				return false;
			}
		});

		// While the box has text, the city selector is swapped for a search button; clearing the
		// text swaps it back.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (editText.getText().length() > 0) {
					layout_CurrentCity.setVisibility(View.GONE);
					layout_Cancle.setVisibility(View.VISIBLE);

					// A new listener is set on each text change and replaces the previous one; it
					// reads the text when tapped, so it always searches with the latest input.
					tv_Cancle_OnClick.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							KeyWords = editText.getText().toString().trim();
							if (isShowNear) {
								NearEndPosID = 0;
								LoadNearData(default_view);
							} else {
								EndPosID = 0;
								LoadWholeCityData(default_view);
							}
						}
					});
				} else {
					layout_CurrentCity.setVisibility(View.VISIBLE);
					layout_Cancle.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 获取当前尺寸
		DisplayMetrics dm = DeviceUtil.getScreenInfo(context);
		// Kept for sizing the popups, which are built later.
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		// Pull-to-refresh resets the cursor to reload from the first page; load-more keeps it, so
		// the next page after the last one is fetched.
		wholeListView.setOnListLoadListener(new IOnListLoadListener() {

			@Override
			public void onRefresh() {
				EndPosID = 0;
				LoadWholeCityData(null);
			}

			@Override
			public void onLoadMore() {
				LoadWholeCityData(null);
			}
		});
		nearListView.setOnListLoadListener(new IOnListLoadListener() {

			@Override
			public void onRefresh() {
				NearEndPosID = 0;
				LoadNearData(null);
			}

			@Override
			public void onLoadMore() {
				LoadNearData(null);
			}
		});
	}

	/**
	 * 点击全城
	 * 
	 * @param v
	 */
	@Event(R.id.layout_search_res_Wholecity)
	private void layout_search_res_WholecityOnClick(View v) {
		// 底部的TextView点击后的操作
		BottomTextViewOnClick(1);
	}

	/**
	 * 点击附近
	 * 
	 * @param v
	 */
	@Event(R.id.layout_search_res_near)
	private void layout_search_res_nearOnClick(View v) {
		// Records a custom analytics event for each tap, whether or not a location is available.
		StatService.trackCustomEvent(this, "near_click", "附近按钮");
		// A latitude of exactly 0 is taken to mean no location fix, so the nearby tab is not
		// opened and only a toast is shown.
		if (WholeObject.getInstance().getLocationModel().getLatitude() == 0) {
			UIHelper.ToastMessage("定位失败,暂无数据");
		} else {
			BottomTextViewOnClick(2);
		}
	}

	/**
	 * 工作经验
	 * 
	 * @param v
	 */
	@Event(R.id.layout_search_res_workExperience)
	private void layout_search_res_WorkYearOnClick(View v) {
		// 显示pop
		setPopWindowShow(v, 1);
	}

	/**
	 * 薪水
	 * 
	 * @param v
	 */
	@Event(R.id.layout_search_res_salarys)
	private void layout_search_res_SalaryOnClick(View v) {
		// 显示pop
		setPopWindowShow(v, 2);
	}

	/**
	 * 职位标签
	 * 
	 * @param v
	 */
	@Event(R.id.layout_search_res_position_tags)
	private void layout_search_res_TagsOnClick(View v) {
		// 显示pop
		setPopWindowShow(v, 3);
	}

	/**
	 * 更多
	 * 
	 * @param v
	 */
	@Event(R.id.layout_search_res_More)
	private void layout_search_res_MoreOnClick(View v) {
		// 显示pop
		setPopWindowShow(v, 4);
	}

	/**
	 * 全城职位
	 * 
	 * @param v
	 */
	private void LoadWholeCityData(View v) {
		// 添加参数
		RequestParams params = xUtils
				.getParams("Person/PositionHandler.ashx");
		// 必传
		params.addBodyParameter("action", "GetSearchPosList");
		// 判断是否登录
		if (WholeObject.getInstance().getUserModel() != null) {
			// A logged-in user's id is sent; otherwise "0" is sent as userId.
			params.addBodyParameter("userId", WholeObject.getInstance()
					.getUserModel().getUser_id());
		} else {
			params.addBodyParameter("userId", "0");
		}
		// 必传
		params.addBodyParameter("EndPosID", String.valueOf(EndPosID));
		// 区域ID
		params.addBodyParameter("LocationC", LocationC);
		// 工作经验
		params.addBodyParameter("WorkYearID", String.valueOf(WorkYearID));
		// 薪水ID
		params.addBodyParameter("SalaryID", String.valueOf(SalaryID));
		// 行业ID
		params.addBodyParameter("JobFunIDs", JobFunIDs);
		// 学历
		params.addBodyParameter("DegreeID", String.valueOf(DegreeID));
		// 职位类型
		params.addBodyParameter("JobTypeID", String.valueOf(JobTypeID));
		// 职业标签
		params.addBodyParameter("PosTags", String.valueOf(PosTags));
		// 关键字
		params.addBodyParameter("KeyWords", KeyWords);
		// 子行业ID
		params.addBodyParameter("JobFuncID", JobFuncID);
		// 发送请求
		xUtils.doPost(context, params, null, v, true, false,
				WholeCityPositionGsonModel.class, new xUtilsCallBack() {

					// Both indicators are stopped whichever of refresh or load-more started the
					// request, since the callback cannot tell them apart.
					@Override
					public void onSuccess(Object obj) {
						// 数据加载完成后,停止刷新
						wholeListView.stopRefresh();
						wholeListView.stopLoadMore();
						if (obj != null) {
							// A plain BaseGsonModel result is treated as a server message, and its
							// Content is shown as a toast without touching the list.
							if (obj instanceof BaseGsonModel) {
								UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
							} else if (obj instanceof WholeCityPositionGsonModel) {
								wholeModel = (WholeCityPositionGsonModel) obj;
								// Only Status 0 updates the list; any other status leaves the list
								// and cursor as they were.
								if (wholeModel.Status == 0) {
									setWholeAdapter(wholeModel);
									// 存储搜索岗位信息本地缓存
									SharedPreferencesUtil.setPositionMessage(
											SearchResultActivity.this, KeyWords);
									SharedPreferencesUtil.setPositionAdressMessage(
											SearchResultActivity.this, tv_City.getText().toString());
								}
							}
						}
					}

					@Override
					public void onError() {
						// On failure the list and cursor stay unchanged; only the loading
						// indicators are stopped.
						wholeListView.stopRefresh();
						wholeListView.stopLoadMore();
					}
				});
	}

	/**
	 * Adapter
	 * 
	 * @param whole
	 */
	private void setWholeAdapter(WholeCityPositionGsonModel whole) {
		// The cursor still holds the value used for the request. For example, a new search sends
		// 0, so a new adapter replaces the old rows. If that page returns 120, the next load-more
		// sends 120, and its rows are appended by `addModel`.
		if (EndPosID == 0) {
			wholeAdapter = new WholeCityPositionAdapter(context, whole);
			wholeListView.setAdapter(wholeAdapter);
		} else {
			wholeAdapter.addModel(whole);
		}
		// The cursor advances only after the rows are in the adapter, so a failed or
		// non-zero-status response leaves it at the old value.
		EndPosID = whole.RetrunValue.EndPosID;
	}

	/**
	 * 附近职位
	 * 
	 * @param v
	 */
	private void LoadNearData(View v) {
		// 添加参数
		RequestParams params = xUtils
				.getParams("Person/PositionHandler.ashx");
		// 必传
		params.addBodyParameter("action", "GetNearSearchPosList");
		if (WholeObject.getInstance().getUserModel() != null) {
			params.addBodyParameter("userId", WholeObject.getInstance()
					.getUserModel().getUser_id());
		} else {
			params.addBodyParameter("userId", "0");
		}
		// 必传
		params.addBodyParameter("EndPosID", String.valueOf(NearEndPosID));
		// 区域ID
		params.addBodyParameter("LocationC", LocationC);
		// 工作经验
		params.addBodyParameter("WorkYearID", String.valueOf(WorkYearID));
		// 薪水ID
		params.addBodyParameter("SalaryID", String.valueOf(SalaryID));
		// 行业ID
		params.addBodyParameter("JobFunIDs", JobFunIDs);
		// 学历
		params.addBodyParameter("DegreeID", String.valueOf(DegreeID));
		// 职位类型
		params.addBodyParameter("JobTypeID", String.valueOf(JobTypeID));
		// 职业标签
		params.addBodyParameter("PosTags", String.valueOf(PosTags));
		// 关键字
		params.addBodyParameter("KeyWords", KeyWords);
		// 发送当前经纬度
		params.addBodyParameter("xpoint", String.valueOf(WholeObject
				.getInstance().getLocationModel().getLongitude()));
		params.addBodyParameter("ypoint", String.valueOf(WholeObject
				.getInstance().getLocationModel().getLatitude()));
		// 发送请求
		xUtils.doPost(context, params, null, v, true, false,
				NearJobGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						// 数据加载完成后停止刷新
						nearListView.stopRefresh();
						nearListView.stopLoadMore();
						if (obj != null) {
							if (obj instanceof BaseGsonModel) {
								UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
							} else if (obj instanceof NearJobGsonModel) {
								nearModel = (NearJobGsonModel) obj;
								// As with the whole-city list, only Status 0 changes the rows and
								// the cursor.
								if (nearModel.Status == 0) {
									setNearAdapter(nearModel);
								}
							}
						}
					}

					@Override
					public void onError() {
						nearListView.stopRefresh();
						nearListView.stopLoadMore();
					}
				});
	}

	/**
	 * Adapter
	 * 
	 * @param nearGsonModel
	 */
	private void setNearAdapter(NearJobGsonModel nearGsonModel) {
		// 0 means a new search, so the adapter is replaced; otherwise the page is appended. The
		// cursor then takes the server's value, as in `setWholeAdapter`.
		if (NearEndPosID == 0) {
			nearJobAdapter = new NearJobAdapter(context, nearGsonModel);
			nearListView.setAdapter(nearJobAdapter);
		} else {
			nearJobAdapter.addModel(nearGsonModel);
		}
		NearEndPosID = nearGsonModel.RetrunValue.EndPosID;
	}

	/**
	 * 底部TextView状态
	 * 
	 * @param flag
	 */
	private void setBottomTextSelector(int flag) {
		// 1 selects whole-city; every other value selects nearby. The flag also switches which
		// list is visible.
		if (flag == 1) {// 点击全城
			isShowNear = false;
			tv_my_whole_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_click));
			tv_my_whole_city.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_click));
			// The nearby icon swaps both its glyph string and its color, while the whole-city icon
			// changes only color.
			tv_my_near_logo.setText(R.string.icon_fujin_no);
			tv_my_near_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_noClick));
			tv_my_near.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_noClick));
			wholeListView.setVisibility(View.VISIBLE);
			nearListView.setVisibility(View.GONE);
		} else {// 点击附近
			isShowNear = true;
			tv_my_whole_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_noClick));
			tv_my_whole_city.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_noClick));
			tv_my_near_logo.setText(R.string.icon_fujin_yes);
			tv_my_near_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_click));
			tv_my_near.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_click));
			wholeListView.setVisibility(View.GONE);
			nearListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 点击底部的TextView切换全城/附近，尚未加载过数据时加载数据
	 * 
	 * @param flag 点击全城flag=1，点击附近flag=2
	 */
	private void BottomTextViewOnClick(int flag) {
		// The tab state is set before any load, so `isShowNear` already matches the list the load
		// fills.
		setBottomTextSelector(flag);
		if (flag == 1) {
			// Loads only when this tab has never had a successful response; otherwise the rows
			// already shown are kept.
			if (wholeModel == null) {
				LoadWholeCityData(default_view);
			} else {
				// The list already has data, so the default view is hidden directly instead of
				// waiting for a request.
				default_view.setVisibility(View.GONE);
			}
		} else {
			if (nearModel == null) {
				LoadNearData(default_view);
			} else {
				default_view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 工作经验--初始化内容,之显示一次
	 * 
	 * @param v 点击的自己
	 */
	private void InitPopupWindowWorkYear(View v) {
		// The popup and its list are built only on first use; later calls just show the cached
		// window.
		if (popupWindowWorkYear == null) {
			View popwork = LayoutInflater.from(context).inflate(
					R.layout.view_search_res_pop_work, null);
			ListView listview = (ListView) popwork
					.findViewById(R.id.view_search_res_pop_work_listview);
			RelativeLayout ic_menu_shadow = (RelativeLayout) popwork
					.findViewById(R.id.ic_menu_shadow);
			// The id and name arrays are paired by index: the row at position N shows
			// `workName[N]`, and selecting it sends `workId[N]`. Both arrays must therefore keep
			// the same length and order, and every id must parse as an int.
			final ArrayList<String> workId = ArrayToListUtils
					.StringArrayToList(StringUtils.getStringArray(this,
							R.array.workYearId));
			final ArrayList<String> workName = ArrayToListUtils
					.StringArrayToList(StringUtils.getStringArray(this,
							R.array.workYear));

			SearchResultPopAdapter adapter = new SearchResultPopAdapter(this,
					workName);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Throws `NumberFormatException` if the id resource entry is not numeric.
					WorkYearID = Integer.parseInt(workId.get(position));
					tv_search_workName.setText(workName.get(position));
					// A new filter value restarts the visible list from its first page.
					if (isShowNear) {
						NearEndPosID = 0;
						LoadNearData(default_view);
					} else {
						EndPosID = 0;
						LoadWholeCityData(default_view);
					}
					popupWindowWorkYear.dismiss();
				}
			});

			// The popup covers the screen size. Outside the list, the shadow layout catches taps
			// and closes it.
			popupWindowWorkYear = new PopupWindow(popwork, mScreenWidth,
					mScreenHeight, true);
			ic_menu_shadow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowWorkYear.dismiss();
				}
			});
			// A background drawable is set, even one with no bitmap, which PopupWindow needs on
			// older platform versions for outside touches and the back key to dismiss it.
			popupWindowWorkYear.setBackgroundDrawable(new BitmapDrawable(
					getResources(), (Bitmap) null));
			popupWindowWorkYear.setTouchable(true); // 设置PopupWindow可触摸
			popupWindowWorkYear.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
			popupWindowWorkYear.setFocusable(true);
		}
		// Shown directly below the tapped filter view each time.
		popupWindowWorkYear.showAsDropDown(v);
	}

	/**
	 * 薪水初始化
	 */
	private void InitPopupWindowSalary(View v) {
		if (popupWindowSalary == null) {
			View popSalary = LayoutInflater.from(context).inflate(
					R.layout.view_search_res_pop_work, null);
			ListView listview = (ListView) popSalary
					.findViewById(R.id.view_search_res_pop_work_listview);
			RelativeLayout ic_menu_shadow = (RelativeLayout) popSalary
					.findViewById(R.id.ic_menu_shadow);
			// Salary ids and names are paired by index in the same way as the work-year arrays.
			final ArrayList<String> SalaryId = ArrayToListUtils
					.StringArrayToList(StringUtils.getStringArray(this,
							R.array.salaryId));
			final ArrayList<String> SalaryName = ArrayToListUtils
					.StringArrayToList(StringUtils.getStringArray(this,
							R.array.salary));

			SearchResultPopAdapter adapter = new SearchResultPopAdapter(this,
					SalaryName);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The chosen salary id is applied to both lists, and only the visible one is
					// reloaded now.
					SalaryID = Integer.parseInt(SalaryId.get(position));
					tv_search_salary.setText(SalaryName.get(position));
					if (isShowNear) {
						NearEndPosID = 0;
						LoadNearData(default_view);
					} else {
						EndPosID = 0;
						LoadWholeCityData(default_view);
					}
					popupWindowSalary.dismiss();
				}
			});
			popupWindowSalary = new PopupWindow(popSalary, mScreenWidth,
					mScreenHeight, true);
			ic_menu_shadow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowSalary.dismiss();
				}
			});
			popupWindowSalary.setBackgroundDrawable(new BitmapDrawable(
					getResources(), (Bitmap) null));

			popupWindowSalary.setTouchable(true); // 设置PopupWindow可触摸
			popupWindowSalary.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
			popupWindowSalary.setFocusable(true);
		}
		popupWindowSalary.showAsDropDown(v);
	}

	/**
	 * 职位标签初始化
	 */
	private void InitPopupTags(View v) {
		if (popupWindowTags == null) {
			View popTags = LayoutInflater.from(context).inflate(
					R.layout.view_search_res_pop_work, null);
			ListView listview = (ListView) popTags
					.findViewById(R.id.view_search_res_pop_work_listview);
			RelativeLayout ic_menu_shadow = (RelativeLayout) popTags
					.findViewById(R.id.ic_menu_shadow);
			// Tag ids and names are paired by index; the parsed id becomes `PosTags` for both
			// requests.
			final ArrayList<String> TagId = ArrayToListUtils
					.StringArrayToList(StringUtils.getStringArray(this,
							R.array.TagId));
			final ArrayList<String> TagName = ArrayToListUtils
					.StringArrayToList(StringUtils.getStringArray(this,
							R.array.TagName));

			SearchResultPopAdapter adapter = new SearchResultPopAdapter(this,
					TagName);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A tag pick replaces the tag filter and restarts the visible list from its
					// first page.
					PosTags = Integer.parseInt(TagId.get(position));
					tv_seaerch_tag.setText(TagName.get(position));
					if (isShowNear) {
						NearEndPosID = 0;
						LoadNearData(default_view);
					} else {
						EndPosID = 0;
						LoadWholeCityData(default_view);
					}
					popupWindowTags.dismiss();
				}
			});
			popupWindowTags = new PopupWindow(popTags, mScreenWidth,
					mScreenHeight, true);
			ic_menu_shadow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowTags.dismiss();
				}
			});
			popupWindowTags.setBackgroundDrawable(new BitmapDrawable(
					getResources(), (Bitmap) null));
			popupWindowTags.setTouchable(true); // 设置PopupWindow可触摸
			popupWindowTags.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
			popupWindowTags.setFocusable(true);
		}
		popupWindowTags.showAsDropDown(v);
	}

	/**
	 * 点击更多
	 */
	private void InitPopWindowMore(View v) {
		// Unlike the other popups, the More popup does not search on each pick. Industry,
		// education and job type come back through `onActivityResult`, and the search runs only
		// when the select button is tapped.
		if (popupWindowMore == null) {
			View popMore = LayoutInflater.from(context).inflate(
					R.layout.view_search_res_pop_more, null);
			RelativeLayout ic_menu_shadow = (RelativeLayout) popMore
					.findViewById(R.id.ic_menu_shadow_more);
			RelativeLayout layout_hangye = (RelativeLayout) popMore
					.findViewById(R.id.layout_search_res_popmore_hangye);
			RelativeLayout layout_education = (RelativeLayout) popMore
					.findViewById(R.id.layout_search_res_popmore_edu);
			RelativeLayout layout_xingzhi = (RelativeLayout) popMore
					.findViewById(R.id.layout_search_res_popmore_xingzhi);
			Button btn_select = (Button) popMore
					.findViewById(R.id.search_res_popmore_select);
			tv_hangye = (TextView) popMore
					.findViewById(R.id.search_res_popmore_hangye);
			tv_education = (TextView) popMore
					.findViewById(R.id.search_res_popmore_edu);
			tv_xingzhi = (TextView) popMore
					.findViewById(R.id.search_res_popmore_xingzhi);
			layout_hangye.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							SelectIndustryActivity.class);
					// Request codes 101, 102 and 103 tell `onActivityResult` which of the three
					// fields the result fills.
					startActivityForResult(intent, 101);
				}
			});

			layout_education.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							SelectEducationActivity.class);
					startActivityForResult(intent, 102);
				}
			});

			layout_xingzhi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							SelectQualityActivity.class);
					startActivityForResult(intent, 103);
				}
			});
			popupWindowMore = new PopupWindow(popMore, mScreenWidth,
					mScreenHeight, true);

			ic_menu_shadow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowMore.dismiss();
				}
			});

			// Applies all fields chosen in the More popup in one search on the visible list, then
			// closes the popup.
			btn_select.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isShowNear) {
						NearEndPosID = 0;
						LoadNearData(default_view);
					} else {
						EndPosID = 0;
						LoadWholeCityData(default_view);
					}
					popupWindowMore.dismiss();
				}
			});

			popupWindowMore.setBackgroundDrawable(new BitmapDrawable(
					getResources(), (Bitmap) null));
			popupWindowMore.setTouchable(true); // 设置PopupWindow可触摸
			popupWindowMore.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
			popupWindowMore.setFocusable(true);
		}
		popupWindowMore.showAsDropDown(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A cancelled picker changes nothing.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 1:
				// A new city is applied and reloaded immediately, unlike the More-popup fields.
				CurrentCity = data.getStringExtra("CityName");
				LocationC = data.getStringExtra("CityId");
				tv_City.setText(CurrentCity);
				if (isShowNear) {
					NearEndPosID = 0;
					LoadNearData(default_view);
				} else {
					EndPosID = 0;
					LoadWholeCityData(default_view);
				}
				// The choice is also stored in the shared WholeObject, so `initView` starts from
				// this city the next time the screen opens.
				CityIdModel model = new CityIdModel();
				model.setCityId(LocationC);
				model.setCityName(CurrentCity);
				WholeObject.getInstance().setCityIdModel(model);
				break;
			case 101:
				// Only the label and field are updated; the list reloads when the More popup's
				// select button is tapped.
				tv_hangye.setText(data.getStringExtra("IndustryName"));
				JobFunIDs = data.getStringExtra("IndustryId");
				System.out.println("----jobFunIds--" + JobFunIDs);
				break;
			case 102:
				tv_education.setText(data.getStringExtra("EducationName"));
				// The education id arrives as a string and is parsed; a non-numeric value throws
				// `NumberFormatException`.
				DegreeID = Integer.parseInt(data.getStringExtra("EducationId"));
				System.out.println("---DegreeId--" + DegreeID);
				break;
			case 103:
				tv_xingzhi.setText(data.getStringExtra("qulityName"));
				// The job-type id is parsed the same way and waits for the select button before
				// any search.
				JobTypeID = Integer.parseInt(data.getStringExtra("qulityId"));
				System.out.println("---JObTypeId--" + JobTypeID);
				break;
			default:
				break;
			}
		}
		// Every result, including cancelled ones and unknown codes, is also passed to the base
		// class.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置PopupWindow显示or不显示
	 * 
	 * @param v 显示对应v下方
	 * @param flag 1 工作经验 ... 4 更多
	 */
	private void setPopWindowShow(View v, int flag) {
		// Each flag toggles its popup: a popup that is showing is dismissed, otherwise it is built
		// if needed and shown under v. Flags outside 1 to 4 do nothing.
		switch (flag) {
		case 1:
			if (popupWindowWorkYear != null && popupWindowWorkYear.isShowing()) {
				popupWindowWorkYear.dismiss();
			} else {
				// 显示
				InitPopupWindowWorkYear(v);
			}
			break;
		case 2:
			if (popupWindowSalary != null && popupWindowSalary.isShowing()) {
				popupWindowSalary.dismiss();
			} else {
				// 显示
				InitPopupWindowSalary(v);
			}
			break;
		case 3:
			if (popupWindowTags != null && popupWindowTags.isShowing()) {
				popupWindowTags.dismiss();
			} else {
				// 显示
				InitPopupTags(v);
			}
			break;
		case 4:
			if (popupWindowMore != null && popupWindowMore.isShowing()) {
				popupWindowMore.dismiss();
			} else {
				// 显示
				InitPopWindowMore(v);
			}
			break;

		default:
			break;
		}
	}
}
