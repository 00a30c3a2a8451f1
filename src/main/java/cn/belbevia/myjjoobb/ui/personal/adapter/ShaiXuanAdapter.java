/*
 * Shows filter options, such as industries, as selectable text buttons. Selection lives in a
 * one-shot isSelect flag on each item. setSelectedIndex or syncFirstItemSelect sets the flag, and
 * the next bind paints the item as highlighted and then clears the flag. A tap calls the
 * OnSelectListener with the position and then refreshes the whole list. The listener must
 * therefore mark the new choice before that refresh for the choice to appear highlighted.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.IndustryBean;

/**
 * 筛选列表
 */
public final class ShaiXuanAdapter extends MyAdapter<IndustryBean> {

    private OnSelectListener listener;
    /**
     * Chooses the highlighted background, since single-select mode uses a different selector
     * drawable.
     */
    private boolean singleSelect = false;
    //行业默认没有选择
    //其他默认选中第一项
    private int selectedIndex = 0;
    private String type;

    /**
     * Type "hangye" starts with no selection (-1). Any other type starts with the first item
     * selected.
     */
    public ShaiXuanAdapter(Context context, String type) {
        super(context);
        this.type = type;
        if (type.equals("hangye")) {
            selectedIndex = -1;
        } else {
            selectedIndex = 0;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * For types other than "hangye" this marks the first item as selected; for "hangye" it clears
     * the first item's flag. Any exception from these calls, such as reading from an empty list,
     * is caught and logged.
     */
    public void syncFirstItemSelect() {
        try {
            if (!type.equals("hangye") && getData() != null) {
                getData().get(0).setSelect(true);
            } else {
                getData().get(0).setSelect(false);
            }

        } catch (Exception e) {
            d.f.a.d_2.b("this_catch----> " + e.toString());
        }


    }


    /**
     * 设置选择监听
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 是否设置单选模式
     */
    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setSelectedIndex(int position) {
        // A position of -1 records "no selection" without touching any item. Any other position
        // marks that item so its next bind shows it highlighted.
        if (position != -1) { //默认-1 不选中
            getItem(position).setSelect(true);
        }

        selectedIndex = position;
    }

    @NonNull
    @Override
    public IndustryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IndustryViewHolder();
    }

    public interface OnSelectListener {

        void onSelect(int position);
    }

    final class IndustryViewHolder extends ViewHolder {

        @BindView(R.id.tv_text)
        TextView mTextView;

        IndustryViewHolder() {
            super(R.layout.item_shaixuan);
        }

        @Override
        public void onBindView(int position) {
            mTextView.setText(getItem(position).IndustryName);

            mTextView.setOnClickListener(v -> {


                // The refresh comes after the listener call, so any flag the listener sets is
                // painted in the same pass.
                listener.onSelect(position);
                notifyDataSetChanged();
            });


            // The flag is cleared here, so an item is highlighted only on the bind right after it
            // was marked. A later rebind, for example after scrolling, shows it unselected unless
            // it is marked again.
            if (getItem(position).isSelect()) {
                getItem(position).setSelect(false);//显示后重置选中状态
                mTextView.setTextColor(getContext().getResources().getColor(R.color.white));
                if (singleSelect) {
                    mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.selector_button_com));
                } else {
                    mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.selector_button));
                }
            } else {
                mTextView.setTextColor(getContext().getResources().getColor(R.color.text_1));
                mTextView.setBackground(getContext().getResources().getDrawable(R.drawable.selector_button_y_gray));
            }
        }


    }


}
