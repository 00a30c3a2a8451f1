/*
 * Shows job categories in an expandable list, loaded through MethedUtils.downAllJobFunList with
 * defult_view as the error layout. The caller's "Tag" extra is kept in Tags and handed to the
 * adapter once data arrives. Only a response whose Status is 0 builds and attaches the adapter. A
 * non-zero Status or a failed request leaves the list with no adapter, because onError does
 * nothing.
 */
package com.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;

import com.belbevia.adapter.SelectPositionAdapter;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.SelectPositionGsonModel;
import com.belbevia.utils.MethedUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_select_position)
public class SelectPositionActivity extends BaseActivity {
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView title;// 顶部标题
    @ViewInject(R.id.select_pos_expandableListView)
    private ExpandableListView expandableListView;// listview
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;//默认图加载错误布局
    private SelectPositionAdapter adapter;// 适配器
    private SelectPositionGsonModel model;
    String Tags;//标识 准备用作哪个界面跳转过来的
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
        title.setText("全部职位");
        Tags = getIntent().getStringExtra("Tag");
        // Passing null removes the default expand/collapse arrow drawn beside each group row.
        expandableListView.setGroupIndicator(null);
    }

    @Override
    protected void initData() {
        LoadData();
    }

    /**
     * 加载所有全职职位类别
     */
    private void LoadData() {
        MethedUtils.downAllJobFunList(context, null, defult_view, true, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object result) {
                // The cast assumes the helper delivers a SelectPositionGsonModel. The model is
                // kept in a field because setViewData reads it from there rather than taking it as
                // a parameter.
                model = (SelectPositionGsonModel) result;
                if (model.Status == 0) {
                    setViewData();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    protected void setViewData() {
        // A new adapter is built on each successful load, wrapping the whole model together with
        // the originating-screen tag read in initView.
        adapter = new SelectPositionAdapter(context, model,Tags);
        expandableListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Event(R.id.back_lin)
    private void Back_OnClick(View T) {
        finish();
    }
}
