/*
 * Shows the ProviceName of each entry in model.RetrunValue.Item1 as a row of the hot-province
 * layout. The count, the item lookup and the bound text all index the same Item1 list, so
 * positions line up one to one.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.model.SelectCityGsonModel;
import cn.belbevia.myjjoobb.R;

public class SelectCityListViewAdapter extends BaseAdapter {

	Context context;
	private SelectCityGsonModel model; 

	public SelectCityListViewAdapter(Context context, SelectCityGsonModel model) {
		this.context = context;
		this.model = model; 
	}

	@Override
	public int getCount() {
		// Both RetrunValue and Item1 must be non-null, or the list throws when it asks for its
		// size.
		return model.RetrunValue.Item1.size();
	}

	@Override
	public Object getItem(int position) {
		return model.RetrunValue.Item1.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the constant 0 for every row.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_hot_provice_item, parent, false);
			holder.tv_ProviceName = (TextView) convertView
					.findViewById(R.id.select_hot_provice_item);
			// The holder is tagged onto the new row so the else branch can fetch it when the row
			// is recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_ProviceName.setText(model.RetrunValue.Item1.get(position).ProviceName);

		return convertView;
	}

	public class ViewHolder {

		private TextView tv_ProviceName;
	}

}
