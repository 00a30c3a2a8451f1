/*
 * Lists province names from a SelectCityGsonModel. It reuses the child row layout of the position
 * selector with the selection icon hidden, so rows show text only.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.model.SelectCityGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.view.MyTextView;

public class ProvinsSelectAdapter extends BaseAdapter{

	private Context context;
	private SelectCityGsonModel model;


	/**
	 * The type argument is accepted but neither stored nor read.
	 */
	public ProvinsSelectAdapter(Context context, SelectCityGsonModel model, int type) {
		this.context = context;
		this.model = model;
	}
	
	@Override
	public int getCount() {
		// A null model, RetrunValue or Item1 yields an empty list.
		return (model != null && model.RetrunValue != null && model.RetrunValue.Item1 != null) ? model.RetrunValue.Item1.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.view_position_select_children, parent,false);
			holder = new ViewHolder();
			holder.view_position_select_text = (TextView) convertView.findViewById(R.id.view_position_select_text);
			holder.view_position_select_icon = (MyTextView) convertView.findViewById(R.id.view_position_select_icon);
			// The icon is hidden once at inflation; recycled rows keep it hidden because no bind
			// changes it.
			holder.view_position_select_icon.setVisibility(View.INVISIBLE);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind reads the province entry by position and writes its ProviceName into the
		// recycled holder's text view.
		SelectCityGsonModel.RetrunValues.Item1s m = model.RetrunValue.Item1.get(position);
		holder.view_position_select_text.setText(m.ProviceName);
		return convertView;
	}
	
	
	public static class ViewHolder {
		private TextView view_position_select_text;
		private MyTextView view_position_select_icon;
	}
	
	
}
