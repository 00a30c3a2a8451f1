/*
 * Shows job functions as an expandable list from a SelectPositionGsonModel: each RetrunValue entry
 * is a group titled JobFunBigName, and its JobFuncName list gives the children. The constructor's
 * type picks the mode. With type 2, tapping a child toggles its isSelect flag and keeps the ids
 * and names lists in step, with at most five picks. The caller reads the choices through getIds
 * and getNames, which return the adapter's own live lists rather than copies.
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
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;

import com.belbevia.model.SelectPositionGsonModel;

import java.util.ArrayList;

public class PositionSelectAdapter extends BaseExpandableListAdapter {
	private Context context;
	private SelectPositionGsonModel model;
	private int type;
	/**
	 * ids and names grow and shrink together, so the same index in each refers to the same picked
	 * child. Both start empty, and only the type 2 click handler changes them.
	 */
	private ArrayList<String> ids = new ArrayList<String>();
	private ArrayList<String> names = new ArrayList<String>();

	public ArrayList<String> getIds() {
		return ids;
	}

	public ArrayList<String> getNames() {
		return names;
	}

	public PositionSelectAdapter(Context context, SelectPositionGsonModel model, int type) {
		this.context = context;
		this.model = model;
		this.type = type;
	}

	@Override
	public int getGroupCount() {
		// A null model or null RetrunValue gives zero groups, so the list stays empty instead of
		// throwing.
		if (model != null && model.RetrunValue != null) {
			return model.RetrunValue.size();
		}
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group entry or a null child list counts as no children.
		if (model.RetrunValue.get(groupPosition) != null
				&& model.RetrunValue.get(groupPosition).JobFuncName != null) {
			return model.RetrunValue.get(groupPosition).JobFuncName.size();
		}
		return 0;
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolderGroupParent holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.com_layout_parent, parent, false);
			holder = new ViewHolderGroupParent();
			holder.tv_group_text = (TextView) convertView.findViewById(R.id.group_parent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGroupParent) convertView.getTag();
		}
		holder.tv_group_text.setText(model.RetrunValue.get(groupPosition).JobFunBigName);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderGroupChild holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_position_select_children, parent, false);
			holder = new ViewHolderGroupChild();
			holder.view_position_select_text = (TextView) convertView.findViewById(R.id.view_position_select_text);
			holder.view_position_select_icon = (MyTextView) convertView.findViewById(R.id.view_position_select_icon);
			// type sets the icon's visibility only when a row is first inflated; any type other
			// than 1 or 2 leaves the layout's default.
			if (type == 1) {
				holder.view_position_select_icon.setVisibility(View.INVISIBLE);
			} else if (type == 2) {
				holder.view_position_select_icon.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGroupChild) convertView.getTag();
		}
		final SelectPositionGsonModel.SelectPositionRetrunValues.SelectPositionJobFuncNames m = model.RetrunValue.get(groupPosition).JobFuncName
				.get(childPosition);
		holder.view_position_select_text.setText(m.JobFuncName);
		holder.view_position_select_icon.setVisibility(View.VISIBLE);
		// The icon text and colour follow the model's isSelect flag, so a recycled row shows the
		// state of the child it now holds, not the last one it drew.
		if (m.isSelect) {
			holder.view_position_select_icon.setText(R.string.icon_qd_xuanze);
			holder.view_position_select_icon.setTextColor(ContextCompat.getColor(context, R.color.job_color_title));
		} else {
			holder.view_position_select_icon.setText(R.string.icon_qd_weixuanze);
			holder.view_position_select_icon.setTextColor(ContextCompat.getColor(context, R.color.gray_holo));
		}
		if (type == 2) { // 如果是多选显示多选框,并添加监听
			// The listener is replaced on each bind and captures this bind's m, so a tap always
			// toggles the child now shown. v.getTag() returns the holder cached on this same row.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cap only blocks adding. With five ids held, tapping an unpicked child
					// shows a toast and changes nothing, while tapping a picked one still removes
					// it and drops the count to four.
					if (!m.isSelect && ids.size() == 5) {
						UIHelper.ToastMessage("最多选择五项");
					} else {
						m.isSelect = !m.isSelect;
						ViewHolderGroupChild holder = (ViewHolderGroupChild) v.getTag();
						if (m.isSelect) {
							ids.add(m.JobFuncID);
							names.add(m.JobFuncName);
							holder.view_position_select_icon.setText(R.string.icon_qd_xuanze);
							holder.view_position_select_icon.setTextColor(ContextCompat.getColor(context, R.color.job_color_title));
						} else {
							// Removal is by value, taking the first equal entry out of each list.
							ids.remove(m.JobFuncID);
							names.remove(m.JobFuncName);
							holder.view_position_select_icon.setText(R.string.icon_qd_weixuanze);
							holder.view_position_select_icon.setTextColor(ContextCompat.getColor(context, R.color.gray_holo));
						}
					}

				}
			});
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private static class ViewHolderGroupParent {
		private TextView tv_group_text;
	}

	private static class ViewHolderGroupChild {
		private TextView view_position_select_text;
		private MyTextView view_position_select_icon;
	}
}
