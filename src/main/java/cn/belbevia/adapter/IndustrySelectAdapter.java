/*
 * Lists industries from model.RetrunValue with a check icon whose look follows each entry's
 * isSelect flag. The type given to the constructor picks the mode: 1 hides the icon, and 2 shows
 * it and makes each row clickable to toggle its selection. Clicks record selected entries in the
 * ids and names lists, which callers read back through getIds and getNames. While ids holds five
 * entries, no further entry can be selected.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.model.IndustryGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;

import java.util.ArrayList;

public class IndustrySelectAdapter extends BaseAdapter {
	/**
	 * Holds the IndustryId of each selected entry. Entries are added and removed together with the
	 * matching IndustryName in names.
	 */
	private ArrayList<String> ids = new ArrayList<String>();
	private ArrayList<String> names = new ArrayList<String>();
	private Context context;
	private IndustryGsonModel model;
	private int type;

	public IndustrySelectAdapter(Context context, IndustryGsonModel model, int type) {
		this.context = context;
		this.model = model;
		this.type = type;
	}
	/**
	 * Returns the adapter's own list, so a caller that changes it also changes the count the click
	 * handler checks against five.
	 */
	public ArrayList<String> getIds(){
		return ids;
	}
	public ArrayList<String> getNames(){
		return names;
	}

	@Override
	public int getCount() {
		if (model != null && model.RetrunValue != null) {
			return model.RetrunValue.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return model.RetrunValue.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.view_position_select_children, parent, false);
			holder = new ViewHolder();
			holder.view_position_select_text = (TextView) contentView
					.findViewById(R.id.view_position_select_text);
			holder.view_position_select_icon = (MyTextView) contentView
					.findViewById(R.id.view_position_select_icon);
			// Icon visibility is set only when the row is first inflated, and recycled rows keep
			// it because type never changes after construction. Any type other than 1 or 2 leaves
			// the visibility set by the layout.
			if (type == 1) {
				holder.view_position_select_icon.setVisibility(View.INVISIBLE);
			} else if (type == 2) {
				holder.view_position_select_icon.setVisibility(View.VISIBLE);
			}
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		final IndustryGsonModel.IndustryRetrunValues m = model.RetrunValue.get(position);
		holder.view_position_select_text.setText(m.IndustryName);
		// Icon text and color are reset from isSelect on every bind, so a recycled row never shows
		// the previous entry's state.
		if (m.isSelect) {
			holder.view_position_select_icon
					.setText(R.string.icon_qd_xuanze);
			holder.view_position_select_icon.setTextColor(context
					.getResources().getColor(R.color.job_color_title));
		} else {
			holder.view_position_select_icon
					.setText(R.string.icon_qd_weixuanze);
			holder.view_position_select_icon.setTextColor(context
					.getResources().getColor(R.color.gray_holo));
		}
		// A new listener is set on each bind, so it always refers to the entry m at this row's
		// current position.
		if(type == 2){
			contentView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Deselecting is always allowed, but selecting is refused once ids holds five
					// entries. For example, with five entries selected, tapping an unselected row
					// only shows the toast and changes nothing.
					if(m.isSelect || ids.size()!=5){
						m.isSelect = ! m.isSelect;
						// v is the clicked contentView, whose tag is the holder stored at
						// inflation.
						ViewHolder holder = (ViewHolder) v.getTag();
						if (m.isSelect) {
							ids.add(m.IndustryId);
							names.add(m.IndustryName);
							holder.view_position_select_icon
									.setText(R.string.icon_qd_xuanze);
							holder.view_position_select_icon.setTextColor(context
									.getResources().getColor(R.color.job_color_title));
						} else {
							// Both lists remove by value, which drops the first element equal to
							// the entry's id or name.
							ids.remove(m.IndustryId);
							names.remove(m.IndustryName);
							holder.view_position_select_icon
									.setText(R.string.icon_qd_weixuanze);
							holder.view_position_select_icon.setTextColor(context
									.getResources().getColor(R.color.gray_holo));
						}
					} else{
						UIHelper.ToastMessage("最多选择五项");
					}
				}
			});
		}
		return contentView;

	}

	public static class ViewHolder {
		private TextView view_position_select_text = null;
		private MyTextView view_position_select_icon = null;
	}

}
