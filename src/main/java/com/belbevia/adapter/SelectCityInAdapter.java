/*
 * Lists city names from model.RetrunValue in a child-style row layout, recycling views through a
 * ViewHolder tag.
 */
package com.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.belbevia.model.SelectCityInModel;

public class SelectCityInAdapter extends BaseAdapter{
	Context context;
	private SelectCityInModel model;
	public SelectCityInAdapter(Context context,SelectCityInModel model) {
		this.context = context;
		this.model = model;
	}

	@Override
	public int getCount() {
		return model.RetrunValue.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the model entry directly; a position outside the list throws
		// IndexOutOfBoundsException.
		return model.RetrunValue.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView =  LayoutInflater.from(context).inflate(R.layout.com_layout_children2, parent,false);
			
			holder.tv_ProviceName = (TextView) convertView.findViewById(R.id.group_child2);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The CityName is set on every call so that a recycled row shows the name for its new
		// position.
		holder.tv_ProviceName.setText(model.RetrunValue.get(position).CityName);
		
		return convertView;
	}
	public class ViewHolder{

		private TextView tv_ProviceName;
	}
}
