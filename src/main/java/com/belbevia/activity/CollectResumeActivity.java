/*
 * Shows the company's favorited resumes in a pull-to-refresh list, fetched page by page from the
 * resume handler with action GetFavorResumeList. getData posts the request, and setData either
 * builds a fresh adapter for the first page or appends to the existing one; both share pgIndex,
 * which counts the pages already shown. The title-bar button opens a popup of positions that is
 * fetched once, and picking a position sets PosId and reloads from page one, so later refreshes
 * stay filtered. Each row can cancel its favorite through del, and tapping a row opens
 * ResumeDetailActivity for that record.
 */
package com.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DeviceUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.PositionGsonModel;
import com.belbevia.model.ResumeGsonModel;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyPopWindowUtil;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;
import cn.belbevia.listview.XListView;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 收藏简历
 * 
 */
@ContentView(R.layout.com_activity_xlist)
public class CollectResumeActivity extends BaseActivity {
	@ViewInject(value=R.id.com_view_titlebar_text)
	private TextView title; // 标题
	@ViewInject(value=R.id.view_titlebar_right)
	private TextView right_text_three; // 顶部右侧文字
	@ViewInject(value=R.id.defult_view)
	private RelativeLayout defult_view; // 暂时无法连接网络
	@ViewInject(value=R.id.my_listview)
	private XListView xListview; // 内容
	private CommonAdapter adapter;

	private Context context;
	/**
	 * Counts the pages already displayed, not the page being requested: getData sends pgIndex + 1,
	 * and setData increments it after each successful page. Zero means the next result replaces
	 * the list instead of extending it.
	 */
	private int pgIndex = 0; // 分页索引
	private ResumeGsonModel mModel;
	/**
	 * Position filter sent with every list request; it is empty until a position is picked in the
	 * filter popup, and nothing here clears it afterwards.
	 */
	private String PosId = ""; // 职位ID

	@Override
	protected void setConvertView(Bundle savedInstanceState) {
		context = this;
	}

	@Override
	protected void initCreate() {
	}

	@Override
	protected void initView() {
		title.setText("收藏的简历");
		right_text_three.setText("筛选简历");
		right_text_three.setVisibility(View.VISIBLE);
		xListview.setOnListLoadListener(onListLoadListener);
	}

	@Override
	protected void initData() {
		// The first load passes defult_view, while refresh and load-more pass null.
		getData(defult_view);
	}

	/**
	 * Pull-down resets to page one so that setData rebuilds the adapter, while load-more keeps
	 * pgIndex so that the next page is appended.
	 */
	private XListView.IOnListLoadListener onListLoadListener = new XListView.IOnListLoadListener() {

		@Override
		public void onRefresh() {
			pgIndex = 0;
			getData(null);
		}

		@Override
		public void onLoadMore() {
			getData(null);
		}
	};

