/*
 * Lets a company file a résumé under one of its saved positions. initCreate takes ResumeID and
 * Fromflag from the intent, and initData fetches the company's positions into a
 * CollectResumeAdapters list. Tapping a row keeps at most one row selected, using the adapter's
 * static isSelected map and beSelectedData list, and records that row's PosID. The title-bar save
 * button posts ResumeID, PosId and Fromflag. On Status 0 it returns result code 1 with a
 * "Fromflag" extra of "Favor" and closes the screen.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;

import com.belbevia.adapter.CollectResumeAdapters;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.CollectResumeModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_collecte)
public class CollectActivity extends BaseActivity {
	Context context;
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView title;
	@ViewInject(R.id.view_titlebar_right)
	private TextView tv_Ok;
	@ViewInject(R.id.listview_collect_pos)
	private ListView listview;
	/**
	 * Row positions in the list match indexes into model.RetrunValue, which the click handler
	 * relies on.
	 */
	private CollectResumeModel model;
	private CollectResumeAdapters adapter;
	String ResumeID;
	String PosId;// 选择保存收藏到的职位ID
	String Fromflag;

	@Event(R.id.back_lin)
	private void back(View view) {
		finish();
	}

	@Override
	protected void setConvertView(Bundle savedInstanceState) {
		context = this;
	}

	@Override
	protected void initCreate() {
		Fromflag = getIntent().getStringExtra("Fromflag");
		ResumeID = getIntent().getStringExtra("ResumeID");
	}

	@Override
	protected void initView() {
		title.setText("收藏简历");
		tv_Ok.setVisibility(View.VISIBLE);
		tv_Ok.setText("保存");
		tv_Ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveData();
			}
		});

		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The new state is the opposite of the tapped row's state. Every entry is then
				// cleared and only this row is set, so tapping the selected row deselects it and
				// tapping another row moves the selection. For example, with row 2 selected,
				// tapping row 4 leaves only 4 true; tapping 4 again leaves all false and sets
				// PosId to null.
				boolean isSelected = !CollectResumeAdapters.isSelected
						.get(position);
				for (Integer p : CollectResumeAdapters.isSelected.keySet()) {
					CollectResumeAdapters.isSelected.put(p, false);
				}
				CollectResumeAdapters.isSelected.put(position, isSelected);
				adapter.notifyDataSetChanged();
				// Rebuilt on each tap so it holds at most the one chosen position.
				CollectResumeAdapters.beSelectedData.clear();
				if (isSelected) {
					CollectResumeAdapters.beSelectedData.add(model.RetrunValue
							.get(position));
				}
				Log.e("值--》", (model.RetrunValue.get(position).PosID)
						.toString());
				PosId = isSelected ? model.RetrunValue.get(position).PosID : null;
			}
		});
	}

	@Override
	protected void initData() {
		GetData();
	}

	private void GetData() {
		RequestParams params = xUtils.getInstance().getParams(
				"Company/ResumeHandler.ashx");// 链接地址
		params.addBodyParameter("action", "GetFavorPos");
		params.addBodyParameter("ComId",
				MyUserUtils.getInstance().getUserModel().getUser_id());
		// Each successful load builds a new adapter over the fresh model. A failing status only
		// toasts, and the list stays as it was.
		xUtils.getInstance().doPost(context, params, null, null, null, true,
				false, CollectResumeModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof BaseGsonModel) {
							UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
						} else if (obj instanceof CollectResumeModel) {
							model = (CollectResumeModel) obj;
							if (model.Status == 0) {
								adapter = new CollectResumeAdapters(context,
										model);
								listview.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else {
								UIHelper.ToastMessage(model.Content);
							}
						}
					}

					@Override
					public void onError() {
					}
				});
	}

	/**
	 * Sends whatever PosId holds at that moment; there is no local check that a position is
	 * chosen.
	 */
	private void saveData() {
		RequestParams params = xUtils.getInstance().getParams(
				"Company/ResumeHandler.ashx");// 链接地址
		params.addBodyParameter("action", "FavorResume");
		params.addBodyParameter("ComId",
				MyUserUtils.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("RecordId", ResumeID);
		params.addBodyParameter("PosId", PosId);
		params.addBodyParameter("FromFlag", Fromflag);
		xUtils.getInstance().doPost(context, params, null, null, null, true,
				false, BaseGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj instanceof BaseGsonModel) {
							if (((BaseGsonModel) obj).Status == 0) {
								Intent intent = new Intent();
								intent.putExtra("Fromflag", "Favor");// 标记
								// Only Status 0 sets this result and closes the screen; any other
								// status toasts the server message and keeps the screen open.
								setResult(1, intent);
								UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
								finish();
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
