/*
 * Feeds a two-level list of job function categories and their job functions from a
 * SelectPositionGsonModel to an expandable list. Group rows show JobFunBigName; child rows show
 * JobFuncName plus a selection icon drawn from each child's isSelect flag. With type 2, tapping a
 * child toggles that flag and records the selection in the ids and names lists, which callers read
 * through getIds and getNames. With type 1 the icon is hidden and no tap handler is attached.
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
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;

import java.util.ArrayList;

public class PositionSelectAdapter extends BaseExpandableListAdapter{

	private Context context;
	private SelectPositionGsonModel model;

	/**
	 * Hold the IDs and names of children selected by tapping, appended in tap order and removed by
	 * value when a child is deselected; getIds and getNames return these same list objects.
	 */
	private ArrayList<String> ids = new ArrayList<>();
	private ArrayList<String> names = new ArrayList<>();
	private int type;//1 不显示选择图标  2 可多选，最多五项

	public PositionSelectAdapter(Context context, SelectPositionGsonModel model, int type) {
		this.context = context;
		this.model = model;
		this.type = type;
	}
	
	
	public ArrayList<String> getIds() {
		return ids;
	}
	
	public ArrayList<String> getNames() {
		return names;
	}

	@Override
	public int getGroupCount() {
		return (model != null && model.RetrunValue != null) ? model.RetrunValue.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group or a null JobFuncName list counts as having no children.
		return (model.RetrunValue.get(groupPosition) != null && model.RetrunValue.get(groupPosition).JobFuncName !=null) ? model.RetrunValue.get(groupPosition).JobFuncName.size() : 0;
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
		ViewHolderGroupParent holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_parent, parent,false);
			holder = new ViewHolderGroupParent();
			holder.tv_group_text = ((TextView)convertView.findViewById(R.id.group_parent));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolderGroupParent) convertView.getTag();
		}
		holder.tv_group_text.setText(model.RetrunValue.get(groupPosition).JobFunBigName);
		return convertView;
	}
	
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ViewHolderGroupChild holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.view_position_select_children, parent,false);
			holder = new ViewHolderGroupChild();
			holder.view_position_select_text = (TextView) convertView.findViewById(R.id.view_position_select_text);
			holder.view_position_select_icon = (MyTextView) convertView.findViewById(R.id.view_position_select_icon);
			// Icon visibility is set only when a row is inflated. This is enough because type is
			// assigned only in the constructor, so a recycled row already has the right
			// visibility.
			if(type==1){
				holder.view_position_select_icon.setVisibility(View.INVISIBLE);
			}else if(type==2){
				holder.view_position_select_icon.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		}else{
			holder = (ViewHolderGroupChild) convertView.getTag();
		}
		final SelectPositionGsonModel.SelectPositionRetrunValues.SelectPositionJobFuncNames m = model.RetrunValue.get(groupPosition).JobFuncName.get(childPosition);
		holder.view_position_select_text.setText(m.JobFuncName);
		// The icon is redrawn from the model's isSelect flag on every bind, so a recycled row
		// shows the state of the child it now displays, not of the one it showed before.
		if(m.isSelect){
			holder.view_position_select_icon.setText(R.string.icon_qd_xuanze);
			holder.view_position_select_icon.setTextColor(context.getResources().getColor(R.color.job_color_title));
		}else{
			holder.view_position_select_icon.setText(R.string.icon_qd_weixuanze);
			holder.view_position_select_icon.setTextColor(context.getResources().getColor(R.color.gray_holo));
		}
		if(type==2){
			// A new listener is attached on each bind and captures the child m, so a tap toggles
			// the entry currently shown in this row.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The cap counts entries in ids. Once five are held, a tap on an unselected
					// child only shows a toast, while a tap on a selected child still deselects
					// it.
					if(!m.isSelect&&ids.size()==5){
						UIHelper.ToastMessage("最多选择五项");
					}else{
						m.isSelect = !m.isSelect;
						// v is the row view itself, so its tag is the holder used for this bind,
						// and the icon is updated in place without a full refresh.
						ViewHolderGroupChild holder = (ViewHolderGroupChild) v.getTag();
						if(m.isSelect){
							ids.add(m.JobFuncID);
							names.add(m.JobFuncName);
							holder.view_position_select_icon.setText(R.string.icon_qd_xuanze);
							holder.view_position_select_icon.setTextColor(context.getResources().getColor(R.color.job_color_title));
						}else{
							// remove(Object) drops the first equal string from each list.
							ids.remove(m.JobFuncID);
							names.remove(m.JobFuncName);
							holder.view_position_select_icon.setText(R.string.icon_qd_weixuanze);
							holder.view_position_select_icon.setTextColor(context.getResources().getColor(R.color.gray_holo));
						}
					}
				}
			});
		}
		return convertView;
	}
	
	

	@Override    
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		//true 选中变色    false 无现象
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
