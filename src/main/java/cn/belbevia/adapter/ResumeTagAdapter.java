/*
 * Shows the resume's skill tags from model.RetrunValue.TagsList, one TagName per recycled tag
 * view. The count is zero whenever the model, its RetrunValue or the tag list is null, so the
 * views are not asked for rows in that case.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.R;

/**
 * 简历里的个人技能标签，数据取自 RetrunValue.TagsList
 */
public class ResumeTagAdapter extends BaseAdapter {

    private Context context;
    private ResumeGsonModel model;

    public ResumeTagAdapter(Context context, ResumeGsonModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public int getCount() {
        // The checks run left to right, so each later field is read only after the one before it
        // is known to exist.
        return model == null || model.RetrunValue == null || model.RetrunValue.TagsList == null ? 0 : model.RetrunValue.TagsList.size();
    }

    @Override
    public Object getItem(int position) {
        return model.RetrunValue.TagsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.oldresume_item_tag, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.oldresume_item_tag)).setText(model.RetrunValue.TagsList.get(position).TagName);
        return convertView;
    }
}
