/*
 * Shows photo paths or URLs in a three-column grid and loads each one with Glide. A check box
 * marks the photos that appear in the caller's selected list. The adapter keeps the caller's list
 * object rather than a copy, so the caller's later changes to it show the next time a cell is
 * bound.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.glide.GlideUtils;

import java.util.List;

/**
 * 照片列表，勾选已选中的照片
 */
public final class PhotoAdapter extends MyAdapter<String> {

    /**
     * The selection state. Items are matched against it with contains, which compares strings by
     * equals.
     */
    private final List<String> photos;

    public PhotoAdapter(Context context,List<String> photos) {
        super(context);
        this.photos = photos;
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Overrides the base class's default layout manager so the items form a grid three columns
        // wide.
        return new GridLayoutManager(context, 3);
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder();
    }

    final class PhotoViewHolder extends ViewHolder {

        @BindView(R.id.iv_photo_check)
        CheckBox mCheckBox;

        @BindView(R.id.iv_photo_image)
        ImageView mImageView;

        PhotoViewHolder() {
            super(R.layout.item_photo);
        }

        @Override
        public void onBindView(int position) {
            GlideUtils.getRequestManager(getContext())
                    .load(getItem(position)) // 要加载的地址
                    .into(mImageView); // 要显示的 ImageView

            // Set on every bind so a recycled cell never keeps the checked state of an earlier
            // photo.
            mCheckBox.setChecked(photos.contains(getItem(position)));
        }
    }


}
