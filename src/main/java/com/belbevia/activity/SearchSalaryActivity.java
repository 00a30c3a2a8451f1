/*
 * Collects a city, industry and position for a salary lookup and hands their IDs to
 * SearchSalaryHtmlActivity. Each row opens a picker with startActivityForResult, and
 * onActivityResult copies the returned ID into CityId, IndustryId or PositionId and the returned
 * name into the matching TextView. Button_search bundles whichever IDs are current, so rows the
 * user never changed send their defaults.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.belbevia.activity.SearchSalaryHtmlActivity;
import cn.belbevia.myjjoobb.R;

import com.belbevia.comjob.BaseActivity;
import com.belbevia.utils.IntentUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_salary_search)
public class SearchSalaryActivity extends BaseActivity {

	@ViewInject(R.id.com_view_titlebar_text)
	private TextView tv_title;
	@ViewInject(R.id.tv_sar_City)
	private TextView tv_search_city;
	@ViewInject(R.id.tv_sar_industry)
	private TextView tv_search_industry;
	@ViewInject(R.id.tv_sar_position)
	private TextView tv_search_position;

	Context context;

	/**
	 * Default IDs sent when the user picks nothing; they change only through onActivityResult.
	 */
	String CityId = "5";
	String IndustryId = "4";
	String PositionId = "42";

	@Override
	protected void setConvertView(Bundle savedInstanceState) {

	}

	@Override
	protected void initCreate() {

	}

	@Override
	protected void initView() {
		context = this;
		tv_title.setText("薪酬查询");

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A picker left without calling setResult returns RESULT_CANCELED, which keeps the current
		// choice and text.
		if (resultCode != RESULT_CANCELED) {
			// The branch is chosen by resultCode, not requestCode, so each picker must reply with
			// its own code: SelectHNcityActivity sets 1 and SelectIndustryActivity sets 2.
			switch (resultCode) {
			case 1:
				CityId = data.getStringExtra("CityId");
				tv_search_city.setText(data.getStringExtra("CityName"));
				break;
			case 2:
				IndustryId = data.getStringExtra("IndustryId");
				tv_search_industry.setText(data.getStringExtra("IndustryName"));
				break;
			case 3:
				// Case 3 reads the extras JobFuncID and JobFuncName from the returned intent.
				PositionId = data.getStringExtra("JobFuncID");
				tv_search_position.setText(data.getStringExtra("JobFuncName"));
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Event(R.id.com_view_titlebar_back)
	private void Back(View v) {
		finish();
	}

	@Event(R.id.rl_sar_City)
	private void layout_CityOnClick(View v) {
		Intent intent = new Intent(context, SelectHNcityActivity.class);
		startActivityForResult(intent, 1);
	}

	@Event(R.id.rl_sar_industry)
	private void layout_IndustryOnClick(View v) {
		Intent intent = new Intent(this, SelectIndustryActivity.class);
		startActivityForResult(intent, 2);
	}

	@Event(R.id.rl_sar_position)
	private void layout_PositionOnClick(View v) {
		Intent intent = new Intent(context, SelectPositionActivity.class);
		intent.putExtra("Tag", "SALARY");
		startActivityForResult(intent, 3);
	}

	@Event(R.id.btn_sal_search_salary)
	private void Button_search(View v) {
		Bundle bundle = new Bundle();
		// These key names must match the ones the salary page activity looks up.
		bundle.putString("cityId", CityId);
		bundle.putString("industryId", IndustryId);
		bundle.putString("fucId", PositionId);
		IntentUtils.getInstance().Go(context, SearchSalaryHtmlActivity.class,
				bundle);
	}
}
