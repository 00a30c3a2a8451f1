/*
 * Shows a company the people who applied under one position, page by page, each with their
 * red-gift claim status. initCreate reads PosID and RedMoney from the intent, and initData loads
 * the first page into the default view. The list's refresh and load-more callbacks reuse getData,
 * and the page number comes from PageIndex. setData builds a new adapter when PageIndex is 0 and
 * appends to the existing one otherwise, then increments the counter, so after each successful
 * load PageIndex equals the number of pages shown.
 */
package com.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;

import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.InterviewgiftGsonModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业查看企业申领记录
 * 
 */

@ContentView(R.layout.com_activity_interviewgift)
public class CheckredgiftRecordActivity extends BaseActivity {
	Context context;

	@ViewInject(R.id.com_view_titlebar_text)
	private TextView tv_title;
	@ViewInject(R.id.listview_interview)
	private XListView listview;
	@ViewInject(R.id.defult_view)
	private RelativeLayout default_view;

	/**
	 * Zero-based count of pages already loaded; requests send PageIndex + 1, so the first request
	 * asks for page 1.
	 */
	private int PageIndex = 0;// 抓取数据的标记
	private InterviewgiftGsonModel model;
	/**
	 * Taken from the intent and used only as the amount text in each row.
	 */
	private String RedMoney;
	private String PosId;
	private CommonAdapter adapter;

	@Event(R.id.back_lin)
	private void BACK(View view) {
		finish();
	}

	@Event(R.id.com_view_titlebar_text)
	private void BACK_title(View view) {
		finish();
	}

	@Override
	protected void setConvertView(Bundle savedInstanceState) {

	}

	@Override
	protected void initCreate() {
		context = this;
		// 获取传过来的信息
		PosId = getIntent().getStringExtra("PosID");
		RedMoney = getIntent().getStringExtra("RedMoney");
	}

	@Override
	protected void initView() {

		tv_title.setText("查看领取红包记录");
		listview.setOnListLoadListener(new XListView.IOnListLoadListener() {

			@Override
			public void onRefresh() {
				// Resetting to 0 makes the next setData replace the adapter instead of appending
				// to it.
				PageIndex = 0;
				// Passes null as the view, whereas the first load in initData passes default_view.
				getData(null);
			}

			@Override
			public void onLoadMore() {
				getData(null);
			}
		});
	}

	@Override
	protected void initData() {
		getData(default_view);
	}

	private void getData(View view) {
		RequestParams params = xUtils.getInstance().getParams(
				"Company/RedHandler.ashx");// 链接地址
		params.addBodyParameter("action", "GetRedResumeList");
		params.addBodyParameter("PageIndex", String.valueOf(PageIndex + 1));
		params.addBodyParameter("comId",
				MyUserUtils.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("posID", PosId);
		params.addBodyParameter("flag", "9");
		xUtils.getInstance().doPost(context, params, null, view, null, true,
				false, InterviewgiftGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						// Both loading indicators are stopped on success and in onError, whatever
						// the reply contains.
						listview.stopLoadMore();
						listview.stopRefresh();
						if (obj instanceof BaseGsonModel) {
							UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
						} else if (obj instanceof InterviewgiftGsonModel) {
							model = (InterviewgiftGsonModel) obj;
							// A failing status only toasts; PageIndex is not advanced, so the next
							// load-more asks for the same page again.
							if (model.Status == 0) {
								setData();
							} else {
								UIHelper.ToastMessage(model.Content);
							}
						}
					}

					@Override
					public void onError() {
						listview.stopLoadMore();
						listview.stopRefresh();
					}
				});
	}

	private void setData() {
		// For example, after a refresh PageIndex is 0, so the rows are replaced. On a load-more at
		// PageIndex 2, page 3 was requested and its rows are appended, then PageIndex becomes 3.
		if (PageIndex == 0) {
			adapter = new CommonAdapter<InterviewgiftGsonModel.RetrunValues>(
					context, model.RetrunValue,
					R.layout.com_layout_get_red_gift_record) {

				@Override
				public void convert(ViewHolder holder, InterviewgiftGsonModel.RetrunValues t) {
					if (t == null)
						return;
					holder.setImageUrl(R.id.item_gift_record_photo,
							t.PhotoName);
					holder.setText(R.id.item_gift_record_name, t.MyName);
					// Any SexStr other than the literal matched here falls to the else branch and
					// gets the other icon and color.
					if (t.SexStr.equals("男")) {
						holder.setTextResource(R.id.item_gift_record_sex,
								R.string.icon_iman);
						holder.setTextColorRes(R.id.item_gift_record_sex,
								R.color.man_lan);
					} else {
						holder.setTextResource(R.id.item_gift_record_sex,
								R.string.icon_iwomen);
						holder.setTextColorRes(R.id.item_gift_record_sex,
								R.color.women_fen);
					}
					holder.setText(R.id.item_gift_record_position, t.PosName);
					// Only DoFlag "12" shows the claim time built from DoTime. Every other flag
					// hides the time and shows the unclaimed state in red.
					if (t.DoFlag.equals("12")) {// 已领取
						holder.setVisible(R.id.item_gift_record_time, true);
						holder.setText(R.id.item_gift_record_state, "已领取");
						holder.setTextColorRes(R.id.item_gift_record_state,
								R.color.grey);
						holder.setText(R.id.item_gift_record_time, t.DoTime
								+ "领取");
					} else {
						holder.setVisible(R.id.item_gift_record_time, false);
						holder.setText(R.id.item_gift_record_state, "未领取");
						holder.setTextColorRes(R.id.item_gift_record_state,
								R.color.red);
					}
					holder.setText(R.id.item_gift_record_monny, t.ApplyTime);
					holder.setText(R.id.item_gift_record_monny, RedMoney + "  "
							+ t.InterviewTime + "面试");
				}
			};
			listview.setAdapter(adapter);
		} else {
			adapter.addModel(model.RetrunValue);
		}
		PageIndex++;
	}

}
