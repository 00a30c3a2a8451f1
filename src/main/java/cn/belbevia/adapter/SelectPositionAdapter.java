/*
 * Builds a two-level expandable list from the RetrunValue entries. Each group is titled by its
 * entry's JobFunBigName and has exactly one child. That child is a CustomGridView, and its own
 * SelectPositionGridViewAdapter shows the entry's JobFuncName list. The Tags string is handed
 * unchanged to each grid adapter, which decides what a tap on a name does.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.belbevia.model.SelectPositionGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.view.CustomGridView;

import java.util.List;

public class SelectPositionAdapter extends BaseExpandableListAdapter {

	Context context;
	private SelectPositionGsonModel model;
	/**
	 * Not used here; it is only passed on to each SelectPositionGridViewAdapter built in
	 * getChildView.
	 */
	String Tags;

	public SelectPositionAdapter(Context context, SelectPositionGsonModel model,String Tags) {

		this.context = context;
		this.model = model;
		this.Tags = Tags;
	}

	@Override
	public int getGroupCount() {
		return model.RetrunValue.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// There is always a single child, because a group's whole JobFuncName list goes into one
		// grid rather than one row per name.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return model.RetrunValue.size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return model.RetrunValue.get(groupPosition).JobFuncName.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolderGroupParent holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_parent,
					parent, false);
			holder = new ViewHolderGroupParent();
			holder.tv_group_text = (TextView) convertView
					.findViewById(R.id.group_parent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGroupParent) convertView.getTag();
		}
		// The group header shows the category name of the entry at groupPosition.
		holder.tv_group_text.setText(model.RetrunValue.get(groupPosition).JobFunBigName);

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderChild holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_children_gridview, parent, false);
			holder = new ViewHolderChild();
			holder.customGridView = (CustomGridView) convertView.findViewById(R.id.search_All_position_chidren_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolderChild) convertView.getTag();
		}
		// A recycled child view may have shown another group. Its list and a new grid adapter are
		// therefore set on every bind; without this the grid would keep the previous group's
		// names.
		holder.model = model.RetrunValue.get(groupPosition).JobFuncName;
		
		holder.adapter = new SelectPositionGridViewAdapter(context, holder.model,Tags);
		holder.customGridView.setAdapter(holder.adapter);
		

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	 /**
	  * Holds the grid plus the list and adapter last bound to it.
	  */
	 private final class ViewHolderChild {
		 public CustomGridView customGridView;
		 public List<SelectPositionGsonModel.SelectPositionRetrunValues.SelectPositionJobFuncNames> model;
		 public SelectPositionGridViewAdapter adapter;
	 }
	public class ViewHolderGroupParent {

		private TextView tv_group_text;
	}

}
