/*
 * Shows one city name per row from model.RetrunValue, inflating the row layout only when no
 * recycled view is given and reusing its TextView through the ViewHolder tag.
 */
package com.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.belbevia.model.GetCityIdModel;

public class SearchResultCityAdapter extends BaseAdapter{
    Context context;
    private GetCityIdModel model;
	public SearchResultCityAdapter(Context context,GetCityIdModel model) {
		this.context = context;
		this.model = model;
	}
	@Override
	public int getCount() {
		int size = 0;
 	   size = model.RetrunValue.size();
        return size;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
 	  object = model.RetrunValue.get(position);
 	  return object;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not identify cities.
		return 0;
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
		if (convertView == null) {
			 holder = new ViewHolder();
			 
			convertView =  LayoutInflater.from(context).inflate(R.layout.select_hot_provice_item, parent,false);
 
			holder.tv_City = (TextView) convertView.findViewById(R.id.select_hot_provice_item);
		
			convertView.setTag(holder);
		} else {
			 holder = (ViewHolder) convertView.getTag();
		}
		// The name is set on every call so that a recycled row replaces the previous city's name;
		// a null CityName shows an empty row.
		holder.tv_City.setText(model.RetrunValue.get(position).CityName);
 
		return convertView;
	}
	
	public  class ViewHolder{
		
		private TextView tv_City;
	}

}
