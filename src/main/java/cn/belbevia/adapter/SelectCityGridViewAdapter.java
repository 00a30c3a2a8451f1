/*
 * Fills the hot-city grid with the CityName of each entry in model.RetrunValue.Item2, recycling
 * cell views through convertView. getItem returns the raw entry, and item ids are positions.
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

/**
 * 热门城市网格，数据取自 RetrunValue.Item2；点击交给所在网格处理
 */
public class SelectCityGridViewAdapter extends BaseAdapter {

    private Context context;
    private SelectCityGsonModel model;

    public SelectCityGridViewAdapter(Context context, SelectCityGsonModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public int getCount() {
        // A null RetrunValue or Item2 gives an empty grid; the model passed to the constructor
        // itself must be non-null.
        return model.RetrunValue == null || model.RetrunValue.Item2 == null ? 0 : model.RetrunValue.Item2.size();
    }

    @Override
    public Object getItem(int position) {
        return model.RetrunValue.Item2.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.select_hot_city_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.select_hot_city_item)).setText(model.RetrunValue.Item2.get(position).CityName);
        return convertView;
    }
}
