/*
 * Shows a resume photo album, where each cell holds a rounded remote image and a close button. The
 * caller sets two flags. usePid chooses which id and URL fields of an item are read. editable
 * turns on the close buttons and lets an item whose id is "add" act as an add-image placeholder.
 * Tapping close passes the bound position to the registered OnPhotoRemoveListener. The flags are
 * read at bind time, so a change shows only in cells bound after it.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.ResumeBean;
import cn.belbevia.myjjoobb.uitls.CommonUtils;

/**
 * 简历 个人风采 adapter
 */
public final class JLgrfcAdapter extends MyAdapter<ResumeBean.AlbumListValues> {
    /**
     * Receives the adapter position of the cell whose close button was tapped. Set it before cells
     * are bound, because every bind attaches a click handler that calls it.
     */
    private OnPhotoRemoveListener listener;
    private boolean editable = false;
    /**
     * When true, items are keyed by Pid and load getimgurl. When false, they are keyed by Aid and
     * load ImageUrl.
     */
    private boolean usePid = false;

    public JLgrfcAdapter(@NonNull Context context) {
        super(context);
    }

    public void setListener(OnPhotoRemoveListener listener) {
        this.listener = listener;
    }

    public void setUsePid(boolean usePid) {
        this.usePid = usePid;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder();
    }

    public interface OnPhotoRemoveListener {
        void remove(int position);
    }

    final class PhotoViewHolder extends ViewHolder {

        @BindView(R.id.iv_pic)
        ImageView iv_pic;

        @BindView(R.id.iv_close)
        ImageView iv_close;

        PhotoViewHolder() {
            super(R.layout.item_grfc_photo);
        }

        @Override
        public void onBindView(int position) {

            // Both branches follow the same rules and differ only in which fields they read.
            if (usePid) {
                if (editable) {
                    if (getItem(position).Pid.equals("add")) {
                        iv_close.setVisibility(View.GONE);
                    } else {
                        iv_close.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_close.setVisibility(View.GONE);
                }

                // In edit mode an "add" item shows the local add drawable instead of loading a
                // URL. Outside edit mode every item, including an "add" item, loads its URL.
                if (editable && getItem(position).Pid.equals("add")) {
                    iv_pic.setImageResource(R.drawable.addimg_1x);
                } else {
                    CommonUtils.loadRoundedImage(getContext(), iv_pic, getItem(position).getimgurl,6);
                }

                // The lambda captures the position given to this bind, so it reports the position
                // as of the cell's last bind.
                iv_close.setOnClickListener(v -> listener.remove(position));
            } else {
                if (editable) {
                    if (getItem(position).Aid.equals("add")) {
                        iv_close.setVisibility(View.GONE);
                    } else {
                        iv_close.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_close.setVisibility(View.GONE);
                }

                if (editable && getItem(position).Aid.equals("add")) {
                    iv_pic.setImageResource(R.drawable.addimg_1x);
                } else {
                    CommonUtils.loadRoundedImage(getContext(), iv_pic, getItem(position).ImageUrl,6);
                }

                iv_close.setOnClickListener(v -> listener.remove(position));
            }

        }
    }
}
