/*
 * Shows resume tags as chips, each with a text label and a close icon. The caller uses showDept
 * and showTag to pick which item field becomes the label. Edit mode switches the icon's visibility
 * and the chip background. All three flags are read on every bind, so a change shows only in chips
 * bound after it.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.ResumeBean;

/**
 * 标签适配器
 */
public final class JLjiNengAdapter extends MyAdapter<ResumeBean.TagsListValues> {


    private boolean editable = false;

    /**
     * Takes precedence over showTag, so with both flags true the department name is shown.
     */
    private boolean showDept = false;

    /**
     * Used only when showDept is false. With both flags false the label is TagName.
     */
    private boolean showTag = false;

    public JLjiNengAdapter(Context context) {
        super(context);
    }

    public void setShowDept(boolean showDept) {
        this.showDept = showDept;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    @NonNull
    @Override
    public SkillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkillViewHolder();
    }

    final class SkillViewHolder extends ViewHolder {

        @BindView(R.id.tv_text)
        TextView mTextView;

        @BindView(R.id.iv_close)
        ImageView iv_close;

        @BindView(R.id.ll_all)
        LinearLayout ll_all;


        SkillViewHolder() {
            super(R.layout.item_jineng);
        }

        @Override
        public void onBindView(int position) {

            if (showDept) {
                mTextView.setText(getItem(position).DepartName);
            } else if (showTag) {
                mTextView.setText(getItem(position).Tag);
            } else {
                mTextView.setText(getItem(position).TagName);
            }

            // Edit mode shows the close icon on the highlighted background. Otherwise the icon is
            // gone and the chip uses the gray background. Both branches set the background, so a
            // recycled chip never keeps the look of the other mode.
            if (editable) {
                iv_close.setVisibility(View.VISIBLE);
                ll_all.setBackground(getResources().getDrawable(R.drawable.shape_main_qian_y));
            } else {
                iv_close.setVisibility(View.GONE);
                ll_all.setBackground(getResources().getDrawable(R.drawable.shape_gray_y));
            }

        }
    }
}
