/*
 * Shows the model's cities as rows with a selected or unselected icon and lets the user toggle up
 * to five of them. Selection is held in two places: an isSelect flag on each item, and the
 * parallel ids and names lists. Callers can seed those lists through setIds and setNames before
 * the list binds, and read them back through getIds and getNames afterwards. Binding marks any
 * item whose CityId is already in ids as selected. A click flips the flag and adds or removes the
 * id and the name together, so both lists keep the same order and length.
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
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;

import java.util.ArrayList;

public class ResumeSelectCityInAdapter extends BaseAdapter {
    Context context;
    private SelectCityInModel model;
    /**
     * Selected city ids in the order they were picked; the list is handed out and taken in by
     * reference through getIds and setIds.
     */
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * City names that line up with ids index by index.
     */
    private ArrayList<String> names = new ArrayList<>();

    public ResumeSelectCityInAdapter(Context context, SelectCityInModel model) {
        this.context = context;
        this.model = model;
    }

    public ArrayList<String> getIds() {
        return ids;
    }

    public void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public void setNames(ArrayList<String> names) {
        this.names = names;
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
        // Row ids are not used here, so every row reports 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when the list offers no recycled row. The holder stored as the tag saves
        // repeat findViewById calls and is read back in the click handler below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.select_provice_city_item, parent, false);
            holder.tv_ProviceName = (TextView) convertView.findViewById(R.id.select_provice_city_item);
            holder.tv_icon = (MyTextView) convertView.findViewById(R.id.view_position_select_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SelectCityInModel.SelectCityRetrunValues m = model.RetrunValue.get(position);
        holder.tv_ProviceName.setText(model.RetrunValue.get(position).CityName);

        // Pre-selects items whose id was seeded into ids. This loop only ever sets the flag to
        // true; an item is unmarked only by the click handler.
        if (ids.size()>0&&names.size()>0) {
            for (int i = 0; i < ids.size(); i++) {
                if (ids.get(i).equals(m.CityId)){
                        m.isSelect=true;
                }
            }
        }
        if (m.isSelect) {
            holder.tv_icon.setText(R.string.icon_qd_xuanze);
            holder.tv_icon.setTextColor(context.getResources().getColor(R.color.job_color_title));
        } else {
            holder.tv_icon.setText(R.string.icon_qd_weixuanze);
            holder.tv_icon.setTextColor(context.getResources().getColor(R.color.gray_holo));
        }

        // The listener is replaced on every bind because a recycled row may now show a different
        // item m.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps the selection at five: with five ids held, tapping an unselected city only
                // shows a toast, while tapping a selected one still removes it. For example, at
                // size 5 a new pick is refused, but deselecting one leaves 4.
                if (m.isSelect == false && ids.size()==5){
                    UIHelper.ToastMessage("最多选择五项");
                } else {
                    m.isSelect = !m.isSelect;
                    // The clicked view is the row itself, so its tag is the holder attached above.
                    ViewHolder holder = (ViewHolder) v.getTag();
                    if (m.isSelect) {
                        ids.add(m.CityId);
                        names.add(m.CityName);
                        holder.tv_icon.setText(R.string.icon_qd_xuanze);
                        holder.tv_icon.setTextColor(context.getResources().getColor(R.color.job_color_title));
                    } else {
                        // remove(Object) drops the first matching entry from each list.
                        ids.remove(m.CityId);
                        names.remove(m.CityName);
                        holder.tv_icon.setText(R.string.icon_qd_weixuanze);
                        holder.tv_icon.setTextColor(context.getResources().getColor(R.color.gray_holo));
                    }
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private TextView tv_ProviceName;
        private MyTextView tv_icon;
    }
}
