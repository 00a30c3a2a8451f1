/*
 * Backs a grid of job-function names where each cell shows one entry's JobFuncName and acts on a
 * tap. The Tags value given at construction decides what every tap does: "SALARY" hands the chosen
 * ID and name back to the calling activity, and any other value opens a keyword search. getView
 * reuses recycled cells through a holder kept in the view tag.
 */
package com.belbevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.belbevia.activity.SearchResultActivitys;
import com.belbevia.model.SelectPositionGsonModel.SelectPositionRetrunValues.SelectPositionJobFuncNames;

import java.util.List;

/**
 * 职位列表的适配器
 * Tags 为 "SALARY" 时返回所选职位给上一界面，否则按职位名称跳转搜索结果
 */
public class SelectPositionGridViewAdapter extends BaseAdapter {
	Context context;
	/** 填充数据的类型*/
	String Tags;
	/**
	 * The adapter keeps the caller's list and reads it for every count, item and click, so it must
	 * not be null.
	 */
	private List<SelectPositionJobFuncNames> model;
	public SelectPositionGridViewAdapter(Context context,List<SelectPositionJobFuncNames> model,String Tags) {
		super();
		this.context = context;
		this.model = model;
		this.Tags=Tags;
	}

	@Override
	public int getCount() {
		return model.size();
	}

	@Override
	public Object getItem(int position) {
		return model.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the ID, so IDs hold only while the list order is unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderGroupChild holder=null;
		// With no recycled cell, one is inflated and its holder attached; otherwise the holder
		// saved earlier is read back.
		if (convertView == null) {
			holder=new ViewHolderGroupChild();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.com_layout_children2, parent, false);
			holder.tv_child_text = (TextView) convertView
					.findViewById(R.id.group_child2);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolderGroupChild) convertView.getTag();
		}
		holder.tv_child_text.setText(model.get(position).JobFuncName);
		// The listener is set on every bind so a recycled cell acts on its current position, not
		// the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity that started this one receives result code 3 with the two extras,
				// and finish closes the picker; the context must be an Activity.
				if (Tags.equals("SALARY")) {
					Intent intent=new Intent();
					intent.putExtra("JobFuncID",model.get(position).JobFuncID);
					intent.putExtra("JobFuncName",model.get(position).JobFuncName);
					((Activity) context).setResult(3,intent);
					((Activity) context).finish();
				}else {
					Intent intent = new Intent(context, SearchResultActivitys.class);
					intent.putExtra("keywords", model.get(position).JobFuncName);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	private static class ViewHolderGroupChild {
		private TextView tv_child_text;
		
	}
	
}
