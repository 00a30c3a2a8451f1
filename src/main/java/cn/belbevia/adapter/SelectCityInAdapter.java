/*
 * Lists the CityName of each RetrunValue entry of a city model as one row. Recycled rows are
 * reused through a holder kept in the view tag.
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

public class SelectCityInAdapter extends BaseAdapter {

	Context context;
	private SelectCityInModel model; 

	public SelectCityInAdapter(Context context, SelectCityInModel model) {
		this.context = context;
		this.model = model; 
	}
 
	@Override
	public int getCount() {
		// The model and its RetrunValue list must be non-null; an empty list gives an empty list.
		return model.RetrunValue.size();
	}

	@Override
	public Object getItem(int position) {
		return model.RetrunValue.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row gets id 0, so ids do not identify rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The TextView is looked up only when a row is first inflated; the tagged holder skips
		// findViewById when the row is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_provice_city_item, parent, false);
			holder.tv_ProviceName = (TextView) convertView
					.findViewById(R.id.select_provice_city_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The holder field is named tv_ProviceName, but this adapter fills it with the city name.
		holder.tv_ProviceName.setText(model.RetrunValue.get(position).CityName);

		return convertView;
	}

	public class ViewHolder {

		private TextView tv_ProviceName;
	}

}
