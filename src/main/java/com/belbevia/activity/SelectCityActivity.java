/*
 * Lets the user pick a city in one of four ways and returns it with result code 4 and the extras
 * CityId and CityName. LoadData fetches the full city data once; its reply, kept in model, feeds
 * both the grid (model.RetrunValue.Item2) and the grouped list (Item1). Typing in the search box
 * swaps the scroll view for a result list filled by getResultCityList, whose reply is kept in
 * cityModel. The located city shown at the top can also be tapped. Each click handler indexes the
 * model behind its own view.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.CustomExpandableListView;
import cn.belbevia.view.CustomGridView;
import cn.belbevia.view.MyTextView;

import com.belbevia.adapter.CustomExpandableListViewAdapter;
import com.belbevia.adapter.SearchResultCityAdapter;
import com.belbevia.adapter.SelectCityGridViewAdapter;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.GetCityIdModel;
import com.belbevia.model.SelectCityGsonModel;
import com.belbevia.utils.LocationUtils;
import com.belbevia.utils.MethedUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_selectcity)
public class SelectCityActivity extends BaseActivity {

	@ViewInject(R.id.com_view_titlebar_text)
	private TextView tv_title;
	@ViewInject(R.id.com_view_titlebar_back)
	private MyTextView back;
	@ViewInject(R.id.editText_search)
	private EditText editText_search;
	@ViewInject(R.id.sel_gridView)
	private CustomGridView mGridView;
	@ViewInject(R.id.customexpandableListView)
	private CustomExpandableListView expandListView;
	@ViewInject(R.id.searchcity_result)
	private ListView listview;
	@ViewInject(R.id.sel_tv_currentCity)
	private TextView sel_tv_currentCity;
	@ViewInject(R.id.select_city_scrollview)
	private ScrollView scrollView;

	private SelectCityGridViewAdapter gridviewAdapter;
	private CustomExpandableListViewAdapter expandAdapter;
	private SearchResultCityAdapter resCityadapter;
	/**
	 * Latest accepted search reply; the result list's click handler indexes it, so it has to match
	 * the adapter on screen.
	 */
	private GetCityIdModel cityModel;

	/**
	 * One reply that backs both the grid and the expandable list.
	 */
	private SelectCityGsonModel model;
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
		tv_title.setText("选择城市");
		// A null group indicator removes the default expand arrow from group rows.
		expandListView.setGroupIndicator(null);

		editText_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any non-empty text hides the browsing views and sends one search request per
				// change; clearing the box restores them without a request. Typing ab one letter
				// at a time sends two requests, for a and then for ab.
				if (s.toString() != null && !"".equals(s.toString())) {
					listview.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
					getResultCityList(s.toString());
				} else {
					listview.setVisibility(View.GONE);
					scrollView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The current-city label is filled only when a located city name exists; otherwise it
		// keeps its layout text.
		if (LocationUtils.getInstance().getCityIdModel().getCityName() != null) {
			sel_tv_currentCity.setText(LocationUtils.getInstance()
					.getLocationModel().getCity());

		}

		sel_tv_currentCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The ID comes from the location model, while the name is read back from the
				// label's shown text.
				intent.putExtra("CityId", LocationUtils.getInstance()
						.getLocationModel().getCityId());
				intent.putExtra("CityName", sel_tv_currentCity.getText()
						.toString().trim());
				// All four ways of choosing reply with code 4 and the same two extras, so the
				// caller need not know which was used.
				setResult(4, intent);
				finish();

			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				// The grid adapter is built from this same model, so position is used as an index
				// into Item2; no cells exist before LoadData assigns model.
				intent.putExtra("CityId", model.RetrunValue.Item2
						.get(position).CityId);
				intent.putExtra("CityName", model.RetrunValue.Item2
						.get(position).CityName);
				setResult(4, intent);
				finish();

			}
		});

		expandListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						Intent intent = new Intent();
						// groupPosition indexes Item1 and childPosition that group's cityList,
						// matching the two levels the expandable adapter draws from model.
						intent.putExtra(
								"CityId",
								model.RetrunValue.Item1.get(groupPosition).cityList
										.get(childPosition).CityId);
						intent.putExtra(
								"CityName",
								model.RetrunValue.Item1.get(groupPosition).cityList
										.get(childPosition).CityName);
						setResult(4, intent);
						finish();

						// Returning true marks the child click as handled.
						return true;
					}
				});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent();
				// cityModel is replaced only by a reply for the text still in the box, so the
				// tapped row index matches the list shown.
				intent.putExtra("CityId", cityModel.RetrunValue.get(position).CityId);
				intent.putExtra("CityName", cityModel.RetrunValue
						.get(position).CityName);
				setResult(4, intent);
				finish();

			}
		});
	}

	@Override
	protected void initData() {
		LoadData();
	}

	// 加载数据
	private void LoadData() {
		MethedUtils
				.GetProviceAndCity(context, null, null, null, true,
						new xUtilsCallBack() {

							@Override
							public void onSuccess(Object obj) {
								// An error reply arrives as BaseGsonModel and is only toasted; a
								// SelectCityGsonModel with status 0 fills both views from one
								// model.
								if (obj instanceof BaseGsonModel) {
									UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
								} else if (obj instanceof SelectCityGsonModel) {
									model = (SelectCityGsonModel) obj;
									if (model.Status == 0) {

										gridviewAdapter = new SelectCityGridViewAdapter(
												context, model);
										mGridView.setAdapter(gridviewAdapter);
										gridviewAdapter.notifyDataSetChanged();

										expandAdapter = new CustomExpandableListViewAdapter(
												context, model);
										expandListView.setAdapter(expandAdapter);
										expandAdapter.notifyDataSetChanged();
									}
								}
							}

							@Override
							public void onError() {

							}
						});

	}

	// 获取搜索城市列表
	private void getResultCityList(final String keyword) {
		// Each call posts action GetSearchCity with the typed keyword to the dictionary handler.
		RequestParams params = xUtils.getInstance().getParams("Person/DictHandler.ashx");
		params.addBodyParameter("action", "GetSearchCity");
		params.addBodyParameter("key", keyword);

		xUtils.getInstance().doPost(context, params, null, null, null, true,
				false, GetCityIdModel.class, new xUtilsCallBack() {

					@Override
					public void onSuccess(Object obj) {
						 // An error reply clears the result list whatever keyword it was sent for.
						 if (obj instanceof BaseGsonModel) {
							 listview.setAdapter(null);
							 UIHelper.ToastMessage(((BaseGsonModel)obj).Content);
						 } else if (obj instanceof GetCityIdModel && keyword.equals(editText_search.getText().toString())) {
								cityModel = (GetCityIdModel) obj;
								if (cityModel.Status == 0) {
									resCityadapter = new SearchResultCityAdapter(context,
											cityModel);
									listview.setAdapter(resCityadapter);
									resCityadapter.notifyDataSetChanged();
									// An empty match list hides the result list; the scroll view
									// stays gone, so neither list is shown until the text changes.
									if (cityModel.RetrunValue.size() <= 0) {
										listview.setVisibility(View.GONE);
									} else {
										listview.setVisibility(View.VISIBLE);
										resCityadapter.notifyDataSetChanged();
									}
								}
						}
					}

					@Override
					public void onError() {

					}
				});
	}

	@Event(R.id.com_view_titlebar_back)
	private void back(View v) {
		finish();
	}

}
