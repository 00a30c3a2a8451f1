/*
 * Shows a list of positions fetched from the server and offers a way into the position picker.
 * initData calls LoadData, whose callback stores the reply in model and, on status 0, builds the
 * list adapter in setViewData. The back and more-position taps are wired through xUtils @Event
 * annotations rather than click listeners.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.view.CustomListView;

import com.belbevia.adapter.SearchMorePositionAdapter;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.SearchMorePositionGsonModel;
import com.belbevia.utils.MethedUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_search_more_position)
public class SearchMorePosActivity extends BaseActivity {

	@ViewInject(R.id.com_view_titlebar_text)
	private TextView tv_title;
	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;
	@ViewInject(R.id.listView_more_position)
	private CustomListView listView;

	private SearchMorePositionAdapter adapter;
	private SearchMorePositionGsonModel model;
	Context context;

	@Override
	protected void setConvertView(Bundle savedInstanceState) {

	}

	@Override
	protected void initCreate() {
		// LoadData passes context to the request helper, so it has to be assigned before initData
		// runs.
		context = this;
	}

	@Override
	protected void initView() {
		tv_title.setText("全部人才");
	}

	@Override
	protected void initData() {
		LoadData();
	}

	// 加载数据
	private void LoadData() {
		MethedUtils.GetMorePosition(context, null, defult_view, null, true,
				new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {

						model = (SearchMorePositionGsonModel) obj;
						// Only status 0 fills the list; any other status leaves it as it was,
						// without a message.
						if (model.Status == 0) {
							setViewData();
						}
					}

					@Override
					public void onError() {

					}
				});
	}

	// 设置列表数据
	protected void setViewData() {
		// Each successful load builds a fresh adapter over the whole model rather than updating an
		// existing one.
		adapter = new SearchMorePositionAdapter(context, model);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	@Event(R.id.com_view_titlebar_back)
	private void back_Click(View view) {
		finish();
	}

	@Event(R.id.tv_more_position)
	private void search_All_Click(View view) {
		// The picker is started without a result request, so nothing comes back here; the Tag
		// extra is SEARCH here, where the salary screen passes SALARY.
		Intent intent = new Intent(context, SelectPositionActivity.class);
		intent.putExtra("Tag", "SEARCH");
		startActivity(intent);
	}

}
