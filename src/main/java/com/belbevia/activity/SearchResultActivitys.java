/*
 * Shows resume search results for a keyword in two modes, a whole-site list and a nearby list,
 * each with its own XListView, adapter, last response and zero-based page counter. The search
 * button, the keyboard search key, the filter popups and the mode switch all reset the active
 * mode's counter to 0 and call LoadWholeCityData or LoadNearData. Both loaders post the keyword
 * and the shared filter fields to the same handler. A successful response goes to setWholeData or
 * setnearData, which replace the adapter on page 0 or append to it, then advance the counter. Four
 * lazily built popups edit the filters, and the More popup's sex, age and photo choices return
 * through onActivityResult before its confirm button reruns the search.
 */
package com.belbevia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ArrayToListUtils;
import cn.belbevia.utils.DeviceUtil;
import cn.belbevia.utils.LocationResUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;

import cn.belbevia.adapter.SearchResultPopAdapter;
import com.belbevia.adapter.SearchResultPopAreaAdapter;
import com.belbevia.adapter.SearchResultPopSubAreaAdapter;
import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.GetCityGovGsonModel;
import com.belbevia.model.GetIndexResumeGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.LocationUtils;
import com.belbevia.utils.MethedUtils;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;
import com.tencent.stat.StatService;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 类名称：SearchResultActivitys 类描述：搜索结果展示，包括附近和全站操作
 */
@ContentView(R.layout.com_activity_search_result)
public class SearchResultActivitys extends BaseActivity {
	@ViewInject(R.id.search_titlebar_back)
	private MyTextView back;
	@ViewInject(R.id.search_edittext_titlebar)
	private EditText editText;
	@ViewInject(R.id.job_search_Text)
	private TextView job_search_Text;

	/**
	 * Labels of the four filter tabs. setPopWindowColor highlights the one whose popup was last
	 * toggled, and the area, education and work-experience popups write the chosen name into
	 * theirs.
	 */
	@ViewInject(R.id.text_res_areas)
	private TextView text_res_area;
	@ViewInject(R.id.text_res_education)
	private TextView text_res_education;
	@ViewInject(R.id.text_res_workexperience)
	private TextView text_res_workexperience;
	@ViewInject(R.id.text_res_more)
	private TextView text_res_more;

	/**
	 * Bottom mode switch: setBottomTextSelector recolours these labels and swaps the near icon
	 * text to mark which mode is active.
	 */
	@ViewInject(R.id.search_res_Near)
	private TextView tv_my_near;
	@ViewInject(R.id.search_res_Near_logo)
	private MyTextView tv_my_near_logo;
	@ViewInject(R.id.search_res_WholeCity)
	private TextView tv_my_whole_city;
	@ViewInject(R.id.search_res_Whole_logo)
	private MyTextView tv_my_whole_logo;

	/**
	 * The two result lists are stacked and only the one for the current mode is visible, so each
	 * keeps its loaded rows across mode switches.
	 */
	@ViewInject(R.id.search_res_wholeCity_listview)
	private XListView wholeListView;
	@ViewInject(R.id.search_res_Near_listview)
	private XListView nearListView;
	/**
	 * Passed to the loaders on searches the user starts, and hidden when switching to a mode that
	 * already has data.
	 */
	@ViewInject(R.id.defult_view)
	private RelativeLayout default_view;
	// 适配器
	private CommonAdapter wholeAdapter;
	/**
	 * Recreated whenever a mode's page 0 arrives and appended to for later pages.
	 */
	private CommonAdapter nearAdapter;

	// model
	private GetIndexResumeGsonModel wholemodel;
	/**
	 * Last resume response per mode. A null value tells BottomTextViewOnClick that the mode has
	 * never been loaded.
	 */
	private GetIndexResumeGsonModel nearmodel;

	/**
	 * Sent as keyWord. It starts as the launching intent's value and is replaced by the trimmed
	 * edit text on every explicit search.
	 */
	private String KeyWords;

	/**
	 * Set to this activity in setConvertView and used for colours, inflation and requests.
	 */
	Context context;

	/**
	 * Screen size from initCreate. Popups are built at full width, the area popup at three
	 * quarters of the height and the others at full height.
	 */
	private int mScreenWidth;
	private int mScreenHeight;
	/**
	 * Each popup is created on first use and kept, so its lists, adapters and listeners are built
	 * once.
	 */
	private PopupWindow popupWindowareas;
	private PopupWindow popupWindowEducation;
	private PopupWindow popupWindowWorkYear;
	private PopupWindow popupWindowMore;

	// 弹窗中的3个控件
	private TextView tv_sex, tv_age, tv_is_photo;

	/**
	 * Area list from GetCityGov. The first area list's click handler indexes its RetrunValue by
	 * row position.
	 */
	private GetCityGovGsonModel cityModel;

	/**
	 * Evaluated when the activity object is constructed, so it holds the city id the location
	 * helper had at that moment; it is sent as area with every request.
	 */
	private String area = LocationUtils.getInstance().getCityIdModel().getCityId();
	/**
	 * Filter values sent on every request of either mode. The popups and onActivityResult change
	 * them, and the next search picks them up.
	 */
	private String jobfunIds = "";
	private String ageh = "";
	private String agel = "";
	private int degree = 0;
	private int gender = -1;
	private int workyear = -1;
	private int photo = -1;
	/**
	 * Area filter ids. Both return to -1 when an entry with GovId "-1" is picked; otherwise they
	 * hold the parsed GovId and PosId.
	 */
	private int locgov = -1;
	private int locpos = -1;

