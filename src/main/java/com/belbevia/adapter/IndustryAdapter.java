/*
 * Feeds a flat list with one row per entry of an IndustryGsonModel's RetrunValue, showing each
 * entry's IndustryName; rows are reused through a holder kept in the view tag.
 */
package com.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.belbevia.model.IndustryGsonModel;

public class IndustryAdapter extends BaseAdapter {
	Context context;
	private IndustryGsonModel model;

	public IndustryAdapter(Context context, IndustryGsonModel model) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row is inflated and searched for its text view, and a recycled row brings
		// its holder in the tag. The text is reset below in both cases, so no old name carries
		// over.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.com_select_hot_provice_item, parent, false);
			holder.tv_IndustryName = (TextView) convertView.findViewById(R.id.select_hot_provice_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_IndustryName.setText(model.RetrunValue.get(position).IndustryName);
		return convertView;
	}

	public static class ViewHolder {
		private TextView tv_IndustryName;
	}
}
