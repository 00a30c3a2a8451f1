/*
 * Lets the user pick a company nature from two parallel string-array resources and returns it with
 * result code 3 and the extras NatureId and NatureName. The list is built locally in initView, so
 * initData has nothing to load and no request is made.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ArrayToListUtils;
import cn.belbevia.utils.StringUtils;

import cn.belbevia.adapter.SearchResultPopAdapter;
import com.belbevia.comjob.BaseActivity;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_listview)
public class SelectNatureActivity extends BaseActivity {

	@ViewInject(R.id.com_view_titlebar_text)
	private TextView tv_title;
	@ViewInject(R.id.command_listview)
	private ListView listview;
	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;
	Context context;

	@Override
	protected void setConvertView(Bundle savedInstanceState) {

	}

	@Override
	protected void initCreate() {

	}

	@Override
	protected void initView() {
		context = this;
		tv_title.setText("公司性质");

		// NatureId and NatureName are parallel: entry i of the ID array belongs to entry i of the
		// name array, so both resources need the same length and order.
		final ArrayList<String> NatureId = ArrayToListUtils
				.StringArrayToList(StringUtils.getStringArray(SelectNatureActivity.this, R.array.com_xingzhiID));
		final ArrayList<String> NatureName = ArrayToListUtils
				.StringArrayToList(StringUtils.getStringArray(SelectNatureActivity.this, R.array.com_xingzhi));
		
		// Only the names are shown; the IDs are kept in the click handler's closure.
		SearchResultPopAdapter adapter = new SearchResultPopAdapter(this,NatureName);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				// position indexes both lists, so tapping the third row returns element 2 of each.
				intent.putExtra("NatureId", NatureId.get(position));
				intent.putExtra("NatureName", NatureName.get(position));
				// The caller receives code 3 and reads NatureId and NatureName from the returned
				// intent.
				setResult(3, intent);
				finish();
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// No result is set, so the caller receives RESULT_CANCELED.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish runs first, and the key event is still passed on to the superclass
			// afterwards.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Event(R.id.com_view_titlebar_back)
	private void backOnClick(View v) {
		finish();
	}
}
