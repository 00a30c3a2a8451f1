/*
 * Shows a server-supplied list of cities for one fixed province ID and returns the tapped one with
 * result code 1 and the extras CityId and CityName. initData calls LoadData, which posts a GetCity
 * request; the reply kept in model drives both the adapter and the click handler, which indexes
 * model.RetrunValue by row position.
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

import com.belbevia.adapter.SelectCityInAdapter;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.SelectCityInModel;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_listview)
public class SelectHNcityActivity extends BaseActivity {

	@ViewInject(R.id.com_view_titlebar_text)
	private TextView tv_title;
	@ViewInject(R.id.command_listview)
	private ListView listview;
	@ViewInject(R.id.defult_view)
	private RelativeLayout default_view;

	private SelectCityInModel model;
	private SelectCityInAdapter adapter;

	Context context;

	@Override
	protected void setConvertView(Bundle savedInstanceState) {

	}

	@Override
	protected void initCreate() {

	}

	@Override
	protected void initView() {
		// LoadData hands context to the request helper, so it must be set before initData runs.
		context = this;
		tv_title.setText("选择城市");

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Rows exist only after a status-0 reply has set model and the adapter, so model
				// is non-null whenever a row can be tapped.
				intent.putExtra("CityId", model.RetrunValue.get(position).CityId);
				intent.putExtra("CityName", model.RetrunValue
						.get(position).CityName);
				// Result code 1 is the code SearchSalaryActivity treats as a city choice.
				setResult(1,intent);
				finish();
			}
		});

	}

	@Override
	protected void initData() {
		LoadData(default_view);
	}

	// 加载数据
	private void LoadData(View view) {
		RequestParams params = xUtils.getInstance().getParams(
				"Person/DictHandler.ashx");
		params.addBodyParameter("action", "GetCity");
		// proId is fixed, so this screen lists the cities under that one ID every time it opens.
		params.addBodyParameter("proId", "3");
		// default_view is handed to the request helper together with the params.
		xUtils.getInstance().doPost(context, params, null, view, null, true,
				false, SelectCityInModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						if (obj != null && obj instanceof SelectCityInModel) {
							model = (SelectCityInModel) obj;
							if (model.Status == 0) {
								adapter = new SelectCityInAdapter(context,
										model);

								listview.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else {
								// A non-zero status shows the server's Content text and leaves the
								// list empty.
								UIHelper.ToastMessage(model.Content);
							}
						}
					}

					@Override
					public void onError() {
					}
				});
	}

	@Event(R.id.com_view_titlebar_back)
	private void title_back(View v) {
		finish();
	}

}