	// 加载页数位置,从0开始
	private int pgIndex = 0;
	/**
	 * Zero-based page counters, one per mode. Requests send counter + 1, so the first page goes
	 * out as 1; a page 0 response replaces the list, while later pages append.
	 */
	private int nearpgIndex = 0;

	/**
	 * True while the nearby list is shown. Every filter change and search checks it to decide
	 * which mode to reload.
	 */
	private boolean isShowNear = false;

	/**
	 * @param v
	 * @Title: button_search
	 * @Description: 关键字搜索
	 */
	@Event(R.id.job_search_Text)
	private void button_search(View v) {
		// Reads the trimmed text and restarts the active mode at page 0, so the new results
		// replace the current list instead of being appended to it.
		KeyWords = editText.getText().toString().trim();
		if (isShowNear) {
			nearpgIndex = 0;
			LoadNearData(default_view);
		} else {
			pgIndex = 0;
			LoadWholeCityData(default_view);
		}
	}

	/**
	 * @param view
	 * @Title: layout_res_areas_OnClick
	 * @Description: 地区选择
	 */
	@Event(R.id.layout_search_res_areas)
	private void layout_res_areas_OnClick(View view) {
		// Records a custom analytics event before the area popup is opened.
		StatService.trackCustomEvent(SearchResultActivitys.this, "fujin_click",
				"附件按钮");

		// The area popup needs a located city id; without one only a toast is shown.
		if (LocationUtils.getInstance().getCityIdModel().getCityId() == null) {
			UIHelper.ToastMessage("定位失败,暂无法查看");
		} else {
			setPopWindowShow(view, 1);
		}
	}

	/**
	 * @param view
	 * @Title: layout_res_education_OnClick
	 * @Description: 学历要求选择
	 */
	@Event(R.id.layout_search_res_education)
	private void layout_res_education_OnClick(View view) {
		setPopWindowShow(view, 2);
	}

	/**
	 * @param view
	 * @Title: layout_res_workexperience_OnClick
	 * @Description: 工作经验
	 */
	@Event(R.id.layout_search_res_workexperience)
	private void layout_res_workexperience_OnClick(View view) {
		setPopWindowShow(view, 3);
	}

	/**
	 * @param view
	 * @Title: layout_res_more_OnClick
	 * @Description: 更多选项选择
	 */
	@Event(R.id.layout_search_res_more)
	private void layout_res_more_OnClick(View view) {
		setPopWindowShow(view, 4);
	}

	// 返回键
	@Event(R.id.search_titlebar_back)
	private void back_OnClick(View v) {
		finish();
	}

	/**
	 * @param v
	 * @Title: layout_search_res_WholecityOnClick
	 * @Description: 全站
	 */
	@Event(R.id.layout_search_res_Wholecity)
	private void layout_search_res_WholecityOnClick(View v) {
		BottomTextViewOnClick(1);
	}

	/**
	 * @param v
	 * @Title: layout_search_res_nearOnClick
	 * @Description: 附近
	 */
	@Event(R.id.layout_search_res_near)
	private void layout_search_res_nearOnClick(View v) {
		// Nearby mode needs a location model because LoadNearData reads its longitude and
		// latitude; without one the mode stays unchanged.
		if (LocationUtils.getInstance().getLocationModel() == null) {
			UIHelper.ToastMessage("定位失败,暂无法查看");
		} else {
			BottomTextViewOnClick(2);
		}
	}

	/*
	 * 初始化加载,(non-Javadoc)
	 * 
	 * @see com.belbevia.comjob.BaseActivity#setConvertView(android.os.Bundle)
	 */
	@Override
	protected void setConvertView(Bundle savedInstanceState) {
		context = this;
		// The keywords extra prefills the box; an empty value shows the hint instead.
		KeyWords = this.getIntent().getStringExtra("keywords");
		if (KeyWords.isEmpty()) {
			editText.setHint("搜职位");
		} else {
			editText.setText(KeyWords);
		}
		System.out.println("---keyWords---" + KeyWords);
	}

	@Override
	protected void initCreate() {
		// 获取屏幕宽高
		DisplayMetrics dm = DeviceUtil.getScreenInfo(context);
		// These sizes are read later, when the popups are constructed.
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
	}

