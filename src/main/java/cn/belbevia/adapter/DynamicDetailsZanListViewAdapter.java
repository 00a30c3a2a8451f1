/*
 * Binds the list of users who praised a dynamic post into list rows, each showing an avatar, a
 * name and a company-and-position line. Tapping a row opens that user's contact details. getView
 * inflates a row only when no recycled view is given and caches its child views in a ViewHolder
 * tag. It then fills the row from the item at that position and sets a fresh click listener.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.activity.ContactDetailsActivity;
import cn.belbevia.model.DynamicPLGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.view.CCImageView;

import java.util.List;

public class DynamicDetailsZanListViewAdapter extends BaseAdapter {
    private Context context;
    private List<DynamicPLGsonModel.DynamicPLRetrunValueList.ExDataList.DynamicPLPubTalkPraiseLists> PubTalkPraiseList;

    /**
     * The list is kept by reference, so the caller's later changes show after
     * notifyDataSetChanged. The context is used only to start the details screen from a click.
     */
    public DynamicDetailsZanListViewAdapter(Context context, List<DynamicPLGsonModel.DynamicPLRetrunValueList.ExDataList.DynamicPLPubTalkPraiseLists> PubTalkPraiseList) {
        this.context = context;
        this.PubTalkPraiseList = PubTalkPraiseList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return PubTalkPraiseList == null ? 0 : PubTalkPraiseList.size();
    }

    @Override
    public Object getItem(int position) {
        return PubTalkPraiseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dynamic_detail_list_item_zan, parent, false);
            holder.view_dynamic_detail_list_item_zan_photo = (CCImageView) convertView.findViewById(R.id.view_dynamic_detail_list_item_zan_photo);
            holder.view_dynamic_detail_list_item_zan_name = (TextView) convertView.findViewById(R.id.view_dynamic_detail_list_item_zan_name);
            holder.view_dynamic_detail_list_item_zan_jobcom = (TextView) convertView.findViewById(R.id.view_dynamic_detail_list_item_zan_jobcom);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener below captures the record bound to this position.
        final DynamicPLGsonModel.DynamicPLRetrunValueList.ExDataList.DynamicPLPubTalkPraiseLists model = PubTalkPraiseList.get(position);

        xImageLoader.getInstance().displayCom(holder.view_dynamic_detail_list_item_zan_photo, model.PraisePhotoName, true, false);
        holder.view_dynamic_detail_list_item_zan_name.setText(model.PraiseName);
        // Company and position names are joined with no separator between them.
        holder.view_dynamic_detail_list_item_zan_jobcom.setText(StringUtils.getString(model.PraiseComName) + StringUtils.getString(model.PraisePosName));

        //点击查看点赞用户的详细信息
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on every bind, so a recycled row always opens the user it
                // now shows. The avatar field is passed under the key url.
                Bundle b = new Bundle();
                b.putString("ToUserID", model.MyUserID);
                b.putString("Name", model.PraiseName);
                b.putString("url", model.PraisePhotoName);
                IntentUtils.Go(context, ContactDetailsActivity.class, b);
            }
        });

        return convertView;
    }

    /**
     * Holds the three child views found at inflate time, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder {
        private CCImageView view_dynamic_detail_list_item_zan_photo;
        private TextView view_dynamic_detail_list_item_zan_name;
        private TextView view_dynamic_detail_list_item_zan_jobcom;
    }
}
