/*
 * Shows the model's city names as single-text rows, reusing recycled rows through a holder kept in
 * the view tag. It sets no click listener of its own.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.model.GetCityIdModel;
import cn.belbevia.myjjoobb.R;

public class SearchResultCityAdapter extends BaseAdapter {

	Context context;
	private GetCityIdModel model;

	public SearchResultCityAdapter(Context context, GetCityIdModel model) {
		this.context = context;
		this.model = model;
	}

	@Override
	public int getCount() {
		return model.RetrunValue.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row gets a new holder; a recycled row reuses the one in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_hot_provice_item, parent, false);
			holder.tv_City = (TextView) convertView
					.findViewById(R.id.select_hot_provice_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebinding overwrites the text on every call, so a recycled row never keeps its previous
		// city.
		holder.tv_City.setText(model.RetrunValue.get(position).CityName);

		return convertView;
	}

	public class ViewHolder {
		private TextView tv_City;

	}
}
