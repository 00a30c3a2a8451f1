/*
 * Shows a paged list fetched by posting action GetSchFlower to the school handler, with
 * pull-to-refresh and load-more on an XListView. pgIndex counts the pages already shown, and each
 * request asks for page pgIndex + 1. setViewData builds a new adapter when pgIndex is 0 and
 * otherwise appends to the existing one, then increments pgIndex. Refresh resets pgIndex to 0
 * before fetching. Load-more is turned off whenever a page returns fewer than 20 items.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.adapter.SchoolBeautyAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.SchoolBeautyGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_xlist)
public class SchoolBeautyActivity extends BaseActivity {
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.zph_listview)
	private XListView zph_listview;
	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;
	private SchoolBeautyAdapter adapter;

	/**
	 * Pages loaded so far; the request sends this plus one, so the first load asks for page 1.
	 */
	private int pgIndex = 0;

	@Event(value = { R.id.back_lin })
	private void back_lin(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// defult_view is passed only for this first load; refresh and load-more pass null instead.
		getData(defult_view);
	}

	private void initView() {
		title.setText("校花堂");
		zph_listview.setOnListLoadListener(onListLoadListener);
	}

	private void getData(View view) {
		final RequestParams params = xUtils.getParams("Person/SchoolHandler.ashx");
		params.addBodyParameter("action", "GetSchFlower");
		params.addBodyParameter("pgIndex", String.valueOf(pgIndex + 1));
		xUtils.doPost(this, params, null, view, true, false, SchoolBeautyGsonModel.class, new xUtilsCallBack() {

			@Override
			public void onSuccess(Object xmodel) {
				// Both stop calls run on every reply, so the refresh or load-more that triggered
				// the request ends either way.
				zph_listview.stopRefresh();
				zph_listview.stopLoadMore();
				if (xmodel != null) {
					if (xmodel instanceof BaseGsonModel) {
						BaseGsonModel myModel = (BaseGsonModel) xmodel;
						UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
					} else if (xmodel instanceof SchoolBeautyGsonModel) {
						SchoolBeautyGsonModel myModel = (SchoolBeautyGsonModel) xmodel;
						// A reply with a non-zero Status is dropped without a message, and pgIndex
						// stays unchanged.
						if (myModel.Status == 0) {
							setViewData(myModel);
						}
					}
				}

			}

			@Override
			public void onError() {
				zph_listview.stopRefresh();
				zph_listview.stopLoadMore();
			}
		});

	}

	private void setViewData(SchoolBeautyGsonModel myModel) {
		// Example: a page of 20 items keeps load-more on, while 13 items turn it off.
		if (myModel.RetrunValue.size() < 20) {
			zph_listview.setPullLoadEnable(false);
		} else {
			zph_listview.setPullLoadEnable(true);
		}
		// After a refresh pgIndex is 0, so the list gets a new adapter instead of being appended
		// to.
		if (pgIndex == 0) {
			adapter = new SchoolBeautyAdapter(this, myModel);
			zph_listview.setAdapter(adapter);
		} else {		
			adapter.addModel(myModel);
		}
		// Incremented only after a Status 0 reply, so a failed load-more requests the same page
		// next time.
		pgIndex++;
	}

	private XListView.IOnListLoadListener onListLoadListener = new XListView.IOnListLoadListener() {
		@Override
		public void onRefresh() {
			// Reset before the request so that the reply rebuilds the adapter starting from page
			// 1.
			pgIndex = 0;
			getData(null);
		}

		@Override
		public void onLoadMore() {
			getData(null);
		}
	};

}
