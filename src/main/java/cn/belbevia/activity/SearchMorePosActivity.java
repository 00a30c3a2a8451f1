/*
 * Shows job categories from MethedUtils.GetMorePosition in a CustomListView. A search box opens
 * SearchResultActivity with the typed keyword, and a separate entry opens SelectPositionActivity
 * tagged "SEARCH". onCreate sets context in initView before LoadData, because the request and the
 * adapter both take it.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.belbevia.adapter.SearchMorePositionAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.SearchMorePositionGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.view.CustomListView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search_more_pos)
public class SearchMorePosActivity extends BaseActivity {
	/**
	 * Both this field and default_view are bound to the same view id; only defult_view is handed
	 * to the loader.
	 */
	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;

	@ViewInject(R.id.defult_view)
	private RelativeLayout default_view;

	// 查询条件
	@ViewInject(R.id.search_edittext_titlebar)
	private EditText editText;

	// 内容列表
	@ViewInject(R.id.listView_more_position)
	private CustomListView listView;

	// 上下文
	Context context;

	private SearchMorePositionAdapter adapter;
	private SearchMorePositionGsonModel model;

    @Event(R.id.Search_Back)
    private void back_Click(View view){
        finish();
    }

    @Event(R.id.job_search_Text)
    private void  search_Click(View view){
        // Sends the box text as keywords, or "" when empty; no search history is saved from this
        // screen.
        Intent intent = new Intent(context,SearchResultActivity.class);
        if(editText.getText().toString().equals("")){
            intent.putExtra("keywords", "");
        }else{
            intent.putExtra("keywords", editText.getText().toString());
        }
        startActivity(intent);
    }

	@Event(R.id.layout_more_pos)
    private void search_All_Click(View view){
        Intent intent = new Intent(context,SelectPositionActivity.class);
        // The "SEARCH" tag sets this launch apart from SearchSalaryActivity, which passes
        // "SALARY".
        intent.putExtra("Tag", "SEARCH");
        startActivity(intent);
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        LoadData();
    }

    /**
     * 初始化
     */
    private void initView()
    {
        context = SearchMorePosActivity.this;

    }

	private void LoadData() {
        MethedUtils.GetMorePosition(context, null, defult_view, true, new xUtilsCallBack() {
			@Override
			public void onSuccess(Object obj) {
				// The reply is cast directly to SearchMorePositionGsonModel; only Status 0 binds
				// the list, and onError does nothing.
				model = (SearchMorePositionGsonModel) obj;
                if(model.Status==0){
                    setViewData();
                }
			}

			@Override
			public void onError() {

			}
		});
	}
	
	//绑定数据
	protected void setViewData()
	{
		// Builds a new adapter from the current model on each successful load.
		adapter = new SearchMorePositionAdapter(context, model);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
