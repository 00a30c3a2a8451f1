/*
 * Lists the child entries of one GovPosBean as selectable text rows showing each item's PosName,
 * with the chosen row coloured differently from the rest. A caller moves the highlight with
 * setSelectedPosition, and each row's colour is decided again on every bind by comparing its
 * position with that field.
 */
package cn.belbevia.myjjoobb.ui.company.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.ui.company.http.response.GovPosBean;

public final class AreaAChildapter extends MyAdapter<GovPosBean.GovPosItem> {
    /**
     * As an int field this starts at 0, so the first row is highlighted until a caller picks
     * another.
     */
    private int selectedPosition;
    public AreaAChildapter(Context context) {
        super(context);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AreaChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AreaChildHolder();
    }

    final class AreaChildHolder extends ViewHolder {
        @BindView(R.id.tv_text)
        TextView mTextView;

        AreaChildHolder() {
            super(R.layout.item_area_child);
        }

        @Override
        public void b(int position) {
            GovPosBean.GovPosItem govPosItem = getItem(position);
            if (position == selectedPosition) {
                mTextView.setTextColor(AreaAChildapter.this.b(R.color.mainBlue));
            } else {
                mTextView.setTextColor(AreaAChildapter.this.b(R.color.text_1));
            }
            mTextView.setText(govPosItem.PosName);
        }
    }
}
