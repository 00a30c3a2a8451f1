/*
 * Shows all job functions in an expandable list, fetched through MethedUtils.downAllJobFunList
 * with defult_view. It builds SelectPositionAdapter from the reply and the Tag extra. This
 * activity sets no click listener and returns no result itself.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.SelectPositionAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.SelectPositionGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MethedUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_position)
public class SelectPositionActivity extends BaseActivity {

    @ViewInject(R.id.my_titlebar_title)
    private TextView title;

    @ViewInject(R.id.select_pos_expandableListView)
    private ExpandableListView expandableListView;

    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;


    private SelectPositionGsonModel model;

    private SelectPositionAdapter adapter;

    Context context;

    /**
     * Tag extra from the starting intent, read in initView and handed unchanged to the adapter.
     */
    String Tags;


    @Event(R.id.my_titlebar_leftLayout)
    private void Back_OnClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        LoadData();
    }

    private void initView() {
        context = this;
        title.setText("全部职位");
        Tags = getIntent().getStringExtra("Tag");
        // Passing null removes the default group arrow.
        expandableListView.setGroupIndicator(null);
    }

    private void LoadData() {
        MethedUtils.downAllJobFunList(context, null, defult_view, true, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The reply is cast straight to SelectPositionGsonModel. Status 0 is the only case
                // that builds the list.
                model = (SelectPositionGsonModel) obj;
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
        adapter = new SelectPositionAdapter(context, model, Tags);
        expandableListView.setAdapter(adapter);
        // Expands every group so all positions show without tapping headers. For example, with 5
        // groups, expandGroup is called for 0 through 4.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        adapter.notifyDataSetChanged();
    }
}
