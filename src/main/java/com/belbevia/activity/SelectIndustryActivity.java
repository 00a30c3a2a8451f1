/*
 * Shows an industry list from the server and returns the tapped entry with result code 2 and the
 * extras IndustryId and IndustryName. LoadData posts a GetIndustry request; the reply stored in
 * model feeds the adapter, and the click handler reads the same model by row position, so what is
 * shown and what is returned stay in step.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;

import com.belbevia.adapter.IndustryAdapter;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.IndustryGsonModel;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_listview)
public class SelectIndustryActivity extends BaseActivity {

	@ViewInject(R.id.com_view_titlebar_text)
	private TextView tv_title;
	@ViewInject(R.id.command_listview)
	private ListView listview;
	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;
	Context context;

	private IndustryGsonModel model;
	private IndustryAdapter adapter;

	@Override
	protected void setConvertView(Bundle savedInstanceState) {

	}

	@Override
	protected void initCreate() {

	}

	@Override
	protected void initView() {
		// Assigned here because LoadData, run from initData, passes context to the request helper.
		context = this;
		tv_title.setText("选择行业");
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				// The adapter is built from this same model, so position is used directly as an
				// index into RetrunValue; rows only exist after a status-0 reply has set model.
				intent.putExtra("IndustryId", model.RetrunValue.get(position).IndustryId);
				intent.putExtra("IndustryName", model.RetrunValue
						.get(position).IndustryName);
				// Code 2 is the value SearchSalaryActivity's onActivityResult maps to an industry
				// choice.
				setResult(2,intent);
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		LoadData();
	}

	// 加载数据
	private void LoadData() {

		RequestParams params = xUtils.getInstance().getParams(
				"Person/DictHandler.ashx");
		// Only the action parameter is sent, so no filter narrows the returned list.
		params.addBodyParameter("action", "GetIndustry");
		xUtils.getInstance().doPost(context, params, null, defult_view, null,
				true, false, IndustryGsonModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						// An error reply arriving as BaseGsonModel is only toasted, and the list
						// stays empty.
						if (obj instanceof BaseGsonModel) {
							UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
						} else if (obj instanceof IndustryGsonModel) {
							model = (IndustryGsonModel) obj;
							// A non-zero status is passed over without any message, leaving the
							// list empty.
							if (model.Status == 0) {
								adapter = new IndustryAdapter(context, model);

								listview.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onError() {
					}
				});
	}

	@Event(R.id.com_view_titlebar_back)
	private void backOnClick(View v) {
		finish();
	}
}
