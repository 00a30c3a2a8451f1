/*
 * Lists the blacklist entries in BlackListGsonModel.RetrunValue; each row shows Item2 and a delete
 * icon that is visible only when the entry's isSelect flag is set. A long press on the name
 * toggles that flag. Tapping the visible icon sends the entry's Item1 through
 * MethedUtils.delBlackCom, and when that call succeeds, delModel removes the row. addModel appends
 * further entries to the same list.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BlackListGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.view.MyTextView;

public class BlackListAdapter extends BaseAdapter {
    private Context context;
    private BlackListGsonModel model;
    public BlackListAdapter(Context context,BlackListGsonModel model){
        this.context=context;
        this.model=model;
    }
    public BlackListGsonModel getModel(){
        return model;
    }
    /**
     * Requires the constructor's model and its RetrunValue to be non-null; an incoming null model
     * or null list is ignored.
     */
    public void addModel(BlackListGsonModel positionGsonModel) {
        if (positionGsonModel != null && positionGsonModel.RetrunValue != null) {
            model.RetrunValue.addAll(positionGsonModel.RetrunValue);
            notifyDataSetChanged();
        }
    }
    /**
     * Removes by index, so later rows shift up by one; notifyDataSetChanged rebinds the views, so
     * their listeners pick up the new positions.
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
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the tag is reused.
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
        holder.blacklist_item_icon.setTextColor(context.getResources().getColor(R.color.job_blacklist_del));
        holder.blacklist_item_icon.setText(R.string.icon_del);
        // Visibility is restored from the flag on every bind, because a recycled row may still
        // show the icon for another entry.
        if(model.RetrunValue.get(position).isSelect){
            holder.blacklist_item_icon.setVisibility(View.VISIBLE);
        }else{
            holder.blacklist_item_icon.setVisibility(View.INVISIBLE);
        }
        // Listeners are replaced on each bind, so they act on the position this row currently
        // shows.
        holder.blacklist_item_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(model.RetrunValue.get(position).isSelect){
                    model.RetrunValue.get(position).isSelect=false;
                    holder.blacklist_item_icon.setVisibility(View.INVISIBLE);
                }else{
                    model.RetrunValue.get(position).isSelect=true;
                    holder.blacklist_item_icon.setVisibility(View.VISIBLE);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        holder.blacklist_item_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               MethedUtils.delBlackCom(context, "正在删除...", model.RetrunValue.get(position).Item1, new xUtilsCallBack() {
                   @Override
                   public void onSuccess(Object obj) {
                       // The row is removed only after the server call succeeds; on error the list
                       // stays unchanged.
                       delModel(position);
                   }

                   @Override
                   public void onError() {

                   }
               });
            }
        });
        return convertView;
    }
    public class ViewHolder{
        public TextView blacklist_item_name;
        public MyTextView blacklist_item_icon;
    }
}
