/*
 * Shows a paged, filterable list of invitation records for the signed-in company, fetched from the
 * ResumeManageHandler service. getData posts a page request built from pgIndex and date, and on
 * success setData either builds a new adapter (first page) or appends rows, then advances pgIndex.
 * Pull-to-refresh, load-more and the filter popup all go back through getData; refresh and
 * filtering first reset pgIndex to zero so the adapter is rebuilt. Rows can be deleted through a
 * swipe button, and tapping a row opens ResumeDetailActivity with that record's id.
 */
package com.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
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
import com.belbevia.model.ResumeGsonModel;
import com.belbevia.model.ResumeGsonModel.ResumeRetrunValue;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyPopWindowUtil;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;
import cn.belbevia.listview.XListView;
import cn.belbevia.listview.XListView.IOnListLoadListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_xlist)
public class IntentResumeActivity extends BaseActivity {
	/**
	 * Raw-typed adapter holding ResumeRetrunValue rows; it is null until the first successful page
	 * arrives, so deletes and item clicks rely on setData having run once.
	 */
	private CommonAdapter adapter;
	private Context context;
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView title;
	@ViewInject(R.id.my_listview)
	private XListView xListview;
	private ResumeGsonModel mModel;
	@ViewInject(R.id.view_titlebar_right)
	private TextView right_text_three;
	/**
	 * Number of pages already loaded; zero means the next response replaces the list rather than
	 * extending it.
	 */
	private int pgIndex = 0;
	/**
	 * Filter value sent as the "date" body parameter, set from the popup's chosen entry; "0" goes
	 * with the first entry.
	 */
	private String date = "0";
	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;
	/**
	 * Popup built lazily on the first filter tap and reused afterwards, so its list and click
	 * handlers are created only once.
	 */
	private MyPopWindowUtil MyPopupWindowUtilTag;

	@Override
	protected void setConvertView(Bundle savedInstanceState) {
		context = this;
	}

	@Override
	protected void initCreate() {
	}

	@Override
	protected void initView() {
		title.setText("邀请记录");
		right_text_three.setText("筛选简历");
		right_text_three.setVisibility(View.VISIBLE);
		xListview.setOnListLoadListener(onListLoadListener);
	}

	@Override
	protected void initData() {
		getData(defult_view);
	}
	
