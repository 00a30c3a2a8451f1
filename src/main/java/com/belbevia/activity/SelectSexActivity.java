/*
 * Presents one single-choice list for sex, age or has-avatar, chosen by the "flag" extra read in
 * initCreate, and returns the pick to the caller. Each branch loads a pair of parallel string
 * arrays of ids and display names, and shows the names through SearchResultPopAdapter. On a tap it
 * puts the id and name at the tapped position, plus the flag, into an Intent returned with result
 * code 5, then finishes. A flag matching none of the three leaves the title and list unset.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
public class SelectSexActivity extends BaseActivity {
    String flag;
    Context context;
    @ViewInject(R.id.command_listview)
    private ListView listview;
    @ViewInject(R.id.com_view_titlebar_text)
    private TextView tv_title;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {

    }

    @Override
    protected void initCreate() {
        context = this;
        // initView calls flag.equals in every branch, so this extra must be present and read here
        // before initView runs.
        flag = getIntent().getStringExtra("flag");
    }

    @Override
    protected void initView() {
        if (flag.equals("sex")) {
            /**性别*/
            tv_title.setText("性别");
            // Ids and names are matched by index, so both resource arrays need the same length and
            // order. For example, tapping row 2 returns sexIds.get(2) together with
            // sexNames.get(2).
            final ArrayList<String> sexIds = ArrayToListUtils.StringArrayToList(StringUtils.getStringArray(this, R.array.sexIds));
            final ArrayList<String> sexNames = ArrayToListUtils.StringArrayToList(StringUtils.getStringArray(this, R.array.sexNames));
            SearchResultPopAdapter adapter = new SearchResultPopAdapter(this, sexNames);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("sexId", sexIds.get(position));
                    intent.putExtra("sexName", sexNames.get(position));
                    intent.putExtra("flag", flag);
                    // Result code 5 is the same in all three branches. The caller tells them apart
                    // by the returned flag extra and the branch-specific key names.
                    setResult(5, intent);
                    finish();
                }
            });
        } else if (flag.equals("age")) {
            /**年龄*/
            tv_title.setText("年龄");
            // Same parallel-array scheme as the sex branch, using the agesId and agesName
            // resources and the ageId and ageName extra keys.
            final ArrayList<String> ageIds = ArrayToListUtils.StringArrayToList(StringUtils.getStringArray(this, R.array.agesId));
            final ArrayList<String> ageNames = ArrayToListUtils.StringArrayToList(StringUtils.getStringArray(this, R.array.agesName));
            SearchResultPopAdapter adapter = new SearchResultPopAdapter(this, ageNames);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("ageId", ageIds.get(position));
                    intent.putExtra("ageName", ageNames.get(position));
                    intent.putExtra("flag", flag);
                    setResult(5, intent);
                    finish();
                }
            });
        } else if (flag.equals("photo")) {
            /**有无头像*/
            tv_title.setText("有无头像");
            // Returned under the keys isPhotoId and isPgotoName. A caller reading any other key
            // gets null from getStringExtra.
            final ArrayList<String> isPhotoId = ArrayToListUtils.StringArrayToList(StringUtils.getStringArray(this, R.array.isphotoID));
            final ArrayList<String> isPhotoName = ArrayToListUtils.StringArrayToList(StringUtils.getStringArray(this, R.array.isphotoName));
            SearchResultPopAdapter adapter = new SearchResultPopAdapter(this, isPhotoName);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("isPhotoId", isPhotoId.get(position));
                    intent.putExtra("isPgotoName", isPhotoName.get(position));
                    intent.putExtra("flag", flag);
                    setResult(5, intent);
                    finish();
                }
            });
        }

    }

    @Override
    protected void initData() {

    }

    @Event(R.id.back_lin)
    private void back(View v) {
        // Finishing without setResult leaves the caller with the default cancelled result, so no
        // selection is delivered.
        finish();
    }
}