	/**
	 * 收藏的简历列表
	 * 
	 * @param view
	 */
	private void getData(final View view) {
		RequestParams params = xUtils.getInstance().getParams(
				"Company/ResumeManageHandler.ashx");
		params.addBodyParameter("action", "GetFavorResumeList");
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
		// Server pages are 1-based: with pgIndex 0 this asks for page 1, and after two loaded
		// pages it asks for page 3.
		params.addBodyParameter("pgIndex", String.valueOf(pgIndex + 1));
		params.addBodyParameter("PosId", PosId);
		xUtils.getInstance().doPosts(context, params, null, view, xListview,
				false, true, ResumeGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onError() {
					}

					@Override
					public void onSuccess(Object obj) {
						// A bare BaseGsonModel carries only a message; a parsed ResumeGsonModel is
						// kept in mModel because setData and the row click handler both read it.
						if (obj instanceof BaseGsonModel) {
							BaseGsonModel model = (BaseGsonModel) obj;
							UIHelper.ToastMessage(model.Content);
						} else if (obj instanceof ResumeGsonModel) {
							mModel = (ResumeGsonModel) obj;
							// Status 0 is success. Any other status only shows the server's
							// message and leaves pgIndex unchanged, so a retried load-more asks
							// for the same page again.
							if (mModel.Status == 0) {
								setData();
							} else {
								UIHelper.ToastMessage(mModel.Content);
							}
						}
					}
				});
	}

	private void setData() {
		// Example: after a refresh pgIndex is 0, so a new adapter replaces the old rows; on
		// load-more with pgIndex 2, the rows of page 3 are appended to the existing adapter.
		if (pgIndex == 0) {
			adapter = new CommonAdapter<ResumeGsonModel.ResumeRetrunValue>(context,
					mModel.RetrunValue, R.layout.com_listview_swipe) {

				@Override
				public void convert(ViewHolder holder, final ResumeGsonModel.ResumeRetrunValue t) {
					if (t == null)
						return;
					// 辅助Button
					holder.setText(R.id.com_view_right_id, "取消收藏");
					// The swipe row's right-hand button cancels the favorite for this row's
					// record.
					holder.setOnClickListener(R.id.com_view_right_id,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									del(t);
								}
							});
					holder.setImageUrl(R.id.item_persen_photo,
							getString(t.Photo));
					holder.setText(R.id.item_persen_name, getString(t.MyName));
					// Any Sex value other than 男 gets the female icon and colour, including an
					// empty value.
					if (StringUtils.getString(t.Sex).equals("男")) {
						holder.setTextResource(R.id.item_persen_sex,
								R.string.icon_iman);
						holder.setTextColorRes(R.id.item_persen_sex,
								R.color.man_lan);
					} else {
						holder.setTextResource(R.id.item_persen_sex,
								R.string.icon_iwomen);
						holder.setTextColorRes(R.id.item_persen_sex,
								R.color.women_fen);
					}
					holder.setText(R.id.item_persen_age, getString(t.Age));
					if (t.IsOnlineApp == true) {
						holder.setVisible(R.id.text_is_online, true);
					} else {
						holder.setVisible(R.id.text_is_online, false);
					}
					holder.setText(R.id.item_persen_time,
							getString(t.FavorElapsedTime));
					holder.setText(R.id.item_position_position, getString(t.FavorPosName) + "\t" + getString(t.WorkYear));
					holder.setText(R.id.item_position_addr,
							getString(t.FavorDate) + "\t收藏");
					 holder.setText(R.id.item_position_addr_tag,
					 getString(t.ApplyState));
					 holder.setVisible(R.id.item_position_addr_tag, true);
					 // ApplyState picks the tag colour: two pending states share one colour, three
					 // rejection-type states share another, and every other state gets the default
					 // colour.
					 if (t.ApplyState.equals("待定")
					 || t.ApplyState.equals("储备人才")) {
						 holder.setTextColor(
								R.id.item_position_addr_tag,
								ContextCompat.getColor(context, R.color.job_share_cancel));
					 } else if (t.ApplyState.equals("落选")
					 || t.ApplyState.equals("面试缺席")
					 || t.ApplyState.equals("入职未到岗")) {
						 holder.setTextColor(
								R.id.item_position_addr_tag,
								ContextCompat.getColor(context, R.color.job_color_title));
					 } else {
						 holder.setTextColor(R.id.item_position_addr_tag,
								 ContextCompat.getColor(context, R.color.lv));
					 }
				}
			};
			xListview.setAdapter(adapter);
		} else {
			adapter.addModel(mModel.RetrunValue);
		}
		// Incremented only after a successful page, so a failed or non-zero-status response does
		// not skip a page.
		pgIndex++;
	}

	private void del(final ResumeGsonModel.ResumeRetrunValue t) {
		if (t != null) {
			RequestParams params = xUtils.getInstance().getParams(
					"Company/ResumeManageHandler.ashx");
			params.addBodyParameter("action", "DelFavorResume");
			params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel()
					.getUser_id());
			params.addBodyParameter("RecordId", t.RecordId);
			xUtils.getInstance().doPost(context, params, "取消收藏...", null, null,
					true, false, BaseGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object result) {
							if (result instanceof BaseGsonModel) {
								BaseGsonModel myModel = (BaseGsonModel) result;
								UIHelper.ToastMessage(StringUtils
										.getString(myModel.Content));
								if (myModel.Status == 0) {
									// The row is dropped from the adapter only when the server
									// reports Status 0; the server's message is toasted in either
									// case.
									adapter.delModel(t);
								}
							}
						}

						@Override
						public void onError() {
						}
					});
		}
	}

	private MyPopWindowUtil MyPopupWindowUtilTag;

	/**
	 * tag筛选界面
	 */
	@Event(type = View.OnClickListener.class, value = R.id.view_titlebar_right)
	private void right_text_three(View view) {
		setTagPopupWindow();
	}

	private void setTagPopupWindow() {
		// The filter popup is built once, on the first successful GetResumeQuery, and later taps
		// reuse it without refetching. If the fetch fails or returns a non-zero status, the field
		// stays null and the next tap retries.
		if (MyPopupWindowUtilTag == null) {
			RequestParams params = xUtils.getInstance().getParams(
					"Company/ResumeManageHandler.ashx");
			params.addBodyParameter("action", "GetResumeQuery");
			params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel()
					.getUser_id());
			xUtils.getInstance().doPost(context, params, "正在获取数据...", null, null,
					true, false, PositionGsonModel.class, new xUtilsCallBack() {

						@Override
						public void onSuccess(Object result) {
							if (result instanceof BaseGsonModel) {
								BaseGsonModel myModel = (BaseGsonModel) result;
								UIHelper.ToastMessage(StringUtils
										.getString(myModel.Content));
							} else if (result instanceof PositionGsonModel) {
								final PositionGsonModel myModel = (PositionGsonModel) result;
								if (myModel.Status == 0) {
									// The popup is two-thirds of the screen width and half its
									// height; for example, a 1080x1920 screen gives 720x960.
									MyPopupWindowUtilTag = new MyPopWindowUtil(
											context,
											R.layout.com_view_pop_listview,
											DeviceUtil.getScreenInfo(context).widthPixels * 2 / 3,
											(DeviceUtil.getScreenInfo(
													context).heightPixels / 2) * 1,
											true, true);
									ListView popupWindow = (ListView) MyPopupWindowUtilTag
											.getContentView();
									popupWindow
											.setAdapter(new CommonAdapter<PositionGsonModel.PositionRetrunValue>(context,
													myModel.RetrunValue,
													R.layout.com_list_item_pop) {

												@Override
												public void convert(
														ViewHolder holder,
														final PositionGsonModel.PositionRetrunValue t) {
													holder.setText(
															R.id.list_item, t.PosName);
													holder.setConvertViewClick(new View.OnClickListener() {

														@Override
														public void onClick(View v) {
															// Resetting pgIndex before reloading makes setData
															// build a fresh adapter with the filtered first page
															// instead of appending it to the old rows.
															pgIndex = 0;
															PosId = t.PosId;
															getData(defult_view);
															MyPopupWindowUtilTag.dismiss();
														}
													});
												}
											});
									MyPopupWindowUtilTag
											.showAsCenter(CollectResumeActivity.this);
								}
							}
						}

						@Override
						public void onError() {
						}
					});
		} else {
			MyPopupWindowUtilTag.showAsCenter(CollectResumeActivity.this);
		}
	}

	/**
	 * ResumeRetrunValue 详细信息界面 点击事件监听
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Event(type = AdapterView.OnItemClickListener.class, value = R.id.my_listview)
	private void my_listview(AdapterView<?> parent, View view, int position,
			long id) {
		if (mModel == null || mModel.RetrunValue == null
				|| mModel.RetrunValue.size() == 0)
			return; // 防止刚打开软件，数据还没被赋值
		if (position == 0)
			return; // 保证下拉刷新为空时 点击事件无效
		if (position > adapter.getCount())
			return; // 防止数组越界异常
		Bundle bundle = new Bundle();
		// Position 0 is the list's header row, so list positions run one ahead of adapter
		// positions: position 1 is item 0, and with 10 items position 10 is item 9.
		ResumeGsonModel.ResumeRetrunValue value = (ResumeGsonModel.ResumeRetrunValue) adapter.getItem(position - 1);
		bundle.putString("ResumeID", value.RecordId);
		bundle.putString("Fromflag", "Favor");
		IntentUtils.getInstance().Go(context, ResumeDetailActivity.class,bundle);
	}

	/**
	 * 顶部返回监听事件
	 * 
	 * @param view
	 */
	@Event(value = R.id.back_lin, type = View.OnClickListener.class)
	private void back_lin(View view) {
		finish();
	}
}
