/*
 * Stand-in for the list adapter base of the hjq "base" module: an androidx RecyclerView adapter
 * whose view holders inflate their own layout and bind themselves by position, with item click and
 * long-click listeners. Obfuscated names the app calls: d_2 (OnItemClickListener), b(int)
 * (getColor), ViewHolder.a() (getItemView) and ViewHolder.b(int) (onBindView).
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.widget.layout.WrapRecyclerView;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {

    private final Context mContext;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public abstract ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(holder);
        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(holder);
        }
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            RecyclerView.LayoutManager layoutManager = generateDefaultLayoutManager(mContext);
            if (layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    /** 列表没有布局管理器时用这个，默认竖向线性 */
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    /** getColor */
    public int b(int colorId) {
        return ContextCompat.getColor(mContext, colorId);
    }

    public void startActivity(Intent intent) {
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Both item listeners can be set here after the adapter is attached, and each setter then
     * rebinds all items so the click takes effect. The module's own base adapter throws
     * IllegalStateException once a RecyclerView is attached, so there the listeners must be set
     * before setAdapter().
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
        notifyDataSetChanged();
    }

    /** 一个条目：构造时创建自己的布局，绑定时按位置取数据 */
    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public ViewHolder(int layoutId) {
            this(LayoutInflater.from(BaseAdapter.this.getContext()).inflate(layoutId,
                    BaseAdapter.this.getRecyclerView(), false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /** 绑定这个位置的数据；默认交给混淆名 b(int) */
        public void onBindView(int position) {
            b(position);
        }

        /** onBindView 的混淆名，企业端的条目覆写它 */
        public void b(int position) {
        }

        /** getItemView */
        public View a() {
            return itemView;
        }

        /** 条目在适配器数据里的位置，不算列表的头部 */
        public int getViewHolderPosition() {
            int position = getLayoutPosition();
            if (mRecyclerView instanceof WrapRecyclerView) {
                position -= ((WrapRecyclerView) mRecyclerView).getHeaderViewsCount();
            }
            return position;
        }

        @Override
        public void onClick(View view) {
            int position = getViewHolderPosition();
            if (mItemClickListener != null && position >= 0 && position < getItemCount()) {
                mItemClickListener.onItemClick(mRecyclerView, view, position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getViewHolderPosition();
            if (mItemLongClickListener != null && position >= 0 && position < getItemCount()) {
                return mItemLongClickListener.onItemLongClick(mRecyclerView, view, position);
            }
            return false;
        }
    }

    /** 条目点击 */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /** 条目点击，混淆名；它也是一个 OnItemClickListener，所以同一个 setOnItemClickListener 收得下 */
    public interface d_2 extends OnItemClickListener {
        void a(RecyclerView recyclerView, View itemView, int position);

        @Override
        default void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            a(recyclerView, itemView, position);
        }
    }

    /** 条目长按 */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }
}
