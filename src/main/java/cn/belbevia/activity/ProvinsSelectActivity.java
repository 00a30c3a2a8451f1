/*
 * Lists provinces and hands each tapped province to CitySelectActivity, in single-select (type 1)
 * or multi-select mode. Provinces come from MethedUtils.downAllProvin and are shown through
 * ProvinsSelectAdapter once the reply's Status is 0. In single-select, a city result with a
 * non-empty id and name is passed straight back to this screen's caller. In multi-select, the id
 * and name lists returned by the city screen replace the ones held here and are sent along on the
 * next province tap. They are returned to the caller only when the 确定 button is pressed.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.ProvinsSelectAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.SelectCityGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ListUtils;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.StringUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 城市---->省份选择
 * 
 */
@ContentView(R.layout.activity_industry_select_listview)
public class ProvinsSelectActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.right_text_three)
	private TextView right_text_three;
	@ViewInject(R.id.industry_listview)
	private ListView listview;
	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;
	private Context context;
	/**
	 * 1 hides the confirm button and returns on the first city result. Any other value acts as
	 * multi-select in the UI, but only 2 sends the current lists to the city screen.
	 */
	private int type;
	/**
	 * Result code taken from the caller's intent, default 0. The multi-select confirm returns it,
	 * while the single-select path returns the city screen's own code instead.
	 */
	private int resultCode;
	private String selectId;
	private String selectName;
	private ArrayList<String> selectIds = new ArrayList<String>();
	private ArrayList<String> selectNames = new ArrayList<String>();
	private SelectCityGsonModel model;
	private ProvinsSelectAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getIntents();
		InitView();
		LoadData();

	}

	private void getIntents() {
		type = getIntent().getIntExtra("type", 1);
		resultCode = getIntent().getIntExtra("resultCode", 0);

	}

	private void InitView() {
		context = this;
		if (type == 1) {
			/* 单选 */
			right_text_three.setVisibility(View.INVISIBLE);
		} else {
			/* 多选 */
			right_text_three.setText("确定");
			right_text_three.setVisibility(View.VISIBLE);
		}
		title.setText("选择省份");
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ProvinsSelectActivity.this, CitySelectActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("resultCode", 1);
				// position indexes model.RetrunValue.Item1 directly, so the list rows are taken to
				// follow Item1's order.
				intent.putExtra("ProviceId", model.RetrunValue.Item1.get(position).ProviceId);
				intent.putExtra("ProviceName", model.RetrunValue.Item1.get(position).ProviceName);
				if (type == 2) {
					/* 多选 */
					intent.putExtra("ids", selectIds);
					intent.putExtra("names", selectNames);
				}
				// Request code 1 is the only one onActivityResult handles.
				startActivityForResult(intent, 1);
			}
		});
	}

	private void LoadData() {
		MethedUtils.downAllProvin(context, null, defult_view, true , new xUtilsCallBack() {

			@Override
			public void onSuccess(Object obj) {
				model = (SelectCityGsonModel)obj;
				if (model.Status == 0) {
					//数据请求成功
					setViewData();
				}
			}

			@Override
			public void onError() {
				
			}
		});
		
	
	}
	private void setViewData(){
		adapter = new ProvinsSelectAdapter(context,model, type);
		listview.setAdapter(adapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Backing out of the city screen returns RESULT_CANCELED and keeps this screen open
		// with nothing changed.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 1:
				if (type == 1) {
					/* 单选 */
					selectId = data.getStringExtra("id");
					selectName = data.getStringExtra("name");
					// An empty id or name ends this screen with no result set.
					if (StringUtils.getString(selectId).isEmpty() || StringUtils.getString(selectName).isEmpty()) {
						//没有选择到数据
						finish();
					}else{
						//数据返回
						Intent intent = new Intent();
						intent.putExtra("id", selectId);
						intent.putExtra("name", selectName);
						// resultCode here is the method parameter, which shadows the field.
						ProvinsSelectActivity.this.setResult(resultCode, intent);
						finish();
					}
				} else {
					/* 多选 */
					selectIds = data
							.getStringArrayListExtra("ids");
					selectNames = data
							.getStringArrayListExtra("names");
				}
				break;
			}
		}
	}

	@Event(R.id.back_lin)
	private void back_lin(View v) {
		finish();
	}

	@Event(R.id.right_text_three)
	private void right_text_three(View v) {
		// Lists that ListUtils.isNull rejects close the screen without setting a result.
		if (ListUtils.isNull(selectIds) || ListUtils.isNull(selectNames)) {
			// 多选返回没有数据
			finish();
		} else {
			// 多选数据返回
			Intent intent = new Intent();
			intent.putExtra("ids", selectIds);
			intent.putExtra("names", selectNames);
			ProvinsSelectActivity.this.setResult(resultCode, intent);
			finish();
		}
	}
}
