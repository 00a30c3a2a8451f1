/*
 * Shows each industry entry in model.RetrunValue as one list row that displays only its
 * IndustryName. getView inflates the select_hot_provice_item layout only when no row is available
 * to recycle, and keeps the TextView in a ViewHolder tag so later bindings skip the lookup.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.model.IndustryGsonModel;
import cn.belbevia.myjjoobb.R;

public class IndustryAdapter extends BaseAdapter {

	Context context;
	private IndustryGsonModel model;
	public IndustryAdapter(Context context,IndustryGsonModel model) {
		this.context=context;
		this.model=model;
	}

	@Override
	public int getCount() {
		// Reads the list directly, so model and its RetrunValue must be non-null before the
		// adapter is attached.
		return model.RetrunValue.size();
	}

	@Override
	public Object getItem(int position) {
		return model.RetrunValue.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {

		ViewHolder holder;
		// A null contentView means the list has no row to recycle. The inflated view stores its
		// holder as a tag so the else branch can reuse it.
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.select_hot_provice_item, parent, false);
			holder.tv_IndustryName = (TextView) contentView.findViewById(R.id.select_hot_provice_item);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		
		holder.tv_IndustryName.setText(model.RetrunValue.get(position).IndustryName);
		
		return contentView;

	}

	public static class ViewHolder {
		private TextView tv_IndustryName;
	}


}
