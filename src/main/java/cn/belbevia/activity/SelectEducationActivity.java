/*
 * Offers a fixed list of education levels from two string-array resources and returns the tapped
 * one with result code 102 as EducationId and EducationName. No network request is made, and the
 * list is ready as soon as initView returns.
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
public class SelectEducationActivity extends BaseActivity {

    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;
    @ViewInject(R.id.city_listview)
    private ListView listview;
    Context context;

    /**
     * Parallel to EducationName: the same position in both lists describes one level, so the two
     * resource arrays must have the same order.
     */
    ArrayList<String> EducationId;
    ArrayList<String> EducationName;

    @Event(R.id.my_titlebar_leftLayout)
    private void backOnClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        context = this;
        tv_title.setText("选择学历");

        // Both lists are built from resources in initView before the adapter and click handler use
        // them.
        EducationId = ArrayToListUtils.StringArrayToList(StringUtils.getStringArray(this, R.array.educationId));
        EducationName = ArrayToListUtils.StringArrayToList(StringUtils.getStringArray(this, R.array.education));

        // The adapter shows only names. Ids are looked up by the clicked position in the click
        // handler.
        SearchResultPopAdapter adapter = new SearchResultPopAdapter(this, EducationName);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("EducationId", EducationId.get(position));
                intent.putExtra("EducationName", EducationName.get(position));
                setResult(102, intent);
                finish();
            }
        });
    }
}
