package com.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.belbevia.model.GetCityGovGsonModel;

import java.util.List;

/**
 * 搜索结果的地区弹窗：所选区域下的商圈
 */
public class SearchResultPopSubAreaAdapter extends BaseAdapter {

    private final Context context;
    private final List<GetCityGovGsonModel.RetrunValues.govPosLists> list;

    public SearchResultPopSubAreaAdapter(Context context, List<GetCityGovGsonModel.RetrunValues.govPosLists> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
        ((TextView) convertView.findViewById(R.id.view_search_res_pop_item)).setText(list.get(position).PosName);
        return convertView;
    }
}
