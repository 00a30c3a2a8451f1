/*
 * Shows the cities in SelectCityInModel.RetrunValue with a chosen or unchosen icon; in type 2 the
 * user can pick up to five. The ids and names lists come from the caller, and this adapter adds to
 * and removes from those same objects, so the caller sees selections as they change. getIds and
 * getNames return them. After storing them, the constructor calls initModel, which marks each city
 * whose CityId is already in ids, so the icons match an existing selection.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.model.SelectCityInModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ListUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;

import java.util.ArrayList;

/**
 * 选择城市的Adapter
 *
 */
public class CitySelectAdapter extends BaseAdapter{
	private Context context;
	private SelectCityInModel model;
	private ArrayList<String> ids=new ArrayList<>();//选择的ID
	private ArrayList<String> names=new ArrayList<>();//选择的名字
	private int type;//2是选，1是不选
	public CitySelectAdapter(Context context, SelectCityInModel model,int type,ArrayList<String> ids,ArrayList<String> names) {
		this.context = context;
		this.model = model;
		this.type=type;
		// Replaces the field's initial empty list with the caller's; in type 2, ids must be
		// non-null because the click handler calls ids.size().
		this.ids=ids;
		this.names=names;
		initModel();
	}
	private void initModel(){
		// Nothing is marked when there are no cities or ListUtils.isNull reports no ids.
		if(getCount()==0||ListUtils.isNull(ids)){
			return;
		}
		// The loop variable shadows the model field, so the list is reached through this.model.
		for (SelectCityInModel.SelectCityRetrunValues model : this.model.RetrunValue) {
			if(ids.contains(model.CityId)){
				model.isSelect=true;
			}
		}
	}
	public ArrayList<String> getIds() {
		return ids;
	}
	public ArrayList<String> getNames() {
		return names;
	}

	@Override
	public int getCount() {
		return model!=null&&!ListUtils.isNull(model.RetrunValue) ? model.RetrunValue.size():0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.view_position_select_children, parent, false);
			holder=new ViewHolder();
			
			holder.view_position_select_text=(TextView) convertView.findViewById(R.id.view_position_select_text);
			holder.view_position_select_icon=(MyTextView) convertView.findViewById(R.id.view_position_select_icon);
			// Visibility is set only at inflation, because type is fixed for the adapter; a type
			// other than 1 or 2 leaves the layout default.
			if(type==1){//1是不选
				holder.view_position_select_icon.setVisibility(View.INVISIBLE);
			}else if(type==2){
				holder.view_position_select_icon.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final SelectCityInModel.SelectCityRetrunValues m=model.RetrunValue.get(position);
		holder.view_position_select_text.setText(m.CityName);
		// The icon is redrawn from the flag on every bind, so recycled rows show the current
		// city's state.
		if(m.isSelect){
			holder.view_position_select_icon.setText(R.string.icon_qd_xuanze);
			holder.view_position_select_icon.setTextColor(context.getResources().getColor(R.color.job_color_title));
		}else{
			holder.view_position_select_icon.setText(R.string.icon_qd_weixuanze);
			holder.view_position_select_icon.setTextColor(context.getResources().getColor(R.color.gray_holo));
		}
		
		if(type==2){//可选
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The limit is checked only when selecting. Example: with five ids, tapping an
					// unselected city shows a toast and changes nothing, while tapping a selected
					// city still deselects it and leaves four.
					if(!m.isSelect){//最多选5项
						if(ids.size()==5){
							UIHelper.ToastMessage("最多选择五项");
							return;
						}
					}
					ViewHolder holder;
					m.isSelect=!m.isSelect;
					// The listener is attached to convertView, whose tag is the holder, so
					// v.getTag() gives this row's holder.
					holder=(ViewHolder) v.getTag();
					if(m.isSelect){
						ids.add(m.CityId);
						names.add(m.CityName);
						holder.view_position_select_icon.setText(R.string.icon_qd_xuanze);
						holder.view_position_select_icon.setTextColor(context.getResources().getColor(R.color.job_color_title));
					}else{
						// remove(Object) drops the first equal string from each list, keeping ids
						// and names in step.
						ids.remove(m.CityId);
						names.remove(m.CityName);
						holder.view_position_select_icon.setText(R.string.icon_qd_weixuanze);
						holder.view_position_select_icon.setTextColor(context.getResources().getColor(R.color.gray_holo));
					}
				}
			});
		}
		
		return convertView;
	}
	public static class ViewHolder{
		private TextView view_position_select_text;
		private MyTextView view_position_select_icon;
	}

}
