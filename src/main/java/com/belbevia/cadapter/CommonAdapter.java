/*
 * Base list adapter that keeps a mutable list of items and one row layout id, and leaves the
 * binding of one item to subclasses. getView gets a reused or new ViewHolder for the row and
 * passes it with the item to convert. addModel and delModel change the list and refresh the list
 * view straight away.
 */
package com.belbevia.cadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：每一行用同一个布局，子类在 convert 里把一条数据填进 ViewHolder
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        // A null list becomes an empty one, so getCount and addModel need no null checks; a list
        // that is passed in is used directly, not copied.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mItemLayoutId = itemLayoutId;
    }

    /** 把一条数据填进这一行 */
    public abstract void convert(ViewHolder holder, T t);

    /** 追加一页数据 */
    public void addModel(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Refreshes even when datas is null, so a null page still redraws the list.
        notifyDataSetChanged();
    }

    /** 删除一条数据 */
    public void delModel(T t) {
        // Removes only the first element equal to t; a t that is not in the list leaves the data
        // unchanged, but the list is still refreshed.
        mDatas.remove(t);
        notifyDataSetChanged();
    }

    /** 为 null 时为空串 */
    public String getString(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row's holder when convertView carries one, then has the subclass fill that
        // row for this position's item.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
