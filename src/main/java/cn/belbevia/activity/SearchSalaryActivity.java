/*
 * Salary query form with three pickers for city, industry and job function. Each picker is started
 * for a result and fills an id field and its label. The search button puts the three ids into a
 * bundle as cityId, industryId and fucId and opens SearchSalaryHtmlActivity. Until a picker
 * returns, each id keeps its initial field value.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search_salary)
public class SearchSalaryActivity extends BaseActivity {
    Context context;
    @ViewInject(R.id.my_titlebar_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_sar_City)
    private TextView tv_search_city;
    /**
     * Sent as cityId if no city is picked; the same holds for PositionId and IndustryId below.
     */
    String CityId = "5";
    @ViewInject(R.id.tv_sar_position)
    private TextView tv_search_position;
    String PositionId = "42";
    @ViewInject(R.id.tv_sar_industry)
    private TextView tv_search_industry;
    String IndustryId = "4";

    @ViewInject(R.id.layout_search_city)
    private RelativeLayout layout_city;
    @ViewInject(R.id.layout_search_position)
    private RelativeLayout layout_position;
    @ViewInject(R.id.layout_search_industry)
    private RelativeLayout layout_industry;

    /**
     * rightLayout and backLayout both just close the screen.
     */
    @Event(R.id.rightLayout)
    private void back(View v){
        finish();
    }

    @Event(R.id.backLayout)
    private void Back(View view){
        finish();
    }

    //所在城市选择
    @Event(R.id.layout_search_city)
    private void layout_CityOnClick(View v){
        Intent intent = new Intent(context,SelectHNcityActivity.class);
        // onActivityResult switches on resultCode, not on this request code, so the city picker
        // must itself finish with result code 2.
        startActivityForResult(intent,2);
    }
    //所属行业
    @Event(R.id.layout_search_industry)
    private void layout_IndustryOnClick(View v) {
        Intent intent = new Intent(SearchSalaryActivity.this,
                SelectIndustryActivity.class);
        // The industry picker must finish with result code 101, which onActivityResult maps to the
        // industry fields.
        startActivityForResult(intent, 101);
    }
    //职位名称
    @Event(R.id.layout_search_position)
    private void layout_PositionOnClick(View v){
        Intent intent = new Intent(context,SelectPositionActivity.class);
        intent.putExtra("Tag","SALARY");
        // The "SALARY" tag goes to the position picker, which must finish with result code 3.
        startActivityForResult(intent,3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView();
    }

    private void initView(){
        tv_title.setText("薪酬查询");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode. Each picker must finish with 101 (industry), 2 (city) or 3
        // (position). RESULT_CANCELED and any other code leave the current selection
        // unchanged.
        if (resultCode != RESULT_CANCELED) {
            switch (resultCode) {
                case 101:
                    IndustryId = data.getStringExtra("IndustryId");
                    tv_search_industry.setText(data.getStringExtra("IndustryName"));
                    break;
                case 2:
                    CityId = data.getStringExtra("CityId");
                    tv_search_city.setText(data.getStringExtra("CityName"));
                    break;
                case 3:
                    // The position picker returns JobFuncID and JobFuncName; the id is later sent
                    // as fucId.
                    PositionId = data.getStringExtra("JobFuncID");
                    tv_search_position.setText(data.getStringExtra("JobFuncName"));
                    break;
                default:
                    break;
            }
        }
        // The superclass runs after the fields are updated, whatever the result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //加载Html
    @Event(R.id.btn_search)
    private void Button_Search_OnClick(View v){
        // The bundle keys must match what SearchSalaryHtmlActivity reads; each value is also
        // printed to standard output.
        Bundle bundle = new Bundle();
        bundle.putString("cityId", CityId);
        System.out.println("--cityId---"+CityId);
        bundle.putString("industryId", IndustryId);
        System.out.println("--IndustryId---"+IndustryId);
        bundle.putString("fucId", PositionId);
        System.out.println("--PositionId---"+PositionId);
        IntentUtils.Go(context, SearchSalaryHtmlActivity.class,bundle);
    }
}
