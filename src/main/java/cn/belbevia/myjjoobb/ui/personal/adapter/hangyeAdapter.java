/*
 * Lists industries as selectable text rows. When blueStyle is on, selected rows use mainBlue,
 * otherwise mainColor, and unselected rows use text_1. The adapter acts as its own item click
 * listener, and that handler changes no item flags; it only redraws the rows from their current
 * isSelect values.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.IndustryBean;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class hangyeAdapter extends MyAdapter<IndustryBean> implements BaseAdapter.OnItemClickListener {

    private List<IndustryBean> list = new ArrayList<>();
    /**
     * Read only at bind time, so calling setBlueStyle after rows are shown changes their colour on
     * their next bind.
     */
    private boolean blueStyle = false;

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Skips the redraw when the list is null or empty. Otherwise every row is rebound, so each
        // one picks up its item's current isSelect flag.
        if (getData() == null || getData().size() == 0) return;
        notifyDataSetChanged();
    }

    public hangyeAdapter(@NonNull Context context) {
        super(context);
        // Registers this adapter so that every row tap reaches onItemClick.
        setOnItemClickListener(this);
    }

    public void setBlueStyle(boolean blueStyle) {
        this.blueStyle = blueStyle;
    }

    public List<IndustryBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public HangyeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HangyeViewHolder();
    }

    final class HangyeViewHolder extends ViewHolder {

        @BindView(R.id.tv_text)
        TextView mTextView;

        HangyeViewHolder() {
            super(R.layout.item_hangye_select);
        }

        @Override
        public void onBindView(int position) {
            IndustryBean item = getItem(position);
            mTextView.setText(item.getIndustryName());
            // The colour is set on every branch because holders are reused, and a recycled row
            // would otherwise keep the old item's colour.
            if (item.isSelect) {
                if (blueStyle) {
                    mTextView.setTextColor(getContext().getResources().getColor(R.color.mainBlue));
                } else {
                    mTextView.setTextColor(getContext().getResources().getColor(R.color.mainColor));
                }
            } else {
                mTextView.setTextColor(getContext().getResources().getColor(R.color.text_1));
            }

        }
    }
}
