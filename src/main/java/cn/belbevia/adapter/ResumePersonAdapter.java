/*
 * Shows the resume's album photos from model.RetrunValue.AlbumList, one image per cell. Each image
 * is loaded through xImageLoader, with the same drawable passed as both the loading image and the
 * failure image. Cell views are recycled through convertView, and item ids are positions.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.xImageLoader;

/**
 * 简历里的个人风采照片，数据取自 RetrunValue.AlbumList
 */
public class ResumePersonAdapter extends BaseAdapter {

    private Context context;
    private ResumeGsonModel model;

    public ResumePersonAdapter(Context context, ResumeGsonModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public int getCount() {
        // A null at any step of model → RetrunValue → AlbumList gives 0; e.g. a resume with no
        // album yields an empty grid, and getView is never called.
        return model == null || model.RetrunValue == null || model.RetrunValue.AlbumList == null ? 0 : model.RetrunValue.AlbumList.size();
    }

    @Override
    public Object getItem(int position) {
        return model.RetrunValue.AlbumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.resume_wall_item, parent, false);
        }
        ImageView photo = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
        xImageLoader.getInstance().display(photo, model.RetrunValue.AlbumList.get(position).ImageUrl, true,
                R.drawable.ic_job_default_loding, R.drawable.ic_job_default_loding);
        return convertView;
    }
}
