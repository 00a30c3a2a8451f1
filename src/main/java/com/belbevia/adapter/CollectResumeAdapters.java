package com.belbevia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.belbevia.model.CollectResumeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收藏简历时选择职位的列表（单选）：isSelected 记每一行是否选中，beSelectedData 为选中的职位
 */
public class CollectResumeAdapters extends BaseAdapter {

    /** 行号 -> 是否选中 */
    public static HashMap<Integer, Boolean> isSelected = new HashMap<>();
    /** 选中的职位 */
    public static List<CollectResumeModel.RetrunValues> beSelectedData = new ArrayList<>();

    private final Context context;
    private final CollectResumeModel model;

    /** 新的列表都不选中 */
    public CollectResumeAdapters(Context context, CollectResumeModel model) {
        this.context = context;
        this.model = model;
        isSelected.clear();
        beSelectedData.clear();
        for (int i = 0; i < getCount(); i++) {
            isSelected.put(i, false);
        }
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
            convertView = LayoutInflater.from(context).inflate(R.layout.com_list_item_collect_pos, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.collect_pos_name);
        TextView check = (TextView) convertView.findViewById(R.id.collect_pos_check);
        name.setText(model.RetrunValue.get(position).PosName);
        boolean selected = Boolean.TRUE.equals(isSelected.get(position));
        check.setText(selected ? R.string.icon_qd_xuanze : R.string.icon_qd_weixuanze);
        check.setTextColor(ContextCompat.getColor(context, selected ? R.color.custom_blue : R.color.grey));
        return convertView;
    }
}