	/**
	 * Wires the keyboard search action and both lists' refresh and load-more callbacks, all of
	 * which go through the two loaders.
	 */
	@Override
	protected void initView() {
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action runs a search. It hides the keyboard, follows
				// the same reset-and-load path as the search button and returns true to consume
				// the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					((InputMethodManager) editText.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
							((Activity) context).getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					KeyWords = editText.getText().toString().trim();
					if (isShowNear) {
						nearpgIndex = 0;
						LoadNearData(default_view);
					} else {
						pgIndex = 0;
						LoadWholeCityData(default_view);
					}
					return true;
				}
				return false;
			}
		});
		// 设置XListview监听器
		wholeListView.setOnListLoadListener(new XListView.IOnListLoadListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 0 so setWholeData builds a fresh adapter. Null is
				// passed as the view, unlike user-started searches, which pass default_view.
				pgIndex = 0;
				LoadWholeCityData(null);

			}

			@Override
			public void onLoadMore() {
				// Load more keeps the counter, which setWholeData advanced after the last page, so
				// the next page is requested and appended.
				LoadWholeCityData(null);
			}
		});
		nearListView.setOnListLoadListener(new XListView.IOnListLoadListener() {
			@Override
			public void onRefresh() {
				// Same refresh and load-more rules as the whole-site list, applied to the nearby
				// counter.
				nearpgIndex = 0;
				LoadNearData(null);

			}

			@Override
			public void onLoadMore() {
				LoadNearData(null);
			}
		});
	}

	@Override
	protected void initData() {
		// The first screen starts in whole-site mode with page 0.
		LoadWholeCityData(default_view);
	}

	/**
	 * @param id
	 * @Title: BottomTextViewOnClick
	 * @Description: 底部两个按钮的点击事件模式归类 id=1 全站 ,id=2 附近
	 * @return void
	 */
	private void BottomTextViewOnClick(int id) {
		// Switching loads a mode only if it has no response yet. A mode with data just shows its
		// existing list, keeping its rows and page counter.
		setBottomTextSelector(id);
		if (id == 1) {
			if (wholemodel == null) {
				pgIndex = 0;
				LoadWholeCityData(default_view);
			} else {
				default_view.setVisibility(View.GONE);
			}

		} else {
			if (nearmodel == null) {
				nearpgIndex = 0;
				LoadNearData(default_view);
			} else {
				default_view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * @param id
	 * @Title: setBottomTextSelector
	 * @Description: 底部两个按钮选中状态的切换
	 * @return void
	 */
	private void setBottomTextSelector(int id) {
		if (id == 1) {
			// Id 1 sets isShowNear false and shows only the whole-site list; any other id selects
			// nearby.
			isShowNear = false;
			tv_my_whole_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_click));
			tv_my_whole_city.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_click));
			tv_my_near_logo.setText(R.string.icon_fj_on);
			tv_my_near_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_noClick));
			tv_my_near.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_noClick));
			wholeListView.setVisibility(View.VISIBLE);
			nearListView.setVisibility(View.GONE);
		} else {
			isShowNear = true;
			tv_my_whole_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_noClick));
			tv_my_whole_city.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_noClick));
			tv_my_near_logo.setText(R.string.icon_fj);
			tv_my_near_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_click));
			tv_my_near.setTextColor(ContextCompat.getColor(context,
					R.color.job_chengshi_fujin_click));
			wholeListView.setVisibility(View.GONE);
			nearListView.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * @Title: LoadWholeCityData
	 * @Description: 全站模式加载方法
	 * @return void
	 */
	private void LoadWholeCityData(View v) {
		// Builds the whole-site request from the keyword, the company user id ("0" when nobody is
		// logged in), every shared filter and the one-based page number.
		RequestParams params = xUtils.getInstance().getParams(
				"Company/ResumeHandler.ashx");
		params.addBodyParameter("action", "SearchResume");
		params.addBodyParameter("keyWord", KeyWords);
		if (MyUserUtils.getInstance().getUserModel() == null) {
			params.addBodyParameter("comUserId", "0");
		} else {
			params.addBodyParameter("comUserId", MyUserUtils.getInstance()
					.getUserModel().getUser_id());
		}

		params.addBodyParameter("area", area);
		params.addBodyParameter("jobfunIds", jobfunIds);
		params.addBodyParameter("ageh", String.valueOf(ageh));
		params.addBodyParameter("agel", String.valueOf(agel));
		params.addBodyParameter("degree", String.valueOf(degree));
		params.addBodyParameter("gender", String.valueOf(gender));
		params.addBodyParameter("workyear", String.valueOf(workyear));
		params.addBodyParameter("photo", String.valueOf(photo));
		// pgIndex is zero-based but the handler receives pages from 1: counter 0 sends 1 and
		// counter 2 sends 3.
		params.addBodyParameter("pgIndex", String.valueOf(pgIndex + 1));
		params.addBodyParameter("locgov", String.valueOf(locgov));
		params.addBodyParameter("locpos", String.valueOf(locpos));

		xUtils.getInstance().doPost(context, params, null, v, null, true, false,
				GetIndexResumeGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						// Both indicators are stopped on success and on error, so the list ends
						// its loading state either way.
						wholeListView.stopLoadMore(); // 设置属性,刷新控件
						wholeListView.stopRefresh();

						// A plain BaseGsonModel result only shows its Content. A resume model with
						// Status 0 fills the list, and any other status shows its Content.
						if (obj instanceof BaseGsonModel) {
							BaseGsonModel model = (BaseGsonModel) obj;
							UIHelper.ToastMessage(model.Content);
						} else if (obj instanceof GetIndexResumeGsonModel) {
							wholemodel = (GetIndexResumeGsonModel) obj;
							if (wholemodel.Status == 0) {
								setWholeData(false);
							} else {
								UIHelper.ToastMessage(wholemodel.Content);
							}
						}
					}

					@Override
					public void onError() {
						wholeListView.stopLoadMore(); // 设置属性,刷新控件
						wholeListView.stopRefresh();

					}
				});
	}

	/**
	 * @Title: setWholeData
	 * @Description: 全站模式数据填充
	 * @return void
	 */
	private void setWholeData(boolean isCache) {
		// Page 0 builds a new adapter over this response's rows and sets it, dropping what was
		// shown before; later pages append through addModel.
		if (pgIndex == 0) {
			wholeAdapter = new CommonAdapter<GetIndexResumeGsonModel.GetIndexResumeRetrunValue>(context,
					wholemodel.RetrunValue, R.layout.com_list_item_resume) {
				@Override
				public void convert(ViewHolder holder,
						final GetIndexResumeGsonModel.GetIndexResumeRetrunValue t) {
					// Null rows are skipped and their view is left as it was.
					if (t == null) {
						return;
					}
					holder.setImageUrl(R.id.item_persen_photo, t.Photo);

					holder.setText(R.id.item_persen_name, t.MyName);

					// Sex equal to "男" picks the first icon and colour; every other value,
					// including an empty one, picks the second.
					if (StringUtils.getString(t.Sex).equals("男")) {
						holder.setTextResource(R.id.item_persen_sex, R.string.icon_iman);
						holder.setTextColorRes(R.id.item_persen_sex, R.color.man_lan);
					} else {
						holder.setTextResource(R.id.item_persen_sex,
								R.string.icon_iwomen);
						holder.setTextColorRes(R.id.item_persen_sex, R.color.women_fen);
					}

					holder.setText(R.id.item_persen_age, t.Age);

					holder.setText(R.id.item_persen_time, t.UpdateDate);

					holder.setText(R.id.item_position_position, t.FuncName);

					// Without AddressC the line shows only degree and work years; otherwise the
					// address comes first.
					if (t.AddressC == null) {
						holder.setText(
								R.id.item_position_addr,
								StringUtils.getTString(t.Degree)
										+ StringUtils.getTString(t.WorkYears));
					} else {
						holder.setText(R.id.item_position_addr, t.AddressC
								+ StringUtils.getTString(t.Degree)
								+ StringUtils.getTString(t.WorkYears));
					}

					// The online marker is set in both branches, so a recycled row never keeps the
					// previous row's state.
					if (t.IsOnlineApp) {
						holder.setVisible(R.id.text_is_online, true);
					} else {
						holder.setVisible(R.id.text_is_online, false);
					}

					holder.setConvertViewClick(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Opening a resume requires a logged-in user; otherwise the login
							// screen opens instead.
							if (MyUserUtils.getInstance().getUserModel() == null) {
								IntentUtils.getInstance().Go(SearchResultActivitys.this,
										LoginActivity.class);
							} else {
								Bundle bundle = new Bundle();
								// The detail screen receives the row's MyUserId as ResumeID.
								bundle.putString("ResumeID", t.MyUserId);
								bundle.putString("Fromflag", "Default");
								IntentUtils.getInstance().Go(SearchResultActivitys.this,
										ResumeDetailActivity.class, bundle);
							}
						}
					});
				}
			};
			wholeListView.setAdapter(wholeAdapter);
		} else {
			wholeAdapter.addModel(wholemodel.RetrunValue);
		}
		// After filling, the counter points at the next page to request. isCache true resets it to
		// 0 instead, but every call here passes false.
		if (isCache) {
			pgIndex = 0;
		} else {
			pgIndex++;
		}
	}

	/**
	 * @Title: LoadNearData
	 * @Description: 附近模式数据加载
	 * @return void
	 */
	private void LoadNearData(View v) {
		// Same request as LoadWholeCityData, using nearpgIndex for the page and adding the current
		// location as Xpoint (longitude) and Ypoint (latitude).
		RequestParams params = xUtils.getInstance().getParams(
				"Company/ResumeHandler.ashx");
		params.addBodyParameter("action", "SearchResume");

		params.addBodyParameter("keyWord", KeyWords);
		if (MyUserUtils.getInstance().getUserModel() == null) {
			params.addBodyParameter("comUserId", "0");
		} else {
			params.addBodyParameter("comUserId", MyUserUtils.getInstance()
					.getUserModel().getUser_id());
		}
		params.addBodyParameter("area", area);
		params.addBodyParameter("jobfunIds", jobfunIds);
		params.addBodyParameter("ageh", String.valueOf(ageh));
		params.addBodyParameter("agel", String.valueOf(agel));
		params.addBodyParameter("degree", String.valueOf(degree));
		params.addBodyParameter("gender", String.valueOf(gender));
		params.addBodyParameter("workyear", String.valueOf(workyear));
		params.addBodyParameter("photo", String.valueOf(photo));
		params.addBodyParameter("pgIndex", String.valueOf(nearpgIndex + 1));
		params.addBodyParameter("locgov", String.valueOf(locgov));
		params.addBodyParameter("locpos", String.valueOf(locpos));
		params.addBodyParameter("Xpoint",
				String.valueOf(LocationUtils.getInstance().getLocationModel()
						.getLongitude()));
		params.addBodyParameter("Ypoint",
				String.valueOf(LocationUtils.getInstance().getLocationModel()
						.getLatitude()));
		xUtils.getInstance().doPost(context, params, null, v, null, true, false,
				GetIndexResumeGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						nearListView.stopLoadMore(); // 设置属性,刷新控件
						nearListView.stopRefresh();

						// Response handling mirrors the whole-site loader but stores into
						// nearmodel and fills the nearby list.
						if (obj instanceof BaseGsonModel) {
							BaseGsonModel model = (BaseGsonModel) obj;
							UIHelper.ToastMessage(model.Content);
						} else if (obj instanceof GetIndexResumeGsonModel) {
							nearmodel = (GetIndexResumeGsonModel) obj;
							if (nearmodel.Status == 0) {
								setnearData(false);
							} else {
								UIHelper.ToastMessage(nearmodel.Content);
							}
						}
					}

					@Override
					public void onError() {
						nearListView.stopLoadMore(); // 设置属性,刷新控件
						nearListView.stopRefresh();

					}
				});
	}

	/**
	 * @Title: setnearData
	 * @Description: 附近加载数据填充
	 * @return void
	 */
	public void setnearData(boolean isCache) {
		// A page with fewer than 15 rows counts as the last one, so pull-to-load is switched off
		// until a full page arrives.
		if (nearmodel.RetrunValue.size() < 15) {
			nearListView.setPullLoadEnable(false);
		} else {
			nearListView.setPullLoadEnable(true);
		}
		// As with the whole-site list, page 0 replaces the adapter and later pages append.
		if (nearpgIndex == 0) {
			nearAdapter = new CommonAdapter<GetIndexResumeGsonModel.GetIndexResumeRetrunValue>(context,
					nearmodel.RetrunValue, R.layout.com_list_item_resume) {
				@Override
				public void convert(ViewHolder holder,
						final GetIndexResumeGsonModel.GetIndexResumeRetrunValue t) {
					if (t == null) {
						return;
					}
					holder.setImageUrl(R.id.item_persen_photo, t.Photo);
					holder.setText(R.id.item_persen_name, t.MyName);
					// Unlike the whole-site row, the update date goes to item_time, and
					// item_persen_time shows the distance.
					holder.setText(R.id.item_time, t.UpdateDate);
					if (StringUtils.getString(t.Sex).equals("男")) {
						holder.setTextResource(R.id.item_persen_sex, R.string.icon_iman);
						holder.setTextColorRes(R.id.item_persen_sex, R.color.man_lan);
					} else {
						holder.setTextResource(R.id.item_persen_sex,
								R.string.icon_iwomen);
						holder.setTextColorRes(R.id.item_persen_sex, R.color.women_fen);
					}
					holder.setText(R.id.item_persen_age, t.Age);
					// Distinct is parsed as a number. Below 1 it is multiplied by 1000 and shown
					// in metres, so "0.35" becomes "350.0米"; otherwise the raw string gets "千米",
					// so "2.5" gives "2.5千米".
					if (Double.valueOf(t.Distinct) < 1) {
						holder.setText(R.id.item_persen_time, Double.valueOf(t.Distinct)
								* 1000 + "米");
					} else {
						holder.setText(R.id.item_persen_time, t.Distinct + "千米");
					}
					holder.setText(R.id.item_position_position, t.FuncName);
					if (t.AddressC == null) {
						holder.setText(
								R.id.item_position_addr,
								StringUtils.getTString(t.Degree)
										+ StringUtils.getTString(t.WorkYears));
					} else {
						holder.setText(R.id.item_position_addr, t.AddressC
								+ StringUtils.getTString(t.Degree)
								+ StringUtils.getTString(t.WorkYears));
					}
					if (t.IsOnlineApp) {
						holder.setVisible(R.id.text_is_online, true);
					} else {
						holder.setVisible(R.id.text_is_online, false);
					}
					holder.setConvertViewClick(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (MyUserUtils.getInstance().getUserModel() == null) {
								IntentUtils.getInstance().Go(SearchResultActivitys.this,
										LoginActivity.class);
							} else {
								Bundle bundle = new Bundle();
								bundle.putString("ResumeID", t.MyUserId);
								bundle.putString("Fromflag", "Default");
								IntentUtils.getInstance().Go(SearchResultActivitys.this,
										ResumeDetailActivity.class, bundle);
							}
						}
					});
				}
			};
			nearListView.setAdapter(nearAdapter);
		} else {
			nearAdapter.addModel(nearmodel.RetrunValue);
		}
		// Same counter rule as setWholeData: the counter advances to the next page unless isCache
		// is true.
		if (isCache) {
			nearpgIndex = 0;
		} else {
			nearpgIndex++;
		}

	}

	/**
	 * @param v
	 * @param id
	 *            设置选中控件效果
	 * @Title: setPopWindowColor
	 * @return void
	 */
	private void setPopWindowColor(View v, int id) {
		// Only the tab matching id gets custom_blue and the other three get job_share_cancel, so
		// ids 1 to 4 highlight exactly one tab and other ids change nothing.
		switch (id) {
		case 1:
			text_res_area
					.setTextColor(ContextCompat.getColor(context, R.color.custom_blue));

			text_res_education.setTextColor(ContextCompat.getColor(context,
					R.color.job_share_cancel));
			text_res_workexperience.setTextColor(ContextCompat.getColor(context,
					R.color.job_share_cancel));
			text_res_more.setTextColor(ContextCompat.getColor(context,
					R.color.job_share_cancel));
			break;
		case 2:
			text_res_area.setTextColor(ContextCompat.getColor(context,
					R.color.job_share_cancel));
			text_res_education.setTextColor(ContextCompat.getColor(context,
					R.color.custom_blue));
			text_res_workexperience.setTextColor(ContextCompat.getColor(context,
					R.color.job_share_cancel));
			text_res_more.setTextColor(ContextCompat.getColor(context,
					R.color.job_share_cancel));
			break;
		case 3:
			text_res_area.setTextColor(ContextCompat.getColor(context,
					R.color.job_share_cancel));
			text_res_education.setTextColor(ContextCompat.getColor(context,
					R.color.job_share_cancel));
			text_res_workexperience.setTextColor(ContextCompat.getColor(context,
					R.color.custom_blue));
			text_res_more.setTextColor(ContextCompat.getColor(context,
					R.color.job_share_cancel));
			break;
		case 4:
			text_res_area.setTextColor(ContextCompat.getColor(context,
					R.color.job_share_cancel));
			text_res_education.setTextColor(ContextCompat.getColor(context,
					R.color.job_share_cancel));
			text_res_workexperience.setTextColor(ContextCompat.getColor(context,
					R.color.job_share_cancel));
			text_res_more.setTextColor(ContextCompat.getColor(context,
					R.color.custom_blue));
			break;
		default:
			break;
		}
	}

	/**
	 * @param v
	 *            当前控件
	 * @param id
	 *            标识 弹窗展示处理 ,1地区,2 学历,3工作经验,4 更多
	 * @Title: setPopWindowShow
	 * @return void
	 */
	private void setPopWindowShow(View v, int id) {
		// Recolours the tabs first, then toggles the matching popup: a showing popup is dismissed;
		// otherwise it is built if needed and shown below v.
		setPopWindowColor(v, id);
		switch (id) {
		case 1:
			if (popupWindowareas != null && popupWindowareas.isShowing()) {
				popupWindowareas.dismiss();
			} else {
				InitPopupWindowArea(v);
			}
			break;
		case 2:
			if (popupWindowEducation != null && popupWindowEducation.isShowing()) {
				popupWindowEducation.dismiss();
			} else {
				InitPopupWindowEdu(v);
			}
			break;
		case 3:
			if (popupWindowWorkYear != null && popupWindowWorkYear.isShowing()) {
				popupWindowWorkYear.dismiss();
			} else {
				InitPopupWindowWorkyear(v);
			}
			break;
		case 4:
			if (popupWindowMore != null && popupWindowMore.isShowing()) {
				popupWindowMore.dismiss();
			} else {
				InitPopupWindowMore(v);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * @Title: InitPopupWindowArea
	 * @description: 初始化地区选择弹窗
	 */
	private void InitPopupWindowArea(View v) {
		// The popup and its listeners are built only on the first open; later opens just show the
		// existing window.
		if (popupWindowareas == null) {
			View popArea = LayoutInflater.from(context).inflate(
					R.layout.com_view_search_res_pop_area, null);
			RelativeLayout ic_menu_shadow = (RelativeLayout) popArea
					.findViewById(R.id.ic_menu_shadow);
			final ListView pop_list1 = (ListView) popArea
					.findViewById(R.id.view_search_res_pop_listview_area1);
			final ListView pop_list2 = (ListView) popArea
					.findViewById(R.id.view_search_res_pop_listview_area2);

			// City areas load asynchronously. The first list gets its adapter only when the
			// response has Status 0, and an error leaves the list empty.
			MethedUtils.GetCityGov(context, null, null, null, true,
					new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							cityModel = (GetCityGovGsonModel) obj;
							if (cityModel.Status == 0) {
								SearchResultPopAreaAdapter adapter1 = new SearchResultPopAreaAdapter(
										context, cityModel);
								pop_list1.setAdapter(adapter1);
							}
						}

						@Override
						public void onError() {

						}
					});

			pop_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Highlights the tapped row grey and resets the others to white; getChildCount
					// covers only the rows currently laid out.
					for (int i = 0; i < parent.getChildCount(); i++) {
						if (parent.getChildAt(i) == view) {
							LocationResUtils.setBackgroundResource(view, R.color.edit_grey);
						} else {
							LocationResUtils.setBackgroundResource(parent.getChildAt(i),
									R.color.white);
						}
					}
					// 获取城市数据Model
					final GetCityGovGsonModel.RetrunValues govmodel = cityModel.RetrunValue.get(position);
					// 有些城市直接定位到城市而没有定位到具体的地区
					if (govmodel.GovId.equals("-1")) {
						// A GovId of "-1" offers no sub-areas to pick. Both area ids go back to
						// -1, the label takes the area name, and the active mode reloads at once.
						locgov = -1;
						locpos = -1;
						text_res_area.setText(govmodel.GovName);
						if (isShowNear) {
							nearpgIndex = 0;
							LoadNearData(default_view);
						} else {
							pgIndex = 0;
							LoadWholeCityData(default_view);
						}

						popupWindowareas.dismiss();
					} else {
						// 地区
						SearchResultPopSubAreaAdapter adapter2 = new SearchResultPopSubAreaAdapter(
								context, govmodel.govPosList);
						// Otherwise the second list is refilled with this area's sub-areas. A new
						// item listener replaces the previous one and captures this govmodel.
						pop_list2.setAdapter(adapter2);
						pop_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								// GovId and the tapped sub-area's PosId are parsed to ints for
								// locgov and locpos. The label then shows the sub-area name, and
								// the active mode reloads from page 0.
								locgov = Integer.parseInt(govmodel.GovId);
								locpos = Integer
										.parseInt(govmodel.govPosList.get(position).PosId);
								Log.e("locpos-->", locpos + "");
								Log.e("locgov", locgov + "");
								text_res_area.setText(govmodel.govPosList.get(position).PosName);
								if (isShowNear) {
									nearpgIndex = 0;
									LoadNearData(default_view);
								} else {
									pgIndex = 0;
									LoadWholeCityData(default_view);
								}
								popupWindowareas.dismiss();
							}
						});

					}
				}
			});
			// 创建PopupWindow对象，指定宽度和高度
			popupWindowareas = new PopupWindow(popArea, mScreenWidth,
					mScreenHeight * 3 / 4, true);
			// 点击阴影区域关闭弹窗
			ic_menu_shadow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowareas.dismiss();
				}
			});
			// 设置背景图片，不能在布局中设置，要通过代码来设置
			popupWindowareas.setBackgroundDrawable(new BitmapDrawable(getResources(),
					(Bitmap) null));
			// 设置触摸外面时消失
			popupWindowareas.setTouchable(true);
			popupWindowareas.setOutsideTouchable(true);
			// 设置点击menu以外其他地方以及返回键退出
			popupWindowareas.setFocusable(true);
		}
		// Shown anchored below the tapped tab, on the first and on later opens alike.
		popupWindowareas.showAsDropDown(v);
	}

	/**
	 * @Title: InitPopupWindowEdu
	 * @description: 初始化学历选择弹窗
	 * @return void
	 */
	private void InitPopupWindowEdu(View v) {

		// Education choices come from two parallel string arrays: the name at a position is shown,
		// and the id at the same position is parsed into degree.
		if (popupWindowEducation == null) {
			View popEdu = LayoutInflater.from(context).inflate(
					R.layout.view_search_res_pop_work, null);
			ListView listview = (ListView) popEdu
					.findViewById(R.id.view_search_res_pop_work_listview);
			RelativeLayout ic_menu_shadow = (RelativeLayout) popEdu
					.findViewById(R.id.ic_menu_shadow);
			// 初始化学历数据组
			final ArrayList<String> EducationId = ArrayToListUtils
					.StringArrayToList(StringUtils.getStringArray(this, R.array.educationId));
			final ArrayList<String> EducationName = ArrayToListUtils
					.StringArrayToList(StringUtils.getStringArray(this, R.array.education));
			SearchResultPopAdapter adapter = new SearchResultPopAdapter(this, // 上下文
					EducationName);// ListView的数据
			// 适配器链接绑定
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The position indexes both lists, so the two arrays must keep the same length
					// and order, and each id must parse as an int.
					degree = Integer.parseInt(EducationId.get(position));
					text_res_education.setText(EducationName.get(position));
					if (isShowNear) {
						nearpgIndex = 0;
						LoadNearData(default_view);
					} else {
						pgIndex = 0;
						LoadWholeCityData(default_view);
					}
					popupWindowEducation.dismiss();
				}
			});
			// 创建PopupWindow对象，指定宽度和高度
			popupWindowEducation = new PopupWindow(popEdu, mScreenWidth, mScreenHeight,
					true);
			// 点击阴影区域关闭弹窗
			ic_menu_shadow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowEducation.dismiss();
				}
			});
			// 设置背景图片，不能在布局中设置，要通过代码来设置
			popupWindowEducation.setBackgroundDrawable(new BitmapDrawable(getResources(),
					(Bitmap) null));
			// 设置触摸外面时消失
			popupWindowEducation.setTouchable(true);
			popupWindowEducation.setOutsideTouchable(true);
			// 设置点击menu以外其他地方以及返回键退出
			popupWindowEducation.setFocusable(true);
		}
		popupWindowEducation.showAsDropDown(v);
	}

	/**
	 * @Title: InitPopupWindowWorkyear
	 * @description: 初始化工作经验选择弹窗
	 * @return void
	 */
	private void InitPopupWindowWorkyear(View v) {
		// Built like the education popup from the parallel workYearId and workYear arrays, writing
		// workyear instead of degree.
		if (popupWindowWorkYear == null) {
			View popEdu = LayoutInflater.from(context).inflate(
					R.layout.view_search_res_pop_work, null);
			ListView listview = (ListView) popEdu
					.findViewById(R.id.view_search_res_pop_work_listview);
			RelativeLayout ic_menu_shadow = (RelativeLayout) popEdu
					.findViewById(R.id.ic_menu_shadow);
			// 初始化工作经验数据组
			final ArrayList<String> workYearId = ArrayToListUtils
					.StringArrayToList(StringUtils.getStringArray(this, R.array.workYearId));
			final ArrayList<String> workYearName = ArrayToListUtils
					.StringArrayToList(StringUtils.getStringArray(this, R.array.workYear));
			SearchResultPopAdapter adapter = new SearchResultPopAdapter(this, // 上下文
					workYearName);// ListView的数据
			// 适配器链接绑定
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					workyear = Integer.parseInt(workYearId.get(position));
					text_res_workexperience.setText(workYearName.get(position));
					if (isShowNear) {
						nearpgIndex = 0;
						LoadNearData(default_view);
					} else {
						pgIndex = 0;
						LoadWholeCityData(default_view);
					}
					popupWindowWorkYear.dismiss();
				}
			});
			// 创建PopupWindow对象，指定宽度和高度
			popupWindowWorkYear = new PopupWindow(popEdu, mScreenWidth, mScreenHeight,
					true);
			// 点击阴影区域关闭弹窗
			ic_menu_shadow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowWorkYear.dismiss();
				}
			});
			// 设置背景图片，不能在布局中设置，要通过代码来设置
			popupWindowWorkYear.setBackgroundDrawable(new BitmapDrawable(getResources(),
					(Bitmap) null));
			// 设置触摸外面时消失
			popupWindowWorkYear.setTouchable(true);
			popupWindowWorkYear.setOutsideTouchable(true);
			// 设置点击menu以外其他地方以及返回键退出
			popupWindowWorkYear.setFocusable(true);

		}
		popupWindowWorkYear.showAsDropDown(v);
	}

	/**
	 * @Title: InitPopupWindowMore
	 * @description:初始化更多选项
	 * @return void
	 */
	private void InitPopupWindowMore(View v) {
		// The More popup collects sex, age and photo filters without searching. Each row opens
		// SelectSexActivity with a flag naming the field, and only the select button runs the
		// search.
		if (popupWindowMore == null) {
			View popMore = LayoutInflater.from(context).inflate(
					R.layout.com_view_search_res_pop_more, null);
			RelativeLayout ic_menu_shadow = (RelativeLayout) popMore
					.findViewById(R.id.ic_menu_shadow_more);
			RelativeLayout layout_sex = (RelativeLayout) popMore
					.findViewById(R.id.layout_search_res_popmore_sex);
			RelativeLayout layout_age = (RelativeLayout) popMore
					.findViewById(R.id.layout_search_res_popmore_age);
			RelativeLayout layout_isphoto = (RelativeLayout) popMore
					.findViewById(R.id.layout_search_res_popmore_isphoto);
			// Kept as fields because onActivityResult writes the chosen names into them after the
			// selection screen returns.
			tv_sex = (TextView) popMore.findViewById(R.id.search_res_popmore_sex);
			tv_age = (TextView) popMore.findViewById(R.id.search_res_popmore_age);
			tv_is_photo = (TextView) popMore.findViewById(R.id.search_res_popmore_isphoto);
			Button btn_select = (Button) popMore
					.findViewById(R.id.search_res_popmore_select);

			// 点击阴影区域关闭弹窗
			ic_menu_shadow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindowMore.dismiss();
				}
			});

			layout_sex.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SelectSexActivity.class);
					intent.putExtra("flag", "sex");
					// All three rows use request code 5; onActivityResult tells them apart by the
					// returned flag extra.
					startActivityForResult(intent, 5);

				}
			});

			layout_age.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SelectSexActivity.class);
					intent.putExtra("flag", "age");
					startActivityForResult(intent, 5);

				}
			});

			// 有无头像

			layout_isphoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SelectSexActivity.class);
					intent.putExtra("flag", "photo");
					startActivityForResult(intent, 5);

				}
			});

			// 选择完成
			btn_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Runs one search with the sex, age and photo values stored so far, restarting
					// the active mode at page 0.
					if (isShowNear) {
						nearpgIndex = 0;
						LoadNearData(default_view);
					} else {
						pgIndex = 0;
						LoadWholeCityData(default_view);
					}
					popupWindowMore.dismiss();
				}
			});

			// 创建PopupWindow对象，指定宽度和高度
			popupWindowMore = new PopupWindow(popMore, mScreenWidth, mScreenHeight, true);

			// 设置背景图片，不能在布局中设置，要通过代码来设置
			popupWindowMore.setBackgroundDrawable(new BitmapDrawable(getResources(),
					(Bitmap) null));
			// 设置触摸外面时消失
			popupWindowMore.setTouchable(true);
			popupWindowMore.setOutsideTouchable(true);
			// 设置点击menu以外其他地方以及返回键退出
			popupWindowMore.setFocusable(true);

		}
		popupWindowMore.showAsDropDown(v);
	}

	/*
	 * 选择性别，年龄，头像后的回调
	 * 
	 * @see com.belbevia.comjob.BaseActivity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. The branch is picked by the result code 5, not by the
		// request code.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (resultCode) {
			case 5:
				String Flag = data.getStringExtra("flag");
				// sexId is parsed into the gender filter, and sexName labels the row.
				if (Flag.equals("sex")) {
					gender = Integer.parseInt(data.getStringExtra("sexId"));
					tv_sex.setText(data.getStringExtra("sexName"));
					Log.e("SEX--->", gender + "");
				}
				if (Flag.equals("age")) {
					String ageid = data.getStringExtra("ageId");
					// An ageId of "-1" sets both bounds to "-1". Otherwise the text before the
					// first comma is the lower bound and the text after the last comma the upper,
					// so "20,30" yields agel "20" and ageh "30".
					if (ageid.equals("-1")) {
						agel = "-1";
						ageh = "-1";
					} else {
						agel = ageid.substring(0, ageid.indexOf(","));
						ageh = ageid.substring(ageid.lastIndexOf(",") + 1, ageid.length());
						Log.e("AgeL-->", agel);
						Log.e("Ageh-->", ageh);
					}

					tv_age.setText(data.getStringExtra("ageName"));
				}
				if (Flag.equals("photo")) {
					// isPhotoId is parsed into the photo filter, and the label comes from the
					// isPgotoName extra.
					photo = Integer.parseInt(data.getStringExtra("isPhotoId"));
					tv_is_photo.setText(data.getStringExtra("isPgotoName"));
					Log.e("PHOTO-->", photo + "");
				}

				break;

			default:
				break;
			}
		}

		// Passed on to the base class after any filter is stored, whatever the result.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
