/*
 * Fills a popup list with one text row for each GovName entry in model.RetrunValue.
 */
package com.belbevia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.belbevia.model.GetCityGovGsonModel;

/**
 *  搜索结果pop的适配器
 */
public class SearchResultPopAreaAdapter extends BaseAdapter{
	private GetCityGovGsonModel model;
	Context context;
	public SearchResultPopAreaAdapter(Context context,GetCityGovGsonModel model) {
		
		this.context = context;
		this.model = model;
	}
	
	@Override
	public int getCount() {

		return model.RetrunValue.size();
	}

	@Override
	public Object getItem(int position) {

		// An empty list makes getItem return the boxed Integer 0 instead of a model entry, so
		// callers must check the type before casting.
		return model.RetrunValue.size() ==0 ? 0 : model.RetrunValue.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	 
		// A fresh row is inflated on every call and convertView is ignored; @SuppressLint silences
		// the lint warning about that. Inflation uses the parent's context, not the stored one.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_res_pop_item,parent, false);
		TextView view_search_pop_Name = (TextView) view.findViewById(R.id.view_search_res_pop_item);
		view_search_pop_Name.setText(model.RetrunValue.get(position).GovName);

		return view;
	}

}
