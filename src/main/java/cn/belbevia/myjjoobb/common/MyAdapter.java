/*
 * Base list adapter holding a single list of items. setData adopts the caller's list, addData
 * appends with a range notification, removeItem removes an item and refreshes the shifted
 * positions, and clearData swaps in a new empty list. Its ViewHolder binds views with ButterKnife,
 * and toasts go through the Kotlin helper.
 */
package cn.belbevia.myjjoobb.common;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.belbevia.myjjoobb.status.ToastHost;
import cn.belbevia.myjjoobb.status.ToastKt;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 项目中的列表适配器基类：持有一组数据，条目用 ButterKnife 绑定控件
 */
public abstract class MyAdapter<T> extends BaseAdapter implements ToastHost {

    /** 列表数据，setData 传入的列表本身 */
    private List<T> mData;

    public MyAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be shown before any data arrives.
        return mData == null ? 0 : mData.size();
    }

    /** 设置新的数据，传入的列表就是以后 getData() 拿到的列表 */
    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /** 在末尾追加数据 */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // When there is nothing to append to, a copy is adopted, so later appends do not change
        // the caller's list.
        if (mData == null || mData.isEmpty()) {
            setData(new ArrayList<>(data));
            return;
        }
        // An ArrayList held here may be the caller's own list from setData; appends then show up
        // in that list too.
        if (!(mData instanceof ArrayList)) {
            // 例如 Arrays.asList 得到的列表不能变长
            mData = new ArrayList<>(mData);
        }
        int start = mData.size();
        mData.addAll(data);
        // Only the new range is announced. For example, 5 existing items plus 3 new ones inserts
        // positions 5 to 7.
        notifyItemRangeInserted(start, data.size());
    }

    /** 清空数据；只换掉适配器持有的列表，不改动调用方传入的列表 */
    public void clearData() {
        mData = new ArrayList<>();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // There is no bounds or null check, so position must be below getItemCount.
        return mData.get(position);
    }

    /** 移除一个条目 */
    public void removeItem(int position) {
        if (!(mData instanceof ArrayList)) {
            mData = new ArrayList<>(mData);
        }
        mData.remove(position);
        notifyItemRemoved(position);
        // Positions after the removed one shift down. For example, removing position 2 of 6 leaves
        // 5 items and refreshes positions 2 to 4.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    // 提示

    @Override
    public void showToast(CharSequence text) {
        ToastKt.showToast(this, text);
    }

    @Override
    public void showToastObject(Object object) {
        ToastKt.showToastObject(this, object);
    }

    @Override
    public void showToastRes(int id) {
        ToastKt.showToastRes(this, id);
    }

    /** 条目基类：创建布局后用 ButterKnife 绑定它的控件 */
    public abstract class ViewHolder extends BaseAdapter.ViewHolder {

        public ViewHolder(int layoutId) {
            super(layoutId);
            // Binding in the constructor makes the fields ready before any data is bound to the
            // holder.
            ButterKnife.bind(this, itemView);
        }

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
