/*
 * Lists chosen SelectableItem entries as rows showing each entry's Item2 text beside a close icon.
 * Tapping the icon reports that row's position through OnItemSelectListener, and any change to the
 * data is left to the listener. The adapter keeps no selection state of its own.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.SelectableItem;

public final class BlackBusAdapter extends MyAdapter<SelectableItem> {
    /**
     * Must be set through setOnItemSelectListener before any close icon is tapped, because the
     * click handler calls it without a null check.
     */
    private OnItemSelectListener listener;

    public BlackBusAdapter(@NonNull Context context) {
        super(context);
    }

    // 添加点击监听器的setter方法
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BlackBusAdapter.BlackBusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlackBusAdapter.BlackBusViewHolder();
    }

    // 定义点击回调接口
    public interface OnItemSelectListener {
        /**
         * 当项的关闭图标被点击时调用
         * @param position 被点击项的位置
         */
        void onItemSelect(int position);
    }

    final class BlackBusViewHolder extends ViewHolder {
        @BindView(R.id.tv_text)
        TextView mTextView;
        @BindView(R.id.iv_pic)
        ImageView iv_pic;

        BlackBusViewHolder() {
            super(R.layout.item_zhiwei_select);
        }

        @Override
        public void onBindView(int position) {
            SelectableItem item = getItem(position);
            mTextView.setText(item.Item2);
            iv_pic.setImageResource(R.drawable.close_black);
            // The lambda captures the position the row had when it was bound, so after rows are
            // inserted or removed a row must be rebound before its tap reports its current index.
            iv_pic.setOnClickListener(v -> {listener.onItemSelect(position);});

        }
    }

}
