/*
 * Shows the resume tags from RetrunValue.TagsList as a list of names, each with a selection
 * marker, used to pick tags for deletion. The shared isShowDel flag, changed by setIsShowDel or a
 * long press, is reported through the callback and followed by a full rebind. While it is on, a
 * tap flips the tag's isSelect in the model and redraws that row's marker. While it is off, taps
 * do nothing and getView clears isSelect on each row it binds.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.view.MyTextView;

/**
 * tag界面的适配器
 *标签，数据取自 TagsList
 */

public class ResumeChangeTagAdapter extends BaseAdapter {
    private Context context;
    private boolean isShowDel = false;
    private ResumeGsonModel model;
    private xUtilsCallBack callBack;

    public ResumeChangeTagAdapter(Context context, ResumeGsonModel model, xUtilsCallBack callBack) {
        this.context = context;
        this.model = model;
        this.callBack = callBack;
    }

    /**
     * Reports the new flag to the callback first, then stores it and rebinds all rows.
     */
    public void setIsShowDel(boolean isShow) {
        callBack.onSuccess(isShow);
        isShowDel = isShow;
        notifyDataSetChanged();
    }

    public boolean getIsShowDel() {
        return isShowDel;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null model or a null TagsList.
        return (null != model && model.RetrunValue.TagsList != null) ? model.RetrunValue.TagsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.view_list_item_change_tag, parent, false);
            viewHolder.change_tag_item_name = (TextView) convertView.findViewById(R.id.change_tag_item_name);
            viewHolder.change_tag_del = (MyTextView) convertView.findViewById(R.id.change_tag_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Captured per bind, so the click listener set below toggles the tag currently shown in
        // this recycled row.
        final ResumeGsonModel.ResumeRetrunValues.TagsListValues tag = model.RetrunValue.TagsList.get(position);
        viewHolder.change_tag_item_name.setText(StringUtils.getString(tag.TagName));

        // In delete mode the marker shows the selected icon in the title color for a selected tag,
        // and the unselected icon in grey otherwise.
        if (isShowDel) {
            viewHolder.change_tag_del.setVisibility(View.VISIBLE);
            if (tag.isSelect) {
                viewHolder.change_tag_del.setText(R.string.icon_qd_xuanze);
                viewHolder.change_tag_del.setTextColor(context.getResources().getColor(R.color.job_color_title));
            } else {
                viewHolder.change_tag_del.setText(R.string.icon_qd_weixuanze);
                viewHolder.change_tag_del.setTextColor(context.getResources().getColor(R.color.grey));
            }
        } else {
            // Binding a row outside delete mode clears its tag's pick, so old selections do not
            // carry into the next delete session for rows that get rebound; INVISIBLE keeps the
            // marker's space.
            tag.isSelect = false;
            viewHolder.change_tag_del.setVisibility(View.INVISIBLE);
            viewHolder.change_tag_del.setText(R.string.icon_qd_weixuanze);
            viewHolder.change_tag_del.setTextColor(context.getResources().getColor(R.color.grey));
        }

        //长按-显示复选框
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //切换删除状态
                isShowDel = !isShowDel;
                //每次点击会改变adapter项中 变为正常或者删除 状态
                callBack.onSuccess(isShowDel);
                notifyDataSetChanged();
                // Consumes the long press so the same touch does not also count as a tap.
                return true;
            }
        });


        //条目的点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ViewHolder holder = (ViewHolder) v.getTag();
                if (isShowDel) {
                    // Icon and color are drawn from the old value and the flag is flipped last;
                    // for example, a selected tag gets the grey unselected icon and isSelect
                    // becomes false.
                    if (tag.isSelect) {
                        holder.change_tag_del.setText(R.string.icon_qd_weixuanze);
                        holder.change_tag_del.setTextColor(context.getResources().getColor(R.color.grey));
                    } else {
                        holder.change_tag_del.setText(R.string.icon_qd_xuanze);
                        holder.change_tag_del.setTextColor(context.getResources().getColor(R.color.job_color_title));
                    }
                    tag.isSelect = !tag.isSelect;
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the tag name view and the marker, whose text is an icon string resource.
     */
    public final class ViewHolder {
        public TextView change_tag_item_name;
        public MyTextView change_tag_del;
    }
}
