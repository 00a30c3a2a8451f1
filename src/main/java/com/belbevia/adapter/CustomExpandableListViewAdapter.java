/*
 * Backs a two-level expandable list from a SelectCityGsonModel. Each entry of RetrunValue.Item1 is
 * a group labelled with its ProviceName, and that entry's cityList supplies the children, each
 * labelled with CityName. Rows are inflated once, their sub-views are cached in a holder stored as
 * the view's tag, and recycled rows are rebound on every call.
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
import cn.belbevia.view.MyTextView;

import com.belbevia.model.SelectCityGsonModel;

public class CustomExpandableListViewAdapter extends BaseExpandableListAdapter {

	private SelectCityGsonModel model;
	Context context;

	public CustomExpandableListViewAdapter(Context context, SelectCityGsonModel model) {
		this.context = context;
		this.model = model;
	}

	@Override
	public int getGroupCount() {
		// Group and child counts read the model on each call, so the model, RetrunValue and Item1
		// must be non-null before the list asks. Changes to the model show only after the list
		// refreshes.
		return model.RetrunValue.Item1.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return model.RetrunValue.Item1.get(groupPosition).cityList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return model.RetrunValue.Item1;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return model.RetrunValue.Item1.get(groupPosition).cityList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are plain positions: a group's id is its index, and a child's id is its index within its
	 * group, so children in different groups share ids.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolderGroup groupholder = null;
		// With no recycled row, inflate the parent layout against parent without attaching it, and
		// cache both sub-views in the tag so later calls skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.com_layout_parent, parent, false);
			groupholder = new ViewHolderGroup();
			groupholder.tv_group = (TextView) convertView.findViewById(R.id.group_parent);
			groupholder.img = (MyTextView) convertView.findViewById(R.id.jiantou_xia);
			convertView.setTag(groupholder);
		} else {
			groupholder = (ViewHolderGroup) convertView.getTag();
		}
		groupholder.tv_group.setText(model.RetrunValue.Item1.get(groupPosition).ProviceName);
		// Both branches set the arrow text and the label colour, so a recycled row that was once
		// expanded does not keep the up arrow or orange text after it collapses.
		if (isExpanded) {
			groupholder.img.setText(R.string.icon_jiantou_up);
			groupholder.tv_group.setTextColor(ContextCompat.getColor(context, R.color.job_pos_det_bottom_orange));
		} else {
			groupholder.img.setText(R.string.icon_jiantou_down);
			groupholder.tv_group.setTextColor(ContextCompat.getColor(context, R.color.job_share_cancel));
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderChild holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_children, parent, false);
			holder = new ViewHolderChild();
			holder.tv_child = (TextView) convertView.findViewById(R.id.group_child);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolderChild) convertView.getTag();
		}
		holder.tv_child.setText(model.RetrunValue.Item1.get(groupPosition).cityList.get(childPosition).CityName);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private static class ViewHolderChild {
		private TextView tv_child;

	}

	private static class ViewHolderGroup {
		private TextView tv_group;
		private MyTextView img;

	}

}
