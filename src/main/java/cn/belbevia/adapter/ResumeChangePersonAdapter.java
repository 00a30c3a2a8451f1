/*
 * Shows the resume photo album from RetrunValue.AlbumList as image cells with a checkbox each, and
 * switches between viewing photos and selecting them for deletion. A long press or setIsShowDel
 * flips the shared isShowDel flag, reports it through the callback and rebinds every cell. The
 * checkbox listener keeps each album entry's isSelect and the photo's tint in step with the box.
 * Outside delete mode a tap opens the photo's URL in ImageActivity.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.belbevia.activity.ImageActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.xImageLoader;

/**
 * 简历个人相册的适配器
 * 数据取自 RetrunValue.AlbumList
 */
public class ResumeChangePersonAdapter extends BaseAdapter {
    private Context context;
    private ResumeGsonModel model;
    private boolean isShowDel = false;
    private xUtilsCallBack callBack;


    public ResumeChangePersonAdapter(Context context, ResumeGsonModel model, xUtilsCallBack callBack) {
        this.context = context;
        this.model = model;
        this.callBack = callBack;
    }

    /**
     * The callback sees the new flag before it is stored and the cells are rebound.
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
        // Returns 0 when the model or AlbumList is null; otherwise one cell per album entry.
        return (null != model && model.RetrunValue.AlbumList != null) ? model.RetrunValue.AlbumList.size() : 0;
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
            convertView = inflater.inflate(R.layout.resume_wall_item, parent, false);
            viewHolder.photo_wall_item_photo = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
            viewHolder.photo_wall_item_cb = (CheckBox) convertView.findViewById(R.id.photo_wall_item_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The entry is captured once per bind, and both listeners below are replaced on each bind,
        // so a recycled cell always acts on its current entry.
        final ResumeGsonModel.ResumeRetrunValues.AlbumListValues album =  model.RetrunValue.AlbumList.get(position);
        xImageLoader.getInstance().display(viewHolder.photo_wall_item_photo, model.RetrunValue.AlbumList.get(position).ImageUrl, true, R.drawable.ic_job_default_loding, R.drawable.ic_job_default_loding);


        //CheckBox 选中状态监听和当前条目的tag绑定
        viewHolder.photo_wall_item_cb.setTag(viewHolder);
        // The listener is attached before the visibility block. When the box was checked, the
        // setChecked(false) there runs this listener, which clears both the tint and
        // album.isSelect; the tag set just above lets the listener find the holder.
        viewHolder.photo_wall_item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //将ischeck 绑定到当前选定的position
                ViewHolder holder = (ViewHolder) buttonView.getTag();
                if (isChecked) {
                    holder.photo_wall_item_photo.setColorFilter(context.getResources().getColor(R.color.image_checked_bg));
                } else {
                    holder.photo_wall_item_photo.setColorFilter(null);
                }
                album.isSelect = isChecked;
            }
        });


        if (isShowDel) {
            viewHolder.photo_wall_item_cb.setVisibility(View.VISIBLE);
        } else {
            // GONE hides the box without keeping its space in the cell.
            viewHolder.photo_wall_item_cb.setVisibility(View.GONE);
            viewHolder.photo_wall_item_cb.setChecked(false);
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
                return true;
            }
        });


        //条目的点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder vHolder = (ViewHolder) v.getTag();
                if (isShowDel) {//选中状态(点击反转选中状态)
                    // Only the checkbox is changed here; its listener then stores the new isSelect
                    // and sets the tint, so an entry with isSelect false becomes checked, tinted
                    // and selected.
                    vHolder.photo_wall_item_cb.setChecked(!album.isSelect);
                } else {//非选中状态(查看)
                    Bundle bundle = new Bundle();
                    // The image viewer is given only the photo URL, under the key "url".
                    bundle.putString("url", album.ImageUrl);
                    IntentUtils.Go(context, ImageActivity.class, bundle);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the photo view and its checkbox; the checkbox's own tag points back to this holder.
     */
    public final class ViewHolder {
        public ImageView photo_wall_item_photo;
        public CheckBox photo_wall_item_cb;
    }
}
