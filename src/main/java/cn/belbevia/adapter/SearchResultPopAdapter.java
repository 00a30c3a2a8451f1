/*
 * Lists text options one per row, using the hot-province row layout. Recycled row views only have
 * their text reset on each bind. A null list counts as empty, and item ids are simply row
 * positions.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.belbevia.myjjoobb.R;

/**
 * 一列文字选项（学历、工作性质等），点击交给所在列表处理
 */
public class SearchResultPopAdapter extends BaseAdapter {

    private Context context;
    private List<String> names;

    public SearchResultPopAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        // Null names give zero rows, so the adapter can be set on a list before any options are
        // available.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.select_hot_provice_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.select_hot_provice_item)).setText(names.get(position));
        return convertView;
    }
}
