/*
 * Shows job-function names from model.RetrunValue in grid cells, and tapping a cell opens
 * SearchResultActivitys with that name as the "keywords" extra. Views are recycled through a
 * ViewHolder tag, while the background and the click listener are set again on every getView call.
 */
package com.belbevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.belbevia.activity.SearchResultActivitys;
import com.belbevia.model.SearchXsGsonModel;

public class SearchXsAdapter extends BaseAdapter{
    Context context;
    /**
     * The field is public, so callers can replace the list this adapter reads; getCount and
     * getView read it anew on each call.
     */
    public SearchXsGsonModel model;
    public SearchXsAdapter(Context context,SearchXsGsonModel model){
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			 holder = new ViewHolder();
			 
			convertView =  LayoutInflater.from(context).inflate(R.layout.com_gridview_item, parent,false);
			holder.tv_Search_posName = (TextView) convertView.findViewById(R.id.Tv_search_xs_gridview_item);
			
           convertView.setTag(holder);

		} else {
			 holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_Search_posName.setText(model.RetrunValue.get(position).JobFuncName);
		convertView.setBackgroundResource(R.drawable.listview_selector);
		// The listener is bound again on each call so that it captures this call's position. A
		// recycled cell would otherwise search the name it last showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SearchResultActivitys.class);
				intent.putExtra("keywords", model.RetrunValue.get(position).JobFuncName);
				context.startActivity(intent);
			}
		});
		return convertView;
			
	}
	
	public static class ViewHolder{
		//每个item的岗位名称 
		private TextView tv_Search_posName;
	}
}
