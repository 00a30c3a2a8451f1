/*
 * Backs a friend list ordered by sort letters. Each row shows a name and a photo, and a catalog
 * header shows the letters on any row whose letters differ from the row above. updateListView
 * swaps in a new list, such as a filtered one, and redraws. getPositionForSection lets an alphabet
 * index jump to the first row of a letter.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.model.SortModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.xImageLoader;

import java.util.List;

/**
 * 按拼音首字母分组的好友列表：每组第一行上方显示组的字母
 */
public class SortAdapter extends BaseAdapter {

    private final Context context;
    private List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    /** 换成过滤后的数据 */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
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

    /** 某个分组字母第一次出现的位置，没有时为 -1 */
    public int getPositionForSection(int section) {
        // Linear scan in list order, so the first match wins; it compares the upper-cased first
        // character, e.g. section 'B' (66) matches letters "b" or "B".
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && !letters.isEmpty() && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.oldsocial_item_sort, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) convertView.findViewById(R.id.oldsocial_sort_catalog);
            holder.photo = (ImageView) convertView.findViewById(R.id.oldsocial_sort_photo);
            holder.name = (TextView) convertView.findViewById(R.id.oldsocial_sort_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel model = list.get(position);
        String letters = model.getSortLetters();
        // Headers assume the list is grouped by letters: with letters A, A, B, the header shows on
        // rows 0 and 2 only.
        boolean first = position == 0 || !letters.equals(list.get(position - 1).getSortLetters());
        // Visibility is set on every bind because a recycled row keeps the previous row's header
        // state.
        holder.catalog.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.catalog.setText(letters);
        holder.name.setText(model.getName());
        xImageLoader.getInstance().displayPerson(holder.photo, model.getUrl(), true, true);
        return convertView;
    }

    /**
     * Holds the three child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    private static class ViewHolder {
        TextView catalog;
        ImageView photo;
        TextView name;
    }
}
