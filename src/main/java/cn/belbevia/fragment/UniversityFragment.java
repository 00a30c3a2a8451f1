/*
 * Shows a paged list of student positions for the current city, with a cached first page,
 * pull-to-refresh and load-more, plus shortcuts to JobFairActivity and SchoolBeautyActivity.
 * onCreateView inflates the layout once and reuses it; initCache shows any cached page and then
 * requests a fresh one. getData asks for page pgIndex + 1. setViewData replaces the adapter and
 * the cache on page 0 and appends to the list otherwise, then raises pgIndex. pgIndex counts the
 * pages loaded and is shared by the request and the list listeners.
 */
package cn.belbevia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.activity.JobFairActivity;
import cn.belbevia.activity.SchoolBeautyActivity;
import cn.belbevia.adapter.PositionDataAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.listview.XListView;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.PositionGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ACacheUtils;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 校聘通
 */
public class UniversityFragment extends Fragment {
	private View view;
	@ViewInject(R.id.title_bar)
	private TextView tv_title;
	
	@ViewInject(R.id.university_listview)
	private XListView university_listview;
	private Context context;
	private PositionDataAdapter adapter;
	@ViewInject(R.id.defult_view)
	private RelativeLayout defult_view;
	
	private int pgIndex = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept in a field, so injection, listeners and loading happen only on the
		// first call and the list keeps its state afterwards.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_university, container, false);
			x.view().inject(this, view);
			initData();
			initCache();
		}
		// A View can have only one parent, so the view is detached from its old container before
		// it is returned again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}
	
	private void initData(){
		context = getActivity();
		tv_title.setText("校聘通");
		university_listview.setOnListLoadListener(onListLoadListener);
	}
	
	/**
	 * With no cache, defult_view is passed to doPost; with a cache, the cached page is shown at
	 * once and no view is passed.
	 */
	private void initCache() {
		PositionGsonModel model = ACacheUtils.getInstance().getAcacheModel(
				getActivity(), "Cache_UniversityFragment_PositionHandler_PositionGsonModel",
				PositionGsonModel.class);
		setViewData(model);
		if (model == null) {
			getData(defult_view);
		} else {
			// When a cached page was shown, setViewData has already raised pgIndex to 1, so it is
			// reset to 0 and this request asks for a fresh page 1.
			pgIndex = 0;
			getData(null);
		}
	}
	
	private void getData(View view) {
		RequestParams params = xUtils.getParams("Person/PositionHandler.ashx");
		params.addBodyParameter("action", "GetCurrentStudent");
		// LocationC is sent only when both the location model and its city id are present;
		// otherwise the request has no city.
		if (WholeObject.getInstance().getLocationModel() != null
				&& WholeObject.getInstance().getLocationModel()
						.getCurrentCityId() != null) {
			params.addBodyParameter("LocationC", WholeObject.getInstance()
					.getLocationModel().getCurrentCityId());
		}
		// Server pages count from 1: pgIndex 0 asks for page 1, and after two pages are loaded it
		// asks for page 3.
		params.addBodyParameter("pgIndex", String.valueOf(pgIndex + 1));
		// The page count this request was made for; the response is shown only if it still holds.
		final int requestIndex = pgIndex;
		xUtils.doPost(context, params, null, view, true, false,
				PositionGsonModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object obj) {
						// Both indicators are stopped on every reply, whichever gesture started
						// the request.
						university_listview.stopRefresh();
						university_listview.stopLoadMore();
						if (obj != null) {
							if (obj instanceof BaseGsonModel) {
								BaseGsonModel myModel = (BaseGsonModel) obj;
								UIHelper.ToastMessage(StringUtils
										.getString(myModel.Content));
							} else if (obj instanceof PositionGsonModel) {
								PositionGsonModel myModel = (PositionGsonModel) obj;
								if (myModel.Status == 0) {
									// For example, a load-more sent at pgIndex 2 is dropped if a
									// refresh resets pgIndex to 0 before the reply arrives.
									if (requestIndex == pgIndex) {
										setViewData(myModel);
									}
								} else {
									UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
								}
							}
						}
					}

					@Override
					public void onError() {
						university_listview.stopRefresh();
						university_listview.stopLoadMore();
						
					}
				});
	}
	
	private void setViewData(PositionGsonModel myModel) {
		// A reply with a null PosList changes nothing, and pgIndex stays the same; an empty list
		// still counts as a page.
		if (myModel != null && myModel.RetrunValue != null && myModel.RetrunValue.PosList != null) {
			if (pgIndex == 0) {
				ACacheUtils.getInstance().putAcacheModel(getActivity(),
						"Cache_UniversityFragment_PositionHandler_PositionGsonModel", myModel);
				adapter = new PositionDataAdapter(context, myModel,1);
				university_listview.setAdapter(adapter);
			} else {
				// adapter is set here because pgIndex rises above 0 only after a page-0 call has
				// created it.
				adapter.addModel(myModel);
			}
			pgIndex++;// 分页加1
		}
	}
	
	/** 下拉刷新与加载更多 */
	private XListView.IOnListLoadListener onListLoadListener = new XListView.IOnListLoadListener() {
		@Override
		public void onRefresh() {
			// Resetting to 0 makes the next reply replace the adapter and the cached page.
			pgIndex = 0;
			getData(null);
		}

		@Override
		public void onLoadMore() {
			// Uses the current pgIndex, so it asks for the page after the last one loaded.
			getData(null);
		}
	};
	
	/**
	 * 更多宣讲会
	 */
	@Event(R.id.layout_un_xjh)
	private void layout_un_xjh(View view) {
		Bundle b = new Bundle();
		// JobFairActivity is opened with "id" 1 here, 5 and 23 in the next two handlers.
		b.putInt("id", 1);
		IntentUtils.Go(context, JobFairActivity.class, b);
	}
	
	/**
	 * 国考专区
	 */
	@Event(R.id.my_un_gwy)
	private void my_un_gwy(View view) {
		Bundle b = new Bundle();
		b.putInt("id", 5);
		IntentUtils.Go(context, JobFairActivity.class, b);
	}
	
	/**
	 * 招聘会列表，id 为 23
	 */
	@Event(R.id.my_un_gq)
	private void my_un_gq(View view) {
		Bundle b = new Bundle();
		b.putInt("id", 23);
		IntentUtils.Go(context, JobFairActivity.class, b);
	}
	
	/**
	 * 校花堂
	 */
	@Event(R.id.my_un_xht)
	private void my_un_xht(View view) {
		IntentUtils.Go(context, SchoolBeautyActivity.class);
	}
	
}
