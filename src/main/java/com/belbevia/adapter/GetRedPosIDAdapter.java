package com.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.belbevia.model.GetRedPosListGsonModel;

/**
 * 可设红包的职位列表，每行一个职位名称
 */
public class GetRedPosIDAdapter extends BaseAdapter {

    private final Context context;
    private final GetRedPosListGsonModel model;

    public GetRedPosIDAdapter(Context context, GetRedPosListGsonModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public int getCount() {
        return model.RetrunValue == null ? 0 : model.RetrunValue.size();
    }

    @Override
    public Object getItem(int position) {
        return model.RetrunValue.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_search_res_pop_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.view_search_res_pop_item)).setText(model.RetrunValue.get(position).PosName);
        return convertView;
    }
}
