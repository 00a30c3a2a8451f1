/*
 * Shows one group's job functions as grid cells and picks the tap action from Tags. When Tags is
 * "SALARY", the chosen JobFuncID and JobFuncName go back as the result of the hosting Activity,
 * which then finishes. For any other value, SearchResultActivity opens with the name as its
 * keywords. On the first path the context is cast to Activity, so it must be one.
 */
package cn.belbevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.activity.SearchResultActivity;
import cn.belbevia.model.SelectPositionGsonModel;
import cn.belbevia.myjjoobb.R;

import java.util.List;

public class SelectPositionGridViewAdapter extends BaseAdapter {

	Context context;
	private List<SelectPositionGsonModel.SelectPositionRetrunValues.SelectPositionJobFuncNames> model;

	String Tags;
	public SelectPositionGridViewAdapter(Context context,
			List<SelectPositionGsonModel.SelectPositionRetrunValues.SelectPositionJobFuncNames> model,String Tags) {

		this.context = context;
		this.model = model;
		this.Tags = Tags;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderGroupChild holder;
		if (convertView == null) {
			holder = new ViewHolderGroupChild();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_children,
					parent, false);
			holder.tv_child_text = (TextView) convertView
					.findViewById(R.id.group_child);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGroupChild) convertView.getTag();
		}
		
		holder.tv_child_text.setText(model.get(position).JobFuncName);
		// A new listener is attached on every bind. Because it captures the final position, a
		// recycled cell reports the item it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tags must be non-null, or equals throws when a cell is tapped.
				if(Tags.equals("SALARY")){
					// The Activity that started this one for a result receives code 3 with these
					// two extras.
					Intent intent = new Intent();
					intent.putExtra("JobFuncID", model.get(position).JobFuncID);
					intent.putExtra("JobFuncName", model.get(position).JobFuncName); 
					((Activity) context).setResult(3, intent);
					((Activity) context).finish();
				}else{
				// Any Tags value other than "SALARY" starts a search for the tapped name.
				Intent intent = new Intent(context, SearchResultActivity.class);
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
