/*
 * Lists BlackListGsonModel entries, each row showing Item2 next to a checkbox-style icon whose
 * state lives in the entry's isSelect flag. Tapping the icon flips the flag and redraws the icon.
 * The choices are therefore kept in the model that getModel returns, not in the views, and they
 * survive row recycling. addModel appends entries and delModel removes one by index.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.model.BlackListGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.view.MyTextView;

public class BlackSearchAdapter extends BaseAdapter {
    private Context context;
    private BlackListGsonModel model;
    public BlackSearchAdapter(Context context,BlackListGsonModel model){
        this.context=context;
        this.model=model;
    }
    public BlackListGsonModel getModel(){
        return model;
    }
    /**
     * Requires the existing model and its RetrunValue to be non-null; an incoming null model or
     * null list is ignored.
     */
    public void addModel(BlackListGsonModel positionGsonModel) {
        if (positionGsonModel != null && positionGsonModel.RetrunValue != null) {
            model.RetrunValue.addAll(positionGsonModel.RetrunValue);
            notifyDataSetChanged();
        }
    }
    /**
     * Removes by index; the rows after it shift up by one and are rebound by notifyDataSetChanged.
     */
    public void delModel(int position) {
        model.RetrunValue.remove(position);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return model!= null &&model.RetrunValue!=null?model.RetrunValue.size():0;
    }

    @Override
    public Object getItem(int position) {
        return model.RetrunValue.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A view is inflated only when none is recycled; otherwise the holder kept in its tag is
        // reused.
        if (convertView == null) {
            holder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_blacklist_text,parent,false);
            holder.blacklist_item_name= (TextView) convertView.findViewById(R.id.blacklist_item_name);
            holder.blacklist_item_icon= (MyTextView) convertView.findViewById(R.id.blacklist_item_icon);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        holder.blacklist_item_name.setText(StringUtils.getString(model.RetrunValue.get(position).Item2));
        // The icon text and color are set from the flag on every bind, because a recycled row may
        // still show another entry's state.
        if(model.RetrunValue.get(position).isSelect){
            holder.blacklist_item_icon.setText(R.string.icon_fxk_on);
            holder.blacklist_item_icon.setTextColor(context.getResources().getColor(R.color.lv));
        }else{
            holder.blacklist_item_icon.setText(R.string.icon_fxk);
            holder.blacklist_item_icon.setTextColor(context.getResources().getColor(R.color.grey));
        }
        // The listener is rebound on each bind and captures the final position and this row's
        // holder, so it updates the entry currently shown.
        holder.blacklist_item_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped in the model first, then the icon is redrawn to match it.
                if(model.RetrunValue.get(position).isSelect){
                    model.RetrunValue.get(position).isSelect=false;
                    holder.blacklist_item_icon.setText(R.string.icon_fxk);
                    holder.blacklist_item_icon.setTextColor(context.getResources().getColor(R.color.job_color_title));
                }else{
                    model.RetrunValue.get(position).isSelect=true;
                    holder.blacklist_item_icon.setText(R.string.icon_fxk_on);
                    holder.blacklist_item_icon.setTextColor(context.getResources().getColor(R.color.lv));
                }
            }
        });
        return convertView;
    }
    public class ViewHolder{
        public TextView blacklist_item_name;
        public MyTextView blacklist_item_icon;
    }
}