	/**
	 * 获取所有 数据
	 */
	private void getData(View view) {
		RequestParams params = xUtils.getInstance().getParams("Company/ResumeManageHandler.ashx");
		params.addBodyParameter("action", "GetInviteResumeList");
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
		// The server page number is one ahead of pgIndex: with pgIndex 0 this sends "1", and after
		// one page has loaded it sends "2".
		params.addBodyParameter("pgIndex", pgIndex + 1 + "");
		params.addBodyParameter("date", date);
		xUtils.getInstance().doPosts(context, params, null, view, xListview, false, true, ResumeGsonModel.class,
				new xUtilsCallBack() {
					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof BaseGsonModel) {
							BaseGsonModel model = (BaseGsonModel) obj;
							UIHelper.ToastMessage(model.Content);
						}else if (obj instanceof ResumeGsonModel) {
							// Each response overwrites mModel, so it holds only the latest page,
							// not the whole list.
							mModel = (ResumeGsonModel) obj;
							if(mModel.Status==0){
								setData();
							}else{
								UIHelper.ToastMessage(mModel.Content);
							}
						}
					}

					@Override
					public void onError() {
					}
				});
	}

	private void setData() {
		// A reset pgIndex rebuilds the adapter from scratch, dropping rows from earlier pages or a
		// previous filter.
		if (pgIndex == 0) {
			adapter = new CommonAdapter<ResumeRetrunValue>(context, mModel.RetrunValue, R.layout.com_listview_swipe) {
				@Override
				public void convert(ViewHolder holder, final ResumeRetrunValue t) {
					if (t != null) {
						holder.setText(R.id.com_view_right_id, "删除");
						holder.setOnClickListener(R.id.com_view_right_id, new OnClickListener() {
							@Override
							public void onClick(View v) {
								del(t);
							}
						});
						holder.setImageUrl(R.id.item_persen_photo, getString(t.Photo));
						holder.setText(R.id.item_persen_name, getString(t.MyName));
						// Any Sex value other than the male label, including null or empty, gets
						// the female icon and color.
						if (StringUtils.getString(t.Sex).equals("男")) {
							holder.setTextResource(R.id.item_persen_sex, R.string.icon_iman);
							holder.setTextColorRes(R.id.item_persen_sex, R.color.man_lan);
						} else {
							holder.setTextResource(R.id.item_persen_sex, R.string.icon_iwomen);
							holder.setTextColorRes(R.id.item_persen_sex, R.color.women_fen);
						}
						if(t.IsOnlineApp){
							holder.setVisible(R.id.text_is_online,true);
						}else{
							holder.setVisible(R.id.text_is_online,false);
						}
						holder.setText(R.id.item_persen_age, getString(t.Age));
						holder.setText(R.id.item_persen_time, getString(t.InviteElapsedTime));
						holder.setText(R.id.item_position_position, getString(t.InvitePosName));
						holder.setText(R.id.item_position_addr, getString(t.InviteTime)+"\t下载");
						holder.setText(R.id.item_position_addr_tag, getString(t.ApplyState));
						holder.setVisible(R.id.item_position_addr_tag, true);
						// Tag color depends on ApplyState: pending and reserve states share one
						// color, rejection and no-show states another, and every other state falls
						// to the default.
						if("待定".equals(t.ApplyState)||"储备人才".equals(t.ApplyState)){
							holder.setTextColor(R.id.item_position_addr_tag,ContextCompat.getColor(context, R.color.job_share_cancel));
						}else if("落选".equals(t.ApplyState)||"面试缺席".equals(t.ApplyState)||"入职未到岗".equals(t.ApplyState)){
							holder.setTextColor(R.id.item_position_addr_tag, ContextCompat.getColor(context, R.color.job_color_title));
						}else{
							holder.setTextColor(R.id.item_position_addr_tag, ContextCompat.getColor(context, R.color.lv));
						}
					}
				}
			};
			xListview.setAdapter(adapter);
		} else {
			// Later pages are appended; the adapter must already exist from an earlier pgIndex 0
			// response.
			adapter.addModel(mModel.RetrunValue);
		}
		// Advanced only after a successful Status 0 page, so a failed request resends the same
		// page number next time.
		pgIndex++;
	}

	private void del(final ResumeRetrunValue t) {
		if (t != null) {
			RequestParams params = xUtils.getInstance().getParams("Company/ResumeManageHandler.ashx");
			params.addBodyParameter("action", "DelInviteResume");
			params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
			// The row's RecordId identifies the record to delete on the server.
			params.addBodyParameter("RecordId", t.RecordId);
			xUtils.getInstance().doPost(context, params, "删除中...",null, null, true, false, BaseGsonModel.class,
					new xUtilsCallBack() {

						@Override
						public void onSuccess(Object obj) {
							if (obj instanceof BaseGsonModel) {
								BaseGsonModel myModel = (BaseGsonModel) obj;
								UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
								// The server message is toasted whatever the status, but the row
								// leaves the adapter only when Status is 0.
								if (myModel.Status == 0) {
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

	private void setTagPopupWindow() {
		if (MyPopupWindowUtilTag == null) {
			final List<String> list = new ArrayList<String>();
			list.add("所有下载简历");
			list.add("最近一周");
			list.add("最近半月");
			list.add("最近一个月");
			// Popup width is two thirds of the screen width, e.g. 720 px on a 1080 px wide screen.
			MyPopupWindowUtilTag = new MyPopWindowUtil(context, R.layout.com_view_pop_listview,
					DeviceUtil.getScreenInfo(context).widthPixels * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT,
					true, true);
			ListView popupWindow = (ListView) MyPopupWindowUtilTag.getContentView();
			popupWindow.setAdapter(new CommonAdapter<String>(context, list, R.layout.com_list_item_pop) {
				@Override
				public void convert(ViewHolder holder, final String t) {
					holder.setText(R.id.list_item, t);
					holder.setConvertViewClick(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The tapped label's position picks the date filter; since the list is
							// fixed, each label maps to one value.
							int index=list.indexOf(t);
							if (index==0) {
								date = "0";
							} else if (index==1) {
								date = "7";
							}else if (index==2) {
								date = "15";
							}else if (index==3) {
								date = "30";
							}
							// Resetting to page zero makes setData replace the current list with
							// the filtered first page.
							pgIndex = 0;
							getData(defult_view);
							MyPopupWindowUtilTag.dismiss();
						}
					});
				}
			});
		}
		MyPopupWindowUtilTag.showAsCenter(this);
	}
	private IOnListLoadListener onListLoadListener=new IOnListLoadListener() {
		@Override
		public void onRefresh() {
			// Refresh restarts from page one under the current date filter; passing null instead
			// of defult_view differs from the initial load.
			pgIndex = 0;
			getData(null);
		}
		@Override
		public void onLoadMore() {
			// Load more keeps pgIndex, so it requests the page after the last one loaded.
			getData(null);
		}
	};
	//事件
	@Event(value = R.id.my_listview, type = OnItemClickListener.class)
	private void my_listview(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored until a page with at least one row has been received.
		if (mModel != null && mModel.RetrunValue != null && mModel.RetrunValue.size() != 0) {
			// List positions run one ahead of adapter indexes, so position 0 is skipped and
			// position 3 reads adapter item 2.
			if (position == 0) {
				return;
			}
			// Positions past the adapter's item count are ignored.
			if (position > adapter.getCount()) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("ResumeID", ((ResumeRetrunValue) adapter.getItem(position - 1)).RecordId);
			bundle.putString("Fromflag", "Invite");
			IntentUtils.getInstance().Go(context, ResumeDetailActivity.class, bundle);
		}
	}
	/**
	 * The title bar's right button opens the date filter popup.
	 */
	@Event(R.id.view_titlebar_right)
	private void right_text_three(View view) {
		setTagPopupWindow();
	}
	@Event(R.id.back_lin)
	private void back_lin(View v) {
		finish();
	}
}
