/*
 * Shows each entry of the search model's RetrunValue list as a grid cell labelled with its
 * JobFuncName. Views are recycled through a ViewHolder stored as the view's tag.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.model.SearchXSGsonModel;
import cn.belbevia.myjjoobb.R;

public class SearchXSAdapter extends BaseAdapter {

	Context context;
	/**
	 * Public and read on every call rather than copied, so changes to its RetrunValue list show up
	 * the next time the views are rebuilt.
	 */
	public SearchXSGsonModel model;

	public SearchXSAdapter(Context context, SearchXSGsonModel model) {
		this.context = context;
		this.model = model;
	}

	@Override
	public int getCount() {
		return model.RetrunValue.size();
	}

	@Override
	public Object getItem(int position) {
		return model.RetrunValue.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0, so ids cannot tell cells apart.
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_xiangsou_gridview_item, parent, false);
			holder.tv_Search_posName = (TextView) convertView
					.findViewById(R.id.Tv_search_xs_gridview_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_Search_posName.setText(model.RetrunValue.get(position).JobFuncName);
		// Reapplied on every bind, so recycled cells also get the selector.
		convertView.setBackgroundResource(R.drawable.listview_selector);
		return convertView;
	}

	public static class ViewHolder {

		private TextView tv_Search_posName;
	}

}
