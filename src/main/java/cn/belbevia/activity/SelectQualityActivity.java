/*
 * Shows a list of work-quality names loaded from two parallel string-array resources and returns
 * the picked entry to the calling screen. onCreate runs initView, which fills the id and name
 * lists, binds the names to the list view and installs a click handler. That handler sends the id
 * and name at the clicked position back with result code 103 and closes the screen.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belbevia.adapter.SearchResultPopAdapter;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ArrayToListUtils;
import cn.belbevia.utils.StringUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_city_listview)
public class SelectQualityActivity extends BaseActivity {

	Context context;
	@ViewInject(R.id.my_titlebar_title)
	private TextView tv_title;
	@ViewInject(R.id.city_listview)
	private ListView listview;
	
	/**
	 * Parallel lists: index i of the id list pairs with index i of the name list, so both resource
	 * arrays must keep the same order and length, since the click handler reads both at the same
	 * position.
	 */
	ArrayList<String> qualityId;
	ArrayList<String> qualityName;
	
	@Event(R.id.lin_titlebar_back)
	private void backOnClick(View view){
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	private void initView() {
		context = this;
		tv_title.setText("工作性质");
		
		qualityId = ArrayToListUtils.StringArrayToList(StringUtils.getStringArray(this, R.array.qualityId));
		qualityName = ArrayToListUtils.StringArrayToList(StringUtils.getStringArray(this, R.array.qualityName));
		SearchResultPopAdapter adapter = new SearchResultPopAdapter(SelectQualityActivity.this, qualityName);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("qulityId", qualityId.get(position));
				intent.putExtra("qulityName", qualityName.get(position));
				setResult(103, intent);
				finish();
			}
		});
	}
	
}
