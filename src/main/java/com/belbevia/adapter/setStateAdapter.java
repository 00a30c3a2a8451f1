/*
 * Single-choice grid of status names where at most one position is highlighted by setting its
 * TextView selected, so the cell's selector drawable and colours show the chosen state. The caller
 * picks the position through clearSelection and must then redraw the grid.
 */
package com.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import java.util.List;

/**
 * 简历处理状态的网格（单选），选中的一格高亮
 */
public class setStateAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> names;
    /**
     * -1 matches no position, so no cell is highlighted until clearSelection is called.
     */
    private int selected = -1;

    public setStateAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    /** 只选中这一格 */
    public void clearSelection(int position) {
        // Stores the one highlighted position and replaces any earlier choice; visible cells
        // change only after the adapter is redrawn, e.g. through notifyDataSetChanged.
        selected = position;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.com_item_set_state, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.set_state_name);
        name.setText(names.get(position));
        // Set on every bind, not only when true, so a recycled cell that was highlighted for
        // another position loses the highlight.
        name.setSelected(position == selected);
        return convertView;
    }
}
