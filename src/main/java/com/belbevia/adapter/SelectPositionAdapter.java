/*
 * Backs an expandable list of job-function groups. Each group row shows the group's JobFunBigName
 * with an up or down arrow glyph and a text colour that follow its expanded state. Each group has
 * one child row holding a CustomGridView. getChildView gives that grid a new
 * SelectPositionGridViewAdapter built from the group's JobFuncName list and the Tags string from
 * the constructor. Group rows and child rows both reuse views through their holder tags.
 */
package com.belbevia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.view.CustomGridView;
import cn.belbevia.view.MyTextView;

import com.belbevia.model.SelectPositionGsonModel;

import java.util.List;

public class SelectPositionAdapter extends BaseExpandableListAdapter {
	Context context;
	private SelectPositionGsonModel model;
	/**
	 * Passed unchanged to every grid adapter this class creates.
	 */
	String Tags;
	public SelectPositionAdapter(Context context,
			SelectPositionGsonModel model,
			String Tags) {
		 
		this.context = context;
		this.model = model;
		this.Tags = Tags;
		 
	}
 
	@Override
	public int getGroupCount() {

		return model.RetrunValue.size();
	}

	/**
	 * 
	 * 每组只有一个子项（网格）
	 * 
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		 
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
 
		return  model.RetrunValue.size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
	 
		// Since each group has only one child, the list only asks for childPosition 0, so this
		// returns the group's first job function.
		return  model.RetrunValue.get(groupPosition).JobFuncName.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

		// Ids are the positions themselves. With hasStableIds returning true, these ids stay
		// correct only while the group order in the model does not change.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) { 

		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderGroupParent holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.com_layout_parent, parent,false);
			holder = new ViewHolderGroupParent();
			holder.tv_group_text = (TextView) convertView.findViewById(R.id.group_parent);
			holder.img = (MyTextView) convertView.findViewById(R.id.jiantou_xia);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGroupParent) convertView.getTag();
		}
		
		// Text, arrow and colour are set on every call because a recycled group view may have
		// shown another group or another state. Expanded groups get the up arrow and orange text,
		// and collapsed ones get the down arrow and the other colour.
		holder.tv_group_text.setText(model.RetrunValue.get(groupPosition).JobFunBigName);
		if (isExpanded) {//展开  
			holder.img.setText(R.string.icon_jiantou_up);
			holder.tv_group_text.setTextColor(ContextCompat.getColor(context, R.color.job_pos_det_bottom_orange));
		} else {
			holder.img.setText(R.string.icon_jiantou_down);
			holder.tv_group_text.setTextColor(ContextCompat.getColor(context, R.color.job_share_cancel));
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderChild holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.com_layout_custom_gridview, parent,false);
			holder = new ViewHolderChild();
			holder.customGridView = (CustomGridView) convertView.findViewById(R.id.search_All_position_chidren_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolderChild) convertView.getTag();
		}

		  	// A new grid adapter is built on every call, even for a recycled child view, so the
		  	// grid always shows this group's list. The holder fields keep the latest list and
		  	// adapter.
		  	holder.model = model.RetrunValue.get(groupPosition).JobFuncName;
			holder.adapter =  new SelectPositionGridViewAdapter(context,holder.model,Tags);
			
			holder.customGridView.setAdapter(holder.adapter);
 
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}
	
	/**
	 * Holds the grid together with the list and adapter last bound to it.
	 */
	private final class ViewHolderChild{
		public SelectPositionGridViewAdapter adapter;
		//第三层的item 
		public List<SelectPositionGsonModel.SelectPositionRetrunValues.SelectPositionJobFuncNames> model;
		//gridview 代替listview展示子目录内容
		public CustomGridView customGridView;
		
	}	
	/**
	 * Holds the group's title view and the view that shows the arrow glyph.
	 */
	public class ViewHolderGroupParent {
		private TextView tv_group_text;
		private MyTextView img;
		
	}
}
