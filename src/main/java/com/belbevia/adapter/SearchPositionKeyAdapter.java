/*
 * Lists search-key suggestions with their result counts, colouring in orange the first place where
 * the typed text (target) appears in each key. Rows come from model.RetrunValue and views are
 * recycled through a ViewHolder tag. target is set only in the constructor.
 */
package com.belbevia.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.belbevia.model.SearchPositionKeyGsonModel;

public class SearchPositionKeyAdapter extends BaseAdapter{
	Context context;
	SearchPositionKeyGsonModel model;
	String target;
	public SearchPositionKeyAdapter(Context context,SearchPositionKeyGsonModel model,String target) {
		this.context = context;
		this.model = model;
		this.target = target;
	}

	@Override
	public int getCount() {
 	   int size = 0;
 	   // Row count equals the number of suggestions in the model.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView =  LayoutInflater.from(context).inflate(R.layout.search_key_listview_item, parent,false);
			holder.tv_key = (TextView) convertView.findViewById(R.id.search_key_item_position);
			holder.tv_num = (TextView) convertView.findViewById(R.id.search_key_item_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		String name = model.RetrunValue.get(position).SearchKey;
		
		// 高亮显示关键词中与输入相同的部分
		if(name!= null && name.contains(target)){
			// Worked example: name "Java开发" with target "开发" gives index 4 and len 2, so "Java"
			// stays plain, "开发" goes inside the font tag and the suffix is empty. Each piece is
			// HTML-escaped before Html.fromHtml, so a key containing < or & shows literally. Only
			// the first match is coloured. An empty target matches at 0 with length 0, which
			// leaves the whole name plain.
			int index = name.indexOf(target);
			int len = target.length();
			Spanned temp = Html.fromHtml(TextUtils.htmlEncode(name.substring(0, index))+"<font color=#fe5821>"+TextUtils.htmlEncode(name.substring(index, index+len))+"</font>"+TextUtils.htmlEncode(name.substring(index+len,name.length())));
			holder.tv_key.setText(temp);
		}else{
			// Null names, and names that do not contain the input, are shown unchanged.
			holder.tv_key.setText(model.RetrunValue.get(position).SearchKey);
		}
		// The count is joined to the suffix text by string concatenation, so a null SearchCounts
		// shows as "null".
		holder.tv_num.setText(model.RetrunValue.get(position).SearchCounts+"个结果");
		return convertView;
	}

	public class ViewHolder {
		private TextView tv_key;
		private TextView tv_num;
	}
}
