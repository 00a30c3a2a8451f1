/*
 * Multi-select list of SelectableItem entries. The adapter listens to its own row clicks: each
 * click flips the tapped item's isSelect flag and adds the item to or removes it from
 * selectedItems, then redraws. Selected rows are drawn in mainColor and the rest in text_1.
 * Selection is held in two places, the flag on each item and the list, and onItemClick keeps the
 * two in step.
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
import cn.belbevia.myjjoobb.http.response.SelectableItem;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class BlackBusSeachAdapter extends MyAdapter<SelectableItem> implements BaseAdapter.OnItemClickListener {
    // 存储选中项的列表
    private List<SelectableItem> selectedItems = new ArrayList<>();

    public BlackBusSeachAdapter(@NonNull Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public BlackBusSeachAdapter.HangyeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlackBusSeachAdapter.HangyeViewHolder();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if(getData()==null || getData().size()==0){
            return;
        }
        // Example: tapping unselected row 2 sets its flag, appends it to selectedItems and
        // repaints it in mainColor; tapping it again clears the flag and removes it.
        if (getData().get(position).isSelect==true){
            getData().get(position).setSelect(false);
            // List.remove drops the first entry that equals this item, using SelectableItem's
            // equals.
            selectedItems.remove(getData().get(position));
            notifyItemChanged(position);
        }else {
            getData().get(position).setSelect(true);
            selectedItems.add(getData().get(position));
            notifyItemChanged(position);
        }
        notifyDataSetChanged();
    }

    // 添加获取选中项的方法
    public List<SelectableItem> getSelectedItems() {
        return selectedItems;
    }

    final class HangyeViewHolder extends MyAdapter.ViewHolder {
        @BindView(R.id.tv_text)
        TextView mTextView;

        HangyeViewHolder() {
            super(R.layout.item_hangye_select);
        }

        @Override
        public void onBindView(int position) {
            SelectableItem item = getItem(position);
            mTextView.setText(item.getItem2());
            // The color is set in both branches, so a reused holder never keeps the color of the
            // row it last showed.
            if(item.isSelect){
                mTextView.setTextColor(getContext().getResources().getColor(R.color.mainColor));
            }else {
                mTextView.setTextColor(getContext().getResources().getColor(R.color.text_1));
            }
        }
    }

}
